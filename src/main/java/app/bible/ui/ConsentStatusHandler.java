/*
 * Reacts to the result of a consent information update. A dialog appears only when the
 * isRequestLocationInEeaOrUnknown flag is set and the reported status is UNKNOWN. The dialog is
 * non-cancelable and is stored in the shared ConsentDialogHost. Its buttons go to
 * AcceptAdsClickListener, DeclineAdsClickListener and LearnMoreClickListener, which all use that
 * same host. Any other status, a cleared flag or a failed update is only logged.
 */
package app.bible.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.zenbedor.castellino.bible_swahili.R;

public class ConsentStatusHandler implements ConsentInfoUpdateListener {

    public final ConsentDialogHost host;

    public ConsentStatusHandler(ConsentDialogHost host){
        this.host = host;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.
        if(ConsentInformation.getInstance(host.context).f()
                .isRequestLocationInEeaOrUnknown){

            // User of EEA
            Log.d(host.tag, "User is from EEA " + consentStatus);
            // Any status other than UNKNOWN shows no dialog.
            if(consentStatus == ConsentStatus.UNKNOWN){

                // User is of EEA, but their consent status has not been set

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        host.context,
                        R.style.Custom_Dialog);
                // Inflated with no parent, since the AlertDialog provides the container through
                // setView.
                View euConsent = LayoutInflater.from(host.context).inflate(R.layout.eu_consent, null);
                builder.setView(euConsent);
                // Not cancelable, so back presses and touches outside do not close it and the two
                // buttons are the way out.
                builder.setCancelable(false);
                // Stored in the host before the buttons get their listeners, so those listeners
                // find a dialog to cancel.
                host.consentDialog = builder.create();
                host.consentDialog.show();

                // The views are filled after show(). Because euConsent is the view the dialog
                // displays, the changes still appear.
                Button btnConsentYes = euConsent.findViewById(R.id.btnConsentYes);
                Button btnConsentNo = euConsent.findViewById(R.id.btnConsentNo);

                btnConsentYes.setText("Yes, continue to show relevant ads");
                btnConsentNo.setText("No, show ads that are irrelevant");

                btnConsentYes.setOnClickListener(new AcceptAdsClickListener(host));
                btnConsentNo.setOnClickListener(new DeclineAdsClickListener(host));

                TextView consentDesc1 = euConsent.findViewById(R.id.txtConsentDescription1);
                consentDesc1.setText("We use Google Admob to show ads. Ads support our work, and enable further development of this app. We care about your privacy and data security.");

                TextView consentDesc2 = euConsent.findViewById(R.id.txtConsentDescription2);
                consentDesc2.setText("Can we continue to use your data to tailor ads for you?");

                TextView consentDesc3 = euConsent.findViewById(R.id.txtConsentDescription3);
                consentDesc3.setText("You can change your choice anytime for "+
                        host.context.getResources().getString(R.string.app_name) + " in the app settings." +
                        " Our partners will collect data and use a unique identifier on your device to show you ads.");

                TextView consentMore = euConsent.findViewById(R.id.txtConsentMoreLearnMore);
                consentMore.setText("Learn how " +
                        host.context.getResources().getString(R.string.app_name) +
                        " and our partners collect and use data.");
                // The learn-more dialog gets the same host and opens over this one, which stays
                // open.
                consentMore.setOnClickListener(new LearnMoreClickListener(host));
            }
        }
        else {
            // User not of EEA
            Log.d(host.tag, "User is not from EEA " + consentStatus);
        }
    }

    /**
     * On failure nothing is shown and no status is passed on; only the error description is
     * logged.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
        Log.e(host.tag, "User's consent status failed to update: " + errorDescription);
    }
}
