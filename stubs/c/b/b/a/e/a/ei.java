// Stand-in for the ads SDK's wrapper of a rewarded-ad load callback.
package c.b.b.a.e.a;

import c.b.b.a.a.c0.c_2;

public class ei {
    public final c_2 a;

    public ei(c_2 callback) {
        a = callback;
    }
}
