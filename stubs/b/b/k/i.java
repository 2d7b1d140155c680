// Stand-in for appcompat's alert dialog and its builder: an AppCompatDialog showing one custom view.
package b.b.k;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

public class i extends AppCompatDialog {

    public i(Context context, int themeRes) {
        super(context, themeRes);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class a_2 {
        public final AlertController.b_2 a = new AlertController.b_2();
        public final Context context;
        public final int theme;

        public a_2(Context context, int themeRes) {
            this.context = context;
            this.theme = themeRes;
        }

        /** Creates the dialog showing the params' view, cancelable per the params. */
        public i a() {
            i dialog = new i(context, theme);
            View view = a.q;
            if (view == null && a.p != 0)
                view = LayoutInflater.from(dialog.getContext()).inflate(a.p, null);
            if (view != null)
                dialog.setContentView(view);
            dialog.setCancelable(a.j);
            dialog.setCanceledOnTouchOutside(a.j);
            return dialog;
        }
    }
}
