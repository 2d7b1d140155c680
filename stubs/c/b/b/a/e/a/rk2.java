// Stand-in for the ads SDK's ad request parcel: holds the network extras by adapter class name.
package c.b.b.a.e.a;

import android.os.Bundle;

public class rk2 {
    public final Bundle networkExtras;

    public rk2(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }
}
