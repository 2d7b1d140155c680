/*
 * Feeds the ad providers of the consent learn-more dialog into a grid, one row per AdProvider.
 * Each row is a clickable link from the provider's name to its privacy policy address. The list is
 * held as given, and getCount and getItem read it directly.
 */
package app.bible.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.ads.consent.AdProvider;
import com.zenbedor.castellino.bible_swahili.R;

import java.util.List;

/**
 * Used to show ad providers in the dialog to ask for a user's consent for personalised ads.
 */
public class AdProviderAdapter extends BaseAdapter {
    public Context context;
    public List<AdProvider> providers;

    public AdProviderAdapter(Context context, List<AdProvider> providers) {
        this.context = context;
        this.providers = providers;
    }

    @Override
    public Object getItem(int position) {
        return providers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and BaseAdapter's default of no stable ids is kept.
        return 0;
    }

    @Override
    public int getCount() {
        return this.providers.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up on every call, even when a recycled row is passed in.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = convertView;

        if (row == null) {
            row = new View(context);

            if (inflater != null) {
                // Inflating with a null parent is what the InflateParams lint warning on this
                // method is suppressed for.
                row = inflater.inflate(R.layout.row_ad_provider, null);
            }
        }

        // Bound on every call so that recycled rows show the provider of their current position
        TextView providerText = row.findViewById(R.id.tv_network_provider);
        // The provider name becomes the anchor text and privacyPolicyUrlString the unquoted href,
        // which Html.fromHtml turns into a link span.
        providerText.setText(Html.fromHtml(
                "<a href="
                        + providers.get(position).privacyPolicyUrlString + ">"
                        + providers.get(position).name
                        + "</a>"
        ));
        // Without LinkMovementMethod the link span would be shown but would not open when tapped.
        providerText.setMovementMethod(LinkMovementMethod.getInstance());

        return row;
    }
}
