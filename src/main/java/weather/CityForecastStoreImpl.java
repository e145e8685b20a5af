/*
 * Keeps one WeatherRepository per city id and turns parsed Forecast models into them.
 * parseForecast groups each day's hour slots into morning, noon, evening and night entries of a
 * DailyForecast stored through putForecast, while parseSimpleForecast appends every slot to the
 * repository's hourly list. A city seen for the first time gets a new CityForecastData that is
 * stored and announced to observers before its data is filled, so observers get a reference that
 * keeps changing after the callback. addObserver replays every stored repository to a newly added
 * observer.
 */
package weather;

import com.apps.managers.HourSlot;
import com.apps.managers.Datum;
import com.apps.managers.Forecast;
import com.apps.managers.MapData;

import util.WeatherUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CityForecastStoreImpl implements WeatherCollection {

    private Map<String, WeatherRepository> cityForecasts;
     private ArrayList<WeatherCallback> observers;
     private int defaultCount = 7;
    private HashMap<String, MapData> mapData;


    public CityForecastStoreImpl() {
        this.cityForecasts = new HashMap<>();
        this.observers = new ArrayList<>();
        this.mapData = new HashMap<>();
    }

    /**
     * Also the write path into cityForecasts: storing comes before the callbacks, so an observer
     * calling getCityForecast already sees the new entry. An id already present is overwritten.
     */
    public void notifyObservers(String cityId, final WeatherRepository updatedForecast) {
        cityForecasts.put(cityId, updatedForecast);
        for (final WeatherCallback observer : observers) {
            observer.onForecastUpdated(updatedForecast);
        }
    }

    /**
     * Replays the current repositories to the new observer only; an observer added twice receives
     * every later update twice.
     */
    public void addObserver(WeatherCallback observer) {
        this.observers.add(observer);
        for (WeatherRepository forecast : cityForecasts.values()) {
            observer.onForecastUpdated(forecast);
        }
    }



    @Override
    public WeatherRepository getCityForecast(String cityId) {
        return this.cityForecasts.get(cityId);
    }

    /**
     * Returns the map's live values view, which reflects cities added later.
     */
    @Override
    public Collection<WeatherRepository> getCityForecasts() {
        return this.cityForecasts.values();
    }

    /**
     * Numeric slot fields go through Integer.parseInt and Float.parseFloat, so a null or
     * non-numeric value throws and stops the loop partway, leaving days already processed stored
     * in the repository.
     */
    public WeatherRepository parseForecast(Forecast model) {
        WeatherRepository forecast = getCityForecast(model.getCityid());

        if (forecast == null) {
            forecast = new CityForecastData();
            forecast.setName(model.getName());
            forecast.setCityId(model.getCityid());
            forecast.setGmtLag(model.getGmtlag());
            notifyObservers(forecast.getCityId(), forecast);
        }

        // Each datum becomes a fresh DailyForecast, so a day seen again replaces the earlier one
        // rather than merging with it.
        for (Datum datum : model.getData()) {
            DailyForecast dailyForecast = new DailyForecast();
            dailyForecast.setSunrise(datum.getSunrise());
            dailyForecast.setSunset(datum.getSunset());
            dailyForecast.setDate(datum.getDate());
            for (HourSlot slot : datum.getCds()) {
                HourForecast hourForecast = new HourForecast();
                hourForecast.setSkyState(WeatherUtils.parseCondition(slot.getCd()));
                hourForecast.setTemperature(Integer.parseInt(slot.getTp()));
                hourForecast.setDateText(datum.getDay());
                hourForecast.setHumidity(Integer.parseInt(slot.getHm()));
                hourForecast.setWindSpeed(Integer.parseInt(slot.getSp()));
                hourForecast.setWindDirection(WeatherUtils.windDirectionOf(Integer.parseInt(slot.getDir())));
                hourForecast.setPressure(Integer.parseInt(slot.getP()));
                hourForecast.setPrecipitation(Float.parseFloat(slot.getQpf()));
                // UV is optional: when absent the HourForecast keeps its default of -1.
                if (slot.getUv() != null) {
                    hourForecast.setUvIndex(Integer.parseInt(slot.getUv()));
                }

                // Only hours "06", "00", "18" and "12" are kept; a slot with "09" is built and
                // then dropped. A repeated hour overwrites the earlier slot for that period.
                String hr = slot.getHr();
                if (hr.equalsIgnoreCase("06")) {
                    hourForecast.setPeriod(DayPeriod.MORNING);
                    dailyForecast.setPeriodForecast(DayPeriod.MORNING, hourForecast);
                } else if (hr.equalsIgnoreCase("00")) {
                    hourForecast.setPeriod(DayPeriod.NIGHT);
                    dailyForecast.setPeriodForecast(DayPeriod.NIGHT, hourForecast);
                } else if (hr.equalsIgnoreCase("18")) {
                    hourForecast.setPeriod(DayPeriod.EVENING);
                    dailyForecast.setPeriodForecast(DayPeriod.EVENING, hourForecast);
                } else if (hr.equalsIgnoreCase("12")) {
                    hourForecast.setPeriod(DayPeriod.NOON);
                    dailyForecast.setPeriodForecast(DayPeriod.NOON, hourForecast);
                }
            }
            // Looks the repository up again by id; this is the same object as forecast, because a
            // new one was stored by notifyObservers above.
            getCityForecast(model.getCityid()).putForecast(datum.getDay(), datum.getDate(), dailyForecast);
        }
        return forecast;
    }

    /**
     * Unlike parseForecast, keeps every slot and builds no DailyForecast; calling it twice for one
     * city appends the same hours again.
     */
    public WeatherRepository parseSimpleForecast(Forecast model) {
        WeatherRepository forecast = getCityForecast(model.getCityid());

        if (forecast == null) {
            forecast = new CityForecastData();
            forecast.setName(model.getName());
            forecast.setCityId(model.getCityid());
            forecast.setGmtLag(model.getGmtlag());
            notifyObservers(forecast.getCityId(), forecast);
        }

        for (Datum datum : model.getData()) {
            // Runs once per datum, so after the loop getTimezone returns the last datum's sunrise
            // value.
            forecast.setTimezone(datum.getSunrise());
            forecast.setCityName(model.getName());
            for (HourSlot slot : datum.getCds()) {
                HourForecast hourForecast = new HourForecast();
                hourForecast.setSkyState(WeatherUtils.parseCondition(slot.getCd()));
                hourForecast.setTemperature(Integer.parseInt(slot.getTp()));
                hourForecast.setDateText(datum.getDay());
                hourForecast.setHumidity(Integer.parseInt(slot.getHm()));
                hourForecast.setWindSpeed(Integer.parseInt(slot.getSp()));
                hourForecast.setWindDirection(WeatherUtils.windDirectionOf(Integer.parseInt(slot.getDir())));
                hourForecast.setPressure(Integer.parseInt(slot.getP()));
                hourForecast.setPrecipitation(Float.parseFloat(slot.getQpf()));
                hourForecast.setDescription(slot.getSm());
                // The period is DAY or NIGHT depending on whether the condition code contains
                // "night" (case-sensitive), not on the hour.
                if (slot.getCd().contains("night")) {
                    hourForecast.setPeriod(DayPeriod.NIGHT);
                } else {
                    hourForecast.setPeriod(DayPeriod.DAY);
                }
                // Hour text such as "18" becomes 18; a non-numeric hour throws
                // NumberFormatException.
                hourForecast.setHourIndex(Integer.parseInt(slot.getHr()));


                getCityForecast(model.getCityid()).addForecastDay(hourForecast);
            }

        }

        return forecast;
    }

    public HashMap<String, MapData> getMapData() {
        return this.mapData;
    }

}
