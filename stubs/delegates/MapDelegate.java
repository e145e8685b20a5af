package delegates;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Services Maps' IGoogleMapDelegate, the map renderer: keeps markers, camera, map
 * type, camera bounds and UI settings, and calls the registered listeners. clickMarker stands for a
 * tap on a marker.
 */
public class MapDelegate {
    private final List<zzx> markers = new ArrayList<>();
    private final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private int mapType = 1;
    private LatLngBounds latLngBounds;
    private CameraIdleCallback cameraIdleListener;
    private CameraMoveCallback cameraMoveStartedListener;
    private MarkerCallback markerClickListener;
    private MarkerHandler mapClickListener;

    public zzx addMarker(MarkerOptions options) throws RemoteException {
        zzx marker = new zzx(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(IObjectWrapper update) throws RemoteException {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.zzb();
        }
        cameraPosition = ObjectWrapper.unwrap(update);
        if (cameraIdleListener != null) {
            cameraIdleListener.zzb();
        }
    }

    public CameraPosition getCameraPosition() throws RemoteException {
        return cameraPosition;
    }

    public UiSettingsDelegate getUiSettings() throws RemoteException {
        return uiSettings;
    }

    public void setLatLngBounds(LatLngBounds latLngBounds) throws RemoteException {
        this.latLngBounds = latLngBounds;
    }

    public void setMapType(int mapType) throws RemoteException {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnCameraIdleListener(CameraIdleCallback listener) throws RemoteException {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(CameraMoveCallback listener) throws RemoteException {
        cameraMoveStartedListener = listener;
    }

    public void setOnMarkerClickListener(MarkerCallback listener) throws RemoteException {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(MarkerHandler listener) throws RemoteException {
        mapClickListener = listener;
    }

    public List<zzx> getMarkers() {
        return markers;
    }

    /**
     * Calls the marker listener, then the click handler; returns whether the handler consumed it.
     */
    public boolean clickMarker(zzx marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarker(marker);
        }
        return mapClickListener != null && mapClickListener.handle(marker);
    }
}
