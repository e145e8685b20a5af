package app.maps;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Immutable holder for a camera update; rejects null at construction.
 */
public final class MapCameraHolder {
    private final IObjectWrapper cameraUpdate;

    MapCameraHolder(IObjectWrapper cameraUpdate) {
        IObjectWrapper checked = Preconditions.checkNotNull(cameraUpdate);
        this.cameraUpdate = checked;
    }

    public final IObjectWrapper getCameraUpdate() {
        return this.cameraUpdate;
    }
}
