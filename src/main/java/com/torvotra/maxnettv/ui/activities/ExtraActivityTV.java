/*
 * Drives a TV-style menu of eight buttons, all routed through one onClick that switches on the
 * view id. Focus listeners give the focused button the selected grid background and put back one
 * shared default background when focus leaves. Three buttons open external links with ACTION_VIEW
 * intents, one starts ParcaActivity, and four build dialogs from inflated layouts. The dialog
 * field keeps the most recent dns or warp dialog so initCloudflare can dismiss it before opening
 * its link. selectedFirst and selectedSecond hold the on/off state of the two toggles inside the
 * info dialog.
 */
package com.torvotra.maxnettv.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvotra.maxnettv.R;

import e.k_2;
import e.l_2;
import e.n_2;
import e.p_2;

public class ExtraActivityTV extends n_2 implements View.OnClickListener{

    public static final int DEFAULT_STATE = 0;
    /**
     * 0 means unselected and 1 means selected; it is reset to 0 each time the info dialog opens
     * and flipped by taps on its parental frame.
     */
    public int selectedFirst;
    /**
     * Same 0/1 state as selectedFirst, driven by the unparental frame of the info dialog.
     */
    public int selectedSecond;

    /**
     * Assigned only in the dns and warp cases; the info and about cases keep their dialogs in
     * locals, so this field is the one initCloudflare dismisses.
     */
    public l_2 dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p_2.j();
        setContentView(R.layout.activity_extra_tv);

        // Each lookup expects activity_extra_tv to contain the id; a missing one returns null and
        // the listener setup below throws.
        LinearLayout youtube = findViewById(R.id.youtube_btn);
        LinearLayout instagram = findViewById(R.id.instagram_btn);
        LinearLayout telegram = findViewById(R.id.telegram_btn);
        LinearLayout dns = findViewById(R.id.dns_btn);
        LinearLayout parca = findViewById(R.id.parca_btn);
        LinearLayout info = findViewById(R.id.info_btn);
        LinearLayout warp = findViewById(R.id.warp_btn);
        LinearLayout about = findViewById(R.id.about_btn);

        // All eight buttons share this activity as their click listener, and onClick tells them
        // apart by view id.
        youtube.setOnClickListener(this);
        instagram.setOnClickListener(this);
        telegram.setOnClickListener(this);
        dns.setOnClickListener(this);
        parca.setOnClickListener(this);
        info.setOnClickListener(this);
        warp.setOnClickListener(this);
        about.setOnClickListener(this);


        // Taken once from the instagram button and shared by every focus listener below, so any
        // button that loses focus gets this same drawable back.
        Drawable defaultBackground = instagram.getBackground();

        // Each of the eight focus listeners does the same swap: gaining focus loads
        // button_grid_selected and losing it restores defaultBackground, so moving focus from
        // youtube to instagram restores youtube and highlights instagram.
        youtube.setOnFocusChangeListener(
                (view, isFocus) -> {
                    if (isFocus){
                        youtube.setBackgroundResource(R.drawable.button_grid_selected);
                    } else {
                        youtube.setBackground(defaultBackground);
                    }
                }
        );

        instagram.setOnFocusChangeListener(
                (view, isFocus) -> {
                    if (isFocus){
                        instagram.setBackgroundResource(R.drawable.button_grid_selected);
                    } else {
                        instagram.setBackground(defaultBackground);
                    }
                }
        );

        telegram.setOnFocusChangeListener(
                (view, isFocus) -> {
                    if (isFocus){
                        telegram.setBackgroundResource(R.drawable.button_grid_selected);
                    } else {
                        telegram.setBackground(defaultBackground);
                    }
                }
        );


        dns.setOnFocusChangeListener(
                (view, isFocus) -> {
                    if (isFocus){
                        dns.setBackgroundResource(R.drawable.button_grid_selected);
                    } else {
                        dns.setBackground(defaultBackground);
                    }
                }
        );

        parca.setOnFocusChangeListener(
                (view, isFocus) -> {
                    if (isFocus){
                        parca.setBackgroundResource(R.drawable.button_grid_selected);
                    } else {
                        parca.setBackground(defaultBackground);
                    }
                }
        );

        info.setOnFocusChangeListener(
                (view, isFocus) -> {
                    if (isFocus){
                        info.setBackgroundResource(R.drawable.button_grid_selected);
                    } else {
                        info.setBackground(defaultBackground);
                    }
                }
        );


        warp.setOnFocusChangeListener(
                (view, isFocus) -> {
                    if (isFocus){
                        warp.setBackgroundResource(R.drawable.button_grid_selected);
                    } else {
                        warp.setBackground(defaultBackground);
                    }
                }
        );


