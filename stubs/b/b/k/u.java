// Stand-in for appcompat's toolbar action bar: hands the Toolbar on to AppCompatActivity.setSupportActionBar.
package b.b.k;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class u extends a_2 {
    /** The callback to install on the window: the one setSupportActionBar already installed. */
    public final Window.Callback c;

    /** The title shown is the activity's, which setSupportActionBar puts on the Toolbar. */
    public u(Toolbar toolbar, CharSequence title, Window.Callback callback) {
        super(attach(toolbar, host(toolbar.getContext())));
        AppCompatActivity activity = host(toolbar.getContext());
        // setSupportActionBar wrapped the callback itself; installing it again wraps nothing twice.
        c = activity != null ? activity.getWindow().getCallback() : callback;
    }

    private static androidx.appcompat.app.ActionBar attach(Toolbar toolbar, AppCompatActivity activity) {
        if (activity == null)
            return null;
        activity.setSupportActionBar(toolbar);
        return activity.getSupportActionBar();
    }

    private static AppCompatActivity host(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof AppCompatActivity))
            context = ((ContextWrapper) context).getBaseContext();
        return context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
    }
}
