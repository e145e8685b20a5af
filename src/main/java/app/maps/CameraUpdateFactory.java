/*
 * Builds camera updates through a static CameraUpdateFactoryDelegate. setFactory must install it
 * before any newLatLngZoom call, or requireFactory throws with its "not initialized" message.
 * Results are wrapped in a MapCameraHolder for GoogleMapWrapper.moveCamera.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;

import delegates.CameraUpdateFactoryDelegate;
import mapmodel.RemoteCallException;

public final class CameraUpdateFactory {
    private static CameraUpdateFactoryDelegate factory;

    public static void setFactory(CameraUpdateFactoryDelegate factory) {
        // Null is rejected here, so a later requireFactory failure means setFactory was never
        // called.
        CameraUpdateFactory.factory = Preconditions.checkNotNull(factory);
    }

    private static CameraUpdateFactoryDelegate requireFactory() {
        return Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
    }

    public static MapCameraHolder newLatLngZoom(LatLng latLng, float zoom) {
        // latLng is checked before the factory, so a null latLng fails even when no factory is
        // installed.
        Preconditions.checkNotNull(latLng, "latLng must not be null");
        try {
            return new MapCameraHolder(requireFactory().newLatLngZoom(latLng, zoom));
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }
}
