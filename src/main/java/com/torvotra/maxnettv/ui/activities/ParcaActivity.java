/*
 * Sets up a screen whose toolbar home item acts as back, looks up the error, retry, loading and
 * list views, and constructs an ApiRequest with this activity as both arguments when created and
 * again on each retry tap.
 */
package com.torvotra.maxnettv.ui.activities;

import helpers.ParcaCallback;

import requests.ApiRequest;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torvotra.maxnettv.R;

import e.n_2;

public class ParcaActivity extends n_2 implements ParcaCallback {

    public Button retryButton;

    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parca);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar_parca);

        y(toolbar);

        p().B(true);

        // Holds the error_layout view, whatever its field name suggests.
        contentLayout = findViewById(R.id.error_layout);
        retryButton = findViewById(R.id.retry_button);
        progressBar = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.recycler_view);

        retryButton.setOnClickListener(
                view -> new ApiRequest(ParcaActivity.this, this)
        );

        new ApiRequest(this, this);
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
