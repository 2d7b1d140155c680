// Stand-in for the billing client's SKU-details call: asks the service for the details of skus and
// answers listener k on the main thread.
package c.a.a.a;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class z implements Callable<Void> {
    private final d client;
    private final String type;
    private final List<String> skus;
    private final k listener;

    public z(d client, String type, List<String> skus, Object unused, k listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        g.a_2 result = g.a();
        List<j> details = null;
        try {
            Bundle query = new Bundle();
            // All skus go out in one request here, whereas the Play Billing library splits the
            // list into requests of at most 20 ids.
            query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
            query.putString("playBillingLibraryVersion", client.b);
            Bundle reply = client.service.getSkuDetails(3, client.e.getPackageName(), type, query);
            result.a = c.b.b.a.e.e.b_2.a(reply, "BillingClient");
            result.b = c.b.b.a.e.e.b_2.g(reply, "BillingClient");
            if (result.a == 0) {
                details = new ArrayList<>();
                List<String> jsons = reply.getStringArrayList("DETAILS_LIST");
                if (jsons != null)
                    for (String json : jsons)
                        details.add(new j(json));
            }
        } catch (Exception ex) {
            c.b.b.a.e.e.b_2.h("BillingClient", "querySkuDetailsAsync got a remote exception: " + ex);
            result.a = -1;
            result.b = "Service connection is disconnected.";
            details = null;
        }
        final g answer = result.a();
        final List<j> list = details;
        if (!Thread.currentThread().isInterrupted())
            client.post(() -> listener.a(answer, list));
        return null;
    }
}
