/*
 * Drives GoogleMapWrapper over a MapDelegate renderer and checks three things. Marker clicks reach
 * both listeners until they are cleared. Map type and UI settings pass through to the renderer.
 * Camera moves need CameraUpdateFactory set up first, then notify the move-started and idle
 * listeners.
 */
package app.maps;

import static org.junit.Assert.*;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import delegates.CameraUpdateFactoryDelegate;
import delegates.MapDelegate;
import mapmodel.MapMarker;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapWrapperTest {
    private final MapDelegate renderer = new MapDelegate();
    private final GoogleMapWrapper map = new GoogleMapWrapper(renderer);
    private final List<String> events = new ArrayList<>();

    @Test
    public void markersClickedReachListenersUntilCleared() {
        MapMarker added = map.addMarker(new MarkerOptions().position(new LatLng(32.9, 13.2)).title("Tripoli"));
        map.setOnMarkerClickListener(m -> events.add("marker " + m.getTitle()));
        // The map-click listener receives a marker here; the test checks it equals the one
        // addMarker returned.
        map.setOnMapClickListener(m -> events.add("click " + m.equals(added)));

        // The click is made on the renderer's copy of the marker; true means a listener handled
        // it, and the marker listener runs before the map-click one.
        assertTrue(renderer.clickMarker(renderer.getMarkers().get(0)));
        assertEquals(List.of("marker Tripoli", "click true"), events);
        assertEquals(32.9, added.getPosition().latitude, 0);

        // With both listeners cleared, clickMarker returns false and no event is recorded.
        map.setOnMarkerClickListener(null);
        map.setOnMapClickListener(null);
        assertFalse(renderer.clickMarker(renderer.getMarkers().get(0)));
        assertEquals(2, events.size());
    }

    @Test
    public void mapTypeAndSharedUiSettings() throws Exception {
        map.setMapType(4);
        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);

        assertEquals(4, renderer.getMapType());
        // getUiSettings returns the same object each call, so changes made through it reach the
        // renderer.
        assertSame(map.getUiSettings(), map.getUiSettings());
        assertFalse(renderer.getUiSettings().isCompassEnabled());
        assertFalse(renderer.getUiSettings().isRotateGesturesEnabled());
        // Settings left untouched keep their defaults, so zoom controls stay enabled.
        assertTrue(renderer.getUiSettings().isZoomControlsEnabled());
    }

    @Test
    public void cameraNeedsFactoryThenMovesAndNotifies() {
        LatLng benghazi = new LatLng(32.1, 20.1);
        // Before setFactory runs, building an update throws with this exact message, so this check
        // must come first.
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> CameraUpdateFactory.newLatLngZoom(benghazi, 9));
        assertEquals("CameraUpdateFactory is not initialized", missing.getMessage());

        CameraUpdateFactory.setFactory(new CameraUpdateFactoryDelegate());
        map.setOnCameraMoveStartedListener(() -> events.add("move"));
        map.setOnCameraIdleListener(() -> events.add("idle"));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(benghazi, 9));

        assertEquals(List.of("move", "idle"), events);
        // The target is the very LatLng passed in, not a copy.
        assertSame(benghazi, map.getCameraPosition().target);
        assertEquals(9, map.getCameraPosition().zoom, 0);

        map.setOnCameraMoveStartedListener(null);
        map.setOnCameraIdleListener(null);
        // Without listeners the move still applies and the zoom changes to 5; it only stops
        // notifying.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(benghazi, 5));
        assertEquals(2, events.size());
        assertEquals(5, map.getCameraPosition().zoom, 0);
    }
}
