/*
 * Shows a full-screen splash for 3000 ms, then opens the intro screen on the first launch and the
 * main screen on later ones. The choice rests on the "initialRun" flag in the "mntv" preferences,
 * which reads true when absent. On that first pass the flag is cleared and "mode" is set to 1, so
 * the channel lists start as a grid.
 */
package com.torvotra.maxnettv;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import gr.net.maroulis.library.EasySplashScreen;

public class SplashActivity extends AppCompatActivity {

    /**
     * Activity handed to the splash library, which starts it when the timeout ends.
     */
    private Class target;

    SharedPreferences sPreferences = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);

        sPreferences = getSharedPreferences("mntv", MODE_PRIVATE);

        if (sPreferences.getBoolean("initialRun", true)){
            target = IntroActivity.class;
            sPreferences.edit().putBoolean("initialRun", false).apply();
            sPreferences.edit().putInt("mode",1).apply();
        } else{
            target =  MainActivity.class;
        }

        EasySplashScreen config = new EasySplashScreen(SplashActivity.this)
                .withFullScreen()
                .withTargetActivity(target)
                .withSplashTimeOut(3000)
                .withBackgroundResource(android.R.color.white)
                .withFooterText("ExploudDeveloper")
                .withLogo(R.drawable.splash_logo);


        // The footer view is taken from the config and its slide begins before create builds the
        // splash view.
        customTextView(config.getFooterTextView());

        View easySplashScreen = config.create();
        setContentView(easySplashScreen);

    }

    private void customTextView(TextView view){
        // Moves the footer from 480 pixels below its place up to rest, over 1200 ms.
        Animation animation = new TranslateAnimation(0, 0, 480, 0);
        animation.setDuration(1200);
        view.startAnimation(animation);
    }


    /**
     * Start path with the same first-run check. On a first run it builds a back stack with the
     * main screen under the intro, so leaving the intro lands on the main screen. Otherwise it
     * opens the main screen and finishes this one.
     */
    class StartRunnable implements Runnable {

        @Override
        public void run() {
            if(sPreferences.getBoolean("initialRun", true)){
                sPreferences.edit().putBoolean("initialRun", false).apply();
                sPreferences.edit().putInt("mode",1).apply();

                TaskStackBuilder.create(SplashActivity.this)
                        .addNextIntentWithParentStack(new Intent(SplashActivity.this, MainActivity.class))
                        .addNextIntent(new Intent(SplashActivity.this, IntroActivity.class))
                        .startActivities();
            }else{
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
