// Stand-in for the billing client's acknowledge call: asks the service to acknowledge the purchase
// token and answers listener b_2 on the main thread.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class d0 implements Callable<Void> {
    private final d client;
    private final a_2 params;
    private final b_2 listener;

    public d0(d client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        g answer;
        try {
            Bundle extras = new Bundle();
            extras.putString("playBillingLibraryVersion", client.b);
            Bundle reply = client.service.acknowledgePurchase(9, client.e.getPackageName(), params.a, extras);
            g.a_2 result = g.a();
            result.a = c.b.b.a.e.e.b_2.a(reply, "BillingClient");
            result.b = c.b.b.a.e.e.b_2.g(reply, "BillingClient");
            answer = result.a();
        } catch (Exception ex) {
            c.b.b.a.e.e.b_2.h("BillingClient", "Error acknowledge purchase; ex: " + ex);
            answer = v.l;
        }
        final g result = answer;
        if (!Thread.currentThread().isInterrupted())
            client.post(() -> listener.a(result));
        return null;
    }
}
