package app.bible.ui;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final b.b.k.i dialog;

    public DialogDismissListener(ConsentDialogHost host, b.b.k.i dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
