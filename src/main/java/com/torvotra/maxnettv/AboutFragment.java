/*
 * Shows a fixed screen by inflating the dialog_progress layout into the container without
 * attaching it, because the fragment manager attaches the returned view.
 */
package com.torvotra.maxnettv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }
}
