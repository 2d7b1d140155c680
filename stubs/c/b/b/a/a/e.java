// Stand-in for the ads SDK's ad request (short name); AdRequest extends it.
package c.b.b.a.a;

import android.os.Bundle;

import c.b.b.a.e.a.rk2;

public class e {

    /** The request parcel. */
    public final rk2 a;

    protected e(a_2 builder) {
        a = new rk2(new Bundle(builder.extras));
    }

    /** The extras given for this adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return a.networkExtras.getBundle(adapterClass.getName());
    }

    /** Request builder. */
    public static class a_2 {
        final Bundle extras = new Bundle();

        /** Adds the extras bundle for a mediation adapter class. */
        public a_2 a(Class<?> adapterClass, Bundle bundle) {
            extras.putBundle(adapterClass.getName(), bundle);
            return this;
        }

        /** Builds the request. */
        public e b() {
            return new e(this);
        }
    }
}
