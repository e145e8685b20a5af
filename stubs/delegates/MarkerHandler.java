package delegates;

import com.google.android.gms.internal.maps.zzx;

/**
 * Stand-in for Play Services Maps' marker-click callback stub (IOnMarkerClickListener): the renderer
 * stand-in MapDelegate calls handle with the clicked marker; true means the click was consumed.
 */
public abstract class MarkerHandler {
    public abstract boolean handle(zzx marker);
}
