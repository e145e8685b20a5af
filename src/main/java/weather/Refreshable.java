/*
 * Single refresh hook; WeatherSettings.addListener accepts instances of this type.
 */
package weather;

public interface Refreshable {

    void refresh();

}
