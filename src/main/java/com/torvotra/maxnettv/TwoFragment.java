/*
 * Loads a channel feed with SimpleTask, parses it with Gson into Canais and lists the channels in
 * a RecyclerView. The layout is either a two-column grid (mode 1) or a vertical list (mode 0),
 * chosen by the "mode" key in the "mntv" preferences. onCreateView has to run before anything else
 * because changeMode, onLoaded and onError rely on the views it looks up. The adapter is created
 * only by a successful load, and the load flag stops changeMode from using it earlier. A tapped
 * channel is sent to another app as a video URL.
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

public class TwoFragment extends Fragment implements RecyclerViewOnClickListener, SimpleTask.Listener, ChangeModeListener {

    private List<Item> mItems;
    private RecyclerView rv;
    SharedPreferences sPreferences = null;
    private int type;
    /**
     * Turns true only after showData creates the adapter; until then adapter is null and
     * changeMode must not touch it.
     */
    private boolean load = false;
    private LinearLayout erro;
    private Button retry;
    private ProgressBar pb;
    /**
     * Holds the previous decrypted address, so a failed decryption makes URL() return the old
     * value, or null if none ever succeeded.
     */
    private String valor;
    private CustomAdapter adapter;

    /**
     * Decrypts Constants.SPORTS with AESCrypt each time it is called; a GeneralSecurityException
     * is ignored and the stale valor comes back.
     */
    public String URL() {
        try {
            valor = AESCrypt.decrypt("5LxDHu", Constants.SPORTS);
        } catch (GeneralSecurityException ignored) {
        }
        return valor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        // Shares the "mntv" file and "mode" key with switchMode, so the layout choice persists
        // between views.
        sPreferences = getContext().getSharedPreferences("mntv", Context.MODE_PRIVATE);
        erro = rootView.findViewById(R.id.error_layout);
        retry = rootView.findViewById(R.id.btn_reload);
        pb = rootView.findViewById(R.id.pb);
        rv = rootView.findViewById(R.id.gridview);
        // Needs rv to be found first; with load still false it just picks the layout manager and
        // type.
        changeMode(sPreferences.getInt("mode", 1));
        retry.setOnClickListener(new ReloadClickListener());
        // Loading begins immediately and reports through onLoaded or onError.
        new SimpleTask(TwoFragment.this).execute(URL());
        return rootView;
    }

    @Override
    public void onLoaded(String response) {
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

    private void showData(String response) {
        Gson gson = new Gson();
        Canais canais = gson.fromJson(response, Canais.class);
        // An empty body makes Gson return null, and JSON with no channel list leaves getChannels
        // null; both are rethrown as JsonSyntaxException so the error layout appears.
        if (canais == null || canais.getChannels() == null) {
            throw new JsonSyntaxException("No channelslist in the feed");
        }
        mItems = canais.getChannels();
        load = true;
        // Each load builds a new adapter using the type set by changeMode, so rows are drawn to
        // fit the current layout manager.
        adapter = new CustomAdapter(rv.getContext(), mItems);
        adapter.setViewType(type);
        adapter.setRecyclerViewOnClickListener(this);
        rv.setAdapter(adapter);
    }

    /**
     * Value 1 selects a two-column grid, 0 a single list; other values leave type and layout
     * untouched.
     */
    public void changeMode(int newMode) {
        if (newMode == 1) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(rv.getContext(), 2);
            rv.setLayoutManager(gridLayoutManager);
            type = 1;
            // While adapter is still null only the layout manager changes.
            if(load) {
                adapter.setViewType(1);
                adapter.notifyDataSetChanged();
            }
        } else if (newMode == 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rv.getContext());
            rv.setLayoutManager(linearLayoutManager);
            type = 0;
            if(load) {
                adapter.setViewType(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Changes just the stored mode and type; the layout follows when changeMode next runs, for
     * example in onResume. Example: type 1 stores 0, and the next onResume switches to the list.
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
    public void onClickListener(View view, Item item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(item.getUrl()),  "video/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can open it, a short toast appears rather than a crash.
            Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the mode on return so any value stored by switchMode in the meantime takes
        // effect.
        changeMode(sPreferences.getInt("mode", 1));
    }

    /**
     * Hides the error view, shows the spinner and requests the feed again with a freshly decrypted
     * address.
     */
    class ReloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            erro.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            new SimpleTask(TwoFragment.this).execute(URL());
        }
    }
}
