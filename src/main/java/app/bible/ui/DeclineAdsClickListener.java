/*
 * Handles the no button of the consent dialog that ConsentStatusHandler shows. It closes the
 * dialog kept in the shared ConsentDialogHost, shows a thank-you toast and passes
 * ConsentStatus.NON_PERSONALIZED to the app's ConsentInformation instance.
 */
package app.bible.ui;

import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class DeclineAdsClickListener implements View.OnClickListener {

    public final ConsentDialogHost host;

    public DeclineAdsClickListener(ConsentDialogHost host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // consentDialog is stored in the host before this listener is attached to a button inside
        // that dialog, so it is not null here.
        host.consentDialog.cancel();

        // Thank the user.
        Toast.makeText(host.context, "Thank You !", Toast.LENGTH_LONG).show();

        // Set the user's consent status.
        ConsentInformation.getInstance(host.context)
                .h(
                        ConsentStatus.NON_PERSONALIZED,
                        "programmatic");
    }
}
