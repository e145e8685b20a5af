package weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import adconfig.AdConfig;
import app.ui.styles.Direction;
import colors.ColorScheme;
import com.seltevex.MainActivity;
import config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Settings and session state shared across the app; the interface itself fixes no storage or
 * threading rules.
 */
public interface WeatherSettings {

    void setDark(boolean darkMode);

    void saveLocation(String locationId, String tz);

    void saveValue(String key, String value);

    void setCityId(String s);

    void setCityName(String s);

    String getCityName();

    String getCityId();

    void setTutorialShown(boolean b);

    String getToken();

    void setTitle(String city);

    void setLastRefresh(long time);

    void setTimeZone(String timeZone);

    void setDisplayMode(int displayMode);

    /**
     * The parameter name says locale but it is passed as a position; callers go by the method
     * name.
     */
    void setPosition(int locale);

    void setShowAds(boolean shouldDoSmth);

    void setHourlyEnabled(boolean state);

    void setSeason(Season isSummer);

    /**
     * Repository handed to views that subscribe as WeatherConsumer through addRefreshable or the
     * repository itself.
     */
    WeatherRepository getRepository();

    AdConfig getAdRequest();

    void setUnitsConfig(Config unitsConfig);


    void setSource(String sourceName);

    void setLanguage(String s);

    void setStyleConfig(Config styleConfig);

    void setColorScheme(ColorScheme schemeName);

    ColorScheme getColorScheme();

    void setMainActivity(MainActivity mainActivity);

    String getCountryName();

    Season getSeason();

    void setRefreshInterval(int refreshInterval);

    void setCounter(int counter);

    String getUserName(Context context);

    String getPassword();

    void setUserId(String userId);

    String getEmail();

    void setDay(ForecastDay currentDay);

    void setMapVisible(boolean b);

    boolean isOnline();

    void setMaxItems(int num);

    void setLanguageCode(String languageCode);

    ForecastDay getCurrentDay();

    void setRatingShown(boolean ratingShown);

    boolean isRatingShown();

    ForecastDay getSelectedDay();

    boolean isWindEnabled();

    boolean isDarkTheme();

    TemperatureUnit getTemperatureUnit();

    void setSpeedIndex(int speedIndex);

    int getSpeedIndex();

    int getRefreshInterval();

    String getApiKey();

    Direction getDirection();

    ArrayList<Location> getLocations();

    AppConfig getAppConfig();

    Config getViewUnits();

    void setNotificationSound(boolean b);

    String getLastUpdate();

    void setLastUpdate(long updateTime);

    /**
     * Builds a view for the given day, so callers should expect a fresh view per call.
     */
    View getDayView(ForecastDay day);

    boolean isLoggedIn();

    int getCount();

    int getVersion();

    int getStartCount();

    boolean isGfsEnabled();

    boolean isSnowEnabled();

    boolean isRainEnabled();

    List<String> getFavoriteIds();

    void setAlertsEnabled(boolean b);

    boolean isHourly();

    void setServerUrl(String charSequence);

    void setRainEnabled(boolean b);

    boolean isMapEnabled();

    int getHiddenBy2x2();

    int getMaxItems();

    void setSelectedDay(ForecastDay day);

    boolean isPrivacyAccepted();

    MainActivity getMainActivity();

    Config getStyleConfig();

    boolean isSoundEnabled();

    DayPeriod getPeriod(ForecastDay day);

    boolean isTutorialDone();

    void setAutoRefresh(boolean b);

    int getFontSize();

    boolean isFirstLaunch();

    /**
     * Stores a period against a day; getPeriod reads it back for the same day.
     */
    void setPeriod(ForecastDay selectedDay, DayPeriod period);

    boolean isAutoRefresh();

    void setWeatherAlerts(boolean b);

    void setSoundEnabled(boolean b);

    String getTimezone();

    boolean isAdsRemoved();

    void setPrivacyAccepted(boolean b);

    Map<String, List<String>> getCategoryMap();

    boolean isInCategory(String category, String item);

    void setStatusBar(boolean b);

    void setNotificationsEnabled(boolean b);

    boolean isPremium();

    boolean isWeatherAlerts();

    void setShowWind(boolean setShowWind);

    /**
     * Two overloads exist, one with the Intent and Activity context; both return an int result
     * code.
     */
    int handleAction(UserAction action, Intent intent, Activity activity);

    /**
     * Registered objects are refreshed by the implementation; nothing here removes them.
     */
    void addRefreshable(Refreshable refreshable);

    int getAdProviderIndex(AdProvider adProvider);

    boolean isDebug();

    void setBehaviour(Behaviour behaviour);

    Behaviour getBehaviour();

    void setDebug(boolean debug);

    int getLastIndex();

    boolean isStatusBar();

    boolean isMapVisible();

    int getTheme();

    int handleAction(UserAction action);
}
