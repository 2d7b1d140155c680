// Stand-in for the billing client's purchases receiver: hands the purchases of a
// "com.android.vending.billing.PURCHASES_UPDATED" broadcast (or of ProxyBillingActivity's result)
// to the purchases listener a. b is set once registered; c_4 is its manager (c_4.b is this).
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class y extends BroadcastReceiver {
    public final i a;
    public boolean b;
    public final x c_4;

    public y(i listener, x manager) {
        a = listener;
        c_4 = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        deliver(c.b.b.a.e.e.b_2.a(extras, "BillingBroadcastManager"), extras);
    }

    /** Tells the listener the response code and the purchases the bundle carries. */
    void deliver(int responseCode, Bundle extras) {
        g.a_2 result = g.a();
        result.a = responseCode;
        result.b = c.b.b.a.e.e.b_2.g(extras, "BillingBroadcastManager");
        a.a(result.a(), h.fromBundle(extras));
    }
}
