package app.maps;

import delegates.CameraIdleCallback;

/**
 * Forwards camera-idle events to the listener; the wrapper argument is not stored.
 */
final class CameraIdleAdapter extends CameraIdleCallback {
    final GoogleMapWrapper.CameraIdleListener listener;

    CameraIdleAdapter(GoogleMapWrapper wrapper, GoogleMapWrapper.CameraIdleListener listener) {
        GoogleMapWrapper.CameraIdleListener cameraIdleListener = listener;
        this.listener = cameraIdleListener;
    }

    @Override
    public final void zzb() {
        this.listener.onCameraIdle();
    }
}
