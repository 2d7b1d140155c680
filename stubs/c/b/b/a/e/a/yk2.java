// Stand-in for the ads SDK's settings manager: the one instance Home sets up once per process.
package c.b.b.a.e.a;

import android.content.Context;

import c.b.b.a.a.o;

public class yk2 {
    private static final yk2 INSTANCE = new yk2();

    /** Lock for the set-up. */
    public final Object a = new Object();
    /** The manager b(Context) creates. */
    public pj2 b;
    /** Set-up done. */
    public boolean c_4;
    /** Request configuration. */
    public final o e = new o();
    /** Initialization status, when the fallback path is taken. */
    public zk2 f;

    public static yk2 c() {
        return INSTANCE;
    }

    public void b(Context context) {
        if (b == null)
            b = new pj2();
    }

    /** Version string. */
    public String a() {
        return "stub-1";
    }

    /** Wraps the app's initialization listener. */
    public class a_2 {
        public final c.b.b.a.a.w.c_2 a;

        public a_2(c.b.b.a.a.w.c_2 listener, Object unused) {
            a = listener;
        }
    }
}
