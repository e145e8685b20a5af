/*
 * Temperature unit, Celsius or Fahrenheit, as returned by WeatherSettings.getTemperatureUnit.
 */
package weather;

public enum TemperatureUnit {

    C,
    F

}
