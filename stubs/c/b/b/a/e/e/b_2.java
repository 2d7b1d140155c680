// Stand-in for the billing library's log and bundle helpers: e info log, h warning log, a the
// RESPONSE_CODE of a service reply, g its DEBUG_MESSAGE.
package c.b.b.a.e.e;

import android.os.Bundle;
import android.util.Log;

public final class b_2 {
    private b_2() {
    }

    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    /** The reply's RESPONSE_CODE (an Integer or a Long); 0 (OK) when missing, 6 (error) without a reply. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            h(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            e(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Number)
            return ((Number) code).intValue();
        h(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The reply's DEBUG_MESSAGE; "" when missing. */
    public static String g(Bundle bundle, String tag) {
        Object message = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}
