// Stand-in for appcompat's activity delegate: the state Menu reads to put its Toolbar in the action bar's place.
package b.b.k;

import android.view.MenuInflater;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class m {
    public final Object d_3;
    public final Window f_3;
    public final Window.Callback g_3;
    public CharSequence k;
    public a_2 i_2;
    public MenuInflater j_2;

    public m(AppCompatActivity activity) {
        d_3 = activity;
        f_3 = activity.getWindow();
        g_3 = f_3.getCallback();
        k = activity.getTitle();
    }

    /** Fills i_2 with the activity's current action bar. */
    public void G() {
        i_2 = a_2.of(((AppCompatActivity) d_3).getSupportActionBar());
    }

    /** Invalidates the options menu, so it is built again on the current bar. */
    public void g() {
        ((AppCompatActivity) d_3).supportInvalidateOptionsMenu();
    }
}
