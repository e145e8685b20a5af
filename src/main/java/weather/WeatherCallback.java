package weather;

/**
 * Told of each new or replaced city repository.
 */
public interface WeatherCallback {

    void onForecastUpdated(WeatherRepository repository);

}
