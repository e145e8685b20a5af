package mapmodel;

import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play Services Maps' Marker (com.google.android.gms.maps.model.Marker): a view of one
 * renderer marker; two MapMarkers are equal when they show the same marker.
 */
public final class MapMarker {
    private final zzx marker;

    public MapMarker(zzx marker) {
        this.marker = marker;
    }

    public LatLng getPosition() {
        return marker.getOptions().getPosition();
    }

    public String getTitle() {
        return marker.getOptions().getTitle();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapMarker && ((MapMarker) other).marker == marker;
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
