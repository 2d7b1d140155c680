/*
 * Drives the Remove ads item of Menu's drawer against InAppBillingService, which registerStore
 * binds as the Play billing service. setUp pauses AsyncTasks and clears both the app statics and
 * the service's state. Each test then builds a Menu, waits for its billing client and checks the
 * ad state through assertAds. removeAdsFlow and finishFlow split a purchase into two parts: the
 * purchase screen launched through ProxyBillingActivity, and the result delivered back to it.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Remove ads purchase through the billing client and the Play billing service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService()); // the consent update stays queued
        reset();
        InAppBillingService.reset();
    }

    /** Puts the billing service stand-in where the Play Store's would be, and names the networks. */
    private void registerStore() {
        // The resolve entry lets a service query for the BIND action, limited to the store
        // package, find the test service. The bind mapping below then hands back that service's
        // binder.
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = InAppBillingService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(
                "com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.setupService(InAppBillingService.class).onBind(null));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network gets a type name from its type: WIFI for Wi-Fi and MOBILE for any other.
        for (NetworkInfo ni : cm.getAllNetworkInfo())
            ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
    }

    private Menu startConnectedMenu() throws InterruptedException {
        Menu menu = menu();
        // Polls until billingClient.a() returns true, idling the looper between tries.
        poll(() -> menu.billingClient.a());
        return menu;
    }

    private static MenuItem removeAdsItem(Menu menu) {
        return menu.navigationView.getMenu().findItem(R.id.removeAds);
    }

    private static void assertAds(Menu menu, boolean on) {
        // Four places must agree: the static flag, the stored remove_ads preference, the banner's
        // visibility and the drawer item's visibility. Here on means ads are shown, so the flag
        // and the preference are false.
        assertEquals(!on, Menu.adsRemoved);
        assertEquals(!on, menu.prefs.getBoolean("remove_ads", false));
        AdView adView = menu.findViewById(R.id.adViewMenu);
        assertEquals(on ? View.VISIBLE : View.GONE, adView.getVisibility());
        assertEquals(on, removeAdsItem(menu).isVisible());
    }

    /** Taps Remove ads and returns the store's purchase screen, as ProxyBillingActivity runs it. */
    private static ProxyBillingActivity removeAdsFlow(Menu menu) throws InterruptedException {
        menu.onNavigationItemSelected(removeAdsItem(menu));
        ShadowActivity shadow = shadowOf(menu);
        // Polled rather than read at once, so the launch can arrive after several looper rounds.
        poll(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getParcelableExtra("result_receiver"));
        PendingIntent buy = intent.getParcelableExtra("BUY_INTENT");
        assertEquals("remove_ads", shadowOf(buy).getSavedIntent().getStringExtra("productId"));
        // The flag is still false while the purchase screen is being launched.
        assertFalse(menu.purchaseInProgress);
        ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, intent).setup().get();
        // Building the proxy runs its onCreate, which is expected to start an activity with the
        // PURCHASE action.
        assertEquals("com.android.vending.billing.PURCHASE", shadowOf(proxy).getNextStartedActivity().getAction());
        return proxy;
    }

    private static void finishFlow(ProxyBillingActivity proxy, int resultCode, Intent data) {
        ShadowActivity.IntentSenderRequest screen = shadowOf(proxy).getLastIntentSenderRequest();
        assertNotNull(screen);
        // The result is delivered with the request's own code, as the system would do for that
        // sender.
        shadowOf(proxy).callOnActivityResult(screen.requestCode, resultCode, data);
        // The proxy must be finishing once it has the result.
        assertTrue(proxy.isFinishing());
    }

    /**
     * Without registerStore, tapping Remove ads starts nothing and leaves ads on. It writes no
     * remove_ads key at all, and the banner has still made only its one request.
     */
    @Test
    public void withoutAStoreBillingIsUnavailableAndRemoveAdsChangesNothing() {
        Menu menu = startMenu();
        assertFalse(menu.billingClient.a());
        assertEquals(0, ((c.a.a.a.d) menu.billingClient).a);

        menu.onNavigationItemSelected(removeAdsItem(menu));
        idle();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertAds(menu, true);
        assertFalse(menu.prefs.contains("remove_ads"));
        assertEquals(1, ((AdView) menu.findViewById(R.id.adViewMenu)).requestCount);
    }

    /**
     * A cancelled result leaves ads on. The next try, finished with completePurchase's data, is
     * acknowledged to the service, turns adsRemoved true, switches every ad view off and shows the
     * congratulation toast.
     */
    @Test
    public void removeAdsBuysAcknowledgesAndHidesAdsAfterACancelledTry() throws Exception {
        registerStore();
        Menu menu = startConnectedMenu();

        finishFlow(removeAdsFlow(menu), Activity.RESULT_CANCELED, null);
        idle();
        assertAds(menu, true);

        finishFlow(removeAdsFlow(menu), Activity.RESULT_OK, InAppBillingService.completePurchase());
        poll(InAppBillingService::isAcknowledged);
        poll(() -> Menu.adsRemoved);
        assertAds(menu, false);
        assertEquals(menu.getString(R.string.congrats_ad_free), ShadowToast.getTextOfLatestToast());
    }

    /**
     * markBought runs before registerStore, so the item is owned from the first connection.
     * Tapping Remove ads then turns ads off with no purchase screen started.
     */
    @Test
    public void removeAdsWhenAlreadyOwnedDisablesAdsWithoutAFlow() throws Exception {
        InAppBillingService.markBought(true);
        registerStore();
        Menu menu = startConnectedMenu();
        menu.onNavigationItemSelected(removeAdsItem(menu));
        poll(() -> Menu.adsRemoved);
        assertAds(menu, false);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * A stored remove_ads of true hides ads at start and stops the banner's request. Once the menu
     * reports shouldQueryPurchases with no purchase under way, reconnecting finds nothing owned.
     * Ads then return, and the banner makes exactly one request.
     */
    @Test
    public void purchaseCheckWithNothingOwnedAndNoPurchaseUnderWayTurnsAdsBackOn() throws Exception {
        registerStore();
        app.getSharedPreferences("Bible", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();
        Menu menu = startConnectedMenu();
        assertAds(menu, false);
        AdView adView = menu.findViewById(R.id.adViewMenu);
        assertEquals(0, adView.requestCount);
        poll(() -> menu.shouldQueryPurchases);
        assertFalse(menu.purchaseInProgress);

        menu.connectBillingClient();
        poll(() -> !Menu.adsRemoved);
        assertAds(menu, true);
        assertEquals(1, adView.requestCount);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
