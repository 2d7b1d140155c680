/*
 * Searches the verses table for text containing the user's query and keeps the matches as parallel
 * lists of book name, chapter, verse number and verse text. onCreate wires the search bar to a
 * SearchQueryListener, applies the theme and loads the ad banner. After recreation, onCreate also
 * resubmits the query that onSaveInstanceState stored. searchVerses opens the DatabaseHelper,
 * refills the static lists, replaces the activity's verseTexts and then closes the database.
 * onResume reattaches the list's existing adapter and layout manager and refreshes the rows.
 */
package com.zenbedor.castellino.bible_swahili;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.reader.ui.DatabaseHelper;
import app.bible.ui.SearchQueryListener;
import app.bible.ui.SearchResult;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Search extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SharedPreferences prefs;
    /**
     * Static, so these lists outlive any one activity instance. searchVerses clears and refills
     * them, and index i in bookNames, chapterNumbers, verseNumbers and verseTexts belongs to the
     * same verse.
     */
    public static ArrayList<String> bookNames = new ArrayList<>();
    public static ArrayList<String> chapterNumbers = new ArrayList<>();
    public static ArrayList<String> verseNumbers = new ArrayList<>();
    /**
     * Instance list, swapped for a new list at the end of searchVerses rather than filled in
     * place.
     */
    public ArrayList<String> verseTexts = new ArrayList<>();
    public SearchView searchView;
    public List<SearchResult> results = new ArrayList<>();
    public static boolean active = false;
    /**
     * Written to the saved state under "searchQuery" so a recreated activity can run the search
     * again.
     */
    public String query = null;
    public Bundle savedState = null;

    /**
     * Returns the stored appTheme value, or null when the key is absent. Both callers treat null
     * the same as "light".
     */
    public final String readTheme() {
        String theme = null;
        if (this.prefs.contains("appTheme")) {
            theme = this.prefs.getString("appTheme", null);
        }

        return theme;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.search_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.prefs = getSharedPreferences("Bible", MODE_PRIVATE);

        this.recyclerView = findViewById(R.id.search_recyclerView);

        this.savedState = savedInstanceState;

        active = true;

        this.searchView = findViewById(R.id.searchBarSearchActivity);
        this.searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // On recreation, a saved query is put back with submit set to true, so the search bar's
        // submit listener runs the search again.
        if (this.savedState != null) {
            final String savedQuery = this.savedState.getString("searchQuery", null);
            if (savedQuery != null) {
                this.searchView.setQuery(savedQuery, true);
                this.searchView.clearFocus();

                //Hide the on-screen keyboard
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null after clearFocus. In that case a new View is
                // created to supply the window token for hiding the keyboard.
                View currentView = getCurrentFocus();
                if (currentView == null) {
                    currentView = new View(this);
                }
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                }
            }
        }

        this.searchView.requestFocus();

        //Set the theme
        String theme = readTheme();
        // Only the dark branch recolors the search bar, giving it a grey100 background against the
        // grey900 page.
        if (theme == null || theme.equals("light")) {
            findViewById(R.id.relativeLayoutSearch).setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));
        } else {
            findViewById(R.id.relativeLayoutSearch).setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
            this.searchView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));
        }

        //AdMob stuff
        Bundle extras = new Bundle();
        // Same consent rule as the saved chapters screen: a stored "1" requests non-personalized
        // ads.
        if (this.prefs.contains("consentResult")) {
            String consentResult = this.prefs.getString("consentResult", "0");
            if (consentResult != null) {
                if (consentResult.equals("1")) {
                    extras.putString("npa", "1");
                }
            }
        }

        AdView mAdView = findViewById(R.id.adViewSearch);
        if (!Menu.adsRemoved) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            mAdView.loadAd(adRequest.build());
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //Reattach the adapter and layout manager, then refresh the list
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        RecyclerView.Adapter verseRecyclerAdapter = this.recyclerView.getAdapter();

        // Runs only when both are already attached. Removing and restoring them makes the list lay
        // itself out again, and notifyDataSetChanged then rebinds every row.
        if ((layoutManager != null) && (verseRecyclerAdapter != null)) {
            this.recyclerView.setAdapter(null);
            this.recyclerView.setLayoutManager(null);
            this.recyclerView.setAdapter(verseRecyclerAdapter);
            this.recyclerView.setLayoutManager(layoutManager);
            verseRecyclerAdapter.notifyDataSetChanged();
        }

        //Set the theme
        String theme = readTheme();
        if (theme == null || theme.equals("light")) {
            findViewById(R.id.relativeLayoutSearch).setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));
        } else {
            findViewById(R.id.relativeLayoutSearch).setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
            this.searchView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // query may be null; onCreate then finds no saved query and skips the resubmit.
        outState.putString("searchQuery", this.query);
    }

    /**
     * Runs synchronously on the caller's thread. The database is opened before the search query
     * and closed only after the cursor has been read and closed.
     */
    public static void searchVerses(Search activity, String query) {
        DatabaseHelper dbHandler = DatabaseHelper.getInstance(activity);
        dbHandler.open();

        //Clear old data from RecyclerView
        activity.results.clear();
        bookNames.clear();
        chapterNumbers.clear();
        verseNumbers.clear();
        activity.verseTexts.clear();

        // The query is bound as a parameter and wrapped in %, so it matches anywhere in the verse
        // text; for "grace" the pattern is %grace%. SQLite's LIKE ignores case only for ASCII
        // letters.
        Cursor cursor = dbHandler.database.rawQuery("SELECT * FROM verses WHERE text LIKE ?", new String[]{"%" + query + "%"});
        // With no matching rows, moveToFirst leaves the cursor after the last row, so the loop
        // below never runs and the lists stay empty.
        cursor.moveToFirst();

        ArrayList<String> verseTexts = new ArrayList<>();

        // A book name is looked up only when book_number differs from the previous row's, so rows
        // from books 10, 10 and 20 cause two lookups. Starting at 0 makes the first row look up
        // its book unless its number is also 0.
        int previousBookNumber = 0;
        int bookNumberColumnIndex = cursor.getColumnIndex("book_number");
        int chapterNumberColumnIndex = cursor.getColumnIndex("chapter");
        int verseNumberColumnIndex = cursor.getColumnIndex("verse");
        int verseTextColumnIndex = cursor.getColumnIndex("text");
        String bookName = null;
        int bookNumber;
        while (!cursor.isAfterLast()) {
            bookNumber = cursor.getInt(bookNumberColumnIndex);
            if (bookNumber != previousBookNumber) {
                Cursor bookCursor = dbHandler.database.rawQuery("SELECT short_name FROM books WHERE book_number=" + bookNumber, null);
                bookCursor.moveToFirst();
                int bookNameColumnIndex = bookCursor.getColumnIndex("short_name");
                // Reset so that a book number with no row in books yields null rather than the
                // previous book's name. If several rows match, the last one read is kept.
                bookName = null;
                while (!bookCursor.isAfterLast()) {
                    bookName = bookCursor.getString(bookNameColumnIndex);
                    bookCursor.moveToNext();
                }
                bookCursor.close();
                previousBookNumber = bookNumber;
            }
            bookNames.add(bookName);
            chapterNumbers.add(Integer.toString(cursor.getInt(chapterNumberColumnIndex)));
            verseNumbers.add(Integer.toString(cursor.getInt(verseNumberColumnIndex)));
            verseTexts.add(cursor.getString(verseTextColumnIndex));
            cursor.moveToNext();
        }

        cursor.close();

        // The local list replaces the field only after every row has been read.
        activity.verseTexts = verseTexts;
        dbHandler.close();
    }
}
