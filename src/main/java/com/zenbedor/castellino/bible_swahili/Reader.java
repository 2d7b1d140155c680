/*
 * Shows one chapter of scripture at a time from a local database, and lets the reader step between
 * chapters, bookmark them, and change text size, typeface and a light or dark colour scheme.
 * onCreate loads the book names and calls loadChapter, which queries verses and section headings
 * for the static bookIndex and chapterNumber, turns each verse's inline tags into HTML and adds
 * one TextView per verse. Saved text and theme settings from the "Bible" SharedPreferences are
 * then applied to those views. Bookmarks are kept as a JSON object with a "data" array in
 * bookmarks.txt in the app files directory, and readBookmarks, writeBookmarks and
 * updateBookmarkIcon keep that file, chapterBookmarked, bookmarkPosition and the options menu item
 * at index 2 in step. onCreate also counts a daily visit, decides whether the banner ad loads and
 * restores the scroll offset.
 */
package com.zenbedor.castellino.bible_swahili;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.bible.reader.ui.DatabaseHelper;
import app.bible.ui.TextSizeSeekBarListener;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bookmark methods read optionsMenu item 2, so they need onCreateOptionsMenu to have stored
 * optionsMenu before they run.
 */
public class Reader extends AppCompatActivity {

    /**
     * Index in the bookmarks "data" array of the entry matching the current chapter, or -1 when
     * none matches; updateBookmarkIcon sets it and the bookmark menu branch drops that entry when
     * removing.
     */
    public int bookmarkPosition = -1;
    /**
     * Flipped by togglePanel; onBackPressed reads it to close the text panel instead of leaving
     * the screen.
     */
    public boolean panelVisible = false;
    /**
     * True when an entry in the bookmarks file matches the current book name, book index and
     * chapter; it decides whether the bookmark item adds or removes an entry.
     */
    public boolean chapterBookmarked = false;

    /**
     * Static, so the position outlives a recreated activity within the process; loadChapter also
     * saves it as BookNumber. Valid from 0 to 77, the indices of chaptersPerBook.
     */
    public static int bookIndex = 0;
    /**
     * One-based, valid from 1 to chaptersPerBook[bookIndex]; loadChapter saves it as
     * ChapterNumber.
     */
    public static int chapterNumber = 1;
    /**
     * Seventy-eight entries indexed by bookIndex, each the last valid chapterNumber for that
     * index; chapter navigation wraps to the neighbouring index at these bounds.
     */
    public static final int[] chaptersPerBook = {
            50, 40, 27, 36, 34, 24, 21, 4, 31, 24,
            22, 25, 29, 36, 10, 13, 14, 16, 10, 10,
            42, 150, 31, 12, 8, 19, 51, 66, 52, 5,
            1, 5, 1, 1, 48, 12, 1, 14, 3, 9,
            1, 4, 7, 3, 3, 3, 2, 14, 4, 16,
            15, 28, 16, 24, 21, 28, 16, 16, 13, 6,
            6, 4, 4, 5, 3, 6, 4, 3, 1, 13,
            5, 5, 3, 5, 1, 1, 1, 22
    };

    public ScrollView scrollView;
    public TextView toolbarTitle;
    public android.view.Menu optionsMenu;
    public RelativeLayout textPropertiesLayout;
    /**
     * Filled by loadChapter in query order; the entry at position i is shown as verse i + 1.
     */
    public ArrayList<String> verseTexts = new ArrayList<>();
    /**
     * Paired by position with storyVerses: the heading at position k is placed before verse
     * storyVerses.get(k).
     */
    public ArrayList<String> storyTitles = new ArrayList<>();
    public ArrayList<Integer> storyVerses = new ArrayList<>();
    /**
     * Indexed like bookIndex; a new bookmark stores the entry at bookIndex, and updateBookmarkIcon
     * compares saved entries against it.
     */
    public ArrayList<String> bookNames = new ArrayList<>();
    public ImageButton previousButton;
    public ImageButton nextButton;
    public LinearLayout versesLayout;

    /**
     * Counts launches of this screen within the process, cycling through 1 to 71 as shown at the
     * end of onCreate.
     */
    public static int launchCount = 0;
    /**
     * Holds "light" or "dark"; static so loadChapter colours newly built verse views to match the
     * theme applied last.
     */
    public static String theme = "light";
    public SharedPreferences preferences;
    public SeekBar textSizeSeekBar;
    public static boolean ready = false;
    public static boolean initialized = false;

