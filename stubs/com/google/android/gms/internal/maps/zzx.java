package com.google.android.gms.internal.maps;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Play Services Maps' marker delegate com.google.android.gms.internal.maps.zzx: one
 * marker kept by the renderer stand-in delegates.MapDelegate.
 */
public final class zzx {
    private final MarkerOptions options;

    public zzx(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
