// Stand-in for the ads SDK's request configuration parcel.
package c.b.b.a.e.a;

import c.b.b.a.a.o;

public class vl2 {
    public final o a;

    public vl2(o configuration) {
        a = configuration;
    }
}
