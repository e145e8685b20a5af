package app.numeric;

// Static entry points that forward to BaseMathUtils.
public final class MathUtils extends BaseMathUtils {

    public static int minInt(int a, int b) {
        return BaseMathUtils.minInt(a, b);
    }

    public static long minLong(long a, long b) {
        return BaseMathUtils.minLong(a, b);
    }

    public static int maxInt(int a, int b) {
        return BaseMathUtils.maxInt(a, b);
    }

    public static long maxLong(long a, long b) {
        return BaseMathUtils.maxLong(a, b);
    }

    public static int clampInt(int value, int min, int max) {
        return BaseMathUtils.clampInt(value, min, max);
    }

    public static long clampLong(long value, long min, long max) {
        return BaseMathUtils.clampLong(value, min, max);
    }

    public static IntRange newIntRange(int start, int end) {
        return BaseMathUtils.newIntRange(start, end);
    }

    /**
     * Negative when the pair ends below the bounds, positive when it starts above them, 0 when the
     * two overlap.
     */
    public static int compareBounds(IntPair a, bounds.IntBounds b) {
        return BaseMathUtils.compareBounds(a, b);
    }

    public static IntPair newIntPair(int a, int b) {
        return BaseMathUtils.newIntPair(a, b);
    }
}
