/*
 * Per-city forecast store. Daily forecasts are reached either by name, stored through putForecast
 * together with a date string, or by ForecastDay; hourly entries are reached by a day or a
 * forecast name plus a DayPeriod. It also holds city identity, coordinates with offsets,
 * temperature bounds, timezone, GMT lag, and an HourForecast list that addForecastDay appends to.
 */
package weather;

import java.util.List;

public interface WeatherRepository {

    /**
     * Consumers are given the repository through setRepository; remove them when their view goes away.
     */
    void addListener(WeatherConsumer listener);

    void removeListener(WeatherConsumer listener);

    DailyForecast getForecastByName(String forecastName);

    DailyForecast getDailyForecast(ForecastDay day);

    void putForecast(String forecastName, String dateString, DailyForecast forecast);

    HourForecast getPeriodForecast(ForecastDay forecastDay, DayPeriod forPeriod);

    HourForecast getCityPeriod(String forecastName, DayPeriod forPeriod);

    void setLatitude(double latitude);

    void setLongitude(double longitude);

    /**
     * Coordinates are set as double but read back as float, so any precision beyond float is lost
     * on the way out.
     */
    float getLatitude();

    float getLongitude();

    void setCityName(String cityName);

    void setMinTemp(float tempMin);

    String getCityId();

    void setCityId(String cityId);

    int countDailyForecasts();

    String getCityName();

    void addForecastDay(HourForecast forecastDay);

    String getRegion();

    String getCountry();

    String getName();

    void setName(String value);

    void setMaxTemp(float tempMax);

    void setTempMin(float value);

    void setTempMax(float value);

    String getTimezone();

    void setTimezone(String name);

    int setGmtLag(int gmt);

    List<HourForecast> getForecastDays();

    void setX(float x);

    void setY(float y);

    void setWx(float wx);

    void setWy(float wy);

    void setLatitudeOffset(double latitudeOffset);

    void setLongitudeOffset(double longitudeOffset);

}
