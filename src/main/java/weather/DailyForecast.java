package weather;

import java.util.Vector;

/**
 * One day's forecast, split into four period slots plus sunrise and sunset text.
 */
public class DailyForecast {
    private HourForecast eveningForecast;
    private HourForecast nightForecast;
    private HourForecast noonForecast;
    /**
     * The date defaults to this string until setDate is called.
     */
    private String date = "1970-01-01";
    private HourForecast morningForecast;
    private String sunrise;
    private String sunset;
    private Vector<Object> alerts = new Vector<>();
    private Vector<Object> hourly = new Vector<>();

    /**
     * The getter and setPeriodForecast use the same period-to-field mapping, so change both
     * together. Any other period returns the evening field.
     */
    public HourForecast getPeriodForecast(DayPeriod dayPeriod) {
        switch (dayPeriod) {
            case MORNING:
                return noonForecast;
            case NOON:
                return eveningForecast;
            case EVENING:
                return nightForecast;
            case NIGHT:
                return morningForecast;
            default:
                return eveningForecast;
        }
    }

    /**
     * Periods without a case, such as DAY, are ignored.
     */
    public void setPeriodForecast(DayPeriod dayPeriod, HourForecast forecast) {
        switch (dayPeriod) {
            case MORNING:
                noonForecast = forecast;
                break;
            case NOON:
                eveningForecast = forecast;
                break;
            case EVENING:
                nightForecast = forecast;
                break;
            case NIGHT:
                morningForecast = forecast;
                break;
        }
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setDate(String date){
        this.date = date;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }
}
