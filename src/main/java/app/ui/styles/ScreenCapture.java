/*
 * Captures the screen to a bitmap through MediaProjection, holding the projection, reader and
 * virtual display in static fields shared by all callers. Calls go in order: startProjection with
 * the screen-capture consent result, then setupVirtualDisplay to mirror the screen into an
 * ImageReader, then captureBitmap as often as needed, and finally releaseProjection to tear
 * everything down.
 */
package app.ui.styles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.seltevex.MeteoMaroc;

import java.nio.ByteBuffer;

public class ScreenCapture {
    private static MediaProjectionManager projectionManager;
    private static MediaProjection mediaProjection;
    private static ImageReader imageReader;
    private static VirtualDisplay virtualDisplay;
    private static int screenDensity;
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Takes the newest frame and copies its first plane into a screen-sized ARGB_8888 bitmap.
     * Returns null when no frame is ready or when anything throws, such as a null reader before
     * setup has run.
     */
    public static Bitmap captureBitmap() {
        try {
            Image image = imageReader.acquireLatestImage();
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                
                Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                // Moves the read position to the start so the copy begins at the first byte.
                buffer.rewind();
                bitmap.copyPixelsFromBuffer(buffer);
                // Closing returns the frame to the reader, which holds at most two at a time.
                image.close();
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Needs startProjection to have set mediaProjection first. Size and density come from the
     * default display's metrics at call time.
     */
    public static void setupVirtualDisplay(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;

        // Holds up to two frames in RGBA_8888, the layout that copyPixelsFromBuffer expects for an
        // ARGB_8888 bitmap; a reader from an earlier set-up is closed first.
        if (imageReader != null) {
            imageReader.close();
        }
        imageReader = ImageReader.newInstance(
                screenWidth, screenHeight,
                PixelFormat.RGBA_8888,2);

        // Auto-mirror makes the virtual display show the main screen's content on the reader's
        // surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("Screenshot",
                                                              screenWidth, screenHeight,
                                                              screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                                              imageReader.getSurface(), null, null);
    }
    /**
     * Releases in reverse order of setup and nulls each field, so a later startProjection creates
     * a new projection.
     */
    public static void releaseProjection() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }
    /**
     * An existing projection is kept, so a new consent result is ignored until releaseProjection
     * clears it.
     */
    public static void startProjection(Intent mediaProjectionData, int resultCode) {
        if (mediaProjection == null) {
            mediaProjection = getProjectionManager().getMediaProjection(resultCode, mediaProjectionData);
        }
    }
    private static MediaProjectionManager getProjectionManager() {
        if (projectionManager == null) {
            projectionManager = (MediaProjectionManager) MeteoMaroc.getAppContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        return projectionManager;
    }
}
