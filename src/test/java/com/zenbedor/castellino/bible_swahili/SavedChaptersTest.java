/*
 * Tests SavedChapters. Bookmarks added from the Reader's menu show as cards in a RecyclerView. A
 * tapped card opens the Reader at its chapter through Reader's static bookIndex and chapterNumber.
 * A bookmark removed in the Reader drops out when the list comes back to the front. With no
 * bookmarks, the list shows textNoChaptersSaved and has no adapter. The list is reached from
 * Menu's drawer, and both controllers are driven by hand to mimic moving between screens.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.bible.ui.SavedChapterViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SavedChaptersTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Opens the Reader at a chapter and taps its bookmark menu item. */
    private static Reader toggleBookmark(Reader reader, int book, int chapter) {
        // With no Reader, one is built without an intent after setting its static book and
        // chapter, so it opens at that chapter.
        if (reader == null) {
            Reader.bookIndex = book;
            Reader.chapterNumber = chapter;
            reader = Robolectric.buildActivity(Reader.class).setup().get();
            idle();
        }
        // A passed-in Reader is reused as it is, and book and chapter are ignored, so callers must
        // pass the chapter it already shows.
        reader.optionsMenu.performIdentifierAction(R.id.menuBookmarkReader, 0);
        idle();
        return reader;
    }

    /** Menu's drawer item Saved chapters, and the activity built from the intent it started. */
    private static ActivityController<SavedChapters> openFromDrawer() {
        Intent intent = startedFromDrawer(startMenu(), R.id.allSavedChapters, SavedChapters.class);
        ActivityController<SavedChapters> c = Robolectric.buildActivity(SavedChapters.class, intent).setup();
        idle();
        return c;
    }

    private static SavedChapterViewHolder card(SavedChapters s, int position) {
        // Returns null for a position with no laid-out row; the short lists here are all on
        // screen.
        return (SavedChapterViewHolder) s.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsBookmarksOpensOneAndDropsOneRemovedInReader() {
        toggleBookmark(null, 0, 1);
        toggleBookmark(null, 1, 1);
        ActivityController<SavedChapters> c = openFromDrawer();
        SavedChapters saved = c.get();

        assertEquals(View.GONE, saved.findViewById(R.id.textNoChaptersSaved).getVisibility());
        assertEquals(2, saved.recyclerView.getAdapter().getItemCount());
        assertEquals("Mwanzo", card(saved, 0).bookNameText.getText().toString());
        // The chapter label starts with a space.
        assertEquals(" Sura 1", card(saved, 0).chapterText.getText().toString());
        assertEquals("Kutoka", card(saved, 1).bookNameText.getText().toString());
        assertEquals(" Sura 1", card(saved, 1).chapterText.getText().toString());

        // Tapping Kutoka 1 opens the Reader there.
        card(saved, 1).itemLayout.performClick();
        Intent intent = shadowOf(saved).getNextStartedActivity();
        assertEquals(Reader.class.getName(), intent.getComponent().getClassName());
        // The card sets Reader's static fields as well as starting the activity.
        assertEquals(1, Reader.bookIndex);
        assertEquals(1, Reader.chapterNumber);
        // Stopping the list mimics it going behind the Reader, so the later restart and resume
        // must reload the bookmarks.
        c.pause().stop();
        Reader reader = Robolectric.buildActivity(Reader.class, intent).setup().get();
        idle();
        assertEquals("Kut 1", ((TextView) reader.findViewById(R.id.menuToolbarText)).getText().toString());

        // Its bookmark (the second entry) is removed there; back in the list only Mwanzo 1 is left.
        toggleBookmark(reader, 1, 1);
        c.restart().resume();
        idle();
        assertEquals(1, saved.recyclerView.getAdapter().getItemCount());
        assertEquals("Mwanzo", card(saved, 0).bookNameText.getText().toString());
    }

    @Test
    public void noBookmarksSaysSoAlsoAfterTheLastIsRemoved() {
        ActivityController<SavedChapters> c = openFromDrawer();
        SavedChapters saved = c.get();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.textNoChaptersSaved).getVisibility());
        // With no bookmarks, the list has no adapter at all rather than an empty one.
        assertNull(saved.recyclerView.getAdapter());

        c.pause().stop();
        // Adds a bookmark for book 77 chapter 22 while the list is stopped; the list must pick it
        // up on resume.
        Reader reader = toggleBookmark(null, 77, 22);
        c.restart().resume();
        idle();
        assertEquals(View.GONE, saved.findViewById(R.id.textNoChaptersSaved).getVisibility());
        assertEquals(1, saved.recyclerView.getAdapter().getItemCount());

        c.pause().stop();
        toggleBookmark(reader, 77, 22);
        c.restart().resume();
        idle();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.textNoChaptersSaved).getVisibility());
        assertNull(saved.recyclerView.getAdapter());
    }
}
