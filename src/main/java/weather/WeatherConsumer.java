package weather;

/**
 * Receives the repository it shows when it is added as a listener.
 */
public interface WeatherConsumer {

    void setRepository(WeatherRepository weatherRepository);

}
