/*
 * Opens the SWA.db database that SQLiteAssetHelper ships from the app's assets, with the default
 * cursor factory and schema version 1.
 */
package app.bible.ui;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Helper for the "SWA.db" database, version 1.
 */
public class AdsDatabaseHelper extends SQLiteAssetHelper {
    /**
     * Constructor requiring {@link Context}.
     *
     * @param context used to open the database
     */
    public AdsDatabaseHelper(Context context) {
        super(context, "SWA.db", null, 1);
    }
}
