/*
 * Runs AdLoader under Robolectric with a listener that records each event as text. It then checks
 * which keys load, depending on what is placed in zzbjn.FILLED_KEYS.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.internal.ads.zzbjn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private final AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), new AdEventListener() {
        @Override
        public void onAdLoaded(String key) {
            events.add("loaded " + key);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            events.add("failed " + errorCode);
        }
    });

    /**
     * FILLED_KEYS is static, so it is emptied after each test and the next one starts with no
     * filled keys.
     */
    @After
    public void noFill() {
        zzbjn.FILLED_KEYS.clear();
    }

    @Test
    public void noFillReportsFailureAndNothingLoaded() {
        loader.load();
        // Results arrive only after the main looper runs its queued work, which is why the second
        // test still sees nothing loaded before idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 3"), events);
        assertFalse(loader.isLoaded("banner"));
    }

    @Test
    public void filledKeyLoadsOnlyThatKey() {
        zzbjn.FILLED_KEYS.add("banner");
        loader.load();
        assertFalse(loader.isLoaded("banner"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded banner"), events);
        assertTrue(loader.isLoaded("banner"));
        // Only the filled key counts as loaded; others stay false.
        assertFalse(loader.isLoaded("interstitial"));
    }
}
