package delegates;

import com.google.android.gms.internal.maps.zzx;

/**
 * Stand-in for Play Services Maps' marker callback stub: the renderer stand-in MapDelegate calls
 * onMarker with the clicked marker.
 */
public abstract class MarkerCallback {
    public abstract void onMarker(zzx marker);
}
