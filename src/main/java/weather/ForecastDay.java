/*
 * Forecast days with indexes 0 to 14, plus NONE at 15 and CURRENT at 16; each index equals the
 * constant's ordinal.
 */
package weather;

public enum ForecastDay {

    DAY_ONE(0),
    DAY_TWO(1),
    DAY_THREE(2),
    DAY_FOUR(3),
    DAY_FIVE(4),
    DAY_SIX(5),
    DAY_SEVEN(6),
    DAY_EIGHT(7),
    DAY_NINE(8),
    DAY_TEN(9),
    DAY_ELEVEN(10),
    DAY_TWELVE(11),
    DAY_THIRTEEN(12),
    DAY_FOURTEEN(13),
    DAY_FIFTEEN(14),
    NONE(15),
    CURRENT(16);

    private final int index;

    private static ForecastDay[] VALUES = values();

    ForecastDay(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static ForecastDay fromIndex(int index) {
        // Works only because index equals ordinal: fromIndex(2) returns VALUES[2], DAY_THREE, and
        // any index outside 0 to 16 throws ArrayIndexOutOfBoundsException.
        return VALUES[index];
    }


}
