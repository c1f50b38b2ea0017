/*
 * Displays the activity_help_up layout and does nothing else.
 */
package com.torvotra.maxnettv.ui.activities;

import android.os.Bundle;

import com.torvotra.maxnettv.R;

import e.n_2;

public class HelpUpActivity extends n_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_up);
    }
}
