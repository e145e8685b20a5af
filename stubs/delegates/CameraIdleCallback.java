package delegates;

/**
 * Stand-in for Play Services Maps' camera-idle callback stub (IOnCameraIdleListener): the renderer
 * stand-in MapDelegate calls zzb when the camera has stopped.
 */
public abstract class CameraIdleCallback {
    public abstract void zzb();
}
