/*
 * Loads entries with LoadJSONTask from an address built from the "key" string in the "mntv"
 * preferences. It turns each AndroidVersion into a map of name, flag and canal and shows the list
 * through a SimpleAdapter. The spinner is removed from the FrameLayout when the list appears or
 * the load fails. The retry button puts it back and loads again. Tapping a row opens that row's
 * canal value as a URI in whatever app handles it.
 */
package com.torvotra.maxnettv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.torvotra.maxnettv.model.AndroidVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebFragment extends Fragment implements LoadJSONTask.Listener, AdapterView.OnItemClickListener{

    ListView listview;
    private SharedPreferences sPreferences = null;
    private ProgressBar progress;
    private LinearLayout error;
    private Button reload;
    private FrameLayout fl;
    /**
     * Backs the SimpleAdapter; onItemClick indexes it by row position, so it must hold exactly
     * what the list shows.
     */
    private List<HashMap<String, String>> mAndroidMapList = new ArrayList<>();
    /**
     * Map keys used by onLoaded, loadListView and onItemClick: name and flag are displayed, while
     * canal only serves as the link to open.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_FLAG = "flag";
    private static final String KEY_CANAL = "canal";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_notice, container, false);

        sPreferences = getActivity().getSharedPreferences("mntv", Context.MODE_PRIVATE);
        progress = rootView.findViewById(R.id.pb);
        error = rootView.findViewById(R.id.error_layout);
        fl = rootView.findViewById(R.id.fl);
        reload = rootView.findViewById(R.id.btn_reload);
        listview = rootView.findViewById(R.id.list_view);
        listview.setOnItemClickListener(this);
        // If no "key" is stored, the empty default leaves the request with the fixed prefix alone.
        new LoadJSONTask(WebFragment.this).execute("https://pastebin.com/raw/" + sPreferences.getString("key", ""));

        reload.setOnClickListener(new ReloadClickListener());

        return rootView;
    }

    @Override
    public void onLoaded(List<AndroidVersion> androidVersions) {
        // Replaces the entries of an earlier load, as a recreated view loads the feed again.
        mAndroidMapList.clear();
        for (AndroidVersion android : androidVersions) {
            HashMap<String, String> map = new HashMap<>();
            map.put(KEY_FLAG, android.getFlag());
            map.put(KEY_NAME, android.getName());
            map.put(KEY_CANAL, android.getCanal());
            mAndroidMapList.add(map);
        }
        loadListView();
    }

    @Override
    public void onError() {
        // Taking the spinner out of the frame instead of hiding it is why the retry path must add
        // it back.
        fl.removeView(progress);
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
        // The list rows follow mAndroidMapList in order, so position selects the tapped entry's
        // canal.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAndroidMapList.get(position).get(KEY_CANAL)));

        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.no_app, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadListView() {

        // Each row of R.layout.splash shows name in R.id.nome and flag in R.id.tipo; a new adapter
        // replaces the one from any earlier load.
        ListAdapter adapter = new SimpleAdapter(listview.getContext(), mAndroidMapList, R.layout.splash,
                new String[]{KEY_NAME, KEY_FLAG}, new int[]{R.id.nome, R.id.tipo});
        // The spinner leaves the frame only once the data is ready to show.
        fl.removeView(progress);
        listview.setAdapter(adapter);
    }

    class ReloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The callbacks run after this method returns, so hiding the error view and restoring
            // the spinner below still happen before any result.
            new LoadJSONTask(WebFragment.this).execute("https://pastebin.com/raw/" + sPreferences.getString("key", ""));
            error.setVisibility(View.GONE);
            // Relies on the spinner having been removed first, as onError does; adding a view that
            // still has a parent throws IllegalStateException.
            fl.addView(progress);
        }
    }
}
