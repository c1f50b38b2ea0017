/*
 * Shows one tab's channel list. The fragment decrypts a feed address, downloads it with
 * SimpleTask, parses the JSON into Item objects and shows them in a RecyclerView as a grid or a
 * list. onCreateView wires the views, applies the saved layout mode and starts the load.
 * SimpleTask then calls back onLoaded or onError, and the retry button starts the same load again.
 * The layout mode is the int "mode" in the "mntv" preferences, and the load flag keeps adapter
 * untouched until showData has built it.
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

public class NineFragment extends Fragment implements RecyclerViewOnClickListener, SimpleTask.Listener, ChangeModeListener {
    private List<Item> mItems; // Holds the channel items to display
    private LinearLayout erro;
    private ProgressBar pb;
    private Button retry;
    private RecyclerView rv;
    /**
     * View type handed to the adapter: 1 for the two-column grid, 0 for the list.
     */
    private int type;
    private CustomAdapter adapter;
    private String valor;
    /**
     * False until showData has created adapter; changeMode checks it before using adapter.
     */
    private boolean load = false;


    /**
     * Decrypts Constants.EVENTS with the fixed password. If decryption throws, it returns whatever
     * valor already held, which is null on a first failure.
     */
    public String URL() {
        try {
            valor = AESCrypt.decrypt("5LxDHu", Constants.EVENTS);
        } catch (GeneralSecurityException e) {
        }

        return valor;
    }



    /**
     * Assigned in onCreateView; onResume and switchMode rely on that having run.
     */
    SharedPreferences sPreferences = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_one, container, false);

        sPreferences = getContext().getSharedPreferences("mntv", Context.MODE_PRIVATE);
        erro = v.findViewById(R.id.error_layout);
        retry = v.findViewById(R.id.btn_reload);
        pb = v.findViewById(R.id.pb);
        rv = v.findViewById(R.id.gridview);

        // Must come after rv is found, because changeMode sets rv's layout manager. load is still
        // false here, so adapter is not touched.
        changeMode(sPreferences.getInt("mode", 1));






        retry.setOnClickListener(new RetryClickListener());


        // Starts a fresh download every time the view is created; the result comes back through
        // onLoaded or onError.
        new SimpleTask(this).execute(URL());


        return v;
    }


    @Override
    public void onLoaded(String response) {
        // The progress bar is hidden before parsing, so it stays hidden whether parsing succeeds
        // or falls through to onError.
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
            // Puts the screen back in its loading state and repeats the same download as
            // onCreateView.
            erro.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            new SimpleTask(NineFragment.this).execute(URL());
        }
    }




    private void showData(String data) {
        Gson gson = new Gson();


        Canais canais = gson.fromJson(data, Canais.class);
        // Gson yields null for an empty body, and a JSON object without the channel list leaves
        // getChannels null.
        if (canais == null || canais.getChannels() == null) {
            // Thrown on purpose, so that onLoaded's catch turns it into the error screen.
            throw new JsonSyntaxException("No channelslist in the feed");
        }
        mItems = canais.getChannels();
        // Set as the adapter is built, so changeMode may touch adapter from now on.
        load = true;
        // A new adapter is built on each successful load, replacing any earlier one after a retry.
        adapter = new CustomAdapter(rv.getContext(), mItems);
        // type carries the mode applied before the data arrived, so the first rows already match
        // the layout manager.
        adapter.setViewType(type);
        adapter.setRecyclerViewOnClickListener(this);
        rv.setAdapter(adapter);
    }

    /**
     * Mode 1 sets a two-column grid and mode 0 sets a single-column list; any other value changes
     * nothing. Once data is loaded, notifyDataSetChanged rebinds the existing rows with the new
     * view type.
     */
    public void changeMode(int mode){
        if (mode == 1){
            rv.setLayoutManager(new GridLayoutManager(rv.getContext(), 2));
            type = 1;
            if (load) {
                adapter.setViewType(1);
                adapter.notifyDataSetChanged();
            }
        } else if (mode == 0){
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            type = 0;
            if (load){
                adapter.setViewType(0);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Flips type and stores the new value, but leaves rv alone. The change shows when changeMode
     * next runs, as in onResume. For example, type 1 stores 0.
     */
    public void switchMode(){
        if (type == 0){
            sPreferences.edit().putInt("mode", 1).apply();
            type = 1;
        } else {
            sPreferences.edit().putInt("mode", 0).apply();
            type = 0;
        }
    }


    @Override
    public void onClickListener(View v, Item item) {


        // Hands the channel URL to an installed video player; with none installed, a toast says so.
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(item.getUrl());
        myIntent.setDataAndType(data, "video/*");
        try {
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored mode, picking up changes made by switchMode or by another screen
        // while this one was paused.
        changeMode(sPreferences.getInt("mode", 1));
    }
}
