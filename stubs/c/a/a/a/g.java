// Stand-in for the billing client's result: a the response code (0 OK), b the debug message.
package c.a.a.a;

public class g {
    public final int a;
    public final String b;

    g(int code, String message) {
        a = code;
        b = message == null ? "" : message;
    }

    public static a_2 a() {
        return new a_2();
    }

    @Override
    public String toString() {
        return "BillingResult(" + a + ", " + b + ")";
    }

    /** Builder: set a and b, then a() builds. */
    public static class a_2 {
        public int a;
        public String b = "";

        public g a() {
            return new g(a, b);
        }
    }
}
