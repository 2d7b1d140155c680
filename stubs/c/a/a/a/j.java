// Stand-in for the billing client's SKU details: b its JSON (productId, type, price, title…).
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    public final JSONObject b;

    public j(String json) throws JSONException {
        b = new JSONObject(json);
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The type, "inapp" or "subs". */
    public String b() {
        return b.optString("type");
    }

    /** The package name the SKU belongs to; "" when not given. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
