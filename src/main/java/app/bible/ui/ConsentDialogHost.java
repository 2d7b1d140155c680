/*
 * Shared state for the consent listeners: the context they use, a log tag, and the dialog that
 * ConsentStatusHandler creates and the accept and decline listeners cancel.
 */
package app.bible.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ConsentDialogHost {

    public AlertDialog consentDialog;
    public final Context context;
    public final String tag = ConsentDialogHost.class.getCanonicalName();

    public ConsentDialogHost(Context context){
        this.context = context;
    }
}
