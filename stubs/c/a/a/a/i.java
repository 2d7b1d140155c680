// Stand-in for the billing client's purchases-updated listener.
package c.a.a.a;

import java.util.List;

public interface i {
    void a(g billingResult, List<h> purchases);
}
