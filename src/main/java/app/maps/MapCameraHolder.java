/*
 * Holds a non-null IObjectWrapper camera update. Only package code can build one, as
 * CameraUpdateFactory does, and GoogleMapWrapper.moveCamera unwraps it.
 */
package app.maps;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class MapCameraHolder {
    private final IObjectWrapper cameraUpdate;

    MapCameraHolder(IObjectWrapper cameraUpdate) {
        this.cameraUpdate = Preconditions.checkNotNull(cameraUpdate);
    }

    public final IObjectWrapper getCameraUpdate() {
        return this.cameraUpdate;
    }
}
