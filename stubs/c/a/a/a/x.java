// Stand-in for the billing client's broadcast manager: a the context, b the purchases receiver.
package c.a.a.a;

import android.content.Context;

public class x {
    public final Context a;
    public final y b;

    public x(Context context, i listener) {
        a = context;
        b = new y(listener, this);
    }
}
