// Stand-in for the Play Store's billing service (bound with action
// com.android.vending.billing.InAppBillingService.BIND). No store here: it sells the one in-app SKU
// remove_ads, which nobody owns unless a test's own call (markBought, completePurchase) says so.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService extends Service {
    public static final String SKU = "remove_ads";
    public static final String TOKEN = "remove_ads.token";

    private static boolean owned, acknowledged;
    private static String buyer = "";

    /** For tests: remove_ads is owned, acknowledged or not. */
    public static synchronized void markBought(boolean isAcknowledged) {
        owned = true;
        acknowledged = isAcknowledged;
    }

    /** For tests: nothing owned. */
    public static synchronized void reset() {
        owned = false;
        acknowledged = false;
    }

    /** For tests: whether the purchase was acknowledged. */
    public static synchronized boolean isAcknowledged() {
        return owned && acknowledged;
    }

    /**
     * For tests, in the store purchase screen's place: the buyer paid, so remove_ads is owned
     * (unacknowledged); returns the result data that screen hands back (RESPONSE_CODE 0,
     * INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE), for ProxyBillingActivity's onActivityResult.
     */
    public static synchronized Intent completePurchase() {
        markBought(false);
        return new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchaseJson(buyer))
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    private static synchronized String purchaseJson(String packageName) {
        try {
            return new JSONObject().put("orderId", "GPA.0000-0000-0000-00001").put("packageName", packageName)
                    .put("productId", SKU).put("purchaseTime", 1577836800000L).put("purchaseState", 0)
                    .put("purchaseToken", TOKEN).put("acknowledged", acknowledged).toString();
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Bundle reply(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 && apiVersion <= 9 && ("inapp".equals(type) || "subs".equals(type)) ? 0 : 3;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            ArrayList<String> details = new ArrayList<>();
            List<String> wanted = skus.getStringArrayList("ITEM_ID_LIST");
            if ("inapp".equals(type) && wanted != null && wanted.contains(SKU)) {
                try {
                    // The price, currency and texts are fixed, whereas the store fills them in for
                    // the user's account and country.
                    details.add(new JSONObject().put("productId", SKU).put("type", "inapp").put("price", "$0.99")
                            .put("price_amount_micros", 990000L).put("price_currency_code", "USD")
                            .put("title", "Remove ads").put("description", "Removes the banner ads.")
                            .put("skuDetailsToken", "remove_ads.details").toString());
                } catch (JSONException ex) {
                    return reply(6);
                }
            }
            Bundle bundle = reply(0);
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            // The payload is ignored, so the purchase JSON never carries developerPayload, whereas
            // the store echoes it back in the purchase data.
            return buyIntent(packageName, sku, type);
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus,
                String newSku, String type, String payload) {
            return buyIntent(packageName, newSku, type);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                String payload, Bundle extraParams) {
            return buyIntent(packageName, sku, type);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // continuationToken is ignored and every owned item comes in one reply with no
            // INAPP_CONTINUATION_TOKEN, whereas the store pages long lists with that token.
            ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
            synchronized (InAppBillingService.class) {
                if (owned && "inapp".equals(type)) {
                    items.add(SKU);
                    data.add(purchaseJson(packageName));
                    // The signature is an empty string, whereas the store signs each purchase's
                    // JSON with the app's licence key.
                    signatures.add("");
                }
            }
            Bundle bundle = reply(0);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override
        public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extras) {
            synchronized (InAppBillingService.class) {
                if (!owned || !TOKEN.equals(purchaseToken))
                    return reply(8); // item not owned
                acknowledged = true;
            }
            return reply(0);
        }
    };

    /** 4 item unavailable, 7 already owned, else 0 with a BUY_INTENT for the store's purchase screen. */
    private Bundle buyIntent(String packageName, String sku, String type) {
        if (!SKU.equals(sku) || !"inapp".equals(type))
            return reply(4);
        synchronized (InAppBillingService.class) {
            if (owned)
                return reply(7);
            buyer = packageName;
        }
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE")
                .setPackage("com.android.vending").putExtra("productId", sku);
        Bundle bundle = reply(0);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(this, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
