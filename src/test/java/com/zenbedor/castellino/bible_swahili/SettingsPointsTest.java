/*
 * Robolectric tests that drive the app from its menu activity into Settings, Points and
 * AboutTheApp, using AppFlow's helpers to launch activities and to wait for queued work. The
 * ad-choice test picks "no" in a new dialog in Settings, then checks the stored consent status and
 * the npa extra on the next menu's ad request. The points test starts from a stored balance of 7
 * and goes through a show before the ad has loaded, the load, and a rewarded show. The last test
 * checks the about text. Every test first calls reset() from AppFlow.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPointsTest {

    @Before
    public void setUp() {
        reset();
    }

    /**
     * Reads the npa value from the AdMob network extras of the last request made by the menu's
     * adView.
     */
    private static String npa(Menu menu) {
        return menu.adView.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void settingsAdChoiceNoStoresNonPersonalisedAndNextMenuSendsNpa() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Menu menu = startMenu();
        // With no consent choice made yet, the request carries no npa value at all, not "0".
        assertNull(npa(menu));
        // Menu's consent check answers from a background thread with its own dialog (status unknown).
        poll(() -> ShadowDialog.getLatestDialog() != null);
        Dialog menuDialog = ShadowDialog.getLatestDialog();
        assertNotNull(menuDialog);
        Settings settings = Robolectric.buildActivity(Settings.class,
                startedFromDrawer(menu, R.id.settings, Settings.class)).setup().get();

        settings.findViewById(R.id.settingsAdChoice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ad-choice click must open a fresh dialog, not leave the menu's consent dialog as the
        // latest one.
        assertNotSame(menuDialog, dialog);
        assertTrue(dialog instanceof androidx.appcompat.app.AlertDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnConsentNo).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(ctx).f().consentStatus);

        // A second startMenu() builds a new menu, and its ad request must now carry npa "1", so
        // the choice outlives the Settings activity.
        assertEquals("1", npa(startMenu()));
    }

    @Test
    public void pointsFromSettingsAwardsWatchedAdAndReloads() {
        // commit() writes synchronously, so Points reads 7 when it is created below.
        RuntimeEnvironment.getApplication().getSharedPreferences("Bible", Context.MODE_PRIVATE)
                .edit().putLong("User_Points", 7L).commit();
        Settings settings = Robolectric.buildActivity(Settings.class,
                startedFromDrawer(startMenu(), R.id.settings, Settings.class)).setup().get();
        settings.findViewById(R.id.settingsPoints).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Points.class.getName(), intent.getComponent().getClassName());

        // Created, not yet idled: the ad's load answer is still queued on the main looper.
        ActivityController<Points> c = Robolectric.buildActivity(Points.class, intent).create();
        Points points = c.get();
        assertEquals("7", points.pointsText.getText().toString());
        assertFalse(points.rewardButton.isEnabled());

        // Show before the ad has loaded: a toast, and a new ad is loaded.
        c.b.b.a.a.c0.a_2 first = points.rewardedAd;
        points.ShowRewardedAd(points.rewardButton);
        assertEquals(points.getString(R.string.ad_is_not_ready_toast), ShadowToast.getTextOfLatestToast());
        assertNotSame(first, points.rewardedAd);
        // The balance stays 7 because no reward comes from an ad that was never shown.
        assertEquals("7", points.pointsText.getText().toString());
        // Only after the activity is started, resumed and made visible, and idle() has run, does
        // the queued load answer enable the button.
        c.start().resume().visible();
        idle();
        assertTrue(points.rewardButton.isEnabled());

        // Show on a loaded ad: 5 to 10 points in the label and the preference, and the next ad loads.
        points.rewardButton.performClick();
        // With 7 stored and a reward of 5 to 10, the label must read from 12 (7+5) to 17 (7+10).
        long now = Long.parseLong(points.pointsText.getText().toString());
        assertTrue("points " + now, now >= 12 && now <= 17);
        // The label and the User_Points preference must agree, so the reward is saved and not only
        // displayed.
        assertEquals(now, points.prefs.getLong("User_Points", 0));
        // The used-up ad turns the button off until the next load's answer, which the following
        // idle() lets through.
        assertFalse(points.rewardButton.isEnabled());
        idle();
        assertTrue(points.rewardButton.isEnabled());
    }

    @Test
    public void aboutFromDrawerShowsNameAndVersion() {
        Intent intent = startedFromDrawer(startMenu(), R.id.aboutTheApp, AboutTheApp.class);
        AboutTheApp about = Robolectric.buildActivity(AboutTheApp.class, intent).setup().get();
        String text = ((TextView) about.findViewById(R.id.aboutText)).getText().toString();
        // The text must start with the app name and a newline; the version is only searched for as
        // "1.0" anywhere in the text.
        assertTrue(text, text.startsWith("Bible Swahili\n"));
        assertTrue(text, text.contains("1.0"));
    }
}
