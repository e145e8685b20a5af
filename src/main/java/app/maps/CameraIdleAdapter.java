/*
 * Bridges CameraIdleCallback to GoogleMapWrapper.CameraIdleListener: each zzb call from the
 * delegate is forwarded to the listener's onCameraIdle.
 */
package app.maps;

import delegates.CameraIdleCallback;

final class CameraIdleAdapter extends CameraIdleCallback {
    final GoogleMapWrapper.CameraIdleListener listener;

    CameraIdleAdapter(GoogleMapWrapper wrapper, GoogleMapWrapper.CameraIdleListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zzb() {
        this.listener.onCameraIdle();
    }
}
