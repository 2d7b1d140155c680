// Stand-in for the billing client's owned-purchases query: returns the purchases of the type that
// the service says are owned, as an h.a_2.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class o implements Callable<h.a_2> {
    private final d client;
    private final String type;

    public o(d client, String type) {
        this.client = client;
        this.type = type;
    }

    @Override
    public h.a_2 call() throws Exception {
        // One call with a null continuation token, so later pages, which the Play Billing library
        // goes on to fetch, are never requested here.
        Bundle reply = client.service.getPurchases(3, client.e.getPackageName(), type, null);
        g.a_2 result = g.a();
        result.a = c.b.b.a.e.e.b_2.a(reply, "BillingClient");
        result.b = c.b.b.a.e.e.b_2.g(reply, "BillingClient");
        if (result.a != 0)
            return new h.a_2(result.a(), null);
        return new h.a_2(v.k, h.fromBundle(reply));
    }
}
