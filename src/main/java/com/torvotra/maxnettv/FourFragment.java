/*
 * Loads a channel list from a JSON feed whose address comes from decrypting Constants.DOCS, and
 * hands a tapped channel to an external video app. onCreateView binds the views, applies the
 * stored mode and launches a SimpleTask, which calls back onLoaded or onError. When the body
 * cannot be parsed into channels, the retry panel appears just as it does for a failed load. The
 * grid or list choice lives under "mode" in the "mntv" preferences, which EightFragment and
 * FiveFragment share.
 */
package com.torvotra.maxnettv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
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

public class FourFragment extends Fragment implements RecyclerViewOnClickListener, SimpleTask.Listener, ChangeModeListener {

    private RecyclerView rv;
    private ProgressBar pb;
    private List<Item> mItems;
    /**
     * Becomes true only after showData creates an adapter, so changeMode never reaches adapter
     * while it is null.
     */
    private boolean load = false;
    private CustomAdapter adapter;
    private LinearLayout erro;
    private Button retry;
    private int type;
    private String valor;


    SharedPreferences sPreferences = null;


    /**
     * Runs the decryption on every call. On failure the exception is dropped and the previous
     * valor comes back, which is null if nothing has decrypted yet.
     */
    public String URL() {

        try {
            valor = AESCrypt.decrypt("AES_PASSWORD_PLACEHOLDER", Constants.DOCS);
        } catch (GeneralSecurityException e) {
        }
        return valor;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);

        sPreferences = getContext().getSharedPreferences("mntv", Context.MODE_PRIVATE);
        erro = rootView.findViewById(R.id.error_layout);
        retry = rootView.findViewById(R.id.btn_reload);
        pb = rootView.findViewById(R.id.pb);
        rv = rootView.findViewById(R.id.gridview);

        // Requires rv to be found, and must precede the task so that type is ready when showData
        // passes it on; with load still false, only the layout manager is applied.
        changeMode(sPreferences.getInt("mode", 1));

        retry.setOnClickListener(new RetryClickListener());

        new SimpleTask(this).execute(URL());

        return rootView;
    }

    @Override
    public void onLoaded(String data) {
        pb.setVisibility(View.GONE);
        try {
            showData(data);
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

    private void showData(String data) {
        Gson gson = new Gson();
        Canais canais = gson.fromJson(data, Canais.class);
        // Gson returns null for an empty body and leaves channels null when the field is absent;
        // the exception sends both cases to onError.
        if (canais == null || canais.getChannels() == null) {
            throw new JsonSyntaxException("No channelslist in the feed");
        }
        mItems = canais.getChannels();

        load = true;

        adapter = new CustomAdapter(rv.getContext(), mItems);
        adapter.setViewType(type);
        adapter.setRecyclerViewOnClickListener(this);
        rv.setAdapter(adapter);
    }

    // 1 = two-column grid, 0 = linear list
    public void changeMode(int mode) {
        // A mode that is neither 1 nor 0 changes nothing.
        if (mode == 1) {
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 2));
            type = 1;
            if (load) {
                adapter.setViewType(1);
                adapter.notifyDataSetChanged();
            }
        } else if (mode == 0) {
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            type = 0;
            if (load) {
                adapter.setViewType(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the other mode and flips type without touching the layout manager. For example, from
     * grid (type 1) it saves 0 and sets type to 0, while the grid remains until changeMode next
     * runs.
     */
    public void switchMode() {
        if (type == 0) {
            sPreferences.edit().putInt("mode", 1).apply();
            type = 1;
        } else {
            sPreferences.edit().putInt("mode", 0).apply();
            type = 0;
        }
    }


    @Override
    public void onClickListener(View view, Item model) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(model.getUrl()), "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
        }
    }

    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            erro.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            new SimpleTask(FourFragment.this).execute(URL());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the mode again from the shared preferences, so a switch saved in any of the
        // three fragments shows up on resume.
        changeMode(sPreferences.getInt("mode", 1));
    }
}
