/*
 * Checks WeatherUtils' mapping of condition codes, wind degrees and day strings, and its date
 * arithmetic, on plain values without an Android runtime.
 */
package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weather.ForecastDay;
import weather.SkyState;
import weather.WindDirection;

public class WeatherUtilsTest {

    @Test
    public void conditionCodesMatchConstantsByName() {
        // A "_night" suffix still maps to the plain constant, and an unknown code falls back to
        // CLEAR.
        assertEquals(SkyState.PARTLY_CLOUDY, WeatherUtils.parseCondition("partlycloudy_night"));
        assertEquals(SkyState.CHANCE_OF_RAIN, WeatherUtils.parseCondition("chanceofrain"));
        assertEquals(SkyState.chancetstorms, WeatherUtils.parseCondition("chancetstorms"));
        assertEquals(SkyState.CLEAR, WeatherUtils.parseCondition("unknown"));
    }

    @Test
    public void degreesGiveTheNearestCompassPoint() {
        assertEquals(WindDirection.NORTH, WeatherUtils.windDirectionOf(0));
        // 44 is nearer 45 than 0, giving NORTH_EAST; 350 is 10 from 360 and wraps to NORTH; a
        // negative value gives VARIABLE.
        assertEquals(WindDirection.NORTH_EAST, WeatherUtils.windDirectionOf(44));
        assertEquals(WindDirection.SOUTH, WeatherUtils.windDirectionOf(200));
        assertEquals(WindDirection.NORTH, WeatherUtils.windDirectionOf(350));
        assertEquals(WindDirection.VARIABLE, WeatherUtils.windDirectionOf(-1));
    }

    @Test
    public void daysAndDates() {
        assertEquals(ForecastDay.DAY_ONE, WeatherUtils.parseDay("0"));
        assertEquals(ForecastDay.DAY_SEVEN, WeatherUtils.parseDay("6"));
        // "0" is DAY_ONE, so days are zero-based; a non-numeric day gives NONE.
        assertEquals(ForecastDay.NONE, WeatherUtils.parseDay("day"));
        assertEquals(ForecastDay.DAY_TWO, WeatherUtils.nightDay(ForecastDay.DAY_ONE));
        assertEquals("2025-01-01", WeatherUtils.nightKey("2024-12-31"));
        // Dates cross year and month ends: DAY_THREE is two days after the base, so 2024-03-30
        // becomes 2024-04-01.
        assertEquals("2024-04-01", WeatherUtils.dateForDay(ForecastDay.DAY_THREE, "2024-03-30"));
    }
}
