// Stand-in for the ads SDK's ad request: holds each mediation adapter's extras in its request parcel.
package com.google.android.gms.ads;

import android.os.Bundle;

import c.b.b.a.e.a.rk2;

public class AdRequest {

    /** The request parcel. */
    public final rk2 a;

    AdRequest(Builder builder) {
        a = new rk2(new Bundle(builder.extras));
    }

    /** The extras given for this adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return a.networkExtras.getBundle(adapterClass.getName());
    }

    /** Request builder. */
    public static class Builder {
        final Bundle extras = new Bundle();

        /** Adds the extras bundle for a mediation adapter class. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle bundle) {
            extras.putBundle(adapterClass.getName(), bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
