/*
 * End-to-end tests of the channel tabs and the partners screen against a local FeedServer. Before
 * each test, every tab's Constants field and PARCEIROS point at a server path named after the
 * field, so a test only has to store a body there; an empty path answers 404. Helpers reach a
 * tab's RecyclerView through PagerAdapter.getFragment and read the name TextViews of its laid-out
 * rows. The tests cover the grid and play intents, per-tab feeds, error layouts, reload, the
 * grid/list switch and its persistence, and partner links.
 */
package com.torvotra.maxnettv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Each tab's Constants field and the password its code decrypts it with, in tab order. */
    static final String[][] TABS = {{"ABERTO", "5LxDHu"}, {"SPORTS", "5LxDHu"}, {"INFANTIL", "5LxDHu"},
            {"DOCS", "AES_PASSWORD_PLACEHOLDER"}, {"FeS", "AES_PASSWORD_PLACEHOLDER"},
            {"VARIEDADES", "AES_PASSWORD_PLACEHOLDER"}, {"NOTICIAS", "AES_PASSWORD_PLACEHOLDER"},
            {"RADIOS", "AES_PASSWORD_PLACEHOLDER"}, {"EVENTS", "5LxDHu"}};

    /**
     * The toast text expected when no installed app handles a link. KeyedListTest reuses it.
     */
    static final String NO_APP = "Você não tem um aplicativo para abrir este link";

    private FeedServer server;

    @Before
    public void pointFeedsHere() throws Exception {
        // A new server per test, so each test gets its own port and an empty feeds map.
        server = new FeedServer();
        for (String[] tab : TABS) {
            server.point(tab[0], tab[1], "/" + tab[0]);
        }
        server.point("PARCEIROS", "5LxDHu", "/PARCEIROS");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ViewPager pager(MainActivity activity) {
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    private static View tab(MainActivity activity, int position) {
        // Works only for fragments the pager has created. ViewPager keeps just the current page
        // and its neighbours, so tests select a far tab before reading it.
        return ((PagerAdapter) pager(activity).getAdapter()).getFragment(position).getView();
    }

    private static RecyclerView channels(View tab) {
        return (RecyclerView) tab.findViewById(R.id.gridview);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only rows the RecyclerView has laid out, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static List<String> waitForNames(final RecyclerView list) throws InterruptedException {
        // Returns once any row exists, reading all rows present at that moment.
        FeedServer.waitFor(() -> list.getChildCount() > 0);
        return names(list);
    }

    @Test
    public void tabShowsChannelsInTwoColumnGridAndTapSendsVideoIntent() throws Exception {
        // Canal A's flag points at a path with no feed, so its image load gets a 404. Canal B has
        // no flag at all.
        server.feeds.put("/ABERTO", "{\"channelslist\":[{\"position\":0,\"canal\":\"http://127.0.0.1/a.m3u8\",\"name\":\"Canal A\","
                + "\"flag\":\"" + server.url("/missing.png") + "\"},{\"position\":1,\"canal\":\"http://127.0.0.1/b.m3u8\",\"name\":\"Canal B\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = channels(tab(activity, 0));

        assertEquals(Arrays.asList("Canal A", "Canal B"), waitForNames(list));
        // Two columns is the grid form of the default mode 1.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        final ImageView thumbnail = (ImageView) list.getChildAt(0).findViewById(R.id.logo);
        // The image loads off the main thread, so the test waits until the failed thumbnail shows
        // the item_error drawable.
        FeedServer.waitFor(() -> thumbnail.getDrawable() != null
                && shadowOf(thumbnail.getDrawable()).getCreatedFromResId() == R.drawable.item_error);
        assertEquals("Abertos", pager(activity).getAdapter().getPageTitle(0));

        list.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("http://127.0.0.1/b.m3u8", play.getDataString());
    }

    @Test
    public void eachTabLoadsItsOwnFeedAndSaysSoWhenNoPlayerIsInstalled() throws Exception {
        // Row names carry the field name, so a tab showing another tab's feed fails the
        // comparison.
        for (String[] tab : TABS) {
            server.feeds.put("/" + tab[0], FeedServer.channels(tab[0] + " 1", "http://x/1", tab[0] + " 2", "http://x/2"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // From here on, a started intent that no activity resolves throws. Each tap should
        // therefore show NO_APP instead of opening a player.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < TABS.length; i++) {
            // Selecting the tab first makes the pager create its fragment.
            pager(activity).setCurrentItem(i, false);
            RecyclerView list = channels(tab(activity, i));
            assertEquals(Arrays.asList(TABS[i][0] + " 1", TABS[i][0] + " 2"), waitForNames(list));
            list.getChildAt(0).performClick();
            // One new toast per tab, so the count is i + 1 after tab i.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(NO_APP, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void bodyThatIsNoChannelListShowsErrorLayout() throws Exception {
        for (int i = 0; i < TABS.length; i++) {
            // Even tabs get HTML and odd tabs get JSON with no channelslist. Both kinds must end
            // in the error layout.
            server.feeds.put("/" + TABS[i][0], i % 2 == 0 ? "<html>portal</html>" : "{\"error\":\"not found\"}");
        }
        server.feeds.put("/PARCEIROS", "<html>portal</html>");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < TABS.length; i++) {
            pager(activity).setCurrentItem(i, false);
            final View tab = tab(activity, i);
            FeedServer.waitFor(() -> tab.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        }
        final ParcaActivity partners = Robolectric.buildActivity(ParcaActivity.class).setup().get();
        FeedServer.waitFor(() -> partners.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedLoadShowsErrorLayoutAndReloadShowsChannels() throws Exception {
        // No feed is stored yet, so tab 0's load gets a 404 and the progress bar must be hidden.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View tab = tab(activity, 0);
        FeedServer.waitFor(() -> tab.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.pb).getVisibility());

        // The feed is added only after the failure, so only the reload click can fetch it. The
        // error layout must hide right after the click, before the new load returns.
        server.feeds.put("/ABERTO", FeedServer.channels("Canal A", "http://x/a", "Canal B", "http://x/b"));
        tab.findViewById(R.id.btn_reload).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.error_layout).getVisibility());
        assertEquals(Arrays.asList("Canal A", "Canal B"), waitForNames(channels(tab)));
    }

    @Test
    public void menuSwitchTurnsEveryTabToListAndBackAndPersists() throws Exception {
        server.feeds.put("/ABERTO", FeedServer.channels("Canal A", "http://x/a", "Canal B", "http://x/b"));
        server.feeds.put("/SPORTS", FeedServer.channels("Canal C", "http://x/c", "Canal D", "http://x/d"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView first = channels(tab(activity, 0));
        RecyclerView second = channels(tab(activity, 1));
        waitForNames(first);
        waitForNames(second);

        // From the default grid (1), the switch stores 0. Both live tabs, not just the current
        // one, get a linear layout and rows of view type 0.
        shadowOf(activity).clickMenuItem(R.id.action_switch_mode);
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("mntv", 0).getInt("mode", -1));
        for (RecyclerView list : Arrays.asList(first, second)) {
            assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
            assertEquals(0, list.getAdapter().getItemViewType(0));
        }
        // A fresh MainActivity reads the stored mode, so its tab starts as a list.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(channels(tab(reopened, 0)).getLayoutManager() instanceof GridLayoutManager);

        // A second click toggles back: it stores 1 and restores the grid.
        shadowOf(activity).clickMenuItem(R.id.action_switch_mode);
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("mntv", 0).getInt("mode", -1));
        for (RecyclerView list : Arrays.asList(first, second)) {
            assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
            assertEquals(1, list.getAdapter().getItemViewType(0));
        }
    }

    @Test
    public void partnersFromMenuListTheirFeedToastOffEntriesAndOpenLinks() throws Exception {
        // The first partner's canal is "OFF" in capitals, while KeyedListTest uses "off"; here it
        // is expected to act as having no link.
        server.feeds.put("/PARCEIROS", FeedServer.channels("Sem link", "OFF", "Parceiro", "http://parceiro.example/"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A MenuBuilder gives a real Menu to inflate into, so the item's title can be read.
        Menu menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("Parceiros", menu.findItem(R.id.action_parceiros).getTitle());
        shadowOf(main).clickMenuItem(R.id.action_parceiros);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ParcaActivity.class.getName(), open.getComponent().getClassName());

        // Starts ParcaActivity from the intent the menu produced.
        ParcaActivity partners = Robolectric.buildActivity(ParcaActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) partners.findViewById(R.id.gridview);
        assertEquals(Arrays.asList("Sem link", "Parceiro"), waitForNames(list));
        // The partners screen lists in linear form even though the stored mode is grid.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);

        // An entry with no link toasts its own name and starts nothing.
        list.getChildAt(0).performClick();
        assertEquals("Sem link", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(partners).getNextStartedActivity());
        list.getChildAt(1).performClick();
        Intent link = shadowOf(partners).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://parceiro.example/", link.getDataString());

        // Until now started intents were only recorded. With checks on, the same link has no
        // handler and shows NO_APP.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(1).performClick();
        assertEquals(NO_APP, ShadowToast.getTextOfLatestToast());
    }
}
