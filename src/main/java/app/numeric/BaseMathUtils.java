package app.numeric;

public class BaseMathUtils {

    public static int minInt(int a, int b) {
        return Math.min(a, b);
    }

    public static long minLong(long a, long b) {
        return Math.min(a, b);
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static long maxLong(long a, long b) {
        return Math.max(a, b);
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static long clampLong(long value, long min, long max) {
        return value < min ? min : value > max ? max : value;
    }

    public static IntRange newIntRange(int start, int end) {
        return new IntRange(start, end);
    }

    /**
     * Compares the pair first..second with the bounds: negative when it ends below min, positive
     * when it starts above max, 0 when the two overlap.
     */
    public static int compareBounds(IntPair a, bounds.IntBounds b) {
        if (a.second < b.min) {
            return -1;
        }
        return a.first > b.max ? 1 : 0;
    }

    public static IntPair newIntPair(int a, int b) {
        return new IntPair(a, b);
    }
}
