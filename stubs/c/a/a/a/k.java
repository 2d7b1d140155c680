// Stand-in for the billing client's SKU-details listener.
package c.a.a.a;

import java.util.List;

public interface k {
    void a(g billingResult, List<j> skuDetailsList);
}
