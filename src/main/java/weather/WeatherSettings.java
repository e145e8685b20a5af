/*
 * App-wide settings and state: the selected city, day, date and period, units, season, server
 * hosts and request parameters, a city list with a backup copy, favorites, widget type, colours
 * and layout values. It also covers ad configuration, including counters, frequencies, unit ids
 * and an AdRequest builder. It links to the MainActivity and keeps Refreshable listeners. Many
 * boolean flags have letter names, and several have only a getter or only a setter here: isFlagA
 * has no setter and setFlagF0 has no getter.
 */
package weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui.styles.Direction;
import com.seltevex.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.JsonArray;

import info.InfoType;

public interface WeatherSettings {

    void setCityId(String cityId);

    String getCityId();

    void setSeason(Season season);

    Season getSeason();

    /**
     * setRefreshInterval and setRefreshTimeout take a long, while getRefreshTime returns an int.
     */
    void setRefreshInterval(long refreshInterval);

    ForecastDay getSelectedDay();

    TemperatureUnit getTemperatureUnit();

    AppConfig getAdConfig();

    View getDayView(ForecastDay day);

    void setSelectedDay(ForecastDay day);

    /**
     * Counterpart of attachActivity, which takes the same MainActivity type.
     */
    MainActivity getMainActivity();

    /**
     * Counts the action toward the interstitial ad; back goes back, any other action starts the
     * intent. Returns 1.
     */
    int handleNavigation(UserAction action, Intent intent, Activity activity);

    /**
     * Takes a Refreshable, whereas WeatherRepository.addListener takes a WeatherConsumer.
     */
    void addListener(Refreshable refreshable);

    int getAdRank(AdProvider adProvider);

    ArrayList<Location> getNearbyCities();

    /**
     * Gives the DayPeriod chosen per ForecastDay; setDayPeriod writes the same pairing.
     */
    DayPeriod getDayPeriod(ForecastDay day);

    Direction getConsentLevel();

    ForecastDay getAlertDay();

    InfoType getWidgetType();

    /**
     * Returns a list of hosts, while setServerHost takes a single host string.
     */
    List<String> getServerHosts();

    /**
     * Map of parameter name to a list of values, so one name can carry several values.
     */
    Map<String, List<String>> buildRequestParams();

    SpeedUnit getWindUnit();

    String getAdUnitId();

    String getAlertTextKey();

    String getCurrentCityId();

    String getDisplayedCity();

    String getInfoText();

    String getMainServer(Context context);

    String getSelectedDateString();

    String getUserId();

    String getWindSpeedFormat();

    String getSearchQuery();

    WeatherRepository getCurrentCity();

    boolean isAdsEnabled();

    boolean isBannerEnabled();

    boolean isSplashAdEnabled();

    boolean isSecondarySplashAdEnabled();

    boolean shouldStartImmediately();

    boolean isAnimatedIcons();

    boolean isCityListReady();

    boolean isFavoritesDisplayed();

    boolean isFirestoreAvailable();

    boolean isFlagA();

    boolean isFlagB();

    boolean isWideLayout();

    boolean isFlagD();

    boolean isFlagE();

    boolean isFlagH2();

    boolean isFlagI();

    boolean isFlagJ();

    boolean isFlagK();

    boolean isFlagM();

    boolean isFlagQ();

    boolean isFlagW();

    boolean isFlagX();

    boolean isFlagY();

    boolean isLoading();

    boolean shouldShowAd(String type, String cityId);

    /**
     * Takes the same UserAction values as handleNavigation.
     */
    int countNavigation(UserAction action);

    int getAdCountForDay();

    int getBackgroundColor();

    int getHighlightColor();

    int getLayoutColumns();

    int getMaxAds();

    int getNavigationRequestCount();

    int getPaddingValue();

    int getRefreshCount();

    int getRefreshTime();

    int getSelectedPosition();

    JsonArray getCityList();

    /**
     * Backup copy kept alongside getCityList; setCityListBackup writes it.
     */
    JsonArray getCityListBackup();

    /**
     * Value first and key second; removeFavoriteSet uses the same order.
     */
    void addFavoriteSet(String value, String key);

    void attachActivity(MainActivity activity);

    void removeFavoriteSet(String item, String favoriteSetKey);

    void setAdConfig(AppConfig config);

    /**
     * Written value for the count that getAdCountForDay returns.
     */
    void setAdCountForDay(int adCountForDayValue);

    void setAdFrequency(int adFrequencyValue);

    void setAdFrequencyOpen(int adFrequencyOpenValue);

    void setAdUnitId(String unitId);

    void setAdsLoaded(boolean adsLoaded);

    void setAlertDay(ForecastDay forecastDay);

    void setAlertTextKey(String key);

    void setCityList(JsonArray cityList);

    void setCityListBackup(JsonArray list);

    void setDayPeriod(ForecastDay day, DayPeriod period);

    void setDisplayedCity(String value);

    void setWideLayout(boolean flag);

    void setFlagD(boolean flag);

    void setFlagE(boolean flag);

    void setFlagF0(boolean flag);

    void setFlagG(boolean flag);

    void setFlagH(boolean flag);

    void setFlagH2(boolean flag);

    void setFlagI(boolean flag);

    void setFlagJ(boolean flag);

    void setFlagL0(boolean flag);

    void setFlagM(boolean flag);

    void setFlagQ(boolean flag);

    void setFlagW(boolean flag);

    void setFlagX(boolean flag);

    void setInterstitialEnabled(boolean interstitialEnabledValue);

    void setLoading(boolean value);

    void setPaddingValue(int paddingValue);

    void setRefreshCount(int refreshCount);

    void setRefreshTimeout(long refreshTimeoutValue);

    void setSearchText(String text);

    void setSelectedDate(String selectedDateValue);

    void setSelectedPosition(int position);

    void setServerHost(String host);

    void setTokenCode(String tokenCodeValue);

    void setWidgetType(InfoType infoType);

    void setWindSpeedFormat(String format);

    void setFirestoreOk(boolean firestoreOk);

    void setAdsEnabled(boolean adsEnabled);

    void setHour(int hour);

    void setSmallAdEnabled(boolean enabled);

    void setPremium(boolean premium);

    void setArticleAdEnabled(boolean enabled);

    void setFanBig(boolean enabled);

    void setAdLaunchEnabled(boolean enabled);

    void setFanLaunchEnabled(boolean enabled);

    void setAdLaunchTimeout(int timeout);

    void setBigAdId(String id);

    void setBigAdPriority(String priority);

    void setWaves(boolean enabled);

    void setGmapsEnabled(boolean enabled);

    void setImEnabled(boolean enabled);

    void setGmapsLimits(String limits);

    void setDaysNumber(int daysNumber);

    void setAlertLevel(int alertLevel);

    void setPop(boolean enabled);

    void setRh(boolean enabled);

    void setUv(boolean enabled);

    /**
     * Returns a Google Mobile Ads AdRequest, built by the implementation from the current
     * settings.
     */
    AdRequest buildAdRequest();
}
