/*
 * Checks Menu's expandable book list: 78 book headers, chapter rows of four cells with unused
 * cells hidden, and one book open at a time. It also checks that a chapter cell opens the Reader
 * at that place and that the current book and chapter show in the accent colour. Views are fetched
 * straight from the adapter, so each check reflects the statics and preferences of that moment.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.bible.ui.ChapterExpandableAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        reset();
    }

    private static ChapterExpandableAdapter adapter(Menu menu) {
        return (ChapterExpandableAdapter) menu.menuListView.getExpandableListAdapter();
    }

    /** A tap on the book's header, through the list's own group click handling. */
    private static void tapBook(Menu menu, int group) {
        ExpandableListView list = menu.menuListView;
        // Headers below an expanded book sit lower in the flat list, so the group is converted to
        // its flat position first. With book 0 open and its 13 rows shown, book 1's header is at
        // flat position 14.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(null, flat, group);
    }

    @Test
    public void menuListsBooksAndAChapterCellOpensTheReader() throws Exception {
        Menu menu = launchMenu();
        ChapterExpandableAdapter adapter = adapter(menu);
        assertEquals(78, adapter.getGroupCount());
        assertEquals("Mwanzo", adapter.getGroup(0));
        assertEquals("Ufunuo", adapter.getGroup(77));

        tapBook(menu, 0);
        assertTrue(menu.menuListView.isGroupExpanded(0));
        // Mwanzo has 50 chapters, so 50 / 4 rounds up to 13 rows. The last row holds 49 and 50,
        // which leaves cells 51 and 52 hidden.
        assertEquals(13, adapter.getChildrenCount(0));
        assertEquals("49", cell(menu, 0, 49).getText().toString());
        assertEquals(View.VISIBLE, cell(menu, 0, 50).getVisibility());
        assertEquals(View.INVISIBLE, cell(menu, 0, 51).getVisibility());
        assertEquals(View.INVISIBLE, cell(menu, 0, 52).getVisibility());

        cell(menu, 0, 50).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Reader.class.getName(), intent.getComponent().getClassName());
        // The tap sets Reader's statics before the Reader exists. The built Reader then titles
        // itself with the book's short form and the chapter.
        assertEquals(0, Reader.bookIndex);
        assertEquals(50, Reader.chapterNumber);
        Reader reader = Robolectric.buildActivity(Reader.class, intent).setup().get();
        assertEquals("Mwa 50", reader.toolbarTitle.getText().toString());
    }

    @Test
    public void oneChapterBookShowsOneCellAndOneBookIsOpenAtATime() {
        Menu menu = menu();
        ChapterExpandableAdapter adapter = adapter(menu);
        assertEquals("Obadia", adapter.getGroup(40));
        assertEquals(1, adapter.getChildrenCount(40));
        assertEquals(View.VISIBLE, cell(menu, 40, 1).getVisibility());
        // Obadia's single chapter fills one cell of its only row, and the other three cells are
        // hidden.
        for (int chapter = 2; chapter <= 4; chapter++) {
            assertEquals(View.INVISIBLE, cell(menu, 40, chapter).getVisibility());
        }
        // A book whose chapters fill the last row hides nothing (Ruthu: 4).
        assertEquals(View.VISIBLE, cell(menu, 7, 4).getVisibility());

        tapBook(menu, 0);
        tapBook(menu, 40);
        // Opening book 40 closes book 0, and expandedGroup records the open one; a second tap on
        // 40 closes it.
        assertFalse(menu.menuListView.isGroupExpanded(0));
        assertTrue(menu.menuListView.isGroupExpanded(40));
        assertEquals(40, menu.expandedGroup);
        tapBook(menu, 40);
        assertFalse(menu.menuListView.isGroupExpanded(40));
    }

    @Test
    public void lastReadBookAndChapterShowInAccent() {
        // BookNumber 1 marks group 1, so the stored value is a book index, not a value from
        // bookNumbers.
        context.getSharedPreferences("Bible", Context.MODE_PRIVATE).edit()
                .putInt("BookNumber", 1).putInt("ChapterNumber", 3).commit();
        Menu menu = menu();
        ChapterExpandableAdapter adapter = adapter(menu);
        int accent = context.getColor(R.color.colorAccent);
        assertEquals(accent, header(menu, 1).getCurrentTextColor());
        assertNotEquals(accent, header(menu, 0).getCurrentTextColor());
        assertEquals(accent, cell(menu, 1, 3).getCurrentTextColor());
        assertNotEquals(accent, cell(menu, 1, 2).getCurrentTextColor());
        assertNotEquals(accent, cell(menu, 0, 3).getCurrentTextColor());

        // Once a Reader has run, its current place wins over the saved one.
        Reader.initialized = true;
        Reader.bookIndex = 2;
        Reader.chapterNumber = 5;
        // No new Menu is built: the header and cell views read the changed statics when they are
        // fetched again.
        assertEquals(accent, header(menu, 2).getCurrentTextColor());
        assertNotEquals(accent, header(menu, 1).getCurrentTextColor());
        assertEquals(accent, cell(menu, 2, 5).getCurrentTextColor());
        assertNotEquals(accent, cell(menu, 1, 3).getCurrentTextColor());
    }

    private static TextView header(Menu menu, int group) {
        // Builds the group's header view through the adapter, with no view to reuse.
        View view = adapter(menu).getGroupView(group, false, null, menu.menuListView);
        return view.findViewById(R.id.list_header_text);
    }
}
