/*
 * Shows a single list of partner entries, loaded the same way as the channel tabs. It decrypts a
 * feed address, SimpleTask downloads it, and Gson parses the JSON into items for a CustomAdapter
 * fixed in list mode. A tap shows the item's name when its URL is "off"; otherwise the URL opens
 * in whatever app handles it.
 */
package com.torvotra.maxnettv;

import adrt.ADRTLogCatReader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvotra.maxnettv.adapter.Canais;
import com.torvotra.maxnettv.adapter.CustomAdapter;
import com.torvotra.maxnettv.adapter.Item;
import com.torvotra.maxnettv.interfaces.RecyclerViewOnClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;
import java.util.List;

public class ParcaActivity extends AppCompatActivity implements RecyclerViewOnClickListener, SimpleTask.Listener {
    private List<Item> mItems;
    private LinearLayout erro;
    private ProgressBar pb;
    private Button retry;
    private RecyclerView rv;
    private CustomAdapter adapter;
    private String valor;

    public String URL() {
        try {
            // Decrypts Constants.PARCEIROS with the fixed password. On a GeneralSecurityException
            // it returns the previous valor, which is null before any success.
            valor = AESCrypt.decrypt("5LxDHu", Constants.PARCEIROS);
        } catch (GeneralSecurityException e) {
        }

        return valor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        // Reuses the fragment layout, so the same view ids are available.
        setContentView(R.layout.fragment_one);
        erro = findViewById(R.id.error_layout);
        retry = findViewById(R.id.btn_reload);
        pb = findViewById(R.id.pb);
        rv = findViewById(R.id.gridview);
        // Always a list: this screen does not read the saved mode.
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        retry.setOnClickListener(new RetryClickListener());


        // The result arrives through onLoaded or onError; the retry button repeats this call.
        new SimpleTask(this).execute(URL());
    }


    @Override
    public void onLoaded(String response) {
        // Hidden first, so the spinner is gone both after success and after the error fallback.
        pb.setVisibility(View.GONE);
        try {
            showData(response);
        } catch (JsonSyntaxException e) {
            // A body that is not a channel list, such as an HTML page, ends like a failed load.
            onError();
        }
    }

    @Override
    public void onError() {
        pb.setVisibility(View.GONE);
        erro.setVisibility(View.VISIBLE);
    }


    class RetryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            erro.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            new SimpleTask(ParcaActivity.this).execute(URL());
        }
    }

    private void showData(String data) {
        Gson gson = new Gson();

        Canais canais = gson.fromJson(data, Canais.class);
        // An empty body gives null, and JSON without the channel list leaves getChannels null;
        // both become the error screen through onLoaded's catch.
        if (canais == null || canais.getChannels() == null) {
            throw new JsonSyntaxException("No channelslist in the feed");
        }
        mItems = canais.getChannels();
        adapter = new CustomAdapter(rv.getContext(), mItems);
        // View type 0 matches the LinearLayoutManager set in onCreate.
        adapter.setViewType(0);
        adapter.setRecyclerViewOnClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onClickListener(View v, Item item) {
        // Matched case-insensitively, so "OFF" also shows the name instead of opening anything.
        if (item.getUrl().equalsIgnoreCase("off")) {
            Toast.makeText(this, item.getName(), Toast.LENGTH_SHORT).show();
        } else {
            // No MIME type is set, so any app registered for the URI can open it, unlike the
            // video-only intent in the tabs.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_app, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
