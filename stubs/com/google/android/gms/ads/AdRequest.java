package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the Mobile Ads AdRequest and its builder (network extras are taken and not used). */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
