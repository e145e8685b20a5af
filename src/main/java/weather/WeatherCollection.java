package weather;

import java.util.Collection;

/**
 * Repositories looked up by tag name, or all at once.
 */
public interface WeatherCollection {

    WeatherRepository get(String tagName);

    Collection<WeatherRepository> getAll();
}
