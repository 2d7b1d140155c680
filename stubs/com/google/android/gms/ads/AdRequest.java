// Stand-in for the ads SDK's public ad request; the same request as c.b.b.a.a.e.
package com.google.android.gms.ads;

import android.os.Bundle;

import c.b.b.a.a.e;

public class AdRequest extends e {

    AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends e.a_2 {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            a(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
