/*
 * Two-valued season, read and written through WeatherSettings.getSeason and setSeason.
 */
package weather;

public enum Season {

    WINTER,
    SUMMER;

}
