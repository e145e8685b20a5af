package weather;

import java.util.List;

/**
 * Forecast data for one location, with per-day and per-hour lookups and the current readings.
 */
public interface WeatherRepository {

    /**
     * Consumers are told of new data through onUpdate; remove them when their view goes away.
     */
    void addConsumer(WeatherConsumer fragment);

    void removeConsumer(WeatherConsumer fragment);

    DailyForecast getDaily(String date);

    DailyForecast getDailyForecast(ForecastDay day);

    void updateDaily(String country, String region, DailyForecast day);

    HourForecast getHourly(ForecastDay day, DayPeriod period);

    void setLatitude(double latitude);

    void setLongitude(double longitude);

    void setCityName(String cityName);

    void setRegion(String regionName);

    void setSource(String sourceName);

    String getSource();

    int getCount();

    String getCityName();

    void setHour(HourForecast hour);

    /**
     * Maps a position to a day index; the allowed range is decided by the implementation.
     */
    int getDayIndex(int i);

    String getRegion();

    void setTemperature(float temperature);

    void setPressure(float pressure);

    float getPressure();

    float getTemperature();

    HourForecast getHourByDate(String timestamp, DayPeriod period);

    void setWindScale(float scale);

    void setWind(float windSpeed);

    String getBaseUrl();

    List<HourForecast> getHourly();

    void setLocale(String language);

    String getLocale();

}
