/*
 * Eight compass points plus VARIABLE; HourForecast maps them to degrees.
 */
package weather;

/**
 * Wind Orientation.
 */
public enum WindDirection {
    NORTH, EAST, WEST, SOUTH, NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST, VARIABLE
}
