// Stand-in for the ads SDK's rewarded-ad show callback. Override a() (the user watched the ad and
// earned its reward) and b() (the ad closed); both are called on the main thread, a() first.
package c.b.b.a.a.c0;

public abstract class b_2 {
    /** The reward was earned. */
    public void a() {
    }

    /** The ad was closed. */
    public void b() {
    }
}
