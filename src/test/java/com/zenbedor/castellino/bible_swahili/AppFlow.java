/*
 * Holds the steps the tests share to drive the app under Robolectric's paused main looper. reset()
 * must run before each test, because Reader, Menu, Search and the database helper keep statics
 * across activities. The launch helpers chain Home, Menu and Reader by taking each started intent
 * and building the next activity from it. Between steps, idle, idleFor and poll run the looper's
 * queued work.
 */
package com.zenbedor.castellino.bible_swahili;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.bible.ui.ChapterExpandableAdapter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tests' shared steps through the app: statics reset, looper idling, Home → Menu → Reader, drawer items. */
final class AppFlow {
    /**
     * The four cell ids of one chapter row, in column order; cell() picks one with (chapter - 1) %
     * 4.
     */
    private static final int[] CELLS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};

    private AppFlow() {
    }

    /** The statics that outlive an activity, back to their first values. */
    static void reset() {
        Reader.bookIndex = 0;
        Reader.chapterNumber = 1;
        Reader.initialized = Reader.ready = false; // else Menu's resume re-opens the last book
        Reader.launchCount = 0;
        Reader.theme = "light";
        Menu.adsRemoved = false;
        Search.active = SavedChapters.active = false;
        Search.bookNames.clear();
        Search.chapterNumbers.clear();
        Search.verseNumbers.clear();
        // Cleared so the next getInstance builds a helper on the current test's application
        // instead of reusing one from an earlier test.
        app.bible.reader.ui.DatabaseHelper.instance = null;
    }

    /**
     * Runs the main-looper tasks that are already due. Delayed tasks need idleFor, which moves the
     * looper clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets real-time threads post to the main looper until done holds (at most ~5 s). */
    static void poll(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more after the loop, so a condition that never held fails the test here
        // rather than later.
        assertTrue(done.getAsBoolean());
    }

    /** The activity the launcher intent names, built from that intent as the host does. */
    static ActivityController<Home> home() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher entry stops naming Home.
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Home.class, launch);
    }

    /** Taps Home's Read button and builds Menu from the intent Home started. */
    static ActivityController<Menu> read(Home home) {
        home.readButton.performClick();
        // Menu is built from the exact intent Home started, so any extras Home puts on it reach
        // Menu.
        return Robolectric.buildActivity(Menu.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** The app's start: launcher intent → Home, its Read button once shown → Menu. */
    static Menu launchMenu() throws InterruptedException {
        Home home = home().setup().get();
        poll(() -> home.readButton.getVisibility() == View.VISIBLE);
        return read(home).get();
    }

    static Menu menu() {
        return Robolectric.buildActivity(Menu.class).setup().get();
    }

    static Menu startMenu() {
        Menu menu = menu();
        idle();
        return menu;
    }

    /** The cell of a chapter in Menu's list, four to a row under its book. */
    static TextView cell(Menu menu, int book, int chapter) {
        // Chapter 50 gives row (50 - 1) / 4 = 12 and column (50 - 1) % 4 = 1, the textView2 cell.
        // The row view is built fresh through the adapter rather than found on screen.
        View row = ((ChapterExpandableAdapter) menu.menuListView.getExpandableListAdapter())
                .getChildView(book, (chapter - 1) / 4, false, null, menu.menuListView);
        return row.findViewById(CELLS[(chapter - 1) % 4]);
    }

    /** From Menu: tap the book, tap the chapter's cell, build the Reader from the Intent Menu started. */
    static ActivityController<Reader> openReader(int book, int chapter) {
        Menu menu = menu();
        // book is passed as the flat list position, which equals the group index only while no
        // group above it is expanded.
        menu.menuListView.performItemClick(null, book, book);
        cell(menu, book, chapter).performClick();
        return Robolectric.buildActivity(Reader.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    static TextView verse(Reader reader, int i) {
        return (TextView) reader.versesLayout.getChildAt(i);
    }

    /** Taps a drawer item of Menu and returns the intent it started, which must name expected. */
    static Intent startedFromDrawer(Menu menu, int itemId, Class<?> expected) {
        // performIdentifierAction runs the menu's item-selected handling as a tap would.
        menu.navigationView.getMenu().performIdentifierAction(itemId, 0);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
