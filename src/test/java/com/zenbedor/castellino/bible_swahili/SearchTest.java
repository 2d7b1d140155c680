/*
 * Tests the Search screen opened from Menu's drawer. A submitted query lists matching verses as
 * reference-and-text rows, and the query and its results come back after recreation. A query with
 * no matches leaves no rows. rows() counts a missing adapter as zero, so both an empty and an
 * absent result pass as no rows.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.ui.VerseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        reset();
    }

    private static void assertRow(Search search, int position, String reference, String text) {
        VerseRecyclerAdapter.ViewHolder row = (VerseRecyclerAdapter.ViewHolder)
                search.recyclerView.findViewHolderForAdapterPosition(position);
        assertEquals(reference, row.referenceText.getText().toString());
        assertEquals(text, row.verseText.getText().toString());
    }

    private static int rows(Search search) {
        RecyclerView.Adapter<?> adapter = search.recyclerView.getAdapter();
        // A search without results may leave no adapter set, which counts as 0 rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void submittedQueryListsMatchesAndSurvivesRecreation() {
        Intent intent = startedFromDrawer(startMenu(), R.id.search, Search.class);
        ActivityController<Search> c = Robolectric.buildActivity(Search.class, intent).setup();
        Search search = c.get();

        // true submits the query. "nuru" matches Mwa 1:3 and Ufu 22:2, listed in book order, with
        // the reference given as abbreviation, chapter and verse.
        search.searchView.setQuery("nuru", true);
        idle();
        assertEquals(2, rows(search));
        assertRow(search, 0, "Mwa 1:3", "Mungu akasema, Iwe nuru, na nuru ikawa.");
        assertRow(search, 1, "Ufu 22:2", "Hakutakuwa na usiku tena, kwa kuwa Bwana atakuwa nuru yao.");

        c.recreate();
        idle();
        search = c.get();
        // The recreated Search holds the last submitted query and lists its results again.
        assertEquals("nuru", search.query);
        assertEquals(2, rows(search));
        assertRow(search, 1, "Ufu 22:2", "Hakutakuwa na usiku tena, kwa kuwa Bwana atakuwa nuru yao.");

        search.searchView.setQuery("simba", true);
        idle();
        assertEquals(0, rows(search));
    }
}
