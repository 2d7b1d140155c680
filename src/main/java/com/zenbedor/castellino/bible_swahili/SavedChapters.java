/*
 * Shows the chapters the user has saved as a vertical list, read from a JSON file in app storage,
 * with an ad banner and a light or dark background. onCreate sets up the toolbar, the "Bible"
 * preferences, the list view and the ad. onResume then rebuilds the list each time the screen
 * returns: it calls readBookmarks for the file text, parses its "data" array into SavedChapter
 * entries and hands them to a ChapterRecyclerAdapter. When the array is empty, a "no chapters"
 * text takes the list's place.
 */
package com.zenbedor.castellino.bible_swahili;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.ui.ChapterRecyclerAdapter;
import app.bible.ui.SavedChapter;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedChapters extends AppCompatActivity {
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    /**
     * Rebuilt from the file on every onResume.
     */
    public List<SavedChapter> savedChapters = new ArrayList<>();
    /**
     * Starts true. onResume sets it from the length of the data array and uses it to choose
     * between the list and the empty-state text.
     */
    public boolean empty = true;
    /**
     * Static flag set to true once this screen is created.
     */
    public static boolean active = false;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_chapters);

        // Replaces the default title with the custom toolbar layout. The up arrow is then enabled
        // so onOptionsItemSelected receives android.R.id.home.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.saved_chapters_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.prefs = getSharedPreferences("Bible", MODE_PRIVATE);

        this.recyclerView = findViewById(R.id.recyclerViewSavedChapters);

        active = true;

        //AdMob stuff
        Bundle extras = new Bundle();
        // A stored consent of "1" adds npa=1 to the ad request extras, which asks AdMob for
        // non-personalized ads. A missing key or any other value leaves the extras empty.
        if (this.prefs.contains("consentResult")) {
            String consentResult = this.prefs.getString("consentResult", "0");
            if (consentResult != null) {
                if (consentResult.equals("1")) {
                    extras.putString("npa", "1");
                }
            }
        }

        AdView mAdView = findViewById(R.id.adViewSavedChapters);
        // The banner is loaded only while the flag on Menu says ads are not removed. Otherwise it
        // is hidden with GONE so it takes no space.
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

        // Cleared first because onResume runs on every return to the screen; without this, each
        // return would append the same entries again.
        this.savedChapters.clear();

        //Load custom-made bookmarks into RecyclerView
        try {
            JSONArray dataArray;
            // readBookmarks returns null when the file cannot be read. The list then stays empty,
            // and empty keeps whatever value it had before.
            String bookmarks = readBookmarks();
            if (bookmarks != null) {
                JSONObject jsonObject = new JSONObject(bookmarks);
                dataArray = jsonObject.getJSONArray("data");

                if (dataArray.length() == 0) {
                    this.empty = true;
                } else {
                    this.empty = false;
                    // Each element needs bookName, bookNumber and chapterNumber. A missing key
                    // throws JSONException, which is caught below, and the entries read before it
                    // stay in the list.
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject bookmark = dataArray.getJSONObject(i);
                        SavedChapter savedChapter = new SavedChapter();
                        savedChapter.bookName = bookmark.getString("bookName");
                        savedChapter.bookNumber = bookmark.getInt("bookNumber");
                        savedChapter.chapter = bookmark.getInt("chapterNumber");
                        this.savedChapters.add(savedChapter);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (empty) {
            // Detaching both the layout manager and the adapter means nothing from an earlier,
            // non-empty load is still drawn.
            this.recyclerView.setLayoutManager(null);
            this.recyclerView.setAdapter(null);
            findViewById(R.id.textNoChaptersSaved).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.textNoChaptersSaved).setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(new ChapterRecyclerAdapter(getBaseContext(), this.savedChapters));
        }

        //Set the theme
        String theme = null;
        if (this.prefs.contains("appTheme")) {
            theme = this.prefs.getString("appTheme", null);
        }

        // A missing theme or "light" gives the grey100 background with grey900 text. Any other
        // value swaps the two colors for a dark look.
        if (theme == null || theme.equals("light")) {
            findViewById(R.id.relativeLayoutSavedChapters).setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));
            ((TextView) findViewById(R.id.textNoChaptersSaved)).setTextColor(ContextCompat.getColor(this, R.color.grey900));
        } else {
            findViewById(R.id.relativeLayoutSavedChapters).setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
            ((TextView) findViewById(R.id.textNoChaptersSaved)).setTextColor(ContextCompat.getColor(this, R.color.grey100));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up in the toolbar acts like the back button, and the item is still passed on to the
            // superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the full text of bookmarks.txt in the app's files directory. If the file is absent,
     * it is first created holding {"data":[]}, so a first run parses to an empty list. Each line
     * is appended with a newline, which the JSON parser treats as whitespace. Any IOException
     * while reading yields null.
     */
    public final String readBookmarks() {
        String bookmarksText;

        try {
            File bookmarksFile = new File((this.getFilesDir()), "bookmarks.txt");

            //If the file doesn't exist, create it
            if (!bookmarksFile.exists()) {
                FileWriter fileWriter = null;
                BufferedWriter bufferedWriter = null;
                try {
                    // Errors while creating or writing are only printed, and reading still goes
                    // ahead below.
                    bookmarksFile.createNewFile();
                    fileWriter = new FileWriter(bookmarksFile.getAbsoluteFile());
                    bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write("{\"data\":[]}");
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                bookmarksFile = new File((this.getFilesDir()), "bookmarks.txt");
            }

            //Read the file
            FileReader fileReader = new FileReader(bookmarksFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append("\n");
            }
            bufferedReader.close();
            bookmarksText = stringBuilder.toString();
        } catch (IOException ex) {
            bookmarksText = null;
            ex.printStackTrace();
        }

        return bookmarksText;
    }
}
