/*
 * Checks MathUtils' min, max and clamp helpers, its inclusive ranges, and how a pair compares with
 * bounds, including pairs that touch a bound at one end.
 */
package app.numeric;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bounds.IntBounds;

@RunWith(RobolectricTestRunner.class)
public class MathUtilsTest {

    @Test
    public void minMaxAndClamp() {
        assertEquals(-3, MathUtils.minInt(-3, 2));
        // Long.MAX_VALUE shows max works at the type's upper edge.
        assertEquals(Long.MAX_VALUE, MathUtils.maxLong(Long.MAX_VALUE, 1L));
        assertEquals(0, MathUtils.clampInt(-5, 0, 10));
        assertEquals(10, MathUtils.clampInt(15, 0, 10));
        assertEquals(7L, MathUtils.clampLong(7L, 0L, 10L));
    }

    @Test
    public void rangesIncludeBothEnds() {
        IntRange range = MathUtils.newIntRange(1, 5);
        assertTrue(range.contains(1) && range.contains(5));
        assertFalse(range.contains(6) || range.isEmpty());
        // A start above the end, as with 5..1, makes the range empty.
        assertTrue(MathUtils.newIntRange(5, 1).isEmpty());
    }

    @Test
    public void pairComparedWithBounds() {
        IntBounds bounds = new IntBounds(10, 20);
        assertTrue(MathUtils.compareBounds(MathUtils.newIntPair(1, 9), bounds) < 0);
        // (5,10) ends exactly at min 10 and (20,30) starts exactly at max 20, so both overlap and
        // give 0; only a start of 21 gives a positive result.
        assertEquals(0, MathUtils.compareBounds(MathUtils.newIntPair(5, 10), bounds));
        assertEquals(0, MathUtils.compareBounds(MathUtils.newIntPair(20, 30), bounds));
        assertTrue(MathUtils.compareBounds(MathUtils.newIntPair(21, 30), bounds) > 0);
    }
}
