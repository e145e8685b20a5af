package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import weather.ForecastDay;
import weather.SkyState;
import weather.WindDirection;

/**
 * Conversions from the server's forecast fields to the app's values, and the day and date
 * arithmetic of the forecast look-ups.
 */
public class WeatherUtils {

    private static final WindDirection[] COMPASS = {WindDirection.NORTH, WindDirection.NORTH_EAST,
            WindDirection.EAST, WindDirection.SOUTH_EAST, WindDirection.SOUTH, WindDirection.SOUTH_WEST,
            WindDirection.WEST, WindDirection.NORTH_WEST};

    /**
     * Matches the condition code to a constant by name, ignoring case, underscores and a "night"
     * marker ("partlycloudy_night" gives PARTLY_CLOUDY). An unknown code gives CLEAR.
     */
    public static SkyState parseCondition(String code) {
        String key = normalize(code == null ? "" : code.toLowerCase(Locale.ROOT).replace("night", ""));
        for (SkyState condition : SkyState.values()) {
            if (normalize(condition.name()).equals(key)) {
                return condition;
            }
        }
        return SkyState.CLEAR;
    }

    private static String normalize(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
    }

    /**
     * Degrees clockwise from north to the nearest of the eight compass points; a negative value
     * means no steady direction.
     */
    public static WindDirection windDirectionOf(int degrees) {
        if (degrees < 0) {
            return WindDirection.VARIABLE;
        }
        return COMPASS[(int) Math.round((degrees % 360) / 45.0) % 8];
    }

    /**
     * The server's day field is the day's index ("0" is today); anything else gives NONE.
     */
    public static ForecastDay parseDay(String day) {
        try {
            int index = Integer.parseInt(day.trim());
            if (index >= 0 && index <= ForecastDay.DAY_FIFTEEN.getIndex()) {
                return ForecastDay.fromIndex(index);
            }
        } catch (RuntimeException e) {
        }
        return ForecastDay.NONE;
    }

    /**
     * A day's night is the next day's 00 hour slot.
     */
    public static ForecastDay nightDay(ForecastDay day) {
        if (day.getIndex() < ForecastDay.DAY_FIFTEEN.getIndex()) {
            return ForecastDay.fromIndex(day.getIndex() + 1);
        }
        return day;
    }

    /**
     * The date key (yyyy-MM-dd) of the day whose 00 hour slot is the given date's night.
     */
    public static String nightKey(String date) {
        return addDays(date, 1);
    }

    /**
     * The selected date (yyyy-MM-dd) plus the day's index.
     */
    public static String dateForDay(ForecastDay day, String selectedDate) {
        return addDays(selectedDate, day.getIndex());
    }

    private static String addDays(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }
}
