package app.bible.ui;

import android.content.Context;

public class ConsentDialogHost {

    public b.b.k.i consentDialog;
    public final Context context;
    public final String tag = ConsentDialogHost.class.getCanonicalName();

    public ConsentDialogHost(Context context){
        this.context = context;
    }
}
