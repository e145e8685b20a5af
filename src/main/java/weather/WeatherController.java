/*
 * Holds the app-wide weather settings and ad state that screens read through WeatherSettings, and
 * pushes every notifying change to registered Refreshable listeners on the UI thread of the
 * attached MainActivity. attachActivity must run first: it stores the activity, starts an
 * interstitial load, registers for shared-preference changes and seeds city, icon and unit values
 * from stored preferences. Later preference edits arrive through onSharedPreferenceChanged and go
 * through the same setters. City search builds a list of Location objects either from an Ion POST
 * to the index endpoint or from a Firestore document, filters it by the search text and publishes
 * it as nearbyCities. handleNavigation weighs user actions into a counter and, on back presses,
 * chooses between showing a loaded interstitial and navigating at once.
 */
package weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.seltevex.MainActivity;
import com.seltevex.MeteoMaroc;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import registry.ServiceRegistry;
import util.WeatherUtils;
import info.InfoType;
import app.ui.styles.Direction;

/**
 * Also registers itself as a SharedPreferences listener in attachActivity, so preference edits
 * made anywhere in the app are mirrored into these fields.
 */
public class WeatherController implements WeatherSettings, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Null until attachActivity runs. While it is null, notifyListeners returns without doing
     * anything. setDayPeriod and loadInterstitialAd use it directly, so those need an attached
     * activity.
     */
    private MainActivity mainActivity;
    private AppConfig adConfig;
    private boolean flagS = false;
    /**
     * getAdRank maps ADMOB to admobRank (0) and FACEBOOK to facebookRank (1), and every other
     * provider to defaultRank (2).
     */
    private int facebookRank = 1;
    private int admobRank = 0;
    private int defaultRank = 2;
    private int fallbackRank = 0;
    private int spareRank = 1;
    private int spareRank2 = 2;
    private String tokenCode = "AAFA";
    /**
     * These public URLs are derived from serverHost in the constructor and again in setServerHost.
     * weatherDetailUrl is only assigned in setServerHost, so it stays empty until that method
     * runs.
     */
    public String indexStoreUrl = "";
    public String commentsListUrl = "";
    public String articleDetailsUrl = "";
    public String weatherDetailUrl = "";
    public String addCommentUrl = "";
    public String addLikeUrl = "";

    /**
     * Type keys compared in shouldShowAd. Only cityForecastType gets the extra forecast-store
     * check there.
     */
    public static String cityForecastType = "cityforecast";

    public static String cityHourlyForecastType = "cityhourlyforecast";

    /**
     * Default host used by the constructor to build every endpoint URL. Changing it alone has no
     * effect on URLs that were already built; use setServerHost, which rebuilds them.
     */
    private String serverHost = "ar.forecast.example";

    /**
     * Builds the endpoint URLs from the default host and starts every one of the seven forecast
     * days in the NIGHT period. It then takes the shared forecast store from ServiceRegistry, so
     * that entry must be registered before this controller is created.
     */
    public WeatherController() {
        indexStoreUrl = "http://" + serverHost + "/api/indexstore.php";
        commentsListUrl = "http://" + serverHost + "/api/comments/commentslist.php?p=comments214list";
        articleDetailsUrl = "http://" + serverHost + "/api/articledetails.php?p=articles58descpt";
        addCommentUrl = "http://" + serverHost + "/api/comments/addcom.php";
        addLikeUrl = "http://" + serverHost + "/api/likes/add_like.php";
        mapsUrl = "http://" + serverHost + "/api/maps.php";
        locationsUrl = "http://" + serverHost + "/api/locations.php?city=";

        DayPeriod night = DayPeriod.NIGHT;
        dayPeriods.put(ForecastDay.DAY_ONE, night);
        dayPeriods.put(ForecastDay.DAY_TWO, night);
        dayPeriods.put(ForecastDay.DAY_THREE, night);
        dayPeriods.put(ForecastDay.DAY_FOUR, night);
        dayPeriods.put(ForecastDay.DAY_FIVE, night);
        dayPeriods.put(ForecastDay.DAY_SIX, night);
        dayPeriods.put(ForecastDay.DAY_SEVEN, night);

        // Looked up by class name. The city-id preference branch of onSharedPreferenceChanged
        // repeats this lookup before it reads a forecast.
        forecastStore = (CityForecastStoreImpl) ServiceRegistry.INSTANCE.get(CityForecastStoreImpl.class.getName());
    }

    private String alertTextKey = "";

    /**
     * setLoading(false) also clears loadingKey, so a key never outlives the loading phase it
     * belonged to.
     */
    private boolean loading = false;
    private String loadingKey = "";

    @Override
    public List<String> getServerHosts() {
        return serverHosts;
    }

    /**
     * Null until setServerHosts is called. When it is set, setSearchText reads entry 0, so the
     * list must hold at least one entry. If entry 0 is "fst", the city search goes to Firestore.
     */
    List<String> serverHosts;

    /**
     * ArrayList, so a listener added twice is kept twice and refreshed twice on each notification.
     */
    private Collection<Refreshable> listeners = new ArrayList<>();

    private String searchFilter = "";

    private String currentPhone = "";

    private String currentCityId = "";
    private WeatherRepository currentCity = null;
    private int currentCityId2 = 0;

    private long refreshInterval = 0L;
    private long refreshTimeout = 30000L;

    public boolean isAlertDisplayed() {
        return alertDisplayed;
    }

    /**
     * Starts true. attachActivity does not read it; it is updated only when the "alertdisplay"
     * preference changes.
     */
    private boolean alertDisplayed = true;

    private int cityIndex = -1;

    private boolean favoritesDisplayed = true;
    /**
     * Both lists are stored and returned by reference through their setters and getters; nothing
     * here copies or parses them.
     */
    JsonArray cityList;
    JsonArray cityListBackup;

    private Direction consentLevel = Direction.NONE;

    private ForecastDay alertDay = ForecastDay.NONE;

    @Override
    public ForecastDay getAlertDay() {
        return alertDay;
    }

    private String adsKey = "";

    private String consentText = "";

    private String searchQuery = "";

    CityForecastStoreImpl forecastStore;

    @Override
    public boolean isFlagA() {
        return flagA;
    }

    @Override
    public boolean isFlagB() {
        return flagB;
    }

    @Override
    public boolean isFlagD() {
        return flagD;
    }

    @Override
    public boolean isFlagE() {
        return flagE;
    }

    @Override
    public Direction getConsentLevel() {
        return consentLevel;
    }

    private boolean flagA = false;

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean isFlagX() {
        return flagX;
    }

    /**
     * favoriteSets maps a key to a set of values, and the set is created on first use.
     * shouldShowAd looks sets up by city id and checks them for a type. For example,
     * addFavoriteSet("cityforecast", "12") puts "cityforecast" into the set for "12". Adding the
     * same value twice has no further effect because the set is a HashSet.
     */
    @Override
    public void addFavoriteSet(String value, String key) {
        Set<String> cities = favoriteSets.get(key);

        if (cities == null) {
            cities = new HashSet<>();
            cities.add(value);
            favoriteSets.put(key, cities);
        } else {
            cities.add(value);
        }
    }

    /**
     * Example: getAdRank(FACEBOOK) returns 1 and getAdRank(ADMOB) returns 0. Any other enum value
     * falls through to 2.
     */
    @Override
    public int getAdRank(AdProvider provider) {
        switch (provider) {
            case ADMOB:
                return admobRank;
            case FACEBOOK:
                return facebookRank;
            default:
                return defaultRank;
        }
    }

    private boolean flagB = false;
    private boolean wideLayout = false;

    private boolean flagH = false;
    private boolean flagI = false;
    private boolean flagJ = false;
    private boolean flagG = true;

    private boolean flagV = false;
    private boolean flagQ = false;
    private boolean flagK = false;
    private boolean flagW = false;

    private int refreshCount = 0;

    private String alertsMapPath = "api/alertsmap.php?tk=YOUR_API_TOKEN";

    private boolean flagA1 = false;
    private boolean flagH0 = false;

    private boolean flagM = false;

    @Override
    public boolean isFlagM() {
        return flagM;
    }

    /**
     * Does nothing when the key has no set. A set emptied here stays in the map, and shouldShowAd
     * treats it the same as a missing set, because contains is false in both cases.
     */
    @Override
    public void removeFavoriteSet(String item, String favoriteSetKey) {
        Set<String> items = favoriteSets.get(favoriteSetKey);
        if (items != null) {
            items.remove(item);
        }
    }

    /**
     * Startup values. attachActivity replaces both from the "LibyaCityIdString" and
     * "libyadisplayedfavoriscity" preferences, whose own defaults are "659" and the Arabic city
     * name.
     */
    private String cityId = "1";
    private String displayedCity = "Riyad";

    private String selectedDate;
    private int selectedPosition;
    private String searchText = "92";
    private boolean cityListReady = true;
    private boolean flagX = false;
    private boolean flagY = false;

    @Override
    public boolean isAnimatedIcons() {
        return animatedIcons;
    }

    private boolean animatedIcons = false;
    private boolean flagZ = true;
    private TemperatureUnit temperatureUnit = TemperatureUnit.C;
    private SpeedUnit windUnit = SpeedUnit.KMPH;

    private boolean adsLoaded = false;

    private String infoText = "";

    @Override
    public boolean isFlagQ() {
        return flagQ;
    }

    @Override
    public void setFlagQ(boolean flag) {
        flagQ = flag;
    }

    /**
     * Keyed by the second argument of addFavoriteSet and removeFavoriteSet. In shouldShowAd that
     * key is a city id, and the values are type keys.
     */
    private HashMap<String, Set<String>> favoriteSets = new HashMap<>();

    private int navigationCount = 0;

    private int maxAds = 10;

    private int refreshTime = 15;

    /**
     * Public static and mutable, so any change is shared by every instance and by all callers.
     */
    public static int REFRESH_PERIOD = 4;

    private int navigationRequestCount = 20;

    private int navigationStep = 0;

    private Season season = Season.WINTER;

    private TextBuffer textBuffer = new TextBuffer();

    private boolean interstitialEnabled = false;

    private int interstitialShowCount = 0;
    private boolean interstitialShown = false;
    private boolean flagF0 = true;
    /**
     * Returned by getAdCountForDay and replaced by setAdCountForDay; nothing in this class uses it
     * in its ad logic.
     */
    int adCountForDay = 7;

    private boolean flagD = true;
    private boolean flagE = true;

    @Override
    public void setFlagL0(boolean flag) {
        this.flagL0 = flag;
    }

    private boolean flagL0 = false;
    private int paddingValue = 25;
    private Location location = new Location();
    private String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    private String windSpeedFormat = "20;-17;36;-1";

    @Override
    public boolean isFlagK() {
        return flagK;
    }

    @Override
    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    private boolean adsEnabled = false;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private boolean interstitialSupported = false;

    private boolean firestoreEnabled = false;

    @Override
    public void setAdsLoaded(boolean adsLoaded) {
        this.adsLoaded = adsLoaded;
    }

    @Override
    public boolean isFlagJ() {
        return flagJ;
    }

    @Override
    public boolean isFavoritesDisplayed() {
        return favoritesDisplayed;
    }

    /**
     * Notifies on every call, even when the value is unchanged. onSharedPreferenceChanged compares
     * values first to avoid extra refreshes.
     */
    public void setFavoritesDisplayed(boolean displayed) {
        favoritesDisplayed = displayed;
        notifyListeners();
    }

    /**
     * Always returns null, whatever day is passed, so callers must handle a null view.
     */
    @Override
    public View getDayView(ForecastDay day) {
        return null;
    }

    @Override
    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }

    @Override
    public void setFlagH(boolean flag) {
        this.flagH = flag;
    }

    @Override
    public void setFlagF0(boolean flag) {
        this.flagF0 = flag;
    }

    @Override
    public int getAdCountForDay() {
        return adCountForDay;
    }

    @Override
    public void setSeason(Season seasonValue) {
        this.season = seasonValue;
    }

    @Override
    public void setFlagG(boolean flag) {
        flagG = flag;
    }

    /**
     * Listeners are notified on both transitions, so a spinner can be shown and hidden from the
     * same refresh path.
     */
    @Override
    public void setLoading(boolean value) {

        loading = value;

        if (!value) {
            loadingKey = "";
        }
        notifyListeners();
    }

    public void setWindUnit(SpeedUnit windUnitValue) {
        this.windUnit = windUnitValue;
        notifyListeners();
    }

    /**
     * The assignment is skipped when the unit is unchanged, but listeners are still notified.
     * Callers in this class compare units first, so they only call it on a real change.
     */
    public void setTemperatureUnit(TemperatureUnit temperatureUnitValue) {
        if (temperatureUnit != temperatureUnitValue) {
            this.temperatureUnit = temperatureUnitValue;
        }
        notifyListeners();
    }

    @Override
    public void setTokenCode(String tokenCodeValue) {
        this.tokenCode = tokenCodeValue;
    }

    /**
     * The text is stored before the request starts because both response handlers filter with the
     * searchText field, not with this argument. If this is called again before a response arrives,
     * the older response is filtered with the newer text.
     */
    @Override
    public void setSearchText(String text) {

        this.searchText = text;

        // Firestore mode skips the HTTP request entirely, and the parameters below are never
        // built.
        if (serverHosts != null && "fst".equals(serverHosts.get(0))) {
            loadCitiesFromFirestore(text);
            return;
        }

        // Starts from the shared device, app and user parameters and adds the app id and the
        // country-cities api key, each wrapped as a one-element list as Ion's body parameters
        // expect.
        Map<String, List<String>> params = buildRequestParams();

        try {
            params.put("id", Arrays.asList("LibyaWeather"));
            params.put("api", Arrays.asList(countryCitiesKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // POSTs the parameters as form fields with a 10-second timeout and parses the body as a
        // JSON array. Results come back through the callback, so this method returns before
        // nearbyCities changes.
        Ion.with(MeteoMaroc.getAppContext()).load("POST", indexStoreUrl).setTimeout(10000).setBodyParameters(params).asJsonArray()
                .setCallback(new FutureCallback<JsonArray>() {
            @Override
            public void onCompleted(Exception ex, JsonArray result) {

                // On a network or parse error the previous nearbyCities is kept and listeners are
                // not notified.
                if (ex != null) {
                    return;
                }

                // The list is replaced rather than cleared, so a caller holding the old list
                // reference keeps the old contents. A null result leaves an empty list and still
                // notifies.
                nearbyCities = new ArrayList<>();

                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {

                        // Each element must be an object with nearby, nearbycityid, name,
                        // countryname and postal_code. A missing key makes get return null, and
                        // getAsString then throws a NullPointerException inside the callback.
                        JsonObject curElement = result.get(i).getAsJsonObject();

                        String regionOfCity = curElement.get("nearby").getAsString();

                        Location place = new Location();
                        place.setRegion(curElement.get("nearby").getAsString());
                        place.setCityId(curElement.get("nearbycityid").getAsString());
                        String name = curElement.get("name").getAsString();

                        // Prefers name_AR when it is present and non-empty. For example,
                        // {"name":"Sabha","name_AR":""} keeps "Sabha", while a non-empty name_AR
                        // replaces it.
                        if (curElement.get("name_AR") != null) {
                            if (!"".equals(curElement.get("name_AR").getAsString())) {
                                name = curElement.get("name_AR").getAsString();
                            }
                        }

                        place.setName(name);

                        // Country uses the same rule: countryname_AR wins only when present and
                        // non-empty.
                        String country = curElement.get("countryname").getAsString();

                        if (curElement.get("countryname_AR") != null) {
                            if (!"".equals(curElement.get("countryname_AR").getAsString())) {
                                country = curElement.get("countryname_AR").getAsString();
                            }
                        }

                        place.setCountry(country);
                        // The postal_code value is stored through setTimezoneName unchanged.
                        String cityTimezone = curElement.get("postal_code").getAsString();

                        place.setTimezoneName(cityTimezone);

                        // An empty search text keeps every city. Otherwise a city is kept when
                        // either the chosen display name or the raw name contains the text. For
                        // example, with searchText "ab", a raw name "Cab" is kept even if name_AR
                        // differs.
                        if ("".equals(searchText)
                                || name.contains(searchText)
                                || (curElement.get("name").getAsString() != null && curElement.get("name").getAsString().contains(searchText))
                                || (curElement.get("name").getAsString() != null && curElement.get("name").getAsString().contains(searchText))) {

                            getNearbyCities().add(place);
                        }
                    }
                }

                // Listeners are notified once, after the whole array has been processed, so they
                // never see a half-built list from this loop.
                notifyListeners();
            }
        });

    }

    /**
     * Null until the first successful load from either source, so getNearbyCities returns null
     * before then.
     */
    private ArrayList<Location> nearbyCities;


    @Override
    public void setDisplayedCity(String value) {
        displayedCity = value;
        notifyListeners();
    }

    @Override
    public ArrayList<Location> getNearbyCities() {
        return nearbyCities;
    }

    @Override
    public void setInterstitialEnabled(boolean interstitialEnabledValue) {
        this.interstitialEnabled = interstitialEnabledValue;
    }


    /**
     * Reads the "LibyaWeather" document from the collection named by countryCitiesKey. Its "data"
     * field holds the city array as JSON text. When isFirestoreAvailable is false nothing happens:
     * there is no request, no list change and no notification.
     */
    private void loadCitiesFromFirestore(String cityName) {
        if (isFirestoreAvailable()) {

            FirebaseFirestore.getInstance().collection(countryCitiesKey).document("LibyaWeather").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            // A missing document or empty data returns early and leaves the
                            // previous list and listeners untouched.
                            if (document == null || document.getData() == null) {
                                return;
                            }
                            nearbyCities = new ArrayList<>();
                            // The field is cast to String, so "data" must be stored as text. Gson
                            // then parses it into the same array shape the HTTP endpoint returns.
                            String rawResult = (String) document.getData().get("data");
                            JsonArray result = new Gson().fromJson(rawResult, JsonArray.class);

                            for (JsonElement je : result) {

                                JsonObject curElement = je.getAsJsonObject();
                                // regionOfCity holds the raw name here, not the nearby value. The
                                // first filter matches cityName against the raw name or the
                                // display name.
                                String regionOfCity = curElement.get("name").getAsString();
                                String name = curElement.get("name").getAsString();
                                if (curElement.get("name_AR") != null && !"".equals(curElement.get("name_AR").getAsString())) {
                                    name = curElement.get("name_AR").getAsString();
                                }
                                // Filtering happens twice: first by the cityName argument, then
                                // inside by the searchText field. setSearchText sets both to the
                                // same text before calling here, so normally the second test
                                // passes whenever the first one did.
                                if (cityName == "" || (regionOfCity != null && regionOfCity.contains(cityName)) || (name != null && name.contains(cityName))) {
                                    curElement.get("nearby").getAsString();
                                    Location place = new Location();
                                    place.setRegion(curElement.get("nearby").getAsString());
                                    place.setCityId(curElement.get("nearbycityid").getAsString());
                                    // The name is rebuilt with the same name_AR preference, so the
                                    // value stored on the Location matches the one used in the
                                    // first filter.
                                    name = curElement.get("name").getAsString();
                                    if (curElement.get("name_AR") != null && !"".equals(curElement.get("name_AR").getAsString())) {
                                        name = curElement.get("name_AR").getAsString();
                                    }
                                    place.setName(name);

                                    String country = curElement.get("countryname").getAsString();

                                    if (curElement.get("countryname_AR") != null && !"".equals(curElement.get("countryname_AR").getAsString())) {
                                        country = curElement.get("countryname_AR").getAsString();
                                    }

                                    place.setCountry(country);
                                    String cityTimezone = curElement.get("postal_code").getAsString();
                                    place.setTimezoneName(cityTimezone);

                                    if ("".equals(searchText)
                                            || name.contains(searchText)
                                            || (curElement.get("name").getAsString() != null && curElement.get("name").getAsString().contains(searchText))
                                            || (curElement.get("name").getAsString() != null && curElement.get("name").getAsString().contains(searchText))
                                           ) {

                                        getNearbyCities().add(place);
                                    }
                                }
                            }

                            // One notification after the full loop, and it is only reached on a
                            // successful read with data present.
                            notifyListeners();

                            Log.d("Firestore", document.getId() + " Firestore=> " + rawResult);
                        } else {
                            // On failure the exception is logged and the previous list is kept.
                            Log.w("", "Error getting documents.", task.getException());
                        }
                    }
                });
        }


    }


    public void setAlertDisplayed(boolean displayed) {
        alertDisplayed = displayed;
        notifyListeners();
    }

    /**
     * Refreshes are posted to the activity's UI thread, so setters may be called from network
     * callbacks. Before attachActivity there is no activity and changes are not broadcast;
     * addListener refreshes each new listener once instead.
     */
    private void notifyListeners() {
        if (mainActivity == null) {
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (final Refreshable refreshable : listeners) {
                    refreshable.refresh();
                }
            }
        });

    }

    /**
     * Sent as the "fid" parameter by buildRequestParams. It starts as "dummyfid".
     */
    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public void setRefreshInterval(long interval) {
        this.refreshInterval = interval;
        notifyListeners();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Adds weights to the same counter handleNavigation uses: 1 for period, map-mode, menu and
     * map-sliding actions, 2 for ARTCILE_SELECTION and 3 for ALERT_MENU_SELECTION. Other actions,
     * such as BACK_PRESSED, add nothing. It always returns 1.
     */
    @Override
    public int countNavigation(UserAction action) {
        switch (action) {
            case PERIOD_SELECTION:
            case MAP_MODE_SELECTION:
            case MENU_SELECTION:
            case MAP_SLIDING:
                navigationCount++;
                break;
            case ARTCILE_SELECTION:
                navigationCount += 2;
                break;
            case ALERT_MENU_SELECTION:
                navigationCount += 3;
                break;
        }

        return 1;
    }

    /**
     * An unset or empty date falls back to today's date in the yyyy-MM-dd pattern, using the
     * device's default time zone. Every day-period date is derived from this string.
     */
    @Override
    public String getSelectedDateString() {
        if (selectedDate == null || "".equals(selectedDate)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        }
        return selectedDate;
    }

    /**
     * Caps interstitials for the life of this object. interstitialShowCount is only ever
     * incremented here, never reset.
     */
    private int maxAdsPerSession = 2;
    public int getMaxAdsPerSession() {
        return maxAdsPerSession;
    }

    @Override
    public int getRefreshCount() {
        return refreshCount;
    }

    private int primaryColor = Color.CYAN;

    private int secondaryColor = Color.CYAN;

    public String getSearchFilter() {
        return searchFilter;
    }

    // Counts the navigation and, on back press, shows an interstitial once the threshold is reached.
    @Override
    public int handleNavigation(UserAction action, Intent intent, Activity activity) {
        // showAd starts at 1 and becomes 0 only for map-mode or period selections when the search
        // filter lacks "A". It is checked just before an interstitial would be shown.
        int showAd = 1;
        if (action.equals(UserAction.MAP_MODE_SELECTION) || action.equals(UserAction.PERIOD_SELECTION)) {
            if (!getSearchFilter().contains("A")) {
                showAd = 0;
            }
        }
        if (action.equals(UserAction.MAP_MODE_SELECTION) || action.equals(UserAction.PERIOD_SELECTION)) {
            if (getSearchFilter().contains("F")) {
            }
        }

        // Kept in a field so the non-ad branches can start it afterwards. It stays set after the
        // call, and a null intent means nothing is started.
        pendingIntent = intent;

        // Same weights as countNavigation. Calling both for one action counts it twice.
        switch (action) {
            case PERIOD_SELECTION:
            case MAP_MODE_SELECTION:
            case MENU_SELECTION:
            case MAP_SLIDING:
                navigationCount += 1;
                break;
            case ARTCILE_SELECTION:
                navigationCount += 2;
                break;
            case ALERT_MENU_SELECTION:
                navigationCount += 3;
                break;
        }

        // The threshold is adFrequency (3) until the first interstitial has been shown, then
        // adFrequencyOpen (6). With the defaults, one alert-menu selection (+3) followed by a back
        // press reaches 3 and shows an ad. After that the counter is back at 0, the next ad needs
        // 6 points, and no more than two ads are shown in a session.
        int adFrequency = getAdFrequency();
        if (interstitialEnabled && action.equals(UserAction.BACK_PRESSED)) {

            if (interstitialShown) {
                adFrequency = getAdFrequencyOpen();
            }

            // Both conditions must hold; otherwise the else branch navigates without an ad.
            if (navigationCount >= adFrequency && interstitialShowCount < getMaxAdsPerSession()) {

                // When no ad has finished loading, a back press navigates immediately, so the user
                // is never held waiting for an ad.
                if (getInterstitialAd() == null) {
                    if (action.equals(UserAction.BACK_PRESSED)) {
                        if (mainActivity != null) {
                            mainActivity.navigateBack();
                        }
                        return 1;
                    }
                    if (mainActivity != null) {
                        if (pendingIntent != null) {
                            mainActivity.startActivity(pendingIntent);
                        }
                        return 1;
                    }
                    return 1;
                }

                // The callback is set before show. Back navigation then happens only when the ad
                // is dismissed, and the field is cleared as soon as the ad shows, so the same ad
                // object cannot be shown twice.
                getInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        if (mainActivity != null) {
                            mainActivity.navigateBack();
                        }
                        Log.d("TAG", "The ad was dismissed.");

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                if (showAd != 0) {
                    if (getInterstitialAd() != null) {
                        // After showing, the counter resets, the session count goes up and a new
                        // ad starts loading. That load runs in the background, so the next call
                        // sees null until it completes.
                        getInterstitialAd().show(mainActivity);

                        if (!interstitialShown) {
                            interstitialShown = true;
                        }
                        navigationCount = 0;
                        interstitialShowCount++;

                        loadInterstitialAd();
                    }
                }
                return 1;

            } else {

                // Below the threshold, or over the session cap: a back press simply goes back.
                if (action.equals(UserAction.BACK_PRESSED)) {
                    if (mainActivity != null) {
                        mainActivity.navigateBack();
                    }
                    return 1;
                }


                // For other actions on this branch the stored intent is started when present. The
                // method returns 1 either way.
                if (mainActivity != null) {
                    if (pendingIntent != null) {
                        mainActivity.startActivity(pendingIntent);
                        return 1;
                    }
                }

                return 1;
            }
        }


        // Reached when interstitials are disabled or the action is not a back press. Back presses
        // navigate back and everything else starts the pending intent.
        if (action.equals(UserAction.BACK_PRESSED)) {

            if (mainActivity != null) {
                mainActivity.navigateBack();
            }
            return 1;
        }

        if (mainActivity != null) {
            if (pendingIntent != null) {
                mainActivity.startActivity(pendingIntent);
            }
        }

        // Every path through this method returns 1.
        return 1;
    }

    @Override
    public void setAdConfig(AppConfig config) {
        this.adConfig = config;
    }

    public String ifrBaseUrl = "https://ifr.forecast.example/";

    private InfoType widgetType = InfoType.WEATHER_CONDITION;

    @Override
    public AppConfig getAdConfig() {
        return adConfig;
    }

    @Override
    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    @Override
    public void setAlertTextKey(String key) {
        alertTextKey = key;
    }

    private int lastAdIndex = 0;

    /**
     * Threshold used after the first interstitial has been shown; see handleNavigation.
     */
    public int getAdFrequencyOpen() {
        return adFrequencyOpen;
    }

    private int adFrequencyOpen = 6;

    @Override
    public int getNavigationRequestCount() {
        return navigationRequestCount;
    }

    @Override
    public Season getSeason() {
        return season;
    }

    @Override
    public void setFlagX(boolean flag) {
        this.flagX = flag;
    }

    @Override
    public InfoType getWidgetType() {
        return widgetType;
    }

    public void setAdsEnabled(boolean adsEnabled) {

        this.adsEnabled = adsEnabled;
    }

    @Override
    public void setAdFrequency(int adFrequencyValue) {
        this.adFrequency = adFrequencyValue;
    }

    /**
     * Threshold before the first interstitial; setAdFrequency replaces it.
     */
    private int adFrequency = 3;

    @Override
    public void setAdFrequencyOpen(int adFrequencyOpenValue) {
        this.adFrequencyOpen = adFrequencyOpenValue;
    }

    private Intent pendingIntent;

    @Override
    public void setAdCountForDay(int adCountForDayValue) {
        this.adCountForDay = adCountForDayValue;
    }

    public int getAdFrequency() {
        return adFrequency;
    }

    /**
     * Switches days one to four to MORNING for TIDE or EPHEMERIS. Days five to seven keep their
     * period, and picking another type afterwards does not restore NIGHT. Each day's period is
     * then reapplied with its date, and listeners are notified once at the end.
     */
    @Override
    public void setWidgetType(InfoType infoType) {
        widgetType = infoType;

        if (widgetType.equals(InfoType.TIDE)|| widgetType.equals(InfoType.EPHEMERIS)) {
            dayPeriods.put(ForecastDay.DAY_ONE, DayPeriod.MORNING);
            dayPeriods.put(ForecastDay.DAY_TWO, DayPeriod.MORNING);
            dayPeriods.put(ForecastDay.DAY_THREE, DayPeriod.MORNING);
            dayPeriods.put(ForecastDay.DAY_FOUR, DayPeriod.MORNING);

        }

        // Every call reads getSelectedDateString again, so each day's date comes from the same
        // selected date or from today.
        applyDayPeriod(ForecastDay.DAY_ONE, getDayPeriod(ForecastDay.DAY_ONE), WeatherUtils.dateForDay(ForecastDay.DAY_ONE, getSelectedDateString()));
        applyDayPeriod(ForecastDay.DAY_TWO, getDayPeriod(ForecastDay.DAY_TWO), WeatherUtils.dateForDay(ForecastDay.DAY_TWO, getSelectedDateString()));
        applyDayPeriod(ForecastDay.DAY_THREE, getDayPeriod(ForecastDay.DAY_THREE), WeatherUtils.dateForDay(ForecastDay.DAY_THREE, getSelectedDateString()));
        applyDayPeriod(ForecastDay.DAY_FOUR, getDayPeriod(ForecastDay.DAY_FOUR), WeatherUtils.dateForDay(ForecastDay.DAY_FOUR, getSelectedDateString()));
        applyDayPeriod(ForecastDay.DAY_FIVE, getDayPeriod(ForecastDay.DAY_FIVE), WeatherUtils.dateForDay(ForecastDay.DAY_FIVE, getSelectedDateString()));
        applyDayPeriod(ForecastDay.DAY_SIX, getDayPeriod(ForecastDay.DAY_SIX), WeatherUtils.dateForDay(ForecastDay.DAY_SIX, getSelectedDateString()));
        applyDayPeriod(ForecastDay.DAY_SEVEN, getDayPeriod(ForecastDay.DAY_SEVEN), WeatherUtils.dateForDay(ForecastDay.DAY_SEVEN, getSelectedDateString()));


        notifyListeners();
    }

    private boolean flagH2 = false;

    @Override
    public boolean isFlagH2() {
        return flagH2;
    }

    @Override
    public void setFlagH2(boolean flag) {
        this.flagH2 = flag;
    }

    public void setConsentStatus(ConsentStatus consentStatusValue) {
        this.consentStatus = consentStatusValue;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    /**
     * Builds form parameters where each value is a one-element list. Any exception is caught and
     * the map built so far is returned. For example, if the package lookup fails, the result is
     * empty, and if encoding fails, the first six entries are still present.
     */
    @Override
    public Map<String, List<String>> buildRequestParams() {
        Map cityDefinitionParams = new HashMap();
        try {
            PackageManager packageManager = MeteoMaroc.getAppContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(MeteoMaroc.getAppContext().getPackageName(), 0);
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

            if (firebaseAuth != null) {
                firebaseAuth.getCurrentUser();
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext());
            String mapType = "23";

            // Reads the stored "prctoken" preference and sends "none" when it has never been
            // saved.
            String prctoken = preferences.getString("prctoken", "none");
            String phoneNumber = getCurrentPhone();
            String appVersion = String.valueOf(packageInfo.versionCode);

            cityDefinitionParams.put("prctoken", Arrays.asList(prctoken));
            cityDefinitionParams.put("pd", Arrays.asList(phoneNumber));
            cityDefinitionParams.put("appversion", Arrays.asList(appVersion));
            cityDefinitionParams.put("applanguage", Arrays.asList("AR"));
            cityDefinitionParams.put("appname", Arrays.asList("LibyaWeather"));
            cityDefinitionParams.put("mapid", Arrays.asList(mapType));
            // URL-encoded as UTF-8. The plain ASCII value comes out unchanged.
            cityDefinitionParams.put("country", Arrays.asList(URLEncoder.encode("Libya", "UTF-8")));
            cityDefinitionParams.put("countryid", Arrays.asList(Integer.toString(26)));

            // uid comes from the current Firebase sign-in state, and fid from the userNumber
            // field.
            cityDefinitionParams.put("uid", Arrays.asList(firebaseAuth.getUid()));
            cityDefinitionParams.put("fid", Arrays.asList(getUserNumber()));
            cityDefinitionParams.put("lang", Arrays.asList("ARABIC"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityDefinitionParams;
    }

    @Override
    public void setSelectedDate(String selectedDateValue) {
        this.selectedDate = selectedDateValue;
    }

    /**
     * Listeners are notified only when the day actually changes, so repeated taps on the same day
     * cause no refresh.
     */
    @Override
    public void setSelectedDay(ForecastDay day) {
        if (!selectedDay.equals(day)) {
            this.selectedDay = day;
            notifyListeners();
        }
    }

    @Override
    public ForecastDay getSelectedDay() {
        return selectedDay;
    }

    private ForecastDay selectedDay = ForecastDay.DAY_ONE;

    /**
     * Needs an attached activity, since mainActivity is dereferenced first. The new period is
     * stored before it is applied with that day's date, and listeners are notified last.
     */
    @Override
    public void setDayPeriod(ForecastDay day, DayPeriod period) {

        WebView webView = mainActivity.findViewById(com.seltevex.libyaweather.R.id.webview);

        dayPeriods.put(day, period);

        applyDayPeriod(day, period, WeatherUtils.dateForDay(day, getSelectedDateString()));
        notifyListeners();
    }

    private void applyDayPeriod(ForecastDay day, DayPeriod period, String forecastDate) {
    }



    /**
     * Returns null for any day missing from the map, such as ForecastDay.NONE.
     */
    @Override
    public DayPeriod getDayPeriod(ForecastDay day) {
        return dayPeriods.get(day);
    }

    /**
     * Filled with NIGHT for all seven days in the constructor and changed by setDayPeriod and
     * setWidgetType.
     */
    private HashMap<ForecastDay, DayPeriod> dayPeriods = new HashMap<>();

    /**
     * For the city-forecast type, returns true only when the store has no forecast for the city
     * and the city's set does not contain the type. Any other type returns true unless the city's
     * set contains it. For example, after addFavoriteSet("cityhourlyforecast", "12"), the hourly
     * type gives false for "12" and true for "13".
     */
    @Override
    public boolean shouldShowAd(String type, String cityId) {

        if (cityForecastType.equals(type)) {
            return forecastStore.getCityForecast(cityId)== null
                    && (favoriteSets.get(cityId) == null || (favoriteSets.get(cityId) != null && !favoriteSets.get(cityId).contains(type)));

        }


        if (favoriteSets.get(cityId) == null || (favoriteSets.get(cityId) != null && !favoriteSets.get(cityId).contains(type))) {
            return true;
        }

        return false;
    }

    @Override
    public void setAlertDay(ForecastDay forecastDay) {
        this.alertDay = forecastDay;
        notifyListeners();
    }

    public void setFlagA(boolean flag) {
        this.flagA = flag;
    }

    public void setFlagB(boolean flag) {
        this.flagB = flag;
    }

    @Override
    public void setFlagD(boolean flag) {
        this.flagD = flag;
    }


    /**
     * The new listener is refreshed at once on the caller's thread, not posted to the UI thread,
     * so it starts from the current state even before any notification.
     */
    @Override
    public void addListener(Refreshable refreshable) {
        listeners.add(refreshable);
        refreshable.refresh();
    }

    /**
     * Reads the "mainserver" preference written by saveServers; its default is the same host
     * serverHost starts with.
     */
    @Override
    public String getMainServer(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("mainserver", "ar.forecast.example");
    }

    @Override
    public void setRefreshTimeout(long refreshTimeoutValue) {
        this.refreshTimeout = refreshTimeoutValue;
    }

    public void setAnimatedIcons(boolean animated) {
        animatedIcons = animated;
        notifyListeners();
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
        notifyListeners();
    }

    /**
     * Writes synchronously with commit and skips the write when context is null. It only stores
     * the hosts; the endpoint URLs change only when setServerHost is called.
     */
    public void saveServers(Context context, String mainServerValue, String fallbackServerValue) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("fallbackserver", fallbackServerValue);
            editor.putString("mainserver", mainServerValue);
            editor.commit();
        }
    }

    /**
     * Static, so each construction and each setServerHost call on any instance rewrites it for all
     * users of the class.
     */
    public static String mapsUrl = "";




    /**
     * Ends with "city=", so callers append a city value to it.
     */
    public static String locationsUrl = "";

    @Override
    public JsonArray getCityList() {
        return cityList;
    }


    /**
     * Handles one key per call. Each branch reads the new value, compares it with the current
     * state and calls the matching setter only on a real change, and that setter notifies
     * listeners.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (key.equals("libyadisplayedfavoriscity")) {
            String name = sharedPreferences.getString("libyadisplayedfavoriscity", "طرابلس");
            if (name != null && !name.equals(getDisplayedCity())) {
                setDisplayedCity(name);
            }

        } else if (key.equals("LibyaCityIdString")) {
            // The store is fetched again before use. The id is applied only when the store has a
            // forecast for it whose name differs from the displayed city name, so an id with no
            // stored forecast is ignored.
            String cityId = sharedPreferences.getString("LibyaCityIdString", "659");
            forecastStore = (CityForecastStoreImpl) ServiceRegistry.INSTANCE.get(CityForecastStoreImpl.class.getName());

            WeatherRepository city= forecastStore.getCityForecast(cityId);
            if (cityId != null && city!=null && city.getName() != null
                    && !city.getName().equals(getDisplayedCity())) {
                setCityId(cityId);
            }
        } else if (key.equals("favorisdisplay")) {
            boolean displayed = sharedPreferences.getBoolean("favorisdisplay", true);
            if (displayed != isFavoritesDisplayed()) {
                setFavoritesDisplayed(displayed);
            }
        } else if (key.equals("animatedicons")) {
            boolean animated = sharedPreferences.getBoolean("animatedicons", true);
            if (animated != isAnimatedIcons()) {
                setAnimatedIcons(animated);
            }
        } else if (key.equals("alertdisplay")) {
            boolean displayed = sharedPreferences.getBoolean("alertdisplay", true);
            if (displayed != isAlertDisplayed()) {
                setAlertDisplayed(displayed);
            }
        } else if (key.equals("temperature")) {
            // Only "f" selects Fahrenheit; any other stored value, including one that is not
            // recognised, selects Celsius.
            String value = sharedPreferences.getString("temperature", "c");
            TemperatureUnit temperature = TemperatureUnit.C;
            if (value.equals("f")) {
                temperature = TemperatureUnit.F;
            }
            if (!temperatureUnit.equals(temperature)) {
                setTemperatureUnit(temperature);
            }
        } else if (key.equals("wind")) {
            // Only "mph" selects MPH; every other value selects KMPH.
            String value = sharedPreferences.getString("wind", "kmph");
            SpeedUnit wind = SpeedUnit.KMPH;
            if (value.equals("mph")) {
                wind = SpeedUnit.MPH;
            }
            if (!windUnit.equals(wind)) {
                setWindUnit(wind);
            }
        }
    }

    @Override
    public String getWindSpeedFormat() {
        return windSpeedFormat;
    }

    @Override
    public String getAlertTextKey() {
        return alertTextKey;
    }

    @Override
    public boolean isWideLayout() {
        return wideLayout;
    }

    /**
     * Five columns in the wide layout, two otherwise.
     */
    @Override
    public int getLayoutColumns() {
        if (isWideLayout()) {
            return 5;
        }
        return 2;
    }

    @Override
    public int getPaddingValue() {
        return paddingValue;
    }

    public String getUserNumber() {
        return userNumber;
    }

    String userNumber = "dummyfid";

    @Override
    public int getMaxAds() {
        return maxAds;
    }

    /**
     * Fetches the registered controller to read its ad config and falls back to the built-in unit
     * id when the configured interstitial id is null or empty. The load is asynchronous: success
     * stores the ad and failure clears it. mainActivity must already be set, since it is the load
     * context.
     */
    public void loadInterstitialAd() {
        final Handler handler = new Handler();

        WeatherSettings controller = (WeatherSettings) ServiceRegistry.INSTANCE.get(WeatherController.class.getName());

        AppConfig adConfig = controller.getAdConfig();

        String adUnitId = "ca-app-pub-0000000000000000/0000000000";

        if (adConfig != null && adConfig.getInterstitial() != null && !"".equals(adConfig.getInterstitial())) {
            adUnitId = adConfig.getInterstitial();
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(mainActivity, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    private InterstitialAd interstitialAd;

    /**
     * The activity is stored first because loadInterstitialAd and every notifying setter below
     * depend on it.
     */
    @Override
    public void attachActivity(MainActivity activity) {
        this.mainActivity = activity;
        loadInterstitialAd();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getMainActivity());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // The city id and displayed name are applied without comparison, so both always notify
        // here, unlike the icon and unit values below, which are only set when they differ.
        String cityIdString = preferences.getString("LibyaCityIdString", "659");
        String displayedCityString = preferences.getString("libyadisplayedfavoriscity", "طرابلس");

        setCityId(cityIdString);
        setDisplayedCity(displayedCityString);

        // The default here is true, while the field starts false, so a fresh install switches
        // icons to animated at attach time.
        boolean animatedValue = preferences.getBoolean("animatedicons", true);
        if (animatedValue != isAnimatedIcons()) {
            setAnimatedIcons(animatedValue);
        }

        String temperatureValue = preferences.getString("temperature", "c");

        TemperatureUnit temperature = TemperatureUnit.C;

        if (temperatureValue.equals("f")) {
            temperature = TemperatureUnit.F;
        }

        if (!this.temperatureUnit.equals(temperature)) {
            setTemperatureUnit(temperature);
        }

        String windValue = preferences.getString("wind", "kmph");

        SpeedUnit wind = SpeedUnit.KMPH;

        if (windValue.equals("mph")) {
            wind = SpeedUnit.MPH;
        }

        if (!this.windUnit.equals(wind)) {
            setWindUnit(wind);
        }
    }

    /**
     * Also registers this object for preference changes. Returns the stored user id, or the key
     * string itself when none has been stored.
     */
    @Override
    public String getUserId() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getMainActivity());
        preferences.registerOnSharedPreferenceChangeListener(this);
        return preferences.getString("libyaweatherusrid", "libyaweatherusrid");
    }

    /**
     * Rebuilds every endpoint from the new host, including weatherDetailUrl, which the constructor
     * leaves empty. mapsUrl and locationsUrl are static, so the change affects all instances.
     */
    @Override
    public void setServerHost(String host) {
        serverHost = host;
        indexStoreUrl = "http://" + serverHost + "/api/indexstore.php";
        commentsListUrl = "http://" + serverHost + "/api/comments/commentslist.php?p=comments214list";
        articleDetailsUrl = "http://" + serverHost + "/api/articledetails.php?p=articles58descpt";
        addCommentUrl = "http://" + serverHost + "/api/comments/addcom.php";
        addLikeUrl = "http://" + serverHost + "/api/likes/add_like.php";
        weatherDetailUrl = "http://" + serverHost + "/api/weatherdetail.php?p=articles58descpt";
        mapsUrl = "http://" + serverHost + "/api/maps.php";
        locationsUrl = "http://" + serverHost + "/api/locations.php?city=";
    }

    // Collapsible banner extras and the non-personalized flag ("npa") are only added when ads are
    // enabled without personalized consent.
    @Override
    public AdRequest buildAdRequest() {
        // The consent status starts as UNKNOWN, so with ads enabled and no consent ever set, the
        // request carries the npa extras.
        if (isAdsEnabled() && !getConsentStatus().equals(ConsentStatus.PERSONALIZED)) {
            AdRequest.Builder builder = new AdRequest.Builder();
            Bundle extras = new Bundle();
            extras.putString("collapsible", "top");
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            return builder.build();
        }
        return new AdRequest.Builder().build();
    }

    public void setCurrentPhone(String phone) {
        currentPhone = phone;
    }

    public String getCurrentPhone() {
        return currentPhone;
    }

    @Override
    public void setFlagI(boolean flag) {
        flagI = flag;
    }

    @Override
    public boolean isFlagI() {
        return flagI;
    }

    public void setServerHosts(List<String> serverHosts) {
        this.serverHosts = serverHosts;
    }

    @Override
    public void setWindSpeedFormat(String format) {
        this.windSpeedFormat = format;
    }

    @Override
    public void setFlagM(boolean flag) {
        this.flagM = flag;
    }

    public void setFirestoreEnabled(boolean enabled) {
        this.firestoreEnabled = enabled;
    }

    /**
     * True only when Firestore has been enabled and the device runs an API level above KitKat.
     * Otherwise loadCitiesFromFirestore does nothing.
     */
    @Override
    public boolean isFirestoreAvailable() {
        return firestoreEnabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void setFlagW(boolean flag) {
        flagW = flag;
        notifyListeners();
    }

    @Override
    public boolean isFlagW() {
        return flagW;
    }

    /**
     * Color.parseColor reads #AARRGGBB, so the leading alpha byte makes both colours partly
     * transparent.
     */
    @Override
    public int getHighlightColor() {
        return Color.parseColor("#cc9c162d");
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#CC06294A");
    }

    @Override
    public SpeedUnit getWindUnit() {
        return windUnit;
    }

    /**
     * The backup list is stored by reference, so later changes to the passed array show through
     * here.
     */
    @Override
    public void setCityListBackup(JsonArray list) {
        cityListBackup = list;
    }

    @Override
    public JsonArray getCityListBackup() {
        return cityListBackup;
    }

    @Override
    public void setCityList(JsonArray cityList) {
        this.cityList = cityList;
    }

    @Override
    public void setWideLayout(boolean flag) {
        wideLayout = flag;
    }

    @Override
    public TemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }

    @Override
    public void setFlagJ(boolean flag) {
        this.flagJ = flag;
    }

    @Override
    public WeatherRepository getCurrentCity() {
        return currentCity;
    }

    @Override
    public String getDisplayedCity() {
        return displayedCity;
    }

    @Override
    public int getRefreshTime() {
        return refreshTime;
    }

    @Override
    public void setPaddingValue(int paddingValue) {
        this.paddingValue = paddingValue;
    }

    @Override
    public String getInfoText() {
        return infoText;
    }

    @Override
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public String getCurrentCityId() {
        return currentCityId;
    }

    @Override
    public boolean isCityListReady() {
        return cityListReady;
    }

    @Override
    public boolean isFlagY() {
        return flagY;
    }

    @Override
    public void setFlagE(boolean flag) {
        this.flagE = flag;
    }

    @Override
    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Stored by the setters below. In this class, firestoreOk, smallAdEnabled, adLaunchEnabled,
     * fanLaunchEnabled and consentExempt are read back through getters.
     */
    private boolean firestoreOk = false;
    private boolean smallAdEnabled = false;
    private boolean premium = false;
    private boolean articleAdEnabled = false;
    private boolean fanBig = false;
    private boolean adLaunchEnabled = false;
    private boolean fanLaunchEnabled = false;
    private int adLaunchTimeout = 0;
    private String bigAdId = "";
    private String bigAdPriority = "";
    private boolean waves = false;
    private boolean gmapsEnabled = false;
    private boolean imEnabled = false;
    private String gmapsLimits = "";
    private int daysNumber = 7;
    private int alertLevel = 0;
    private int hour = 0;
    private boolean pop = false;
    private boolean rh = false;
    private boolean uv = false;
    private boolean wreport = false;
    private boolean notification = false;
    private boolean consentExempt = false;
    private String installationId = "";

    @Override
    public void setFirestoreOk(boolean firestoreOk) {
        this.firestoreOk = firestoreOk;
    }

    // Once a load has succeeded the splash moves on without waiting for the other sources.
    @Override
    public boolean shouldStartImmediately() {
        return firestoreOk;
    }

    @Override
    public boolean isSplashAdEnabled() {
        return adLaunchEnabled;
    }

    @Override
    public boolean isSecondarySplashAdEnabled() {
        return fanLaunchEnabled;
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public boolean isBannerEnabled() {
        return smallAdEnabled;
    }

    @Override
    public void setHour(int hour) {
        this.hour = hour;
    }

    @Override
    public void setSmallAdEnabled(boolean enabled) {
        this.smallAdEnabled = enabled;
    }

    @Override
    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    @Override
    public void setArticleAdEnabled(boolean enabled) {
        this.articleAdEnabled = enabled;
    }

    @Override
    public void setFanBig(boolean enabled) {
        this.fanBig = enabled;
    }

    @Override
    public void setAdLaunchEnabled(boolean enabled) {
        this.adLaunchEnabled = enabled;
    }

    @Override
    public void setFanLaunchEnabled(boolean enabled) {
        this.fanLaunchEnabled = enabled;
    }

    @Override
    public void setAdLaunchTimeout(int timeout) {
        this.adLaunchTimeout = timeout;
    }

    @Override
    public void setBigAdId(String id) {
        this.bigAdId = id;
    }

    @Override
    public void setBigAdPriority(String priority) {
        this.bigAdPriority = priority;
    }

    @Override
    public void setWaves(boolean enabled) {
        this.waves = enabled;
    }

    @Override
    public void setGmapsEnabled(boolean enabled) {
        this.gmapsEnabled = enabled;
    }

    @Override
    public void setImEnabled(boolean enabled) {
        this.imEnabled = enabled;
    }

    @Override
    public void setGmapsLimits(String limits) {
        this.gmapsLimits = limits;
    }

    @Override
    public void setDaysNumber(int daysNumber) {
        this.daysNumber = daysNumber;
    }

    @Override
    public void setAlertLevel(int alertLevel) {
        this.alertLevel = alertLevel;
    }

    @Override
    public void setPop(boolean enabled) {
        this.pop = enabled;
    }

    @Override
    public void setRh(boolean enabled) {
        this.rh = enabled;
    }

    @Override
    public void setUv(boolean enabled) {
        this.uv = enabled;
    }

    public void setWreport(boolean wreport) {
        this.wreport = wreport;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean isConsentExempt() {
        return consentExempt;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    /**
     * countryCitiesKey is sent as the "api" parameter of the HTTP city search and is also the
     * Firestore collection name.
     */
    public static String countryForecastKey = "countryforecast";
    public static String countryCitiesKey = "countrycities";
    public static String countryLocalArticlesKey = "countrylocalarticles";
    public static String countryRegionArticlesKey = "countryregionarticles";

    public static String countryWorldArticlesKey = "countryworldarticles";
}
