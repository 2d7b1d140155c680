/*
 * Opens a second, non-cancelable dialog over the consent dialog. It holds a note on changing the
 * choice later, a clickable privacy policy link, a back button and a grid of ad providers. The
 * providers come from the shared ConsentInformation and are shown through AdProviderAdapter. The
 * back button closes only this dialog, through DialogDismissListener, and leaves the consent
 * dialog below it open.
 */
package app.bible.ui;

import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentData;
import com.google.ads.consent.ConsentInformation;
import com.zenbedor.castellino.bible_swahili.R;

import java.util.ArrayList;

public class LearnMoreClickListener implements View.OnClickListener {

    public final ConsentDialogHost host;

    public LearnMoreClickListener(ConsentDialogHost host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builderMore = new AlertDialog.Builder(host.context, R.style.Custom_Dialog);

        View euConsentMore = LayoutInflater.from(host.context).inflate(R.layout.eu_consent_more, null);
        builderMore.setView(euConsentMore);
        // With back-press cancel turned off, the back button is the only way out of this dialog.
        builderMore.setCancelable(false);

        AlertDialog dialogMore = builderMore.create();
        dialogMore.show();

        final TextView desc = euConsentMore.findViewById(R.id.txtConsentMoreDescription1);
        desc.setText("You can change your choice anytime for "+
                host.context.getResources().getString(R.string.app_name) + " in the app settings." +
                " Learn how our partners collect and use data.");

        TextView seeLinkPolicy = euConsentMore.findViewById(R.id.txtConsentMoreLearnMore);
        seeLinkPolicy.setText(
                Html.fromHtml("<a href=https://apps.example/privacy_policy>" +
                        "How " + host.context.getResources().getString(R.string.app_name) + " uses your data" +
                        "</a>"));
        // The blue color marks the anchor as a link; LinkMovementMethod below makes it open when
        // tapped.
        seeLinkPolicy.setTextColor(Color.BLUE);
        seeLinkPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        Button btnConsentMoreBack = euConsentMore.findViewById(R.id.btnConsentMoreBack);
        btnConsentMoreBack.setOnClickListener(new DialogDismissListener(host, dialogMore));

        //each ad provider info goes here ...
        GridView gridView = euConsentMore.findViewById(R.id.gridNetworkProviders);
        ConsentInformation consentInformation = ConsentInformation.getInstance(host.context);
        ArrayList<AdProvider> adProviders;
        // The provider list is copied inside a block synchronized on the ConsentInformation
        // instance. The adapter then holds its own list, which later changes to
        // consentData.adProviders do not reach.
        synchronized (consentInformation) {
            ConsentData consentData = consentInformation.f();
            adProviders = new ArrayList<>(consentData.adProviders);
        }

        gridView.setAdapter(new AdProviderAdapter(host.context, adProviders));
    }
}
