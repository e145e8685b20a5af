/*
 * Mutable record of one forecast slot: sky state, temperature, wind, humidity, pressure,
 * precipitation and related flags, filled field by field by the store's parsers and the
 * placeholder builder. Some defaults carry meaning: uvIndex stays -1 when parseForecast finds no
 * UV value, feelsLike starts at 15 and visibilityKm at 2. getWindDirectionDegrees turns the enum
 * direction into compass degrees. The alert flags, wave height, water temperature, description and
 * dateText have setters but no getters in this class.
 */
package weather;

public class HourForecast implements Cloneable {
    private String dateText;
    private SkyState skyState;
    private DayPeriod period;
    /**
     * Hour of day parsed from slot text by parseSimpleForecast, so "06" gives 6; parseForecast
     * leaves it at 0.
     */
    private int hourIndex;
    private int uvIndex = -1;
    private float precipChance = -1.0f;
    private boolean night = false;
    private String description = "";
    private int humidity = 0;
    private int feelsLike = 15;
    private WindDirection windDirection = WindDirection.NORTH;
    private int windSpeed = 0;
    private int pressure = 0;
    private int visibilityKm = 2;
    private boolean rain = false;
    private boolean snow = false;
    private float precipitation = 0;
    private int gust = 0;
    /**
     * No initializer, so 0 until set; the placeholder forecast never sets it.
     */
    private int temperature;
    private boolean windAlert = false;
    private boolean rainAlert = false;
    private boolean thunderAlert = false;
    private float waveHeight;
    private int waterTemperature;

    public void setPeriod(DayPeriod period) {
        this.period = period;
    }

    /**
     * Field-by-field copy; every field is a primitive, String or enum, so the copy shares nothing
     * mutable with the original. Because the class implements Cloneable the catch is not reached
     * and the result is not null. Being protected, outside this package only subclasses can call
     * it.
     */
    @Override
    protected Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(System.err);
        }
        return clone;
    }

    public void setPrecipitation(float precipitation) {
        this.precipitation = precipitation;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setNight(boolean night) {
        this.night = night;
    }

    public void setVisibilityKm(int visibilityKm) {
        this.visibilityKm = visibilityKm;
    }

    public void setPrecipChance(float precipChance) {
        this.precipChance = precipChance;
    }

    public void setRain(boolean rain) {
        this.rain = rain;
    }

    public void setWindDirection(WindDirection windDirection) {
        this.windDirection = windDirection;
    }

    public void setFeelsLike(int feelsLike) {
        this.feelsLike = feelsLike;
    }

    public SkyState getSkyState() {
        return skyState;
    }

    public int getHourIndex() {
        return hourIndex;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public DayPeriod getPeriod() {
        return period;
    }

    public float getPrecipitation() {
        return precipitation;
    }

    public int getPressure() {
        return pressure;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getVisibilityKm() {
        return visibilityKm;
    }

    public float getPrecipChance() {
        return precipChance;
    }

    /**
     * Degrees clockwise from north, for example SOUTH_WEST gives 225. NORTH has no case and
     * VARIABLE none either, so both fall to default and yield 0. A null direction passed to
     * setWindDirection makes the switch throw NullPointerException.
     */
    public int getWindDirectionDegrees() {
        int windDirectionDegrees = 0;
        switch (windDirection) {
            case EAST:
                windDirectionDegrees = 90;
                break;
            case WEST:
                windDirectionDegrees = 270;
                break;
            case NORTH_EAST:
                windDirectionDegrees = 45;
                break;
            case NORTH_WEST:
                windDirectionDegrees = 315;
                break;
            case SOUTH_WEST:
                windDirectionDegrees = 225;
                break;
            case SOUTH_EAST:
                windDirectionDegrees = 135;
                break;
            case SOUTH:
                windDirectionDegrees = 180;
                break;
            default:
        }
        return windDirectionDegrees;
    }

    public int getFeelsLike() {//apparent Temperature
        return feelsLike;
    }

    public boolean isSnowy() {
        return snow;
    }

    /**
     * Reads the flag set by setNight, which is independent of period; the store's parsers set
     * period NIGHT without touching this flag.
     */
    public boolean isNightTime() {
        return night;
    }

    public boolean isRain() {
        return rain;
    }

    public void setSkyState(SkyState skyState) {
        this.skyState = skyState;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setSnow(boolean snow) {
        this.snow = snow;
    }

    public void setHourIndex(int hourIndex) {
        this.hourIndex = hourIndex;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setWindAlert(boolean windAlert) {
        this.windAlert = windAlert;
    }

    public void setRainAlert(boolean rainAlert) {
        this.rainAlert = rainAlert;
    }

    public void setThunderAlert(boolean thunderAlert) {
        this.thunderAlert = thunderAlert;
    }

    public void setWaveHeight(float waveHeight) {
        this.waveHeight = waveHeight;
    }

    public void setWaterTemperature(int waterTemperature) {
        this.waterTemperature = waterTemperature;
    }
}
