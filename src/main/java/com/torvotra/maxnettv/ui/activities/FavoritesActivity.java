/*
 * Lists the user's favourite channels in a three-column grid. fetchFavorites reads comma-separated
 * channel ids stored in the "mntv" preferences under seven category keys, builds one query URL
 * from them and hands it to e1_2 together with this activity. onSuccess and onFailure switch
 * between the grid, the empty view and the error view, and the retry button calls fetchFavorites
 * again. A long press offers removal when the channel's id is in its category's list, rewrites
 * that list and reloads; a short press plays the channel through ChannelPlayer.
 */
package com.torvotra.maxnettv.ui.activities;

import adapters.Channel;
import adapters.ChannelAdapter;
import adapters.ChannelList;

import interfaces.OnChannelClickListener;
import interfaces.OnChannelLongClickListener;

import helpers.ChannelPlayer;
import helpers.ChannelsCallback;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvotra.maxnettv.R;
import com.google.android.gms.internal.measurement.e1_2;

import e.k_2;
import e.n_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class FavoritesActivity extends n_2 implements OnChannelClickListener, OnChannelLongClickListener, ChannelsCallback {
    /**
     * Each category key holds a comma-separated id string such as "12,7,30", read by
     * fetchFavorites and rewritten by the long-press removal.
     */
    public SharedPreferences prefs;

    public RecyclerView recyclerView;

    public LinearLayout emptyLayout, errorLayout;

    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar_favorites);
        prefs = getSharedPreferences("mntv", MODE_PRIVATE);

        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.loading_view);
        errorLayout = findViewById(R.id.error_layout);
        Button retry = findViewById(R.id.retry_button);

        retry.setOnClickListener(
                view -> fetchFavorites()
        );

        y(toolbar);

        p().B(true);
        p().F();

        fetchFavorites();
    }

    @Override
    public final void onChannelClick(Channel channel) throws JSONException {
        new ChannelPlayer().play(this, channel, false);
    }

    @Override
    public final void onChannelLongClick(Channel channel) {
        // A category with nothing stored yields "", which splits into a single empty string that
        // matches no id, so exist stays false.
        String categoryFavorites = prefs.getString(channel.category, "");
        String[] channels = categoryFavorites.split(",");

        String channelToFind = String.valueOf(channel.id);

        boolean exist = false;

        // Exact comparison of whole entries, so id 7 matches neither "17" nor "70".
        for (String ch: channels){
            if(ch.equals(channelToFind)){
                exist = true;
                break;
            }
        }

        k_2 build = new k_2(this, R.style.FavoritesDialogTheme);
        // Only an id already in the list gets the custom view and the "Remover" action; otherwise
        // only the "Cancelar" call below is applied.
        if (exist) {
            View dialogView = LayoutInflater.from(FavoritesActivity.this).inflate(R.layout.fragment_general_float, null);

            ((TextView) dialogView.findViewById(R.id.desctext)).setText("Remover dos favoritos ?");

            build.a.e = dialogView;
            // Drops the whole id from the list and reloads the grid. Removing 7 from "12,7,30"
            // gives "12,30".
            build.b("Remover", (dialog, whichButton) -> {
                List<String> ids = new ArrayList<>(Arrays.asList(prefs.getString(channel.category, "").split(",")));
                // List.remove(Object) drops only the first equal entry, so a duplicated id leaves
                // one copy; removing the sole id from "7" stores an empty string.
                ids.remove(channelToFind);
                prefs.edit().putString(channel.category, TextUtils.join(",", ids)).apply();
                fetchFavorites();
            });
        }
        build.a("Cancelar", null);

        build.create().show();
    }

    @Override
    public final void onSuccess(List newPosts) {
        progressBar.setVisibility(View.GONE);

        // Both branches set the adapter, so an empty result still replaces the old grid; after the
        // last favourite is removed, the stale cards disappear while emptyLayout shows.
        if (newPosts.size() == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);

            setupAdapter((ArrayList) newPosts);
        } else {
            emptyLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            setupAdapter((ArrayList) newPosts);
        }
    }

    @Override
    public final void onFailure() {
        // The recycler keeps its current adapter; only the overlay views change.
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onChannelListClick(ChannelList channelList) {

    }

    public final void setupAdapter(ArrayList channel){
        // A new layout manager and a new adapter are set on every call, so each reload rebuilds
        // the grid rather than updating it.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        ChannelAdapter adapter = new ChannelAdapter(recyclerView.getContext(), channel);
        adapter.viewType = 1;
        adapter.clickListener = this;
        adapter.longClickListener = this;
        recyclerView.setAdapter(adapter);
    }

    // Builds the favourites query from the ids stored per category
    public final void fetchFavorites(){
        String abertos = prefs.getString("abertos", "");
        String sports = prefs.getString("sports", "");
        String infantil = prefs.getString("infantil", "");

        String docs = prefs.getString("docs", "");
        String filmsSeries = prefs.getString("filmseseries", "");
        String variedades = prefs.getString("variedades", "");

        String news = prefs.getString("news", "");
        String url = "https://backend.example/api/canais/favs.php?";

        // Only abertos is appended without a leading "&". If abertos is empty and sports holds
        // "5", the URL ends in "favs.php?&sports=5"; if every key is empty, the bare "favs.php?"
        // is used.
        if (!abertos.equals("")){
            url = url + "abertos=" + abertos;
        }

        if (!sports.equals("")){
            url = url + "&sports=" + sports;
        }

        if (!infantil.equals("")){
            url = url + "&infantil=" + infantil;
        }

        if(!docs.equals("")){
            url = url + "&docs=" + docs;
        }

        if (!filmsSeries.equals("")){
            url = url + "&filmseseries=" + filmsSeries;
        }

        if (!variedades.equals("")){
            url = url + "&variedades=" + variedades;
        }

        if (!news.equals("")){
            url = url + "&news=" + news;
        }

        new e1_2(url, this, this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item behaves like the back button.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
