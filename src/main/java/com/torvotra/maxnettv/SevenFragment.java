/*
 * Shows a channel list, laid out as a two-column grid or a single-column list, fetched from an
 * address that AESCrypt decrypts from a stored constant. onCreateView applies the saved mode and
 * starts a SimpleTask. Its result goes to onLoaded, which parses it with Gson in showData, and any
 * failure ends in onError, which shows the retry panel. The mode lives both in the "mntv"
 * preferences under "mode" and in the type field, and the load flag tells changeMode whether an
 * adapter exists to update. Tapping a channel asks the system to play its URL as video.
 */
package com.torvotra.maxnettv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.torvotra.maxnettv.adapter.Canais;
import com.torvotra.maxnettv.adapter.CustomAdapter;
import com.torvotra.maxnettv.adapter.Item;
import com.torvotra.maxnettv.interfaces.ChangeModeListener;
import com.torvotra.maxnettv.interfaces.RecyclerViewOnClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;
import java.util.List;

public class SevenFragment extends Fragment implements RecyclerViewOnClickListener, SimpleTask.Listener, ChangeModeListener {

    private RecyclerView rv;
    private LinearLayout erro;
    private Button retry;
    private CustomAdapter adapter;
    private ProgressBar pb;

    private List<Item> mItems;
    /**
     * Last decrypted address. It stays null until a decryption succeeds.
     */
    private String valor;

    /**
     * Current layout mode, 1 for the grid and 0 for the list, copied into the adapter as its view
     * type.
     */
    private int type;
    /**
     * Set once showData has made an adapter. Until then changeMode must not touch adapter, which
     * is still null.
     */
    private boolean load = false;

    SharedPreferences sPreferences = null;

    /**
     * Decrypts the address again on every call, so each load and reload works from the constant
     * afresh.
     */
    public String URL()
    {

        try {
            valor = AESCrypt.decrypt("AES_PASSWORD_PLACEHOLDER", Constants.NOTICIAS);
        } catch (GeneralSecurityException e) {
            // on failure the previous value is returned
        }

        return valor;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_one, container, false);


        sPreferences = getContext().getSharedPreferences("mntv", Context.MODE_PRIVATE);
        erro = rootview.findViewById(R.id.error_layout);
        retry = rootview.findViewById(R.id.btn_reload);
        pb = rootview.findViewById(R.id.pb);
        rv = rootview.findViewById(R.id.gridview);

        // Sets the layout manager before any data arrives. With no stored value, the default 1
        // picks the two-column grid.
        changeMode(sPreferences.getInt("mode", 1));

        retry.setOnClickListener(new ReloadListener());

        // The task runs off the main thread and calls onLoaded or onError back on it, after this
        // view has been returned.
        new SimpleTask(this).execute(URL());

        return rootview;
    }




    @Override
    public void onLoaded(String result) {
        // The spinner is hidden before parsing, so a parse failure leaves only the error panel to
        // show.
        pb.setVisibility(View.GONE);

        try {
            showData(result);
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

    private void showData(String jason) {
        Gson gson = new Gson();
        Canais canais = gson.fromJson(jason, Canais.class);
        // A parse that yields no object or no channel list is thrown as a syntax error, so
        // onLoaded routes it to onError like malformed text.
        if (canais == null || canais.getChannels() == null) {
            throw new JsonSyntaxException("No channelslist in the feed");
        }
        mItems = canais.getChannels();
        load = true;
        adapter = new CustomAdapter(rv.getContext(), mItems);
        // The new adapter takes the current mode first, so a mode chosen while the load was
        // running is kept.
        adapter.setViewType(type);
        adapter.setRecyclerViewOnClickListener(this);
        rv.setAdapter(adapter);
    }

    /**
     * Maps 1 to a two-column GridLayoutManager and 0 to a LinearLayoutManager. Any other value
     * leaves both the layout and type unchanged. Once data is loaded, the adapter's view type is
     * switched too and every row is rebound; for example, changeMode(0) after a load gives a
     * one-column list with list-style rows.
     */
    public void changeMode(int type) {
        if (type == 1) {
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 2));
            this.type = 1;

            if (load) {
                adapter.setViewType(1);
                adapter.notifyDataSetChanged();
            }
        } else if (type == 0) {
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            this.type = 0;

            if (load) {
                adapter.setViewType(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Flips the stored mode and the type field between 0 and 1 but sets no layout manager. The new
     * layout appears when changeMode next runs, as in onResume.
     */
    public void switchMode() {
        if (type == 0) {
            sPreferences.edit().putInt("mode", 1).apply();
            this.type = 1;
        } else {
            sPreferences.edit().putInt("mode", 0).apply();
            this.type = 0;
        }
    }

    @Override
    public void onClickListener(View view, Item item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(item.getUrl()), "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored mode each time the fragment returns, so a change made with
        // switchMode or elsewhere shows up.
        changeMode(sPreferences.getInt("mode", 1));
    }

    /**
     * Retry button handler: it undoes the error state and repeats the first load with a freshly
     * decrypted address.
     */
    class ReloadListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            erro.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            new SimpleTask(SevenFragment.this).execute(URL());
        }

    }
}
