/*
 * Walks ScreenCapture's static calls in their order (start, virtual display setup, capture,
 * release), checking each step only as far as the test environment lets it run.
 */
package app.ui.styles;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {

    @Test
    public void startSetUpCaptureReleaseAsFarAsTheHostGoes() {
        ScreenCapture.startProjection(new Intent(), Activity.RESULT_OK);
        // the host grants no projection, so the virtual display cannot be made
        assertThrows(NullPointerException.class,
                () -> ScreenCapture.setupVirtualDisplay(RuntimeEnvironment.getApplication()));
        // With no virtual display made, capturing yields null instead of a bitmap.
        assertNull(ScreenCapture.captureBitmap());
        ScreenCapture.releaseProjection();
    }
}
