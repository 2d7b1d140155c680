// Stand-in for the ads SDK's registry; f reads flag values.
package c.b.b.a.e.a;

public class mi2 {
    public static final mi2 j = new mi2();
    public final Flags f = new Flags();

    public static class Flags {
        public <T> T a(i<T> flag) {
            return flag.a;
        }
    }
}