    /**
     * Order matters here: the views and bookNames must exist before loadChapter builds the verses,
     * and the text and theme settings come after it because they restyle the views already built
     * rather than store a style for later ones.
     */
    @SuppressLint("WrongConstant")
    @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_reader);

                // Initialize SharedPreferences
                preferences = getSharedPreferences("Bible", MODE_PRIVATE);

        initialized = true;
                ready = true;

                // Initialize UI elements
                previousButton = findViewById(R.id.buttonPrevious);
                nextButton = findViewById(R.id.buttonNext);
                scrollView = findViewById(R.id.scrollViewReader);

                // Set custom toolbar layout
                getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                getSupportActionBar().setCustomView(R.layout.menu_toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                // menuToolbarText belongs to the custom action bar view, so it can only be found
                // after setCustomView has run.
                toolbarTitle = findViewById(R.id.menuToolbarText);
                textPropertiesLayout = findViewById(R.id.changeTextProperties);
                versesLayout = findViewById(R.id.linearLayoutReader);
                textSizeSeekBar = findViewById(R.id.textSeekbar);

                // Fetch book names from the database
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(Reader.this);
                databaseHelper.open();
                bookNames.clear();
                bookNames = databaseHelper.getBookNames();
                databaseHelper.close();

                // Refresh the options menu
                invalidateOptionsMenu();

                // Load the current chapter
                loadChapter ();

                // Set up text size seek bar listener
                try {
                    // Step 9 is the default; applyTextPreferences below replaces it with any saved
                    // textSize, and a step p is shown at p + 15 sp, so 9 matches the 24 sp that
                    // loadChapter sets on each verse.
                    textSizeSeekBar.setProgress(9);
                    textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Apply user-defined text preferences
                applyTextPreferences ();

                // Set the app theme
                if (preferences.contains("appTheme")) {
                    // The default "null" makes an unreadable value fall back to light; a stored
                    // value other than "light", "null" or "dark" applies no theme at all.
                    String savedTheme = preferences.getString("appTheme", "null");
                    if(savedTheme != null){
                        if (savedTheme.equals("light") || savedTheme.equals("null")) {
                            applyLightTheme();
                        } else if (savedTheme.equals("dark")) {
                            applyDarkTheme();
                        }
                    }
                } else {
                    applyLightTheme();
                }

                // Check the last visited date and update user points
                Date currentDate = Calendar.getInstance().getTime();
                // Day string in the device locale with the month written out; visits are compared
                // as strings, so only a change in this text counts as a new day.
                String today = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault()).format(currentDate);

                if (preferences.contains("Last_Visited_Date")) {
                    // A stored value of "null" adds no point, while a missing key counts as a
                    // first visit.
                    String lastVisitedDate = preferences.getString("Last_Visited_Date", "null");
                    if(lastVisitedDate != null){
                        if (!lastVisitedDate.equals("null")) {
                            if (!lastVisitedDate.equals(today)) {
                                recordDailyVisit(today);
                            }
                        }
                    }
                } else {
                    recordDailyVisit(today);
                }

                // Network extras for the ad request; with consentResult "1" they carry npa = "1",
                // which AdMob reads as a request for non-personalized ads.
                Bundle extras = new Bundle();
                if (preferences.contains("consentResult")) {
                    String consentResult = preferences.getString("consentResult", "0");
                    if(consentResult != null){
                        if (consentResult.equals("1")) {
                            extras.putString("npa", "1");
                        }
                    }
                }

                // Load the ad
                AdView adView = findViewById(R.id.adViewReader);
                // Menu.adsRemoved is a static flag on Menu; when it is set the banner is hidden
                // and no ad request is made.
                if (!Menu.adsRemoved) {
                    adView.setVisibility(View.VISIBLE);
                    AdRequest.Builder adRequest = new AdRequest.Builder();
                    adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    adView.loadAd(adRequest.build());
                } else {
                    adView.setVisibility(AdView.GONE);
                }

                // Restore scroll state if available
                if (savedInstanceState != null) {
                    // Posted so it runs after layout and after loadChapter's scroll to the top,
                    // leaving the offset saved in onSaveInstanceState as the final position.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            int x = savedInstanceState.getInt("scrollPosition", 0);
                            scrollView.smoothScrollTo(0, x);
                        }
                    });
                }
                // Cycles through 1 to 71: from 0 the first launch gives 1, 70 becomes 71, and the
                // launch after 71 starts again at 1.
                if (launchCount < 71) {
                    launchCount = launchCount + 1;
                } else {
                    launchCount = 1;
                }
            }


            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.menuTextSizeReader) {
                    // The panel toggle runs after 300 ms on a Handler bound to this thread's
                    // looper; whatever the item, the method still returns the superclass result.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Reader.toggleTextPanel(Reader.this);
                        }
                    }, 300);

                } else if (id == R.id.menuBookmarkReader) {

                    // Disable the save chapter button
                    optionsMenu.getItem(2).setEnabled(false);

                    // Item 2 stays disabled until writeBookmarks re-enables it after saving; that
                    // call also runs updateBookmarkIcon to recompute chapterBookmarked and
                    // bookmarkPosition from the file just written.
                    if (chapterBookmarked) {
                        chapterBookmarked = false;
                        optionsMenu.getItem(2).setIcon(R.drawable.bookmark_white);

                        try {
                            String existingBookmarks = readBookmarks();
                            if (existingBookmarks != null) {
                                JSONObject jsonObject = new JSONObject(existingBookmarks);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                JSONArray updatedArray = new JSONArray();

                                // Rebuilds the array without the entry at bookmarkPosition; with
                                // entries 0, 1 and 2 and bookmarkPosition 1, the new array holds
                                // the old entries 0 and 2.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (i != bookmarkPosition) {
                                        updatedArray.put(jsonArray.get(i));
                                    }
                                }
                                jsonObject.put("data", updatedArray);
                                writeBookmarks(jsonObject.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        chapterBookmarked = true;
                        String bookName = bookNames.get(bookIndex);
                        int bookNumber = bookIndex;
                        int chapNumber = chapterNumber;

                        try {
                            String existingBookmarks = readBookmarks();
                            if (existingBookmarks != null) {
                                JSONObject jsonObject = new JSONObject(existingBookmarks);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // The new entry stores the book name, index and chapter;
                                // updateBookmarkIcon only finds it again while all three still
                                // match.
                                JSONObject newData = new JSONObject();
                                newData.put("bookName", bookName);
                                newData.put("bookNumber", bookNumber);
                                newData.put("chapterNumber", chapNumber);
                                jsonArray.put(newData);

                                jsonObject.put("data", jsonArray);
                                writeBookmarks(jsonObject.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        optionsMenu.getItem(2).setIcon(R.drawable.bookmark_red);
                        Toast.makeText(this, getString(R.string.chapter_saved), Toast.LENGTH_SHORT).show();
                    }


                } else if (id == android.R.id.home) {
                    // Routed through onBackPressed so that an open text panel closes instead of
                    // the activity finishing.
                    onBackPressed();
                }

                return super.onOptionsItemSelected(item);
            }

            @Override
            public void onBackPressed() {
                if (panelVisible) {
                    togglePanel();
                } else {
                    finish();
                }
            }


            @Override
            public boolean onPrepareOptionsMenu(android.view.Menu menu) {
                // Item 0 of reader_menu is hidden on this screen, and the bookmark icon is set for
                // the chapter shown each time the menu is prepared.
                menu.getItem(0).setVisible(false);
                updateBookmarkIcon();
                return true;
            }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Kept so that the bookmark methods can reach item 2 later.
        getMenuInflater().inflate(R.menu.reader_menu, menu);
        optionsMenu = menu;
        return true;
    }



            @Override
            public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                // Vertical offset that onCreate reads back and restores after layout.
                outState.putInt("scrollPosition", scrollView.getScrollY());
            }
            
            /**
             * Every call replaces all verse views, so styling on the old views is lost; the new
             * views take their colour from the static theme and their size and face from
             * applyTextPreferences at the end. The book and chapter integers are joined into the
             * SQL text of each query.
             */
            public final void loadChapter() {

                // Save the current position to preferences
                preferences.edit().putInt("BookNumber", bookIndex).apply();
                // Saved on every load, so the stored position always names the chapter last shown.
                preferences.edit().putInt("ChapterNumber", chapterNumber).apply();

                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this);

                databaseHelper.open();

                // Clear the verse and story lists
                verseTexts.clear();
                storyVerses.clear();
                storyTitles.clear();

                // Fetch story titles
                Cursor storyTitlesCursor = databaseHelper.database.rawQuery("SELECT title FROM stories WHERE book_number=" + DatabaseHelper.bookNumbers[bookIndex] + " AND chapter=" + chapterNumber, null);
                storyTitlesCursor.moveToFirst();

                ArrayList<String> storyTitlesList = new ArrayList<>();
                int titleIndex = storyTitlesCursor.getColumnIndex("title");
                // On an empty result moveToFirst leaves the cursor after the last row, so this
                // loop adds nothing for a chapter without headings.
                while (!storyTitlesCursor.isAfterLast()) {
                    storyTitlesList.add(storyTitlesCursor.getString(titleIndex));
                    storyTitlesCursor.moveToNext();
                }
                storyTitlesCursor.close();
                storyTitles = storyTitlesList;

                // Fetch story verses
                Cursor storyVersesCursor = databaseHelper.database.rawQuery("SELECT verse FROM stories WHERE book_number=" + DatabaseHelper.bookNumbers[bookIndex] + " AND chapter=" + chapterNumber, null);
                // Headings and their verse numbers come from two queries with the same filter and
                // are paired by position, so both results have to come back in the same row order.
                storyVersesCursor.moveToFirst();

                ArrayList<Integer> storyVerseList = new ArrayList<>();
                int verseIndex = storyVersesCursor.getColumnIndex("verse");
                while (!storyVersesCursor.isAfterLast()) {
                    storyVerseList.add(storyVersesCursor.getInt(verseIndex));
                    storyVersesCursor.moveToNext();
                }
                storyVersesCursor.close();
                storyVerses = storyVerseList;

                // Fetch verses
                Cursor versesCursor = databaseHelper.database.rawQuery("SELECT text FROM verses WHERE book_number=" + DatabaseHelper.bookNumbers[bookIndex] + " AND chapter=" + chapterNumber, null);
                // The display relies on this row order, since the i-th row is numbered as verse i
                // + 1.
                versesCursor.moveToFirst();

                ArrayList<String> verseTextsList = new ArrayList<>();
                int textIndex = versesCursor.getColumnIndex("text");
                while (!versesCursor.isAfterLast()) {
                    verseTextsList.add(versesCursor.getString(textIndex));
                    versesCursor.moveToNext();
                }
                versesCursor.close();
                verseTexts = verseTextsList;

                databaseHelper.close();

                // Returns to the top for the new chapter; on recreation, onCreate's posted restore
                // runs after this scroll.
                scrollView.smoothScrollTo(0, 0);

                // Display verses
                if (versesLayout.getChildCount() > 0) {
                    versesLayout.removeAllViews();
                }
                for (int i = 0; i < verseTexts.size(); i++) {
                    TextView verseView = new TextView(this);
                    // Stays true until a <pb/> has taken the verse number; if it is still true
                    // after the tag handling, the number is put in front of the text instead.
                    boolean paragraphBreak = true;
                    String verseText = verseTexts.get(i);
                    // Verse number as tiny superscript HTML; for i = 2 it shows [3].
                    String verseNumber = "<small><small><small><sup> [" + (i + 1) + "] </sup></small></small></small>";

                    // Add story titles
                    if (storyVerses.size() > 0 && storyVerses.contains(i + 1)) {
                        // indexOf picks the first heading when two share a verse. Verse 1 gets the
                        // heading and then one break; later verses get two breaks before the
                        // heading, so a heading that starts the chapter has no blank space above
                        // it.
                        int storyIndex = storyVerses.indexOf(i + 1);
                        String titleText = "<b>" + storyTitles.get(storyIndex) + "</b><br>";
                        if (i == 0) {
                            verseText = (titleText + "<br>") + verseText;
                        } else {
                            verseText = ("<br><br>" + titleText) + verseText;
                        }
                    }

                    // Replace the first <pb/> tag with the verse number and the rest with line breaks
                    while (verseText.contains("<pb/>")) {
                        // The first pass puts the verse number at the first <pb/>, after a break
                        // unless this is verse 1; the next pass turns every remaining <pb/> into
                        // <br>, which ends the loop. In verse 4, "a<pb/>b<pb/>c" becomes
                        // "a<br>[4]b<br>c", with [4] in its superscript markup.
                        if (paragraphBreak) {
                            verseText = verseText.replaceFirst("<pb/>", i == 0 ? verseNumber : "<br>" + verseNumber);
                            paragraphBreak = false;
                        } else {
                            verseText = verseText.replaceAll("<pb/>", "<br>");
                        }
                    }

                    // Replace <t> tags with line breaks and drop </t> tags
                    if (verseText.contains("<t>")) {
                        // Verse 1 drops <t> so the chapter does not open on a blank line; other
                        // verses get a break in its place.
                        verseText = verseText.replaceAll("<t>", i == 0 ? "" : "<br>");
                    }
                    if (verseText.contains("</t>")) {
                        verseText = verseText.replaceAll("</t>", "");
                    }

                    // Remove footnotes and other tags
                    while (verseText.contains("<f>")) {
                        // Each pass cuts from the opening tag to the end of the first closing tag,
                        // the + 4 being the length of "</f>", and replace removes every copy of
                        // that exact span. "a<f>n</f>b" gives start 1 and end 9 and leaves "ab";
                        // the <S> and <x> loops work the same way.
                        int start = verseText.indexOf("<f>");
                        int end = verseText.indexOf("</f>") + 4;
                        verseText = verseText.replace(verseText.substring(start, end), "");
                    }
                    while (verseText.contains("<S>")) {
                        int start = verseText.indexOf("<S>");
                        int end = verseText.indexOf("</S>") + 4;
                        verseText = verseText.replace(verseText.substring(start, end), "");
                    }
                    while (verseText.contains("<x>")) {
                        int start = verseText.indexOf("<x>");
                        int end = verseText.indexOf("</x>") + 4;
                        verseText = verseText.replace(verseText.substring(start, end), "");
                    }

                    // Add verse number if needed
                    if (paragraphBreak) {
                        // Reached when the verse had no <pb/>, so the number is put before
                        // everything, including any heading added above.
                        verseText = verseNumber + verseText;
                    }

                    // Apply final formatting
                    verseView.setText(Html.fromHtml(verseText));

                    // Set text color based on theme
                    verseView.setTextColor(ContextCompat.getColor(this, theme.equals("light") ?
                            R.color.grey700 : R.color.grey100));

                    // Enable text selection
                    verseView.setTextIsSelectable(true);

                    // Set the default text size
                    verseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

                    // Justify the text
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Inter-word justification only exists from API 29 (Q); older versions
                        // keep the default alignment.
                        verseView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
                    }

                    // Set layout parameters
                    verseView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // Add the verse view to the verses layout
                    versesLayout.addView(verseView);
                }

                // Apply user-defined text properties
                applyTextPreferences();

                // Update toolbar title
                DatabaseHelper bookHelper = DatabaseHelper.getInstance(this);
                bookHelper.open();
                Cursor bookCursor = bookHelper.database.rawQuery("SELECT short_name FROM books WHERE book_number=" + DatabaseHelper.bookNumbers[bookIndex], null);
                bookCursor.moveToFirst();
                String shortName = bookCursor.getString(0);
                bookCursor.close();
                bookHelper.close();

                // The title is the short name, a space and the chapter number, so chapter 3 of a
                // book whose short name is S reads "S 3".
                String toolbarText = shortName + " " + chapterNumber;
                toolbarTitle.setText(toolbarText);

                // Update navigation buttons visibility
                if (bookIndex == 0 && chapterNumber == 1) {
                    // Hiding the buttons at chapter 1 of index 0 and at the last chapter of index
                    // 77 is what keeps OnChapterChangeButtonsClick inside chaptersPerBook;
                    // INVISIBLE keeps their space in the layout.
                    previousButton.setVisibility(View.INVISIBLE);
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                }
                if (bookIndex == 77 && chapterNumber == chaptersPerBook[bookIndex]) {
                    nextButton.setVisibility(View.INVISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Static entry point that hands the value to setVerseTextSize unchanged, where it is
             * used as a size in sp.
             */
            public static void applyTextSize(Reader reader, int progress) {
                reader.setVerseTextSize(progress);
            }

            /**
             * Static entry point that the delayed runnable in onOptionsItemSelected calls.
             */
            public static void toggleTextPanel(Reader reader) {
                reader.togglePanel();
            }

            /**
             * Both fades take 300 ms. Showing makes the panel visible at once while alpha rises.
             * Hiding sets GONE only after the fade's 300 ms, unless the panel was shown again.
             */
            public final void togglePanel() {
                panelVisible = !panelVisible;

                if (panelVisible) {
                    // Fade in the panel
                    ObjectAnimator fadeInPanel = ObjectAnimator.ofFloat(textPropertiesLayout, "alpha", 0f, 1f);
                    fadeInPanel.setDuration(300);
                    fadeInPanel.start();
                    textPropertiesLayout.setVisibility(View.VISIBLE);
                } else {
                    // Fade out the panel
                    ObjectAnimator fadeOutPanel = ObjectAnimator.ofFloat(textPropertiesLayout, "alpha", 1f, 0f);
                    fadeOutPanel.setDuration(300);
                    fadeOutPanel.start();

                    textPropertiesLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!panelVisible) {
                                textPropertiesLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 300);
                }

            }

            /**
             * Only keys present in preferences are applied; with neither saved, the 24 sp and
             * default face from loadChapter remain. A saved textSize is a seek bar step shown at
             * step + 15 sp, so 5 gives 20 sp. For textFont, 0 keeps the face, 1 is SERIF, 2 is
             * SANS_SERIF, and any other value is used as the font resource id that
             * OnChangeTextFontButtonClick stored.
             */
            public final void applyTextPreferences() {

                if (preferences.contains("textSize")) {
                    int progress = preferences.getInt("textSize", 9);
                    textSizeSeekBar.setProgress(progress);
                    setVerseTextSize(progress + 15);
                }
                if (preferences.contains("textFont")) {
                    int fontResId = preferences.getInt("textFont", 0);

                    Typeface typeface;
                    if (fontResId == 1) {
                        typeface = Typeface.SERIF;
                    } else if (fontResId == 2) {
                        typeface = Typeface.SANS_SERIF;
                    } else if (fontResId == 0) {
                        // Nothing follows the font step, so this return only skips
                        // setVerseTypeface.
                        return;
                    } else {
                        typeface = ResourcesCompat.getFont(this, fontResId);
                    }
                    setVerseTypeface(typeface);
                }
            }

            // Apply dark theme
            public final void applyDarkTheme() {
                // The static theme is set first so that later loadChapter calls colour new verses
                // dark, and appTheme is saved so that onCreate applies it on the next start.
                theme = "dark";

                // The two highlight views mark the chosen theme by alpha: 1 for the selected one
                // and 0 for the other.
                final View lightHighlight = findViewById(R.id.lightHighlight);
                lightHighlight.setAlpha(0f);

                final View darkHighlight = findViewById(R.id.darkHighlight);
                darkHighlight.setAlpha(1f);

                preferences.edit().putString("appTheme", "dark").apply();

                versesLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
                setVerseTextColor(R.color.grey100);
                findViewById(R.id.activity_reader).setBackgroundColor(ContextCompat.getColor(this, R.color.grey800));
                findViewById(R.id.horizontalLine).setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));

                ((TextView) findViewById(R.id.volumeText)).setTextColor(ContextCompat.getColor(this, R.color.grey100));
                ((TextView) findViewById(R.id.textVoice)).setTextColor(ContextCompat.getColor(this, R.color.grey100));
                ((TextView) findViewById(R.id.textAutoPlay)).setTextColor(ContextCompat.getColor(this, R.color.grey100));
                ((TextView) findViewById(R.id.textSmall)).setTextColor(ContextCompat.getColor(this, R.color.grey100));
                ((TextView) findViewById(R.id.textLarge)).setTextColor(ContextCompat.getColor(this, R.color.grey100));
                ((TextView) findViewById(R.id.themeText)).setTextColor(ContextCompat.getColor(this, R.color.grey100));
                ((TextView) findViewById(R.id.textStyleTextView)).setTextColor(ContextCompat.getColor(this, R.color.grey100));
            }

            // Apply light theme
            public final void applyLightTheme() {
                // Light counterpart of applyDarkTheme; onCreate also falls back here when no theme
                // has been saved.
                theme = "light";

                final View lightHighlight = findViewById(R.id.lightHighlight);
                lightHighlight.setAlpha(1f);

                final View darkHighlight = findViewById(R.id.darkHighlight);
                darkHighlight.setAlpha(0f);

                preferences.edit().putString("appTheme", "light").apply();

                versesLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.grey50));
                setVerseTextColor(R.color.grey700);
                findViewById(R.id.activity_reader).setBackgroundColor(ContextCompat.getColor(this, R.color.grey50));
                findViewById(R.id.horizontalLine).setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
                ((TextView) findViewById(R.id.volumeText)).setTextColor(ContextCompat.getColor(this, R.color.grey700));
                ((TextView) findViewById(R.id.textVoice)).setTextColor(ContextCompat.getColor(this, R.color.grey700));
                ((TextView) findViewById(R.id.textAutoPlay)).setTextColor(ContextCompat.getColor(this, R.color.grey700));
                ((TextView) findViewById(R.id.textSmall)).setTextColor(ContextCompat.getColor(this, R.color.grey700));
                ((TextView) findViewById(R.id.textLarge)).setTextColor(ContextCompat.getColor(this, R.color.grey700));
                ((TextView) findViewById(R.id.themeText)).setTextColor(ContextCompat.getColor(this, R.color.grey700));
                ((TextView) findViewById(R.id.textStyleTextView)).setTextColor(ContextCompat.getColor(this, R.color.grey700));
            }


            /**
             * Click handler for the light and dark buttons; any other view id does nothing.
             */
            public void ChangeAppTheme(View view) {
                int id = view.getId();
                if (id == R.id.lightButton) {
                    applyLightTheme(); // Apply light theme
                } else if (id == R.id.darkButton) {
                    applyDarkTheme(); // Apply dark theme
                }
            }

            /**
             * Casts every child of versesLayout to TextView, so the layout must hold only the
             * TextViews that loadChapter adds. Only views that already exist change; new ones take
             * their colour from theme.
             */
            public final void setVerseTextColor(int colorResource) {
                int count = versesLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = versesLayout.getChildAt(i);
                    if (childView != null) {
                        TextView textView = (TextView) childView;
                        textView.setTextColor(ContextCompat.getColor(this, colorResource));
                    }
                }
            }

            /**
             * Same walk over the children as setVerseTextColor; the face is not kept here, so only
             * the saved textFont brings it back after loadChapter rebuilds the views.
             */
            public final void setVerseTypeface(Typeface typeface) {
                int count = versesLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = versesLayout.getChildAt(i);
                    if (childView != null) {
                        TextView textView = (TextView) childView;
                        textView.setTypeface(typeface);
                    }
                }
            }

            /**
             * Size in sp for the views that exist now; views built later start at 24 sp until
             * applyTextPreferences runs.
             */
            public final void setVerseTextSize(int textSize) {
                int count = versesLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = versesLayout.getChildAt(i);
                    if (childView != null) {
                        TextView textView = (TextView) childView;
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                }
            }

            /**
             * Applies the face at once and saves its code: the font resource id for the four
             * bundled fonts, or 1 and 2 for the system serif and sans serif faces, which
             * applyTextPreferences maps back. An unknown id returns before anything is saved.
             */
            public void OnChangeTextFontButtonClick(View view) {
                int id = view.getId();
                SharedPreferences.Editor editor;
                if (id == R.id.textRaleway) {
                    int ralewayFont = R.font.raleway;
                    setVerseTypeface(ResourcesCompat.getFont(this, ralewayFont));
                    editor = preferences.edit().putInt("textFont", ralewayFont);
                } else if (id == R.id.textCrimson) {
                    int crimsonFont = R.font.crimson_text;
                    setVerseTypeface(ResourcesCompat.getFont(this, crimsonFont));
                    editor = preferences.edit().putInt("textFont", crimsonFont);
                } else if (id == R.id.textAndada) {
                    int andadaFont = R.font.andada;
                    setVerseTypeface(ResourcesCompat.getFont(this, andadaFont));
                    editor = preferences.edit().putInt("textFont", andadaFont);
                } else if (id == R.id.textBaskerville) {
                    int baskervilleFont = R.font.libre_baskerville;
                    setVerseTypeface(ResourcesCompat.getFont(this, baskervilleFont));
                    editor = preferences.edit().putInt("textFont", baskervilleFont);
                } else if (id == R.id.textSerif) {
                    setVerseTypeface(Typeface.SERIF);
                    editor = preferences.edit().putInt("textFont", 1);
                } else if (id == R.id.textSansSerif) {
                    setVerseTypeface(Typeface.SANS_SERIF);
                    editor = preferences.edit().putInt("textFont", 2);
                } else {
                    return;
                }
                editor.apply();
            }

            /**
             * Any view other than buttonPrevious counts as next. Previous from chapter 1 of index
             * 1 moves to index 0 at chaptersPerBook[0] = 50; next from chapter 50 of index 0 gives
             * chapter 1 of index 1.
             */
            public void OnChapterChangeButtonsClick(View view) {
                if (view.getId() == R.id.buttonPrevious) {
                    if (--chapterNumber < 1) {
                        bookIndex--;
                        chapterNumber = chaptersPerBook[bookIndex];
                    }
                } else if (++chapterNumber > chaptersPerBook[bookIndex]) {
                    chapterNumber = 1;
                    bookIndex++;
                }
                loadChapter();
                // loadChapter leaves the menu alone, so the bookmark icon is refreshed here for
                // the new chapter.
                updateBookmarkIcon();
            }

    /**
     * On first use, creates bookmarks.txt holding {"data":[]} so that callers can always parse a
     * data array, then reads the file line by line, adding a newline after each line. Returns null
     * only when opening or reading throws IOException, and callers then skip their bookmark work.
     */
    public final String readBookmarks() {
        try {
            File bookmarksFile = new File(getFilesDir(), "bookmarks.txt");
            if (!bookmarksFile.exists()) {
                try {
                    bookmarksFile.createNewFile();
                    FileWriter writer = new FileWriter(bookmarksFile.getAbsoluteFile());
                    BufferedWriter bufferedWriter = new BufferedWriter(writer);
                    bufferedWriter.write("{\"data\":[]}");
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bookmarksFile = new File(getFilesDir(), "bookmarks.txt");
            }
            FileReader fileReader = new FileReader(bookmarksFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites the whole file with the given JSON text, then rereads it through
     * updateBookmarkIcon and re-enables item 2, which onOptionsItemSelected disabled before the
     * change.
     */
    public final void writeBookmarks(String newBookmark) {
        try {
            File bookmarksFile = new File(getFilesDir(), "bookmarks.txt");
            if (!bookmarksFile.exists()) {
                bookmarksFile.createNewFile();
            }

            FileWriter writer = new FileWriter(bookmarksFile.getAbsoluteFile());
            BufferedWriter bufferedWriter = new BufferedWriter(writer);
            bufferedWriter.write(newBookmark);
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        updateBookmarkIcon();
        // Re-enable the save chapter button
        optionsMenu.getItem(2).setEnabled(true);
    }

    /**
     * Scans the entries in order and stops at the first one whose bookName, bookNumber and
     * chapterNumber equal the current book name, bookIndex and chapterNumber. With no match, or on
     * a JSON error before a match, bookmarkPosition becomes -1 and the white icon is shown.
     */
    public final void updateBookmarkIcon() {
        chapterBookmarked = false;

        try {
            String existingBookmarks = readBookmarks();
            if (existingBookmarks != null) {
                JSONObject jsonObject = new JSONObject(existingBookmarks);
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject bookmark = jsonArray.getJSONObject(i);
                    if (bookmark.getString("bookName").equals(bookNames.get(bookIndex)) &&
                            bookmark.getInt("bookNumber") == bookIndex &&
                            bookmark.getInt("chapterNumber") == chapterNumber) {
                        bookmarkPosition = i;
                        chapterBookmarked = true;
                        optionsMenu.getItem(2).setIcon(R.drawable.bookmark_red);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!chapterBookmarked) {
            bookmarkPosition = -1;
            optionsMenu.getItem(2).setIcon(R.drawable.bookmark_white);
        }
    }

    /**
     * onCreate calls it only when the stored day is missing or differs from today's string. Points
     * start at 1 when User_Points is absent and otherwise rise by one, so 4 becomes 5.
     */
    public final void recordDailyVisit(String today) {
        // Save the current date as the last visited date
        preferences.edit().putString("Last_Visited_Date", today).apply();

        // Update the user's points
        long points = 1;
        if (preferences.contains("User_Points")) {
            long previousPoints = preferences.getLong("User_Points", 0);
            points = previousPoints + 1;
        }
        preferences.edit().putLong("User_Points", points).apply();
    }
}
