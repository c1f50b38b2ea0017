/*
 * Tests the launch flow. On a first run SplashActivity sets initialRun to false, stores mode 1,
 * and about three seconds later opens IntroActivity and finishes. On later runs it opens
 * MainActivity and leaves the stored mode alone. IntroActivity's back button starts transparent
 * and is fully shown after the first next, and next on the last slide finishes and opens
 * MainActivity. StartApp reuses the static idleFor and button helpers.
 */
package com.torvotra.maxnettv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The same preferences file the app uses; 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mntv", 0);

    /**
     * Advances the paused main looper's clock and runs every message that falls due, such as the
     * splash's delayed start.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstLaunchShowsSplashThreeSecondsThenIntroAndStoresDefaults() {
        // Taken before setup so the checkpoints count from launch. Nothing has started at 2900 ms,
        // but something has by 3100 ms, which pins the splash delay inside that window.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(prefs.getBoolean("initialRun", true));
        assertEquals(1, prefs.getInt("mode", -1));

        idleFor(start + 2900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensMain() {
        prefs.edit().putBoolean("initialRun", false).putInt("mode", 0).apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs.getInt("mode", -1));
    }

    @Test
    public void introFadesInBackButtonAndFinishingLastSlideOpensMain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        idleFor(100);
        // The intro's buttons are built in code with no ids, so they are found by their text.
        Button back = button(intro.getWindow().getDecorView(), "Voltar");
        Button next = button(intro.getWindow().getDecorView(), "Próximo");
        // On the first slide the back button is fully transparent.
        assertEquals(0f, back.getAlpha(), 0f);

        next.performClick();
        idleFor(1000);
        assertEquals(1f, back.getAlpha(), 0f);
        assertFalse(intro.isFinishing());

        next.performClick();
        idleFor(1000);
        // The second next lands on the last slide, so the intro ends and MainActivity is started.
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first Button whose text equals text exactly. Returns null when
     * none matches.
     */
    static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
