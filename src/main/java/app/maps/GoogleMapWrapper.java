/*
 * Fronts a MapDelegate, turning marker, camera, map type, bounds, UI settings and listener calls
 * into delegate calls and rethrowing each RemoteException as an unchecked RemoteCallException.
 * Listener setters wrap the app-side interface in an adapter subclass of the delegate's callback
 * type, or pass null to clear the registration. Camera moves take a MapCameraHolder built by
 * CameraUpdateFactory, and UiSettings is created lazily and cached per wrapper.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import delegates.MapDelegate;
import mapmodel.MapMarker;
import mapmodel.RemoteCallException;

public class GoogleMapWrapper {

    /**
     * Null until the first getUiSettings call, then reused for the life of this wrapper.
     */
    private UiSettings uiSettings;

    public final MapMarker addMarker(MarkerOptions options) {

        try {
            // The null check sits inside the try, but only RemoteException is caught, so a null
            // options still reaches the caller as the checkNotNull failure.
            Preconditions.checkNotNull(options, "MarkerOptions must not be null.");
            zzx marker = map.addMarker(options);
            // A null marker from the delegate makes this method return null rather than a
            // MapMarker, so callers must check the result.
            if (marker != null) {
                return new MapMarker(marker);
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
        return null;
    }

    public final void moveCamera(MapCameraHolder update) {
        try {
            Preconditions.checkNotNull(update, "CameraUpdate must not be null.");
            // The delegate receives the wrapped IObjectWrapper, not the holder itself.
            map.moveCamera(update.getCameraUpdate());
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

    }

    public final CameraPosition getCameraPosition() {
        try {
            return map.getCameraPosition();
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Set once in the constructor and checked non-null there, so the other methods never
     * null-check it.
     */
    private final MapDelegate map;

    public final UiSettings getUiSettings() {
        try {
            // Only the first call goes to the delegate; later calls return the same UiSettings
            // instance.
            if (this.uiSettings == null) {
                this.uiSettings = new UiSettings(this.map.getUiSettings());
            }

            return this.uiSettings;
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public void setLatLngBounds(LatLngBounds latLngBounds) {
        try {
            // Forwarded without a null check, unlike addMarker and moveCamera.
            map.setLatLngBounds(latLngBounds);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }


    }

    public GoogleMapWrapper(MapDelegate map) {
        this.map = Preconditions.checkNotNull(map);
    }

    public final void setMapType(int mapType) {
        try {
            // The int is passed through as is; no range check happens here.
            map.setMapType(mapType);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnCameraIdleListener(GoogleMapWrapper.CameraIdleListener listener) {
        try {
            // Null is passed straight through to clear the registration, because an adapter
            // wrapping null would only fail later, when it calls the listener.
            if (listener == null) {
                map.setOnCameraIdleListener(null);
            } else {
                map.setOnCameraIdleListener(new CameraIdleAdapter(this, listener));
            }

        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnCameraMoveStartedListener(GoogleMapWrapper.CameraMoveListener listener) {
        try {
            if (listener == null) {
                map.setOnCameraMoveStartedListener(null);
            } else {
                // The move listener is registered for camera move start, so onCameraMove fires
                // when a move begins.
                map.setOnCameraMoveStartedListener(new CameraMoveAdapter(this,listener));
            }

        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnMarkerClickListener(GoogleMapWrapper.MarkerClickListener listener) {
        try {
            if (listener == null) {
                map.setOnMarkerClickListener(null);
            } else {
                // MarkerClickAdapter wraps each zzx in a new MapMarker, so the listener gets a
                // fresh wrapper on every click.
                map.setOnMarkerClickListener(new MarkerClickAdapter(this, listener));
            }

        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setOnMapClickListener(GoogleMapWrapper.MapClickListener listener) {
        try {
            if (listener == null) {
                map.setOnMapClickListener(null);
            } else {
                // MapClickAdapter hands the listener's boolean back to the delegate as its return
                // value.
                map.setOnMapClickListener(new MapClickAdapter(this, listener));
            }
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Receives a MapMarker, and its boolean result is returned to the delegate through
     * MapClickAdapter.handle.
     */
    public interface MapClickListener {
        boolean onClick(MapMarker marker);
    }

    /**
     * Returns void, so unlike MapClickListener it gives the delegate no result.
     */
    public interface MarkerClickListener {
        void onMarkerClick(MapMarker marker);
    }

    public interface CameraMoveListener {
        void onCameraMove();
    }

    public interface CameraIdleListener {
        void onCameraIdle();
    }
}