        about.setOnFocusChangeListener(
                (view, isFocus) -> {
                    if (isFocus){
                        about.setBackgroundResource(R.drawable.button_grid_selected);
                    } else {
                        about.setBackground(defaultBackground);
                    }
                }
        );

    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the cases falls through the switch and does nothing.
        switch (v.getId()){
            case R.id.youtube_btn:

                // If no installed app can handle the VIEW intent, startActivity throws
                // ActivityNotFoundException and a short toast is shown instead of a crash; the
                // instagram and telegram cases follow the same steps.
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
                youtubeIntent.setData(Uri.parse("https://www.youtube.com/@exampledev"));
                try {
                    startActivity(youtubeIntent);
                } catch (ActivityNotFoundException e){
                    Toast.makeText(ExtraActivityTV.this, "Você não tem um aplicativo para abrir este link", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.instagram_btn:

                Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
                instagramIntent.setData(Uri.parse("https://www.instagram.com/example.app/"));
                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e){
                    Toast.makeText(ExtraActivityTV.this, "Você não tem um aplicativo para abrir este link", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.telegram_btn:

                Intent telegramIntent = new Intent(Intent.ACTION_VIEW);
                telegramIntent.setData(Uri.parse("https://t.me/exampleapp"));
                try {
                    startActivity(telegramIntent);
                } catch (ActivityNotFoundException e){
                    Toast.makeText(ExtraActivityTV.this, "Você não tem um aplicativo para abrir este link", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.dns_btn:

                k_2 build = new k_2(ExtraActivityTV.this, R.style.AlertDialogTheme);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                // Passing the content view as parent with attachToRoot false lets the layout's
                // root params resolve without adding the view to the activity; the view is then
                // handed to build.setView.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.extra_dns_items, viewGroup, false);
                build.setView(dialogView);
                // Overwrites any earlier dialog kept in the field, so initCloudflare dismisses
                // this one.
                dialog = build.create();
                dialog.show();

                break;

            case R.id.warp_btn:

                k_2 warp = new k_2(ExtraActivityTV.this, R.style.AlertDialogTheme);
                ViewGroup view = findViewById(android.R.id.content);
                View warpView = LayoutInflater.from(this).inflate(R.layout.extra_warp_items, view, false);

                warp.setView(warpView);

                warp.b("Ok", (dialog, which) -> {});

                // Same field as the dns case, so whichever of the two dialogs was opened last is
                // the one initCloudflare dismisses.
                dialog = warp.create();
                dialog.show();
                break;

            case R.id.info_btn:
                k_2 info = new k_2(ExtraActivityTV.this, R.style.AlertDialogTheme);
                info.a.getClass();
                // Inflated fresh on every open, so the toggle listeners below always bind to new
                // views rather than to those of an earlier dialog.
                View infoView = getLayoutInflater().inflate(R.layout.fragment_more, null);
                FrameLayout parFrame = infoView.findViewById(R.id.parental_btn);
                FrameLayout unParFrame = infoView.findViewById(R.id.unparental_btn);

                LinearLayout parentalLayout = infoView.findViewById(R.id.parental_layout);
                LinearLayout unparentalLayout = infoView.findViewById(R.id.unparental_layout);

                ImageView parFav = infoView.findViewById(R.id.parental_favorite);
                ImageView unParFav = infoView.findViewById(R.id.unparental_favorite);

                // Every newly opened dialog starts with both options unselected
                selectedFirst = 0;
                selectedSecond = 0;

                // At 0 it selects parental_layout, shows parental_favorite and stores 1; at 1 it
                // hides the icon, clears the selection and stores 0, so two taps return to the
                // starting state.
                View.OnClickListener parentalListener = frame -> {
                    if (selectedFirst == 0){
                        parentalLayout.setSelected(true);
                        parFav.setVisibility(View.VISIBLE);
                        selectedFirst = 1;
                    } else {
                        parFav.setVisibility(View.GONE);
                        parentalLayout.setSelected(false);
                        selectedFirst = 0;
                    }
                };

                // Same toggle for the second frame, using selectedSecond and independent of the
                // first.
                View.OnClickListener unparentalListener = frame -> {
                    if (selectedSecond == 0){
                        unparentalLayout.setSelected(true);
                        unParFav.setVisibility(View.VISIBLE);
                        selectedSecond = 1;
                    } else {
                        unparentalLayout.setSelected(false);
                        unParFav.setVisibility(View.GONE);
                        selectedSecond = 0;
                    }
                };

                parFrame.setOnClickListener(parentalListener);
                unParFrame.setOnClickListener(unparentalListener);

                info.setView(infoView);

                // This local shadows the dialog field, so the field keeps whatever dns or warp
                // dialog it held before.
                l_2 dialog = info.create();
                dialog.show();

                break;

            case R.id.parca_btn:
                // The menu is not finished, so it stays on the back stack under ParcaActivity.
                startActivity(new Intent(ExtraActivityTV.this, ParcaActivity.class));
                break;

            case R.id.about_btn:
                k_2 about = new k_2(ExtraActivityTV.this, R.style.AlertDialogTheme);

                about.setTitle("Sobre");

                about.a.getClass();

                View aboutView = getLayoutInflater().inflate(R.layout.fragment_about, null);

                about.setView(aboutView);

                about.b("Ok", (d, id) -> {});


                // Kept in a local, so the dialog field is left unchanged by the about case.
                l_2 alertDialog = about.create();

                alertDialog.show();
                break;
        }
    }
    /**
     * Precondition: a dns or warp dialog must already have been opened here, since only those
     * cases assign the field; otherwise dialog is still null and dismiss() throws
     * NullPointerException. The dialog is dismissed before the link opens, with the same toast
     * fallback as the menu links.
     */
    public void initCloudflare(View v){
        Intent warpIntent = new Intent(Intent.ACTION_VIEW);
        warpIntent.setData(Uri.parse("https://warp.plus/example"));
        dialog.dismiss();
        try {
            startActivity(warpIntent);
        } catch (ActivityNotFoundException e){
            Toast.makeText(ExtraActivityTV.this, "Você não tem um aplicativo para abrir este link", Toast.LENGTH_SHORT).show();
        }
    }
}
