// Stand-in for the billing client's acknowledge-purchase params: a is the purchase token.
package c.a.a.a;

public class a_2 {
    public String a;

    public a_2(Object unused) {
    }
}
