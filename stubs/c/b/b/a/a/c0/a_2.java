// Stand-in for the ads SDK's rewarded ad: a holds the ad (no network; see xh).
package c.b.b.a.a.c0;

import android.content.Context;

import c.b.b.a.e.a.xh;

public class a_2 {
    public final xh a;

    public a_2(Context context, String adUnitId) {
        a = new xh(context, adUnitId);
    }
}
