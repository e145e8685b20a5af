/*
 * Per-city forecast store behind the WeatherRepository interface. putForecast fills two maps with
 * the same DailyForecast objects, one keyed by the ForecastDay that WeatherUtils.parseDay derives
 * from a day name and one keyed by the date string, while hourly entries from addForecastDay go
 * into the forecastDays list. Period lookups read those maps, switching to another day or key for
 * NIGHT, and getCityPeriod falls back down to a built placeholder so it always has a day to read.
 * Coordinates and the name read through an embedded Location. clone gives the copy its own maps
 * and lists while the forecasts inside remain shared.
 */
package weather;

import util.WeatherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityForecastData  implements WeatherRepository, Cloneable{

    private String cityId;
     /**
      * -1 marks min and max as not yet set; two setter pairs write these fields, setMinTemp and
      * setTempMin for tempMin, setMaxTemp and setTempMax for tempMax.
      */
     private float tempMin = -1;
     private float tempMax = -1;
     private String region = "";
     private WindDirection windDirection = WindDirection.EAST;
    private String country = "";
    private String timezone = "";
    private int dayCount = 0;
    private String description = "";
    private int gmtLag = 0;
    private List<HourForecast> forecastDays = new ArrayList<>();
    private ForecastDay dayType = ForecastDay.NONE;
    private int flags = 0;
    private int pressure = 1015;
    private String  cityName = "";
    /**
     * Listeners registered through addListener, each of which also receives this repository
     * through setRepository.
     */
    private ArrayList<WeatherConsumer> listeners = new ArrayList<>();
    private HashMap<ForecastDay, ArrayList<HourForecast>> hourlyByDay = new HashMap<>();
    /**
     * Written only by putForecast together with forecastsByName, so both maps hold the same
     * DailyForecast objects under different keys: day enum here, date string there.
     */
    private HashMap<ForecastDay, DailyForecast> dailyForecasts = new HashMap<>();
    private HashMap<String, DailyForecast> forecastsByName = new HashMap<>();
    /**
     * Latitude, longitude and name are kept in this Location rather than in fields of this class;
     * getName and getCountry both return its name.
     */
    private Location location = new Location();
    private float x;
    private float y;
    private float wx;
    private float wy;
    private double latitudeOffset;
    private double longitudeOffset;


    /**
     * Builds the last-resort forecast for getCityPeriod: fixed sunrise 06:07 and sunset 18:15 and
     * four identical partly cloudy entries, one per period, each stamped with the given text as
     * its date. Each call builds new objects with no caching, and the entries' temperature is
     * never set, so it reads as the int default 0.
     */
    private DailyForecast buildDefaultForecast(String dateString){
	    DailyForecast defaultForecast = new DailyForecast();
	    defaultForecast.setSunrise("06:07");
	    defaultForecast.setSunset("18:15");

	    HourForecast periodForecast = new HourForecast();
	    periodForecast.setSkyState(SkyState.PARTLY_CLOUDY);
	    periodForecast.setPeriod(DayPeriod.MORNING);
	    periodForecast.setHumidity(18);
	    periodForecast.setDateText(dateString);
	    periodForecast.setWindSpeed(55);
	    periodForecast.setFeelsLike(10);
	    periodForecast.setWindDirection(WindDirection.NORTH);
	    periodForecast.setPressure(0);
	    periodForecast.setPrecipitation(0.0f);
	    defaultForecast.setPeriodForecast(DayPeriod.MORNING, periodForecast);

	    periodForecast = new HourForecast();
	    periodForecast.setSkyState(SkyState.PARTLY_CLOUDY);
	    periodForecast.setPeriod(DayPeriod.NOON);
	    periodForecast.setHumidity(18);
	    periodForecast.setDateText(dateString);
	    periodForecast.setWindSpeed(55);
	    periodForecast.setFeelsLike(10);
	    periodForecast.setWindDirection(WindDirection.NORTH);
	    periodForecast.setPressure(0);
	    periodForecast.setPrecipitation(0.0f);
	    defaultForecast.setPeriodForecast(DayPeriod.NOON, periodForecast);

	    periodForecast = new HourForecast();
	    periodForecast.setSkyState(SkyState.PARTLY_CLOUDY);
	    periodForecast.setPeriod(DayPeriod.EVENING);
	    periodForecast.setHumidity(18);
	    periodForecast.setDateText(dateString);
	    periodForecast.setWindSpeed(55);
	    periodForecast.setFeelsLike(10);
	    periodForecast.setWindDirection(WindDirection.NORTH);
	    periodForecast.setPressure(0);
	    periodForecast.setPrecipitation(0.0f);

	    defaultForecast.setPeriodForecast(DayPeriod.EVENING, periodForecast);

	    periodForecast = new HourForecast();
	    periodForecast.setSkyState(SkyState.PARTLY_CLOUDY);
	    periodForecast.setPeriod(DayPeriod.NIGHT);
	    periodForecast.setHumidity(18);
	    periodForecast.setDateText(dateString);
	    periodForecast.setWindSpeed(55);
	    periodForecast.setFeelsLike(10);
	    periodForecast.setWindDirection(WindDirection.NORTH);
	    periodForecast.setPressure(0);
	    periodForecast.setPrecipitation(0.0f);
	    defaultForecast.setPeriodForecast(DayPeriod.NIGHT, periodForecast);
	    return defaultForecast;
    }

	    /**
	     * Stores one day under two keys; if parseDay maps two different names to the same
	     * ForecastDay, or two calls share a date string, the later forecast replaces the earlier
	     * one in that map.
	     */
	    @Override
        public void putForecast(String forecastName, String dateString, DailyForecast forecast) {
            dailyForecasts.put(WeatherUtils.parseDay(forecastName), forecast);
            forecastsByName.put(dateString, forecast);
        }

        /**
         * super.clone copies only field references, so each container is replaced by a copy,
         * otherwise clone and original would add and remove entries in the same maps and lists.
         * The DailyForecast, HourForecast and listener objects inside are not duplicated. Since
         * the class implements Cloneable, super.clone does not throw here.
         */
        @Override
        public CityForecastData clone() {
            CityForecastData clonedForecast = null;
            try {
                clonedForecast = (CityForecastData) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace(System.err);
            }

            clonedForecast.hourlyByDay = (HashMap<ForecastDay, ArrayList<HourForecast>>) hourlyByDay.clone();
            clonedForecast.dailyForecasts = (HashMap<ForecastDay, DailyForecast>) dailyForecasts.clone();
            clonedForecast.forecastsByName = (HashMap<String, DailyForecast>) forecastsByName.clone();
            clonedForecast.listeners = (ArrayList<WeatherConsumer>) listeners.clone();
            clonedForecast.forecastDays = new ArrayList<>(forecastDays);
            return clonedForecast;
        }

        /**
         * Registers the listener and hands it this repository; adding the same listener twice puts
         * it in the list twice, and each removeListener call takes out only the first occurrence.
         */
        @Override
        public void addListener(WeatherConsumer listener){
	    listeners.add(listener);
	    listener.setRepository(this);
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Counts distinct ForecastDay keys, so several names that parseDay maps to one day count once.
     */
    @Override
    public int countDailyForecasts() {
	    return dailyForecasts.keySet().size();
    }

    @Override
    public void setMaxTemp(float tempMax){
	    this.tempMax = tempMax;
    }

    /**
     * The Location holds a double; the cast to float keeps only about seven significant digits.
     */
    @Override
    public float getLongitude() {
        return (float) this.location.getLongitude();
    }

    @Override
    public void setLongitude(double longitude) {
        location.setLongitude(longitude);
    }

    @Override
    public float getLatitude() {
        return (float) this.location.getLatitude();
    }

    /**
     * Returns null for a day never stored through putForecast.
     */
    @Override
    public DailyForecast getDailyForecast(ForecastDay forecastDay){
	    return dailyForecasts.get(forecastDay);
    }
    
    /**
     * Parses the name with the same parseDay call putForecast uses, so a name given to putForecast
     * finds the forecast stored with it, or a later one that mapped to the same day.
     */
    @Override
    public DailyForecast getForecastByName(String forecastName){
	    return dailyForecasts.get(WeatherUtils.parseDay(forecastName));
    }

    @Override
    public void setLatitude(double latitude) {
        location.setLatitude(latitude);
    }

    /**
     * For NIGHT the day is replaced by WeatherUtils.nightDay(forecastDay), so the night entry
     * comes from whichever stored day that maps to and the first lookup is discarded. Returns null
     * when the resolved day is missing, and also when the day exists but its entry for that period
     * was never set.
     */
    @Override
    public HourForecast getPeriodForecast(ForecastDay forecastDay, DayPeriod forPeriod){
	    DailyForecast dailyForecast = dailyForecasts.get(forecastDay);
	    if(forPeriod.equals(DayPeriod.NIGHT)){
            dailyForecast = dailyForecasts.get(WeatherUtils.nightDay(forecastDay));
        }
        if(dailyForecast != null){
            return dailyForecast.getPeriodForecast(forPeriod);
        }else{
            return null;
        }
    }

    @Override
    public void removeListener(WeatherConsumer listener) {
	    listeners.remove(listener);
    }

    /**
     * Resolves by date string against forecastsByName, using WeatherUtils.nightKey for NIGHT.
     * Thanks to the fallbacks it never returns null for a missing day; for example, an unknown
     * date with no DAY_SEVEN stored yields the placeholder's partly cloudy entry. It can still
     * return null when a stored day lacks that period.
     */
    @Override
    public HourForecast getCityPeriod(String forecastName, DayPeriod forPeriod){
        DailyForecast dailyForecast = forecastsByName.get(forecastName);
        if(forPeriod.equals(DayPeriod.NIGHT)){
            dailyForecast = forecastsByName.get(WeatherUtils.nightKey(forecastName));
        }

        // fall back to day seven, then to a placeholder forecast
        if(dailyForecast==null){
            dailyForecast = dailyForecasts.get(ForecastDay.DAY_SEVEN);
        }
	    if(dailyForecast == null) {
	        dailyForecast = buildDefaultForecast(forecastName);
	    }
	    return dailyForecast.getPeriodForecast(forPeriod);
    }

     /**
      * Answers from the Location's cityIdValue.
      */
     @Override
     public String getRegion() {
        return location.cityIdValue();
     }

     @Override
     public void setMinTemp(float tempMin){
        this.tempMin = tempMin;
     }

     /**
      * Returns the Location's name, so it always equals getName().
      */
     @Override
     public String getCountry() {
        return this.location.getName();
     }

     @Override
     public String getTimezone() {
        return timezone;
     }

     /**
      * Returns the value just stored, letting a caller set and read it in one expression.
      */
     @Override
     public int setGmtLag(int gmt){
        this.gmtLag = gmt;
        return this.gmtLag;
     }

     /**
      * Returns the live list, so changes made by the caller show up here; a clone has its own
      * list.
      */
     @Override
     public List<HourForecast> getForecastDays() {
        return forecastDays;
     }

    /**
     * Appends in call order with no duplicate check, so feeding the same hours again adds them a
     * second time.
     */
    @Override
    public void addForecastDay(HourForecast forecastDay) {
        this.forecastDays.add(forecastDay);
    }

    @Override
    public void setTimezone(String name) {
        this.timezone = name;
    }

    @Override
    public void setCityName(String name) {
        this.cityName = name;
    }

    @Override
    public String getCityName(){
        return this.cityName;
    }

    /**
     * Writes into the Location, where getName and getCountry read it back.
     */
    @Override
    public void setName(String value){
        this.location.setName(value);
    }

    @Override
    public void setTempMin(float value) {
        this.tempMin = value;
    }

    @Override
    public void setTempMax(float value) {
        this.tempMax = value;
    }

    @Override
    public String getName() {
        return this.location.getName();
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    @Override
    public void setWx(float wx) {
        this.wx = wx;
    }

    @Override
    public void setWy(float wy) {
        this.wy = wy;
    }

    @Override
    public void setLatitudeOffset(double latitudeOffset) {
        this.latitudeOffset = latitudeOffset;
    }

    @Override
    public void setLongitudeOffset(double longitudeOffset) {
        this.longitudeOffset = longitudeOffset;
    }
}
