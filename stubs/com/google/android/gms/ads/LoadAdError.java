package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads LoadAdError. */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
