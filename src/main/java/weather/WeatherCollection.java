package weather;

import java.util.Collection;

/**
 * Repositories looked up by city id, or all at once.
 */
public interface WeatherCollection {

    WeatherRepository getCityForecast(String cityId);

    Collection<WeatherRepository> getCityForecasts();
}
