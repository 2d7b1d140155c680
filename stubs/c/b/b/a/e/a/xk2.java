// Stand-in for the ads SDK's init task handed to the manager (holds its arguments only).
package c.b.b.a.e.a;

import android.content.Context;

public class xk2 {
    public final yk2 a;
    public final Context b;

    public xk2(yk2 manager, Context context) {
        a = manager;
        b = context;
    }
}
