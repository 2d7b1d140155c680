// Stand-in for the billing library's proxy activity: starts the store's buy intent (extra
// BUY_INTENT) for a result and hands the response code and purchase data (INAPP_PURCHASE_DATA…)
// to the client's receiver (extra result_receiver), then finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

public class ProxyBillingActivity extends Activity {
    private static final int REQUEST_CODE_LAUNCH_ACTIVITY = 100;

    private ResultReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = getIntent().getParcelableExtra("result_receiver");
        if (savedInstanceState != null)
            return;
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_LAUNCH_ACTIVITY,
                    new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException | RuntimeException ex) {
            Log.w("ProxyBillingActivity", "Got exception while trying to start a purchase flow: " + ex);
            answer(6, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_LAUNCH_ACTIVITY)
            return;
        Bundle extras = data == null ? null : data.getExtras();
        int responseCode = extras == null ? (resultCode == RESULT_OK ? 6 : 1)
                : c.b.b.a.e.e.b_2.a(extras, "ProxyBillingActivity");
        if (resultCode != RESULT_OK && responseCode == 0)
            responseCode = 1;
        answer(responseCode, extras);
    }

    private void answer(int responseCode, Bundle extras) {
        // Without a result_receiver extra, this stub drops the result. The billing library's
        // activity would instead send it out as a com.android.vending.billing.PURCHASES_UPDATED
        // broadcast.
        if (receiver != null)
            receiver.send(responseCode, extras);
        finish();
    }
}
