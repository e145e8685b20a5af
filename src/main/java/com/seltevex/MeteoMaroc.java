package com.seltevex;

import android.app.Application;
import android.content.Context;

import registry.ServiceRegistry;
import weather.CityForecastStoreImpl;
import weather.WeatherController;

/**
 * The application: keeps its context and registers the forecast store, then the controller that
 * reads it, before any screen runs.
 */
public class MeteoMaroc extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ServiceRegistry.INSTANCE.register(CityForecastStoreImpl.class.getName(), new CityForecastStoreImpl());
        ServiceRegistry.INSTANCE.register(WeatherController.class.getName(), new WeatherController());
    }

    public static Context getAppContext() {
        return context;
    }
}
