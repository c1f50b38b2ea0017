/*
 * Shows a promotion screen built entirely from five strings in the "mntv" preferences: banner
 * image, title, description, button text and button action. If any of them is empty the activity
 * finishes. The button either clears this task's activities and starts InitActivity with a new
 * "url_init" value, for the special action codes, or opens the action string as a link.
 */
package com.torvotra.maxnettv.ui.activities;

import F.o_2;

import listeners.BannerRequestListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.b_2;
import com.torvotra.maxnettv.R;

import e.n_2;

import g1.l_2;

public class PromoveActivity extends n_2 {

    public static final int NO_VALUE = 0;

    public SharedPreferences prefs;

    public String banner, title, description, actionLink, actionText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promove);

        prefs = getSharedPreferences("mntv", MODE_PRIVATE);

        Typeface nunitoBold = o_2.b(this, R.font.nunito_bold);
        ImageView bannerView = findViewById(R.id.promove_banner);
        TextView titleView = findViewById(R.id.promove_title);
        TextView descriptionView = findViewById(R.id.promove_highlight);
        titleView.setTypeface(nunitoBold);
        descriptionView.setTypeface(nunitoBold);
        Button actionButton = findViewById(R.id.promove_button);

        actionLink = prefs.getString("promove_action_link", "");
        actionText = prefs.getString("promove_action_txt", "");

        title = prefs.getString("promove_title","");
        description = prefs.getString("promove_description", "");
        banner = prefs.getString("promove_banner", "");

        // finish() only marks the activity to close; onCreate keeps running, so the views below
        // are still filled, possibly with empty values, before it closes.
        if (actionLink.equals("") || actionText.equals("") || title.equals("") || description.equals("") || banner.equals("")){
            this.finish();
        }

        titleView.setText(title);
        descriptionView.setText(description);
        actionButton.setText(actionText);
        actionButton.setOnClickListener(
                view -> {
                    // Codes are compared case-insensitively, so "modify_season" also matches. Each
                    // special branch writes the same url_init value, calls finishAffinity and then
                    // starts InitActivity, and return skips the link branch.
                    if (actionLink.equalsIgnoreCase("MODIFY_SEASON") || actionLink.equalsIgnoreCase("SUBSCRIPTIONS_ACTION")){
                        prefs.edit().putString("url_init", "https://portal.example/").apply();
                        this.finishAffinity();
                        Intent intentInit = new Intent(PromoveActivity.this, InitActivity.class);
                        finish();
                        startActivity(intentInit);
                        return;
                    } else if (actionLink.equalsIgnoreCase("MODIFY_SERVER")){
                        prefs.edit().putString("url_init", "https://portal.example/").apply();
                        this.finishAffinity();
                        Intent intentInit = new Intent(PromoveActivity.this, InitActivity.class);
                        finish();
                        startActivity(intentInit);
                        return;
                    } else {
                        // Any other value is parsed as a URI; if no app handles it, a toast is
                        // shown instead of a crash.
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                        linkIntent.setData(Uri.parse(actionLink));
                        try {
                            startActivity(linkIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(PromoveActivity.this, "Você não tem um aplicativo para abrir este link", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
        );

        // The stored banner string goes through the b_2 chain into bannerView, with a
        // BannerRequestListener built on the same view.
        b_2
                .c(this)
                .c(this)
                .m(banner)
                .y(new BannerRequestListener(bannerView))
                .d(l_2.b)
                .w(bannerView);
    }
}
