/*
 * Adapts MarkerHandler to GoogleMapWrapper.MapClickListener: handle wraps the zzx in a new
 * MapMarker and returns the listener's boolean unchanged.
 */
package app.maps;

import com.google.android.gms.internal.maps.zzx;

import delegates.MarkerHandler;
import mapmodel.MapMarker;

final class MapClickAdapter extends MarkerHandler {
    final GoogleMapWrapper.MapClickListener listener;

    MapClickAdapter(GoogleMapWrapper wrapper, GoogleMapWrapper.MapClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean handle(zzx marker) {
        return this.listener.onClick(new MapMarker(marker));
    }
}
