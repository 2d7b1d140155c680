/*
 * Gives every screen one shared handle to the Bible database. getInstance builds the helper once,
 * open() fetches a readable database from openHelper, and queries such as getBookNames read
 * through that handle. Calls must go getInstance, then open, then queries, because database stays
 * null until open() runs. close() closes the database without clearing the field, so open() must
 * run again before the next query.
 */
package app.bible.reader.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bible.ui.AdsDatabaseHelper;

import java.util.ArrayList;

/**
 * The one way into SWA.db: the book list, the menu, the reader, saved chapters and search all open
 * it through the shared instance.
 */
public class DatabaseHelper {
    /**
     * book_number of each book, by bookIndex. Same order as getBookNames, Reader.chaptersPerBook
     * and ChapterExpandableAdapter.chapterCounts.
     */
    public static final int[] bookNumbers = new int[78];

    static {
        // Book numbers step by ten from the index: index 0 gives 10, index 1 gives 20, and index
        // 77 gives 780.
        for (int i = 0; i < bookNumbers.length; i++) {
            bookNumbers[i] = (i + 1) * 10;
        }
    }

    public static DatabaseHelper instance;
    public final AdsDatabaseHelper openHelper;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.openHelper = new AdsDatabaseHelper(context);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived static instance from holding on to an
            // activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        this.database = openHelper.getReadableDatabase();
    }

    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * The books' names in bookIndex order, so a name's index in this list is its bookIndex.
     */
    public ArrayList<String> getBookNames() {
        ArrayList<String> names = new ArrayList<>();
        // Ordering by book_number puts the rows in the same ascending order as bookNumbers, so
        // list position and bookIndex line up.
        Cursor cursor = database.rawQuery("SELECT long_name FROM books ORDER BY book_number", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}
