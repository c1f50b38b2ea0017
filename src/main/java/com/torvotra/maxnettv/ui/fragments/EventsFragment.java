/*
 * Shows a grid of events fetched from a remote request, and pulses an alert icon on the host
 * activity when the event count changes. C inflates the layout, caches the views, configures the
 * grid, and starts the request with the fragment as listener. onEventsLoaded builds the adapter
 * and compares the list size with the count stored under "eventAlert" in the "mntv" preferences.
 * setupGrid picks the column count, and pushes viewMode into the adapter only after the loaded
 * flag shows the adapter exists.
 */
package com.torvotra.maxnettv.ui.fragments;

import C1.EventData;
import C1.ErrorResult;

import C1.EventsAdapter;

import F1.ContentListener;

import G1.RefreshClickListener;

import N1.EventAlertHelper;
import N1.RequestListener;

import O1.AnimationConfig;
import O1.AnimationEndListener;
import O1.AnimationSequence;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvotra.maxnettv.MainActivity;
import com.torvotra.maxnettv.R;
import com.google.android.gms.internal.measurement.e1_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class EventsFragment extends Fragment implements ContentListener, RequestListener {
    public LinearLayout contentLayout;
    public Button refreshButton;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public EventsAdapter adapter;
    public int viewMode;
    /**
     * Stays false until onEventsLoaded, so setupGrid never touches the adapter while it is still
     * null.
     */
    public boolean loaded = false;
    /**
     * Stays null until C runs; J and onEventsLoaded dereference it, so both rely on C having run
     * first.
     */
    public SharedPreferences preferences = null;

    @Override
    public final View C(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        preferences = o().getSharedPreferences("mntv", Context.MODE_PRIVATE);
        contentLayout = view.findViewById(R.id.error_content);
        refreshButton = view.findViewById(R.id.btnTryAgain);
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Must follow the findViewById calls, because setupGrid needs recyclerView to be non-null.
        setupGrid();
        refreshButton.setOnClickListener(new RefreshClickListener(4, this));
        // The fragment is passed in as the listener, so the response arrives through this class's
        // callbacks.
        new e1_2("https://api.example/api/canais/events", o(), this);
        return view;
    }

    @Override
    public final void J() {
        O_3 = true;
        preferences.getInt("mode", 1);
        setupGrid();
    }

    @Override
    public final void onLoadingFinished() {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public final void setupGrid() {
        // Each call installs a new GridLayoutManager that replaces the previous one, and resets
        // viewMode to 1.
        UiModeManager uiModeManager = (UiModeManager) o().getSystemService(Context.UI_MODE_SERVICE);
        // Four columns on TV, two elsewhere
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        }
        this.viewMode = 1;

        // Re-binds the visible items so they pick up the current layoutMode.
        if (loaded) {
            this.adapter.layoutMode = this.viewMode;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onEventsLoaded(List<EventData> events) {
        progressBar.setVisibility(View.GONE);
        loaded = true;

        // The cast throws ClassCastException unless the delivered list is actually an ArrayList.
        this.adapter = new EventsAdapter(recyclerView.getContext(), (ArrayList<EventData>) events);
        // Set before setAdapter so the first bind already uses the grid mode.
        this.adapter.layoutMode = viewMode;
        this.adapter.listener = this;
        this.recyclerView.setAdapter(adapter);
        // Missing counts default to 0. If 5 is stored and 7 events arrive, 7 is saved and the icon
        // pulses; an unchanged count, or an empty list with nothing stored, skips the animation.
        if(preferences.getInt("eventAlert", 0) != adapter.events.size())
        {
            preferences.edit().putInt("eventAlert", adapter.events.size()).apply();
            // The cast throws ClassCastException if the returned object is not a MainActivity.
            MainActivity mainActivity = (MainActivity) m();
            // Pulse the alert icon when the number of events changed
            View[] targets = {mainActivity.alertIcon};
            AnimationConfig config = new AnimationConfig();
            config.sequences = new ArrayList<>();
            // These two values are overwritten below with 2000 ms and five repeats before anything
            // runs.
            config.duration = 3000L;
            config.repeatCount = 0;
            // Every repeat starts again from the first value.
            config.repeatMode = ValueAnimator.RESTART;
            AnimationSequence sequence = new AnimationSequence(config, targets);
            config.sequences.add(sequence);
            for (View target : sequence.views) {
                // Each target scales from 1.0 to 1.1 and back, a 10% pulse.
                sequence.animators.add(ObjectAnimator.ofFloat(target, "scaleY", 1.0F, 1.1F, 1.0F));
            }
            for (View target : sequence.views) {
                sequence.animators.add(ObjectAnimator.ofFloat(target, "scaleX", 1.0F, 1.1F, 1.0F));
            }
            AnimationConfig animation = sequence.config;
            // Five repeats mean each animator plays six times. setDuration on the set gives every
            // child 2000 ms, so the pulsing lasts about 12 seconds.
            animation.repeatCount = 5;
            animation.duration = 2000L;
            ArrayList<Animator> animators = new ArrayList<>();
            // Gathers the animators of every sequence in the config; here there is only one.
            for (AnimationSequence item : animation.sequences) {
                animators.addAll(item.animators);
            }
            for (Animator animator : animators) {
                if (animator instanceof ValueAnimator) {
                    ValueAnimator valueAnimator = (ValueAnimator) animator;
                    valueAnimator.setRepeatCount(animation.repeatCount);
                    valueAnimator.setRepeatMode(animation.repeatMode);
                }
            }
            AnimatorSet set = new AnimatorSet();
            // Playing the animators together keeps the X and Y scaling in step.
            set.playTogether(animators);
            set.setDuration(animation.duration);
            set.setStartDelay(0L);
            set.addListener(new AnimationEndListener(animation));
            animation.animatorSet = set;
            set.start();
            // Stores the config, which now holds the running AnimatorSet, on the activity.
            mainActivity.alertAnimation = animation;
        }
    }

    @Override
    public final void onEventSelected(EventData event) throws JSONException {
        // Any JSONException from show propagates to the caller.
        EventAlertHelper helper = new EventAlertHelper();
        helper.show(o(), event, Boolean.FALSE);
    }

    @Override
    public final void onError(ErrorResult result) {

    }
}
