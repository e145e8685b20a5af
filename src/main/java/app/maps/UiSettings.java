/*
 * Passes each UI toggle (compass, toolbar, zoom controls, my-location button, rotate gestures)
 * straight to a UiSettingsDelegate, rethrowing RemoteException as RemoteCallException. No value is
 * kept locally, so every setter is a delegate call and nothing here can be read back. Instances
 * come from GoogleMapWrapper.getUiSettings, which caches one per wrapper.
 */
package app.maps;

import android.os.RemoteException;

import delegates.UiSettingsDelegate;
import mapmodel.RemoteCallException;

public final class UiSettings {
    private final UiSettingsDelegate uiSettings;

    public final void setCompassEnabled(boolean enabled) {
        try {
            this.uiSettings.setCompassEnabled(enabled);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setMapToolbarEnabled(boolean enabled) {
        try {
            this.uiSettings.setMapToolbarEnabled(enabled);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public final void setZoomControlsEnabled(boolean enabled) {
        try {
            this.uiSettings.setZoomControlsEnabled(enabled);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public void setMyLocationButtonEnabled(boolean value) {
        try {
            this.uiSettings.setMyLocationButtonEnabled(value);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    public void setRotateGesturesEnabled(boolean value) {
        try {
            this.uiSettings.setRotateGesturesEnabled(value);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    /**
     * Package-private, so outside code gets instances only through GoogleMapWrapper.getUiSettings;
     * the delegate is stored without a null check.
     */
    UiSettings(UiSettingsDelegate uiSettings) {
        this.uiSettings = uiSettings;
    }
}
