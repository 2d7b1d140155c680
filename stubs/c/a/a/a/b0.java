// Stand-in for the SKU-details call's time-out: answers the listener with v.m and no details.
package c.a.a.a;

public class b0 implements Runnable {
    private final k listener;

    public b0(k listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.m, null);
    }
}
