/*
 * Feeds the country forecast data file, mapped by Gson into MapData, through CityForecastStoreImpl
 * and reads it back per city, day, date and period. The first test also checks the observer
 * contract: each parsed city is announced once, and an observer added later gets the stored cities
 * replayed. The other tests cover the hour list built by the simple parse, and the coordinates and
 * clone of CityForecastData.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import com.apps.managers.Forecast;
import com.apps.managers.MapData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import stubserver.DataFiles;
import util.WeatherUtils;

public class CityForecastStoreTest {

    private MapData map;
    private String today;

    @Before
    public void readServerData() throws Exception {
        map = new Gson().fromJson(DataFiles.read(DataFiles.file("indexstore/countryforecast.json"), "127.0.0.1"), MapData.class);
        // today is the date of the first entry of the first forecast, the date that the lookups
        // below match to DAY_ONE.
        today = map.getForecasts().get(0).getData().get(0).getDate();
    }

    @Test
    public void parsedForecastIsReadBackByDayAndDate() {
        CityForecastStoreImpl store = new CityForecastStoreImpl();
        List<WeatherRepository> told = new ArrayList<>();
        store.addObserver(told::add);
        for (Forecast forecast : map.getForecasts()) {
            store.parseForecast(forecast);
        }
        // Three forecasts in the file give three notifications in parse order, so told.get(0) is
        // the city with id "1".
        assertEquals(3, told.size());
        WeatherRepository tripoli = store.getCityForecast("1");
        assertSame(tripoli, told.get(0));
        assertEquals("طرابلس", tripoli.getName());

        HourForecast noon = tripoli.getPeriodForecast(ForecastDay.DAY_ONE, DayPeriod.NOON);
        assertEquals(27, noon.getTemperature());
        assertEquals(SkyState.CLEAR, noon.getSkyState());
        // the night after day one is the 00 slot of day two
        HourForecast night = tripoli.getPeriodForecast(ForecastDay.DAY_ONE, DayPeriod.NIGHT);
        assertEquals(19, night.getTemperature());
        assertEquals(SkyState.PARTLY_CLOUDY, night.getSkyState());
        // A lookup by today's date returns the same objects as by DAY_ONE, so date and day index
        // read the same stored forecasts.
        assertSame(night, tripoli.getCityPeriod(today, DayPeriod.NIGHT));
        assertSame(noon, tripoli.getCityPeriod(today, DayPeriod.NOON));

        // an unknown date falls back to day seven, then to the placeholder
        assertSame(tripoli.getPeriodForecast(ForecastDay.DAY_SEVEN, DayPeriod.NOON),
                tripoli.getCityPeriod("1999-01-01", DayPeriod.NOON));
        // A city with no forecasts still returns an entry instead of null, carrying the period
        // that was asked for.
        HourForecast placeholder = new CityForecastData().getCityPeriod("1999-01-01", DayPeriod.NOON);
        assertEquals(SkyState.PARTLY_CLOUDY, placeholder.getSkyState());
        assertEquals(DayPeriod.NOON, placeholder.getPeriod());

        // an observer added later is told of the stored cities
        List<WeatherRepository> late = new ArrayList<>();
        store.addObserver(late::add);
        // The replay happens inside addObserver, so late holds all three cities as soon as it is
        // added.
        assertEquals(3, late.size());
    }

    @Test
    public void simpleForecastFillsTheHourList() {
        CityForecastStoreImpl store = new CityForecastStoreImpl();
        WeatherRepository sabha = store.parseSimpleForecast(map.getForecasts().get(2));
        List<HourForecast> hours = sabha.getForecastDays();
        // The third forecast yields 28 entries; entry 0 is a NIGHT slot and entry 2 the DAY slot
        // with hour index 12.
        assertEquals(28, hours.size());
        assertEquals(DayPeriod.NIGHT, hours.get(0).getPeriod());
        assertEquals(25, hours.get(0).getTemperature());
        assertEquals(DayPeriod.DAY, hours.get(2).getPeriod());
        assertEquals(12, hours.get(2).getHourIndex());
        assertEquals(WeatherUtils.parseCondition("chanceofrain"), hours.get(9).getSkyState());
        assertEquals(map.getForecasts().get(2).getName(), sabha.getCityName());
    }

    @Test
    public void coordinatesReadBackAndACloneKeepsItsOwnForecasts() {
        CityForecastData city = new CityForecastData();
        city.setLatitude(32.9);
        city.setLongitude(13.2);
        city.setTempMin(5);
        city.setTempMax(30);
        // The setters take doubles and the getters return floats, so float literals compared with
        // zero tolerance match exactly.
        assertEquals(32.9f, city.getLatitude(), 0f);
        assertEquals(13.2f, city.getLongitude(), 0f);

        // The copy gets its own forecast map and hour list: adding to them leaves the original's
        // counts at zero.
        CityForecastData copy = city.clone();
        copy.putForecast("1", today, new DailyForecast());
        copy.addForecastDay(new HourForecast());
        assertEquals(1, copy.countDailyForecasts());
        assertEquals(0, city.countDailyForecasts());
        assertTrue(city.getForecastDays().isEmpty());
    }
}
