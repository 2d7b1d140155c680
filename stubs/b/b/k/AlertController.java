// Stand-in for appcompat's alert controller; only its params (b_2), which the dialog builder b.b.k.i.a_2 fills.
package b.b.k;

import android.view.View;

public class AlertController {

    /** Dialog params: q the custom view, p its layout id (used when q is null), r view spacing set, j cancelable. */
    public static class b_2 {
        public View q;
        public int p;
        public boolean r;
        public boolean j = true;
    }
}
