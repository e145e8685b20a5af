/*
 * Eight moon phases in cycle order, from NEW through WANING_CRESCENT.
 */
package weather;

public enum MoonPhase {
    NEW, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS, FULL, WANING_GIBBOUS, LAST_QUARTER, WANING_CRESCENT;
}
