/*
 * Loads a list of named entries from a remote JSON feed whose address ends with the value stored
 * under "key" in the "mntv" preferences, and shows their names in a ListView. LoadJSONTask reports
 * back through onLoaded or onError. onLoaded copies each entry into a map that loadListView binds,
 * and a tap either shows the entry's name or opens its link. The progress view is shared state: it
 * leaves the frame when loading ends, and the reload button puts it back.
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

public class ParcaFragment extends Fragment implements LoadJSONTask.Listener,AdapterView.OnItemClickListener {



    private FrameLayout fl;
    private ProgressBar progress;
    private Button reload;
    private LinearLayout error;

    ListView listview;
    private static final String KEY_FLAG = "flag";
    private static final String KEY_NAME = "name";
    private static final String KEY_CANAL = "canal";

    /**
     * Backing rows for the adapter, one map per entry holding flag, name and link. Row positions
     * in the list match indices here, which onItemClick relies on.
     */
    private List<HashMap<String, String>> mAndroidMapList = new ArrayList<HashMap<String, String>>();

    private SharedPreferences sPreferences = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.dialog_notice, container, false);
        sPreferences = getActivity().getSharedPreferences("mntv", Context.MODE_PRIVATE);
        progress = rootview.findViewById(R.id.pb);
        error = rootview.findViewById(R.id.error_layout);
        fl = rootview.findViewById(R.id.fl);
        reload = rootview.findViewById(R.id.btn_reload);

        listview =rootview.findViewById(R.id.list_view);
        listview.setOnItemClickListener(ParcaFragment.this);

        // With no stored key, the getString default leaves nothing after the raw path.
        new LoadJSONTask(this).execute("https://pastebin.com/raw/" + sPreferences.getString("key",""));

        reload.setOnClickListener(new ReloadListener());

        return rootview;
    }

    @Override
    public void onLoaded(List<AndroidVersion> androidList) {
        // Replaces the entries of an earlier load, as a recreated view loads the feed again.
        mAndroidMapList.clear();
        for (AndroidVersion android : androidList) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(KEY_FLAG, android.getFlag());
            map.put(KEY_NAME, android.getName());
            map.put(KEY_CANAL, android.getCanal());
            mAndroidMapList.add(map);
        }
        loadListView();
    }

    @Override
    public void onError() {
        fl.removeView(progress);
        error.setVisibility(View.VISIBLE);
    }

    private void loadListView() {
        // Only the name key is bound, to the view with id nome in each row. Flag and link stay in
        // the map for taps.
        ListAdapter adapter = new SimpleAdapter(listview.getContext(), mAndroidMapList, R.layout.empty_fragment_slide,
                new String[] { KEY_NAME }, new int[] { R.id.nome });
        // Removing the progress view detaches it from the frame rather than hiding it, which is
        // why the reload listener adds it back.
        fl.removeView(progress);
        listview.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String url= mAndroidMapList.get(position).get(KEY_CANAL);

        // A link of "off", in any letter case, marks an entry with nothing to open, so its name is
        // shown in a toast instead.
        if (url.equalsIgnoreCase("off")){
            Toast.makeText(getActivity(), mAndroidMapList.get(position).get(KEY_NAME), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAndroidMapList.get(position).get(KEY_CANAL)));
            // If no app can view the parsed URI, the launch throws and a short no_app message is
            // shown.
            try {
                getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.no_app, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Starts a fresh load from the same preference key and restores the loading state that onError
     * changed: the error panel is hidden and the progress view is back in the frame.
     */
    class ReloadListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            new LoadJSONTask(ParcaFragment.this).execute("https://pastebin.com/raw/" + sPreferences.getString("key",""));
            error.setVisibility(View.GONE);
            fl.addView(progress);

        }

    }
}
