package weather;

/**
 * Receives the repository each time its data changes.
 */
public interface WeatherConsumer {

    void onUpdate(WeatherRepository weatherRepository);

}
