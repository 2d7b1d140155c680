// Stand-in for appcompat's action bar under its short names: wraps the real androidx ActionBar.
package b.b.k;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.WindowDecorActionBar;

public class a_2 {
    public final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Wraps a bar: null stays null, one the window decor supplies becomes an {@link x}. */
    static a_2 of(ActionBar bar) {
        if (bar == null)
            return null;
        return bar instanceof WindowDecorActionBar ? new x(bar) : new a_2(bar);
    }

    public void f() {
        bar.hide();
    }

    public void p(int options) {
        bar.setDisplayOptions(options);
    }

    public void m(int layoutRes) {
        bar.setCustomView(layoutRes);
    }

    public void o(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** Retires a bar a toolbar replaces; setSupportActionBar does the real clean-up, so nothing is left here. */
    public void i() {
    }
}
