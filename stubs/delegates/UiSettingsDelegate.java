package delegates;

import android.os.RemoteException;

/**
 * Stand-in for Play Services Maps' IUiSettingsDelegate: keeps the renderer's UI toggles.
 */
public class UiSettingsDelegate {
    private boolean compassEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean rotateGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) throws RemoteException {
        compassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) throws RemoteException {
        mapToolbarEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) throws RemoteException {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) throws RemoteException {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
        rotateGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }
}
