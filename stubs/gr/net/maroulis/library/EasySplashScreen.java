/*
 * Builds the splash view in code: a FrameLayout with the logo centred and the dark grey footer
 * text at the bottom. create posts one task on a Handler of the calling thread's looper, which,
 * after splashTimeOut milliseconds (2000 unless set), opens the target activity and finishes the
 * splash.
 */
package gr.net.maroulis.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the EasySplash library's splash screen builder, which no registry here serves:
 * a view with a background, a centred logo and a footer text, that opens the target activity
 * and finishes the splash activity once the time-out has passed.
 */
public class EasySplashScreen {

    private final Activity activity;
    private final FrameLayout view;
    private final ImageView logo;
    private final TextView footerText;
    private Class<?> targetActivity;
    private int splashTimeOut = 2000;

    public EasySplashScreen(Activity activity) {
        this.activity = activity;
        view = new FrameLayout(activity);
        logo = new ImageView(activity);
        view.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footerText = new TextView(activity);
        footerText.setTextColor(Color.DKGRAY);
        footerText.setPadding(0, 0, 0, 48);
        view.addView(footerText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public EasySplashScreen withFullScreen() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    public EasySplashScreen withTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public EasySplashScreen withSplashTimeOut(int milliseconds) {
        splashTimeOut = milliseconds;
        return this;
    }

    public EasySplashScreen withBackgroundResource(int resource) {
        view.setBackgroundResource(resource);
        return this;
    }

    public EasySplashScreen withFooterText(String text) {
        footerText.setText(text);
        return this;
    }

    public EasySplashScreen withLogo(int resource) {
        logo.setImageResource(resource);
        return this;
    }

    public TextView getFooterTextView() {
        return footerText;
    }

    public View create() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, targetActivity));
                activity.finish();
            }
        }, splashTimeOut);
        return view;
    }
}
