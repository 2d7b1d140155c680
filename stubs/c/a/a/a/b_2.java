// Stand-in for the billing client's acknowledge-purchase listener.
package c.a.a.a;

public interface b_2 {
    void a(g billingResult);
}
