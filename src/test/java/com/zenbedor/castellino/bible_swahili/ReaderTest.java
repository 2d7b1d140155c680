/*
 * Tests the Reader on the test chapters. Verse markup must become a bold story title and
 * superscript verse numbers. Next and previous cross book boundaries, hide at both ends and save
 * the place to BookNumber and ChapterNumber. The scroll position must come back after recreation,
 * even without view state. The first open on a new day adds one to User_Points. Every value is
 * read back from the "Bible" preferences.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("Bible", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        reset();
    }

    private static String title(Reader reader) {
        return reader.toolbarTitle.getText().toString();
    }

    private String place() {
        // Gives "book/chapter", with -1 for an unset key. For example, Kutoka 1 gives "1/1",
        // because the book index counts from 0 and the chapter from 1.
        return prefs.getInt("BookNumber", -1) + "/" + prefs.getInt("ChapterNumber", -1);
    }

    @Test
    public void chapterShowsNumberedVersesWithStoryTitlesAndMarkupRemoved() {
        Reader reader = openReader(0, 1).get();
        assertEquals("Mwa 1", title(reader));
        assertEquals(4, reader.versesLayout.getChildCount());
        // Headings are followed by a blank line, and verse numbers appear in square brackets with
        // a trailing space. Verse 3 carries a heading after its number, and verse 4 starts with a
        // newline.
        String[] expected = {"Kuumbwa kwa ulimwengu\n\n[1] Mwanzoni kabisa Mungu alifanya mbingu na dunia.",
                "[2] Dunia ilikuwa tupu bila umbo, na giza lilifunika kilindi.",
                "[3] \n\nSiku ya kwanza\nMungu akasema, Iwe nuru, na nuru ikawa.",
                "\n[4] Mungu akaona kwamba ni vyema, akatenga mchana na usiku."};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], verse(reader, i).getText().toString());
        }
        // The markup stays as styling: a bold story title and superscript verse numbers.
        Spanned first = (Spanned) verse(reader, 0).getText();
        StyleSpan[] bold = first.getSpans(0, first.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Kuumbwa kwa ulimwengu", first.subSequence(first.getSpanStart(bold[0]), first.getSpanEnd(bold[0])).toString());
        SuperscriptSpan[] number = first.getSpans(0, first.length(), SuperscriptSpan.class);
        assertEquals(1, number.length);
        assertEquals("[1] ", first.subSequence(first.getSpanStart(number[0]), first.getSpanEnd(number[0])).toString());
        // On the first chapter of the first book, only next is offered.
        assertEquals(View.INVISIBLE, reader.previousButton.getVisibility());
        assertEquals(View.VISIBLE, reader.nextButton.getVisibility());
    }

    @Test
    public void nextAndPreviousCrossBooksStopAtBothEndsAndSavePlace() {
        Reader reader = openReader(0, 50).get();
        assertEquals("Mwa 50", title(reader));
        // Next from Mwanzo 50 goes to Kutoka 1, which has two verses, and the place is saved at
        // once.
        reader.nextButton.performClick();
        assertEquals("Kut 1", title(reader));
        assertEquals(2, reader.versesLayout.getChildCount());
        assertEquals("1/1", place());
        // Previous from a book's first chapter returns to the last chapter of the book before.
        reader.previousButton.performClick();
        assertEquals("Mwa 50", title(reader));
        assertEquals("0/50", place());

        Reader last = openReader(77, 22).get();
        assertEquals("Ufu 22", title(last));
        // Book 77 chapter 22 is the final chapter, so next is hidden.
        assertEquals(View.INVISIBLE, last.nextButton.getVisibility());
        assertEquals(View.VISIBLE, last.previousButton.getVisibility());
    }

    @Test
    public void scrollPositionIsRestoredAfterRecreation() {
        ActivityController<Reader> controller = openReader(0, 1);
        controller.get().scrollView.scrollTo(0, 60);
        // y is read back because ScrollView clamps to its content, so y > 0 proves the chapter can
        // scroll.
        int y = controller.get().scrollView.getScrollY();
        assertTrue("chapter must be taller than the screen", y > 0);
        controller.recreate();
        // Gives posted scroll work time to run on the recreated Reader.
        idleFor(1000);
        assertEquals(y, controller.get().scrollView.getScrollY());

        // The ScrollView also restores itself from the view hierarchy state; without that state
        // only the Reader's own saved position and posted smoothScrollTo are left.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        saved.remove("android:viewHierarchyState");
        Reader again = Robolectric.buildActivity(Reader.class, controller.getIntent()).setup(saved).get();
        idleFor(1000);
        assertEquals(y, again.scrollView.getScrollY());
    }

    @Test
    public void firstOpenOnANewDayAddsOnePoint() {
        // Same pattern as the stored Last_Visited_Date, so the strings compare equal on the same
        // day.
        String today = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault()).format(new Date());
        openReader(0, 1);
        assertEquals(today, prefs.getString("Last_Visited_Date", null));
        assertEquals(1L, prefs.getLong("User_Points", 0));
        openReader(0, 1); // same day: nothing more
        assertEquals(1L, prefs.getLong("User_Points", 0));
        // An old date with 4 points: the next open adds one point, giving 5, and stores today's
        // date.
        prefs.edit().putString("Last_Visited_Date", "01-January-2000").putLong("User_Points", 4).commit();
        openReader(0, 1);
        assertEquals(today, prefs.getString("Last_Visited_Date", null));
        assertEquals(5L, prefs.getLong("User_Points", 0));
    }
}
