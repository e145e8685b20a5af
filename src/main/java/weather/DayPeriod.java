/*
 * Day periods: eight numbered slots followed by five named parts of the day.
 */
package weather;

public enum DayPeriod {

    PERIOD1,
    PERIOD2,
    PERIOD3,
    PERIOD4,
    PERIOD5,
    PERIOD6,
    PERIOD7,
    PERIOD8,

    MORNING,
    NOON,

    EVENING,
    NIGHT,
    DAY;


}
