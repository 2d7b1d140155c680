// Stand-in for the ads SDK's request parcel maker: the request goes out as it is.
package c.b.b.a.e.a;

import android.content.Context;

public class th2 {
    public static rk2 a(Context context, rk2 request) {
        return request;
    }
}
