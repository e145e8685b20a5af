/*
 * Builds the list once the view exists. It takes the cities saved in preferences and, when there
 * are none, adds to that same list one settings entry per forecast city, carrying only the city's
 * name as subtitle. It then hands the list to a CityAlertAdapter.
 */
package com.apps.alerts;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.ListFragment;

import java.util.List;

import registry.ServiceRegistry;
import weather.AppSettings;
import weather.CityForecastStoreImpl;
import weather.WeatherRepository;

/**
 * Lists the saved alert cities with their toggles; with nothing saved yet, one row for each city
 * the forecast store holds.
 */
public class CityAlertsFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<AppSettings> cities = AlertWebViewFragment.loadCityListFromSharedPreferences();
        // Fallback rows go into the loaded list itself, so that list must accept additions.
        if (cities.isEmpty()) {
            // The store is looked up by class name, the key under which the application registers
            // it at start.
            CityForecastStoreImpl store = (CityForecastStoreImpl) ServiceRegistry.getService(CityForecastStoreImpl.class.getName());
            for (WeatherRepository forecast : store.getCityForecasts()) {
                AppSettings city = new AppSettings();
                city.setAppSubtitle(forecast.getName());
                cities.add(city);
            }
        }
        setListAdapter(new CityAlertAdapter(requireContext(), cities));
    }
}
