package weather;

/**
 * One-shot delivery of a loaded repository.
 */
public interface WeatherCallback {

    void onResult(WeatherRepository repository);

}
