// Stand-in for the ads SDK's logger: writes to android.util.Log under the tag "Ads".
package c.b.b.a.b.j;

import android.util.Log;

public class j {
    public static void R2(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void V2(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }

    public static void a3(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }

    public static void n3(String msg) {
        Log.i("Ads", msg);
    }
}
