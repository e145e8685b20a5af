/*
 * Bridges CameraMoveCallback to GoogleMapWrapper.CameraMoveListener: each zzb call from the
 * delegate is forwarded to onCameraMove.
 */
package app.maps;

import delegates.CameraMoveCallback;

final class CameraMoveAdapter extends CameraMoveCallback {
    final GoogleMapWrapper.CameraMoveListener listener;

    CameraMoveAdapter(GoogleMapWrapper wrapper, GoogleMapWrapper.CameraMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zzb() {
        this.listener.onCameraMove();
    }
}
