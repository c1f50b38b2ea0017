/*
 * Runs as a Robolectric test but only prints. Each file in stubs/feeds is served at "/" plus its
 * file name, and each tab constant plus PARCEIROS is pointed at the matching .json path. The
 * launcher intent is followed through the splash, two intro slides and every tab on the first
 * launch. The second launch goes through the splash to MainActivity and prints only the first tab.
 * Both launches share one application and its preferences, which is why the second one skips the
 * intro.
 */
package com.torvotra.maxnettv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the host's part only. Serves stubs/feeds/ on 127.0.0.1, points the
 * app's feeds at it, launches the app as Android's launcher would on a fresh install and again
 * later, and prints each screen it reaches. Not part of the test pass.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FeedServer server = new FeedServer();
        // The path is relative to the working directory. If stubs/feeds is not there, listFiles
        // returns null and the loop throws.
        for (File feed : new File("stubs/feeds").listFiles()) {
            server.feeds.put("/" + feed.getName(), new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8));
        }
        for (String[] tab : MainActivityTest.TABS) {
            // Feed files must be named after the fields, such as ABERTO.json, for the tabs to find
            // them.
            server.point(tab[0], tab[1], "/" + tab[0] + ".json");
        }
        server.point("PARCEIROS", "5LxDHu", "/PARCEIROS.json");

        // The launcher intent names whatever activity the manifest marks for launch, and splash()
        // builds that class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("== First launch");
        Intent next = splash(launch);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        LaunchTest.idleFor(100);
        // Two slides, as in LaunchTest. The 1000 ms idle lets each page change settle before the
        // next slide is printed.
        for (int slide = 1; slide <= 2; slide++) {
            System.out.println("Intro slide " + slide + ": " + texts(currentSlide(intro)));
            LaunchTest.button(intro.getWindow().getDecorView(), "Próximo").performClick();
            LaunchTest.idleFor(1000);
        }
        // The last next on the intro started MainActivity; all its tabs are printed.
        main(shadowOf(intro).getNextStartedActivity(), true);

        System.out.println("== Second launch");
        // initialRun is already false from the first launch, so the splash leads straight to
        // MainActivity.
        main(splash(launch), false);
        server.stop();
    }

    private static Intent splash(Intent launch) {
        Activity splash = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        System.out.println(classOf(launch).getSimpleName() + ": " + texts(splash.getWindow().getDecorView()));
        // Covers the splash delay that LaunchTest pins between 2.9 and 3.1 s.
        LaunchTest.idleFor(3000);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void main(Intent intent, boolean allTabs) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        PagerAdapter tabs = (PagerAdapter) pager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i));
        }
        // For a class inside the app package the short class name starts with a dot, such as
        // ".MainActivity"; substring(1) drops it.
        System.out.println(intent.getComponent().getShortClassName().substring(1) + ", tabs: " + titles);
        for (int i = 0; i < (allTabs ? tabs.getCount() : 1); i++) {
            // Selecting the tab makes the pager create its fragment, so getView below is not null.
            pager.setCurrentItem(i, false);
            final View tab = tabs.getFragment(i).getView();
            final ViewGroup list = (ViewGroup) tab.findViewById(R.id.gridview);
            // Stops on either outcome: rows laid out, or the error layout shown, where isShown
            // also needs every parent visible.
            FeedServer.waitFor(() -> list.getChildCount() > 0 || tab.findViewById(R.id.error_layout).isShown());
            System.out.println("  " + titles.get(i) + ": " + (list.getChildCount() > 0 ? texts(list) : "load failed"));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The current slide is the fragment whose user-visible hint is set, which FragmentPagerAdapter
     * gives to its primary item. Returns null if none has it.
     */
    private static View currentSlide(IntroActivity intro) {
        for (Fragment slide : intro.getSupportFragmentManager().getFragments()) {
            if (slide.getUserVisibleHint()) {
                return slide.getView();
            }
        }
        return null;
    }

    /**
     * Depth-first text of every shown TextView, Buttons included, with newlines turned into spaces
     * so each screen prints on one line.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
