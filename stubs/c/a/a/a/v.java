// Stand-in for the billing client's fixed results, under the names the callers use.
package c.a.a.a;

public final class v {
    public static final g k = new g(0, "");
    public static final g l = new g(-1, "Service disconnected.");
    public static final g m = new g(-3, "Timeout communicating with service.");
    public static final g c_4 = new g(3, "Billing service unavailable on device.");
    public static final g j = new g(6, "An internal error occurred.");
    public static final g d = new g(5, "Client is already in the process of connecting to billing service.");
    public static final g g_3 = new g(5, "SKU type can't be empty.");
    public static final g i = new g(5, "Invalid purchase token.");
    public static final g b = new g(-2, "Client does not support acknowledging purchases.");
    public static final g h = new g(-2, "Client does not support extra params.");
    public static final g n = new g(-2, "Client does not support subscriptions.");
    public static final g o = new g(-2, "Client does not support subscriptions update.");

    private v() {
    }
}
