/*
 * Walks the consent dialog that Menu shows on a first start through its Learn more page and its
 * two answers. It then checks what each answer leaves behind: the stored consent status, the
 * consentResult preference, and whether the banners on Menu, Reader, Saved chapters and Search ask
 * AdMob for non-personalised ads. The AsyncTask executor is paused, so the consent update runs
 * only when a test calls tasks.runAll. Each test reads banners through banners(), which opens the
 * three other screens from one Menu.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The ad consent dialog, the npa extra it leads to, and the banners on the four screens. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {
    private final PausedExecutorService tasks = new PausedExecutorService();
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // ConsentInfoUpdateTask runs when the test says so (background step, then onPostExecute on main).
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        reset();
    }

    /** Starts Menu and lets its consent update run; returns the dialog it shows. */
    private Dialog consentDialog() {
        menu();
        // A count above zero shows that building Menu queued at least one task; idle then runs
        // what that task posted.
        assertTrue(tasks.runAll() > 0);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds the activity that from started, failing if it is not of the given type.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The banners of Menu, then of the Reader (a chapter cell), Saved chapters and Search (drawer). */
    private AdView[] banners(Menu menu) {
        // Expanding book 0 and idling lays out its rows. The loop then takes the first row that
        // has a textView1 cell, skipping rows such as the header that lack one.
        menu.menuListView.expandGroup(0);
        idle();
        View cell = null;
        for (int i = 0; cell == null && i < menu.menuListView.getChildCount(); i++)
            cell = menu.menuListView.getChildAt(i).findViewById(R.id.textView1);
        assertNotNull(cell);
        cell.performClick();
        Reader reader = next(menu, Reader.class);
        // Drawer items are fired through onNavigationItemSelected, and next builds each started
        // screen from its intent.
        menu.onNavigationItemSelected(menu.navigationView.getMenu().findItem(R.id.allSavedChapters));
        SavedChapters saved = next(menu, SavedChapters.class);
        menu.onNavigationItemSelected(menu.navigationView.getMenu().findItem(R.id.search));
        Search search = next(menu, Search.class);
        return new AdView[]{menu.findViewById(R.id.adViewMenu), reader.findViewById(R.id.adViewReader),
                saved.findViewById(R.id.adViewSavedChapters), search.findViewById(R.id.adViewSearch)};
    }

    private static Bundle extras(AdView adView) {
        // Every banner must have made exactly one request before its AdMob extras are read.
        assertEquals(1, adView.requestCount);
        return adView.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class);
    }

    private ConsentStatus stored() {
        // Reads the consent status that ConsentInformation keeps for the app.
        return ConsentInformation.getInstance(app).f().consentStatus;
    }

    @Test
    public void firstStartAsksConsentLearnMoreListsProvidersAndYesKeepsPersonalizedAds() {
        Dialog dialog = consentDialog();
        View root = dialog.findViewById(R.id.btnConsentYes).getRootView();
        // Back must not dismiss the dialog, and its cancelable flag must be off.
        dialog.onBackPressed();
        assertTrue("not cancelable", dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(text(root, R.id.txtConsentDescription1).startsWith("We use Google Admob to show ads."));
        assertEquals("Can we continue to use your data to tailor ads for you?", text(root, R.id.txtConsentDescription2));
        assertTrue(text(root, R.id.txtConsentDescription3).contains("Bible Swahili in the app settings."));
        assertEquals("Learn how Bible Swahili and our partners collect and use data.", text(root, R.id.txtConsentMoreLearnMore));
        assertEquals("Yes, continue to show relevant ads", text(root, R.id.btnConsentYes));
        assertEquals("No, show ads that are irrelevant", text(root, R.id.btnConsentNo));

        // Learn more opens a second dialog listing one provider row whose text carries a link
        // span. That dialog's back button closes only the second dialog.
        root.findViewById(R.id.txtConsentMoreLearnMore).performClick();
        idle();
        Dialog more = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, more);
        assertTrue(more.isShowing());
        GridView grid = more.findViewById(R.id.gridNetworkProviders);
        assertEquals(1, grid.getAdapter().getCount());
        TextView row = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_network_provider);
        assertEquals("Ad network pub-0000000000000000", row.getText().toString());
        URLSpan[] links = ((Spanned) row.getText()).getSpans(0, row.length(), URLSpan.class);
        assertEquals("https://ads.example/pub-0000000000000000/privacy", links[0].getURL());
        more.findViewById(R.id.btnConsentMoreBack).performClick();
        idle();
        assertFalse(more.isShowing());
        assertTrue(dialog.isShowing());

        // Yes closes the dialog, thanks the user and stores PERSONALIZED.
        root.findViewById(R.id.btnConsentYes).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Thank You !", ShadowToast.getTextOfLatestToast());
        assertEquals(ConsentStatus.PERSONALIZED, stored());

        // The next start asks nothing more, and no banner asks for non-personalised ads.
        Menu menu = menu();
        tasks.runAll();
        idle();
        // The latest dialog is still the Learn more one, so the second start showed no new dialog.
        assertSame(more, ShadowDialog.getLatestDialog());
        for (AdView adView : banners(menu))
            assertFalse(extras(adView).containsKey("npa"));
        // A personalised answer leaves no consentResult preference at all.
        assertFalse(menu.prefs.contains("consentResult"));
    }

    /**
     * No stores NON_PERSONALIZED. A Menu built afterwards has consentResult "1" in its preferences
     * before any task runs, and every banner's extras carry npa "1".
     */
    @Test
    public void noStoresNonPersonalizedAndEveryBannerThenAsksNpa() {
        Dialog dialog = consentDialog();
        dialog.findViewById(R.id.btnConsentNo).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Thank You !", ShadowToast.getTextOfLatestToast());
        assertEquals(ConsentStatus.NON_PERSONALIZED, stored());

        Menu menu = menu();
        assertEquals("1", menu.prefs.getString("consentResult", null));
        for (AdView adView : banners(menu))
            assertEquals("1", extras(adView).getString("npa"));
    }

    /**
     * With default preferences, every banner is visible and has made one request. After remove_ads
     * is stored as true, a new Menu hides the drawer item, and every banner is gone with no
     * request made.
     */
    @Test
    public void eachScreenShowsOneBannerRequestUntilAdsAreRemoved() {
        for (AdView adView : banners(menu())) {
            assertEquals(View.VISIBLE, adView.getVisibility());
            assertNotNull(extras(adView));
        }

        app.getSharedPreferences("Bible", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();
        Menu menu = menu();
        assertFalse(menu.navigationView.getMenu().findItem(R.id.removeAds).isVisible());
        for (AdView adView : banners(menu)) {
            assertEquals(View.GONE, adView.getVisibility());
            assertEquals(0, adView.requestCount);
            assertNull(adView.lastRequest);
        }
    }
}
