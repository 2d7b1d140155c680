// Stand-in for the billing client's plain buy-intent call: returns the service's Bundle
// (RESPONSE_CODE, BUY_INTENT).
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class p implements Callable<Bundle> {
    private final d client;
    private final j sku;
    private final String type;

    public p(d client, j sku, String type) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() throws Exception {
        return client.service.getBuyIntent(3, client.e.getPackageName(), sku.a(), type, null);
    }
}
