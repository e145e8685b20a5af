package info;

/**
 * What the day widgets show.
 */
public enum InfoType {
    WEATHER_CONDITION, TIDE, EPHEMERIS
}
