// Stand-in for the billing client's buy-intent call with extra params: returns the service's
// Bundle (RESPONSE_CODE, BUY_INTENT).
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class n implements Callable<Bundle> {
    private final d client;
    private final int apiVersion;
    private final j sku;
    private final String type;
    private final Bundle extras;

    public n(d client, int apiVersion, j sku, String type, f params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public Bundle call() throws Exception {
        return client.service.getBuyIntentExtraParams(apiVersion, client.e.getPackageName(), sku.a(), type, null, extras);
    }
}
