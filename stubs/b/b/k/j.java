// Stand-in for appcompat's activity base (Home, Menu, Reader, Points): an AppCompatActivity under its short names.
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class j extends AppCompatActivity {

    /** The support action bar, or null when the theme has none. */
    public a_2 q() {
        return a_2.of(getSupportActionBar());
    }

    /** A view of this activity's delegate state (window, callback, title, action bar). */
    public m p() {
        return new m(this);
    }
}
