package app.numeric;

/**
 * Inclusive range start..end; empty when start is greater than end.
 */
public final class IntRange {
    public final int start;
    public final int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean isEmpty() {
        return start > end;
    }

    public boolean contains(int value) {
        return start <= value && value <= end;
    }
}
