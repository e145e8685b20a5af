package app.maps;

import com.google.android.gms.internal.maps.zzx;

import delegates.MarkerCallback;
import mapmodel.MapMarker;

/**
 * Adapts MarkerCallback to GoogleMapWrapper.MarkerClickListener: each onMarker call wraps the zzx
 * in a new MapMarker and passes it to onMarkerClick, returning nothing.
 */
final class MarkerClickAdapter extends MarkerCallback {
    final GoogleMapWrapper.MarkerClickListener listener;

    MarkerClickAdapter(GoogleMapWrapper wrapper, GoogleMapWrapper.MarkerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onMarker(zzx marker) {
        this.listener.onMarkerClick(new MapMarker(marker));
    }
}
