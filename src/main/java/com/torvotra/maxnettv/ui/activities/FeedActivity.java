/*
 * Shows a vertical feed list. onCreate binds the toolbar and views, constructs an ApiRequest with
 * this activity, logs the feed address and starts a WorkerThread; the retry button constructs
 * another ApiRequest. As a FeedCallback, onSuccess hides the loading and error views and passes
 * the list to showFeed, which rebuilds the adapter and stores the item count under "countFeed",
 * while onFailure shows the error view.
 */
package com.torvotra.maxnettv.ui.activities;

import util.WorkerThread;

import adapters.FeedAdapter;

import helpers.FeedCallback;

import requests.ApiRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvotra.maxnettv.R;

import e.n_2;

import java.util.ArrayList;
import java.util.List;

public class FeedActivity extends n_2 implements FeedCallback {

    public RecyclerView recyclerView;

    public SharedPreferences prefs;

    public Button retryButton;

    public FeedAdapter adapter;

    public LinearLayout errorLayout;

    public ProgressBar progressBar;

    /**
     * Backing list handed to each new FeedAdapter; showFeed clears and refills it in place.
     */
    public ArrayList items;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar_feed);

        y(toolbar);

        p().B(true);
        p().C();

        recyclerView = findViewById(R.id.recycler_feed);
        prefs = getSharedPreferences("mntv", MODE_PRIVATE);
        retryButton = findViewById(R.id.retry_button);
        errorLayout = findViewById(R.id.error_layout);
        progressBar = findViewById(R.id.loading_view);
        items = new ArrayList();

        retryButton.setOnClickListener(
                view -> new ApiRequest(FeedActivity.this, this)
        );

        // This address is only logged; it is not passed to the ApiRequest below.
        String ipFeed = "https://backend.example/api/app/feed";
        new ApiRequest(FeedActivity.this, this);
        Log.i("API Feed: ", ipFeed);
        new WorkerThread(this, 1).start();
    }

    @Override
    public final void onSuccess(List rawApi) {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        showFeed((ArrayList) rawApi);
    }

    @Override
    public final void onFailure() {
        errorLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public final void showFeed(ArrayList feeds){
        // Clearing first makes a repeated success replace the list instead of appending to it: two
        // calls with 5 items leave 5, not 10.
        items.clear();
        items.addAll(feeds);
        Context context = recyclerView.getContext();
        FeedAdapter feedAdapter = new FeedAdapter();
        feedAdapter.layoutType = 1;
        feedAdapter.items = items;
        feedAdapter.context = context;
        adapter = feedAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // Stores the size of this delivery, so an empty result writes 0.
        prefs.edit().putInt("countFeed", feeds.size()).apply();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
