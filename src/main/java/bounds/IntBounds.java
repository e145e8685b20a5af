/*
 * Fixed inclusive limits that compareBounds checks an IntPair's ends against.
 */
package bounds;

/**
 * Inclusive bounds min..max.
 */
public final class IntBounds {
    public final int min;
    public final int max;

    public IntBounds(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
