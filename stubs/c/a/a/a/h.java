// Stand-in for the billing client's purchase: c its JSON (productId, purchaseToken, acknowledged…);
// a_2 a purchases query result.
package c.a.a.a;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class h {
    public final JSONObject c;

    public h(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /**
     * The purchases a service reply or a purchase result carries (INAPP_PURCHASE_DATA_LIST, or one
     * INAPP_PURCHASE_DATA); null when it carries none.
     */
    static List<h> fromBundle(Bundle bundle) {
        if (bundle == null)
            return null;
        // Signatures are ignored here, while the Play Billing library pairs each purchase JSON
        // with its signature from INAPP_DATA_SIGNATURE_LIST.
        List<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data == null && bundle.getString("INAPP_PURCHASE_DATA") != null)
            data = Collections.singletonList(bundle.getString("INAPP_PURCHASE_DATA"));
        if (data == null)
            return null;
        List<h> purchases = new ArrayList<>();
        for (String json : data) {
            try {
                purchases.add(new h(json));
            } catch (JSONException ex) {
                Log.w("BillingClient", "Got an exception trying to decode the purchase: " + ex);
            }
        }
        return purchases;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + c;
    }

    public static class a_2 {
        public final List<h> a;
        public final g b;

        public a_2(g result, List<h> purchases) {
            b = result;
            a = purchases;
        }
    }
}
