/*
 * Fills one text view with the app name, a version line and a fixed description.
 */
package com.zenbedor.castellino.bible_swahili;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About from the drawer: the app's name, its version and what it is.
 */
public class AboutTheApp extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        String version;
        try {
            // versionName comes from the installed package's info. NameNotFoundException is caught
            // so the screen still shows, with "?" as the version.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        ((TextView) findViewById(R.id.aboutText)).setText(getString(R.string.app_name) + "\n"
                + "Toleo " + version + "\n\n"
                + "Biblia kwa Kiswahili: soma, hifadhi sura na tafuta mistari.");
    }
}
