// Stand-in for androidx core's ResourcesCompat helpers under their short names.
package a.a.a.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public class a_2 {
    public static Drawable G(Resources res, int drawableRes, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, drawableRes, theme);
    }

    public static Typeface H(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
