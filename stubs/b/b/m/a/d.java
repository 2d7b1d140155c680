// Stand-in for appcompat's drawer arrow (hamburger to arrow) drawable.
package b.b.m.a;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

public class d extends DrawerArrowDrawable {
    public d(Context context) {
        super(context);
    }
}
