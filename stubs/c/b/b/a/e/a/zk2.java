// Stand-in for the ads SDK's initialization status.
package c.b.b.a.e.a;

public class zk2 {
    public final yk2 a;

    public zk2(yk2 manager) {
        a = manager;
    }
}
