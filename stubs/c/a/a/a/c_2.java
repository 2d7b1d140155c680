// Stand-in for the billing client's public base class (BillingClient); d is the implementation.
package c.a.a.a;

public abstract class c_2 {
    /** True while the client is connected to the billing service. */
    public abstract boolean a();
}
