// Stand-in for the ads SDK's flags; v2 (initialization available) is on.
package c.b.b.a.e.a;

import android.content.Context;

public class s {
    public static final i<Boolean> v2 = new i<>(Boolean.TRUE);

    /** Loads the flags: they are fixed here. */
    public static void a(Context context) {
    }
}
