/*
 * Robolectric tests for Menu. The search item toggles a bar that filters the 78 books by a
 * case-insensitive match. The drawer opens from the Toolbar icon, and its items start screens or
 * the store, falling back to a web intent. Back unwinds the drawer, the rate banner, the search
 * bar, the expanded book and then the screen, in that order. The rate banner shows when the launch
 * count is 5, 10 or 15 and hides at 6. "Not now" stores RTA 0 and only hides it until the next
 * qualifying resume, while Rate stores RTA 1 and hides it for good. Every test starts with Menu
 * opened by Home's Read button.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Book filter, drawer, Back order and the rate-the-app banner on Menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Drawer edge used by every open, visible and position check below.
     */
    private static final int START = android.view.Gravity.START;

    @Before
    public void setUp() {
        reset();
    }

    /** From the splash: Read starts Menu, built from the intent Home started. */
    private static ActivityController<Menu> start() {
        ActivityController<Menu> c = read(Robolectric.buildActivity(Home.class).setup().get());
        idle();
        return c;
    }

    /** DrawerLayout slides only while drawn, and Robolectric never draws: draw frames until it rests. */
    private static void settle(Menu m) {
        View decor = m.getWindow().getDecorView();
        // The bitmap matches the decor size, so the decor must already be laid out: a zero width
        // or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 60 frames of 20 ms, about 1.2 s of idled time. If the drawer never rests, the
        // loop ends silently and the callers' asserts report it.
        for (int f = 0; f < 60; f++) {
            idleFor(20);
            decor.draw(canvas);
            boolean open = m.drawerLayout.isDrawerOpen(START);
            // Requiring f > 1 means at least three frames are drawn, so a slide that has not begun
            // is not taken for rest. Rest means open and visible agree, and an open drawer has
            // slid fully in with its left edge at 0.
            if (f > 1 && open == m.drawerLayout.isDrawerVisible(START) && (!open || m.navigationView.getLeft() == 0))
                break;
        }
    }

    /** menu_menu's item on the Toolbar (the support action bar). */
    private static void clickSearchItem(Menu m) {
        android.view.Menu bar = ((Toolbar) m.findViewById(R.id.menuToolbar)).getMenu();
        // Fails early if menu_menu was not inflated onto the Toolbar's menu.
        assertNotNull(bar.findItem(R.id.menuSearch));
        bar.performIdentifierAction(R.id.menuSearch, 0);
    }

    private static void clickNavigationIcon(Menu m) {
        Toolbar toolbar = m.findViewById(R.id.menuToolbar);
        // The navigation icon has no id, so it is found as an ImageButton child. Every ImageButton
        // child is clicked, which relies on the icon being the only one.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        settle(m);
    }

    private static void pick(Menu m, int drawerItem) {
        // Runs the drawer item's action through the NavigationView menu, as a tap would.
        m.navigationView.getMenu().performIdentifierAction(drawerItem, 0);
    }

    private static int books(Menu m) {
        return m.menuListView.getExpandableListAdapter().getGroupCount();
    }

    private static void assertStore(Menu m, String pkg) {
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The store and web intents carry the same data, app_url followed by the package name, and
        // differ only in target package.
        assertEquals(m.getString(R.string.app_url) + m.getPackageName(), i.getDataString());
        assertEquals(pkg, i.getPackage());
    }

    @Test
    public void searchItemTogglesBarAndFiltersBooks() {
        Menu m = start().get();
        clickSearchItem(m);
        assertEquals(View.VISIBLE, m.searchView.getVisibility());
        clickSearchItem(m);
        assertEquals(View.GONE, m.searchView.getVisibility());
        clickSearchItem(m);

        assertEquals(78, books(m));
        // Passing false types without submitting, so filtering follows the text itself and ignores
        // case: "yOH" leaves 4 books, in their original book order.
        m.searchView.setQuery("yOH", false);
        assertEquals(4, books(m));
        assertEquals("Yohane", m.menuListView.getExpandableListAdapter().getGroup(0));
        assertEquals("3 Yohane", m.menuListView.getExpandableListAdapter().getGroup(3));

        // A query that matches nothing shows a toast and keeps the last non-empty result of 4
        // books rather than an empty list.
        m.searchView.setQuery("yohxq", false);
        assertEquals(m.getString(R.string.no_match_found), ShadowToast.getTextOfLatestToast());
        assertEquals(4, books(m));

        // The close button is SearchView's internal view, reached by the framework id; pressing it
        // empties the query and lists all 78 books again.
        m.searchView.findViewById(m.getResources().getIdentifier("android:id/search_close_btn", null, null))
                .performClick();
        assertEquals("", m.searchView.getQuery().toString());
        assertEquals(78, books(m));
    }

    @Test
    public void drawerOpensFromIconAndItemsStartTheirScreens() {
        Menu m = start().get();
        clickNavigationIcon(m);
        assertTrue(m.drawerLayout.isDrawerOpen(START));

        // Parallel arrays: items[k] must start screens[k].
        int[] items = {R.id.allSavedChapters, R.id.settings, R.id.search, R.id.aboutTheApp};
        Class<?>[] screens = {SavedChapters.class, Settings.class, Search.class, AboutTheApp.class};
        for (int k = 0; k < items.length; k++) {
            startedFromDrawer(m, items[k], screens[k]);
        }

        // With the default package manager the rating intent targets the Play Store package.
        pick(m, R.id.rateThisApp);
        assertStore(m, "com.android.vending");

        // No store app, only a browser: the store intent fails and the web one runs.
        ComponentName browser = new ComponentName("org.example", "org.example.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ShadowPackageManager pm = shadowOf(m.getPackageManager());
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);
        // checkActivities(true) makes startActivity throw when no activity resolves. That makes
        // the store intent fail, while the registered https browser still matches the web intent.
        shadowOf(m.getApplication()).checkActivities(true);
        pick(m, R.id.rateThisApp);
        assertStore(m, null);
        // Only the web intent was recorded; nothing else was queued after it.
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void backClosesDrawerBannerSearchBookThenScreen() {
        // A launch count of 5 puts the rate banner on screen for this Back sequence.
        Reader.launchCount = 5;
        Menu m = start().get();
        clickSearchItem(m);
        m.searchView.setQuery("yoh", false);
        ExpandableListView list = m.menuListView;
        // Clicking a group row expands that book; position 1 is within the filtered list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(list.isGroupExpanded(1));
        clickNavigationIcon(m);
        assertTrue(m.drawerLayout.isDrawerOpen(START));
        assertEquals(View.VISIBLE, m.rateTheAppLayout.getVisibility());

        // First Back only closes the drawer; the banner survives it.
        m.onBackPressed();
        settle(m);
        assertFalse(m.drawerLayout.isDrawerOpen(START));
        assertEquals(View.VISIBLE, m.rateTheAppLayout.getVisibility());

        // Second Back hides the banner and stores RTA 0, the same as Not now, and leaves the
        // search bar open.
        m.onBackPressed();
        assertEquals(View.GONE, m.rateTheAppLayout.getVisibility());
        assertEquals(0, m.prefs.getInt("RTA", -1));
        assertEquals(View.VISIBLE, m.searchView.getVisibility());

        // Clearing the query lists all books again, so the open book is only tracked now.
        m.onBackPressed();
        assertEquals(View.GONE, m.searchView.getVisibility());
        assertEquals("", m.searchView.getQuery().toString());
        assertEquals(78, books(m));
        assertEquals(1, m.expandedGroup);

        // Fourth Back collapses the book, setting expandedGroup to -1, and does not finish; only
        // the fifth finishes.
        m.onBackPressed();
        assertEquals(-1, m.expandedGroup);
        assertFalse(m.isFinishing());

        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void ratingBannerShowsEveryFifthLaunchUntilRated() {
        // Launch count 10 shows the banner when Menu starts.
        Reader.launchCount = 10;
        ActivityController<Menu> c = start();
        Menu m = c.get();
        assertEquals(View.VISIBLE, m.rateTheAppLayout.getVisibility());

        // Not now stores RTA 0 and starts nothing.
        m.findViewById(R.id.rtaBtnNotNow).performClick();
        assertEquals(View.GONE, m.rateTheAppLayout.getVisibility());
        assertEquals(0, m.prefs.getInt("RTA", -1));
        assertNull(shadowOf(m).getNextStartedActivity());

        // The banner is decided again on every resume: 6 hides it, and 15 shows it again, so RTA 0
        // does not suppress it.
        Reader.launchCount = 6;
        c.pause().resume();
        assertEquals(View.GONE, m.rateTheAppLayout.getVisibility());
        Reader.launchCount = 15;
        c.pause().resume();
        assertEquals(View.VISIBLE, m.rateTheAppLayout.getVisibility());

        // Rate opens the store and stores RTA 1. After that, even a qualifying launch count of 15
        // keeps the banner hidden on resume.
        m.findViewById(R.id.rtaBtnRate).performClick();
        assertStore(m, "com.android.vending");
        assertEquals(1, m.prefs.getInt("RTA", -1));
        assertEquals(View.GONE, m.rateTheAppLayout.getVisibility());
        c.pause().resume();
        assertEquals(View.GONE, m.rateTheAppLayout.getVisibility());
    }
}
