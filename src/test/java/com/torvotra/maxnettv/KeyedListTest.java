/*
 * Tests ParcaFragment and WebFragment without network. Each is shown in a bare FragmentActivity,
 * and rows parsed from a fixed JSON string go straight to the fragment's
 * LoadJSONTask.Listener.onLoaded. One test feeds the same rows before and after a detach/attach
 * cycle, then checks that two entries are listed and that tapping a link with no handling app
 * shows NO_APP. The other checks that a load arriving after removal does not throw.
 */
package com.torvotra.maxnettv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torvotra.maxnettv.model.AndroidVersion;
import com.torvotra.maxnettv.model.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The keyed lists fetch pastebin.com, so their fetches are held back and the test hands in what LoadJSONTask would. */
@RunWith(RobolectricTestRunner.class)
public class KeyedListTest {

    /**
     * Two rows: one whose canal is "off" and one web link. The link is position 1, which the test
     * clicks.
     */
    private final List<AndroidVersion> rows = new Gson().fromJson("{\"channelslist\":[{\"name\":\"Sem link\",\"canal\":\"off\"},"
            + "{\"name\":\"Parceiro\",\"canal\":\"http://parceiro.example/\"}]}", Response.class).getAndroid();

    @Before
    public void holdFetches() {
        // The replacement executor drops every task it is given, so the fragments' own loads never
        // run. Only the test's onLoaded calls supply data.
        ShadowPausedAsyncTask.overrideExecutor(fetch -> { });
    }

    private static FragmentManager show(Fragment fragment) {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        return manager;
    }

    @Test
    public void recreatedViewListsEachEntryOnceAndLinkWithoutAppSaysSo() {
        // With checkActivities on, starting an intent that no activity resolves throws. The
        // assertion below expects the fragment to answer with the NO_APP toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Fragment fragment : new Fragment[]{new ParcaFragment(), new WebFragment()}) {
            FragmentManager manager = show(fragment);
            ((LoadJSONTask.Listener) fragment).onLoaded(rows);
            // Detach then attach recreates the fragment's view. The second onLoaded must leave the
            // list at 2 entries, not 4.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
            ((LoadJSONTask.Listener) fragment).onLoaded(rows);

            ListView list = (ListView) fragment.getView().findViewById(R.id.list_view);
            assertEquals(2, list.getAdapter().getCount());
            // Position 1, id 1: the link row.
            list.performItemClick(null, 1, 1);
            assertEquals(MainActivityTest.NO_APP, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loadArrivingAfterTheScreenIsGoneDoesNotCrash() {
        for (Fragment fragment : new Fragment[]{new ParcaFragment(), new WebFragment()}) {
            // The fragment is added and removed at once, so it has no view or activity when
            // onLoaded runs. The test passes if nothing throws.
            show(fragment).beginTransaction().remove(fragment).commitNow();
            ((LoadJSONTask.Listener) fragment).onLoaded(rows);
        }
    }
}
