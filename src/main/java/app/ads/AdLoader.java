/*
 * Wraps one zzbjn built from the context and listener; load calls its zza, and isLoaded passes the
 * key to its zzb.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbjn;

public final class AdLoader {

    private final zzbjn loader;

    public AdLoader(Context context, AdEventListener listener) {
        this.loader = new zzbjn(context, listener);
    }

    public final void load() {
        this.loader.zza();
    }

    public final boolean isLoaded(String key) {
        return this.loader.zzb(key);
    }
}
