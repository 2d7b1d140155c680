// Stand-in for the ads SDK's "initialization complete" notice; the listener has no method to call.
package c.b.b.a.e.a;

public class al2 implements Runnable {
    public final yk2 a;
    public final c.b.b.a.a.w.c_2 b;

    public al2(yk2 manager, c.b.b.a.a.w.c_2 listener) {
        a = manager;
        b = listener;
    }

    @Override
    public void run() {
    }
}
