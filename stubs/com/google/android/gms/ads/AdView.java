// Stand-in for the ads SDK's banner view: no network, shows a grey "Ad" placeholder and keeps the
// requests it was asked to load so tests can read them.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    /** The last request given to loadAd, or null. */
    public AdRequest lastRequest;
    /** How many requests were made. */
    public int requestCount;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setPadding(0, 16, 0, 16);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Requests a banner: only remembered. */
    public void loadAd(AdRequest request) {
        // No ad size or unit id is needed here, whereas the SDK's loadAd throws
        // IllegalStateException when either is unset.
        lastRequest = request;
        requestCount++;
    }

    /** Destroys the banner: the placeholder goes and the view is GONE. */
    public void destroy() {
        removeAllViews();
        setVisibility(GONE);
    }
}
