// Stand-in for appcompat's window-decor action bar (the one the theme supplies).
package b.b.k;

import androidx.appcompat.app.ActionBar;

public class x extends a_2 {
    public x(ActionBar bar) {
        super(bar);
    }
}
