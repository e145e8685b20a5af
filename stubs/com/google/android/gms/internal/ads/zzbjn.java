package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import app.ads.AdEventListener;

/**
 * Stand-in for the Play Services ads-SDK loader behind app.ads.AdLoader: zza loads, zzb tells
 * whether the ad for a key has loaded. There is no fill unless a test names the keys that have
 * one (FILLED_KEYS); results reach the listener on the main thread.
 */
public final class zzbjn {
    public static final Set<String> FILLED_KEYS = new HashSet<>();
    private static final int ERROR_CODE_NO_FILL = 3;

    private final AdEventListener listener;
    private final Set<String> loaded = new HashSet<>();

    public zzbjn(Context context, AdEventListener listener) {
        this.listener = listener;
    }

    public void zza() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (FILLED_KEYS.isEmpty()) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
            for (String key : FILLED_KEYS) {
                loaded.add(key);
                listener.onAdLoaded(key);
            }
        });
    }

    public boolean zzb(String key) {
        return loaded.contains(key);
    }
}
