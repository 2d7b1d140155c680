// Stand-in for the billing client's state listener: hears the result of a connection attempt.
package c.a.a.a;

public interface e {
    void a(g billingResult);
}
