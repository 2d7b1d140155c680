/*
 * Tests the Reader's options menu and text panel. The bookmark item adds or removes the current
 * chapter in bookmarks.txt, a JSON object with a "data" array, and swaps the item icon between
 * bookmark_white and bookmark_red. The text-size item slides in a panel after a delay. The panel's
 * seek bar, font buttons and theme buttons save textSize, textFont and appTheme to the "Bible"
 * preferences and restyle the verses at once. Back closes the panel before it finishes the Reader.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preference file the app writes, so asserts read back exactly what the Reader saved.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("Bible", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void bookmarkItemAddsThenRemovesTheChapter() throws Exception {
        File file = new File(context.getFilesDir(), "bookmarks.txt");
        // Seeds one existing bookmark, Kutoka chapter 1, so the add appends to a non-empty array.
        Files.write(file.toPath(), "{\"data\":[{\"bookName\":\"Kutoka\",\"bookNumber\":1,\"chapterNumber\":1}]}".getBytes());
        Reader reader = openReader(0, 1).get();
        // Mwanzo 1 is not in the file yet, so its icon starts white.
        assertEquals(R.drawable.bookmark_white, iconRes(reader));

        shadowOf(reader).clickMenuItem(R.id.menuBookmarkReader);
        JSONArray data = new JSONObject(new String(Files.readAllBytes(file.toPath()))).getJSONArray("data");
        assertEquals(2, data.length());
        // The new entry goes at the end. The string compare pins the exact key order: bookName,
        // bookNumber, chapterNumber.
        assertEquals("{\"bookName\":\"Mwanzo\",\"bookNumber\":0,\"chapterNumber\":1}", data.get(1).toString());
        assertEquals(R.drawable.bookmark_red, iconRes(reader));
        // Item index 2 is the bookmark item, and it must stay enabled after the write.
        assertTrue(reader.optionsMenu.getItem(2).isEnabled());
        assertEquals(context.getString(R.string.chapter_saved), ShadowToast.getTextOfLatestToast());
        reader.nextButton.performClick(); // each chapter shows its own icon
        assertEquals(R.drawable.bookmark_white, iconRes(reader));
        reader.previousButton.performClick();
        assertEquals(R.drawable.bookmark_red, iconRes(reader));

        // A second tap on the same chapter removes only its own entry and leaves the seeded
        // Kutoka.
        shadowOf(reader).clickMenuItem(R.id.menuBookmarkReader);
        data = new JSONObject(new String(Files.readAllBytes(file.toPath()))).getJSONArray("data");
        assertEquals(1, data.length());
        assertEquals("Kutoka", data.getJSONObject(0).getString("bookName"));
        assertEquals(R.drawable.bookmark_white, iconRes(reader));
    }

    private static int iconRes(Reader reader) {
        // The icon is identified by the resource it was created from, read through its shadow.
        return shadowOf(reader.optionsMenu.getItem(2).getIcon()).getCreatedFromResId();
    }

    private static Reader openPanel(Reader reader) {
        // The panel does not appear at once: it is still GONE right after the click and VISIBLE
        // only after 300 ms of idled time.
        shadowOf(reader).clickMenuItem(R.id.menuTextSizeReader);
        assertEquals(View.GONE, reader.textPropertiesLayout.getVisibility());
        idleFor(300);
        assertEquals(View.VISIBLE, reader.textPropertiesLayout.getVisibility());
        return reader;
    }

    @Test
    public void textPanelSetsSizeAndFontAndKeepsThem() {
        ActivityController<Reader> controller = openReader(0, 1);
        Reader reader = openPanel(controller.get());
        // Progress 20 is stored unchanged and must show as 35 sp text on every verse.
        reader.textSizeSeekBar.setProgress(20);
        assertEquals(20, prefs.getInt("textSize", -1));
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, reader.getResources().getDisplayMetrics());
        for (int i = 0; i < 4; i++) {
            assertEquals(px, verse(reader, i).getTextSize(), 0.01f);
        }
        int[] buttons = {R.id.textRaleway, R.id.textCrimson, R.id.textAndada, R.id.textBaskerville, R.id.textSerif, R.id.textSansSerif};
        // Parallel to buttons. The first four save a font resource id, while Serif and Sans-serif
        // save the plain codes 1 and 2 and map to the system SERIF and SANS_SERIF typefaces.
        int[] fonts = {R.font.raleway, R.font.crimson_text, R.font.andada, R.font.libre_baskerville, 1, 2};
        for (int b = 0; b < buttons.length; b++) {
            reader.findViewById(buttons[b]).performClick();
            assertEquals(fonts[b], prefs.getInt("textFont", 0));
            Typeface expected = b == 4 ? Typeface.SERIF : b == 5 ? Typeface.SANS_SERIF : ResourcesCompat.getFont(reader, fonts[b]);
            for (int i = 0; i < 4; i++) {
                // assertSame needs the verse to hold the very instance expected, not merely an
                // equal typeface.
                assertSame(expected, verse(reader, i).getTypeface());
            }
        }
        // Sans-serif was the last font clicked, so it is the font the recreated Reader must
        // restore.
        Reader next = controller.recreate().get(); // a new Reader takes the saved size and font
        assertEquals(20, next.textSizeSeekBar.getProgress());
        assertEquals(px, verse(next, 3).getTextSize(), 0.01f);
        assertSame(Typeface.SANS_SERIF, verse(next, 3).getTypeface());
    }

    @Test
    public void themeButtonsRecolourAndSaveTheThemeMenuThenUses() {
        Reader reader = openPanel(openReader(0, 1).get());
        // Dark saves "dark" and recolours at once: verses area grey900, activity grey800, verse
        // text grey100.
        reader.findViewById(R.id.darkButton).performClick();
        assertEquals("dark", prefs.getString("appTheme", null));
        assertEquals(context.getColor(R.color.grey900), background(reader.versesLayout));
        assertEquals(context.getColor(R.color.grey800), background(reader.findViewById(R.id.activity_reader)));
        assertEquals(context.getColor(R.color.grey100), verse(reader, 0).getCurrentTextColor());
        // A Menu opened after the change must also use the saved dark theme for its book list.
        Menu menu = menu();
        assertEquals(context.getColor(R.color.grey900), background(menu.menuListView));

        reader.findViewById(R.id.lightButton).performClick();
        assertEquals("light", prefs.getString("appTheme", null));
        assertEquals(context.getColor(R.color.grey50), background(reader.versesLayout));
        assertEquals(context.getColor(R.color.grey700), verse(reader, 0).getCurrentTextColor());
    }

    private static int background(View view) {
        // Works only for plain colour backgrounds; any other Drawable fails with
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void backClosesThePanelBeforeTheReader() {
        Reader reader = openPanel(openReader(0, 1).get());
        // First Back closes the panel instead of the activity; the panel hides after the same 300
        // ms delay it takes to show.
        reader.onBackPressed();
        assertFalse(reader.isFinishing());
        idleFor(300);
        assertEquals(View.GONE, reader.textPropertiesLayout.getVisibility());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }
}
