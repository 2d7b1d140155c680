// Stand-in for the billing client's flow params: a/b/e account and profile ids, c the SKU to
// replace, d its purchase token, f the proration mode, g the SKUs to buy, h the vr flag.
package c.a.a.a;

import java.util.ArrayList;

public class f {
    public String a, b, c, d, e;
    public int f;
    public ArrayList<j> g;
    public boolean h;

    public f(Object unused) {
    }
}
