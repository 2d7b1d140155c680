// Stand-in for the ads SDK's rewarded-ad load callback, answered on the main thread.
package c.b.b.a.a.c0;

import c.b.b.a.a.k;

public abstract class c_2 {
    /** The load failed. */
    public abstract void a(k error);

    /** The ad is loaded. */
    public abstract void b();
}
