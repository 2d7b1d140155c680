/*
 * Holds two button handlers, each taking the tapped View. One rebuilds the consent flow around
 * this activity; the other starts the Points screen.
 */
package com.zenbedor.castellino.bible_swahili;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.ui.ConsentDialogHost;
import app.bible.ui.ConsentStatusHandler;

import com.google.ads.consent.ConsentStatus;

/**
 * Settings from the drawer: the ad choice, asked again through the consent dialog, and the way into
 * Points.
 */
public class Settings extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    /**
     * Shows the consent dialog as for a user who has not chosen yet; its buttons store the new
     * status, which the next Menu start reads.
     */
    public void ChangeAdChoice(View view) {
        // No consent update is requested first: the handler gets UNKNOWN directly, so the dialog
        // appears even if a choice is already stored.
        new ConsentStatusHandler(new ConsentDialogHost(this)).onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public void OpenPoints(View view) {
        startActivity(new Intent(this, Points.class));
    }
}
