/*
 * Dismisses the dialog it was given when its view is clicked. LearnMoreClickListener uses it for
 * the back button of the learn-more dialog.
 */
package app.bible.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogDismissListener(ConsentDialogHost host, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
