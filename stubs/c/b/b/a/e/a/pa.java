// Stand-in for the ads SDK's adapter initializer: nothing to start here.
package c.b.b.a.e.a;

import android.content.Context;

public class pa {
    public static pa b;

    public void b(Context context, String unused) {
    }
}
