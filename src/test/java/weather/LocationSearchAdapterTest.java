/*
 * Drives LocationSearchAdapter's filter as typing would. update supplies each label with its
 * Location, filtering runs off the main thread and publishes its results on the main looper. A
 * registered DataSetObserver counts how the adapter reports each result.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchAdapterTest {

    @Test
    public void filterPublishesTheLabelsWithTheirLocations() throws Exception {
        LocationSearchAdapter adapter = new LocationSearchAdapter(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1);
        // One-element arrays act as counters the anonymous observer can change, since captured
        // locals must be effectively final.
        int[] changed = {0};
        int[] invalidated = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }

            @Override
            public void onInvalidated() {
                invalidated[0]++;
            }
        });
        Location tripoli = new Location();
        tripoli.setName("طرابلس");
        adapter.update(Arrays.asList("طرابلس - ليبيا"), Arrays.asList(tripoli));
        filter(adapter, "طر");
        assertEquals(1, changed[0]);
        assertEquals(1, adapter.getCount());
        assertEquals("طرابلس - ليبيا", adapter.getItem(0));
        assertEquals(tripoli, adapter.getLocationAt(0));

        adapter.update(Collections.emptyList(), Collections.emptyList());
        filter(adapter, "x");
        // Filtering an empty list gives no results, which the adapter reports through
        // onInvalidated instead of onChanged.
        assertEquals(1, invalidated[0]);
    }

    private static void filter(LocationSearchAdapter adapter, String text) throws InterruptedException {
        boolean[] done = {false};
        // The FilterListener runs after results are published. The loop waits at most 100 rounds
        // of 20 ms, about 2 s, sleeping so the filter thread can finish and idling the main looper
        // so the publish step runs. On timeout it returns quietly and the assertions after it
        // fail.
        adapter.getFilter().filter(text, count -> done[0] = true);
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
