package delegates;

/**
 * Stand-in for Play Services Maps' camera-move-started callback stub (IOnCameraMoveStartedListener):
 * the renderer stand-in MapDelegate calls zzb when the camera starts moving.
 */
public abstract class CameraMoveCallback {
    public abstract void zzb();
}
