// Stand-in for the ads SDK's wrapper of a rewarded-ad show callback.
package c.b.b.a.e.a;

import c.b.b.a.a.c0.b_2;

public class zh {
    public final b_2 a;

    public zh(b_2 callback) {
        a = callback;
    }
}
