/*
 * Holds one day's sunrise, sunset, date text and up to four HourForecast entries, one each for
 * morning, noon, evening and night, read and written by period through matching switches. All
 * fields except date start null, so a period never set reads back as null.
 */
package weather;

import java.util.Vector;

public class DailyForecast {
    private HourForecast noonForecast;
    private HourForecast eveningForecast;
    private HourForecast morningForecast;
    private String date = "1970-01-01";
    private HourForecast nightForecast;
    private String sunrise;
    private String sunset;
    private Vector<Object> alerts = new Vector<>();
    private Vector<Object> hourly = new Vector<>();

    /**
     * The getter and setPeriodForecast use the same period-to-field mapping, so change both
     * together. Any other period returns the noon field.
     */
    public HourForecast getPeriodForecast(DayPeriod dayPeriod) {
        switch (dayPeriod) {
            case MORNING:
                return morningForecast;
            case NOON:
                return noonForecast;
            case EVENING:
                return eveningForecast;
            case NIGHT:
                return nightForecast;
            default:
                return noonForecast;
        }
    }

    /**
     * Periods outside the four cases, such as DAY, are dropped without error, yet
     * getPeriodForecast(DAY) returns the noon entry, so storing under DAY and reading back gives
     * noon's value.
     */
    public void setPeriodForecast(DayPeriod dayPeriod, HourForecast forecast) {
        switch (dayPeriod) {
            case MORNING:
                morningForecast = forecast;
                break;
            case NOON:
                noonForecast = forecast;
                break;
            case EVENING:
                eveningForecast = forecast;
                break;
            case NIGHT:
                nightForecast = forecast;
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
