/*
 * Exercises the WeatherController held in ServiceRegistry alongside a MainActivity built under
 * Robolectric. It covers navigation counting and the interstitial, request parameters, ad
 * decisions, city search through the stub server or the Firestore data file, consent extras on ad
 * requests, and preference changes. A listener counts the controller's refreshes, and the
 * asynchronous tests wait for that count to grow while idling the main looper. The stub server
 * starts once for the class on a free port and stops after the last test.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltevex.MainActivity;
import com.seltevex.MeteoMaroc;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import registry.ServiceRegistry;
import stubserver.DataFiles;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherControllerTest {

    /**
     * Shared by all tests of the class; the search test gives its port to the controller.
     */
    private static StubServer server;
    /**
     * A fresh array per test instance, so each test counts from zero; the listener added in
     * attached() increments it on every refresh.
     */
    private final int[] refreshes = {0};

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    private static WeatherController controller() {
        // Both helpers cast the entry that the registry holds under the class's name.
        return (WeatherController) ServiceRegistry.getService(WeatherController.class.getName());
    }

    private static CityForecastStoreImpl store() {
        return (CityForecastStoreImpl) ServiceRegistry.getService(CityForecastStoreImpl.class.getName());
    }

    private MainActivity attached() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The listener is added after setup, so refreshes done while the activity is created are
        // not counted.
        controller().addListener(() -> refreshes[0]++);
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s, each idling the main looper so posted results
        // land; the final assert turns a timeout into a failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> nearbyNames() {
        List<String> names = new ArrayList<>();
        for (Location place : controller().getNearbyCities()) {
            names.add(place.getName());
        }
        return names;
    }

    @Test
    public void backCountsNavigationAndShowsTheInterstitialAtTheThreshold() throws Exception {
        WeatherController c = controller();
        c.setInterstitialEnabled(true);
        MainActivity first = attached();
        c.handleNavigation(UserAction.MENU_SELECTION, null, first);
        // With no ad set yet, back after a menu selection just finishes the activity.
        c.handleNavigation(UserAction.BACK_PRESSED, null, first);
        assertTrue(first.isFinishing());

        MainActivity second = attached();
        int[] shown = {0};
        FullScreenContentCallback[] callback = new FullScreenContentCallback[1];
        // interstitialAd is private, so reflection puts in a subclass that keeps the callback and
        // counts show calls instead of loading an ad.
        Field ad = WeatherController.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ad.set(c, new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback cb) {
                callback[0] = cb;
            }

            @Override
            public void show(Activity activity) {
                shown[0]++;
            }
        });
        // 2 counted before, an article counts 2 and back 1: past the threshold of 3
        c.handleNavigation(UserAction.ARTCILE_SELECTION, null, second);
        c.handleNavigation(UserAction.BACK_PRESSED, null, second);
        // Past the threshold, back shows the ad once and leaves finishing to the dismissal
        // callback, so the activity stays open until onAdDismissedFullScreenContent runs.
        assertEquals(1, shown[0]);
        assertFalse(second.isFinishing());
        callback[0].onAdDismissedFullScreenContent();
        assertTrue(second.isFinishing());
    }

    @Test
    public void requestParamsCarryTokenPhoneAndApp() {
        // commit writes synchronously, so the token is stored before buildRequestParams reads it.
        PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext()).edit().putString("prctoken", "tok").commit();
        controller().setCurrentPhone("555");
        // Each parameter maps to a list of values: prctoken from preferences, pd from
        // setCurrentPhone, and appname and countryid as fixed values.
        Map<String, List<String>> params = controller().buildRequestParams();
        assertEquals(Arrays.asList("tok"), params.get("prctoken"));
        assertEquals(Arrays.asList("555"), params.get("pd"));
        assertEquals(Arrays.asList("LibyaWeather"), params.get("appname"));
        assertEquals(Arrays.asList("26"), params.get("countryid"));
    }

    @Test
    public void adsAreShownForCitiesWithoutForecastOrFavourite() {
        WeatherController c = controller();
        // A forecast city gets an ad until the store reports that city. For other types the
        // favourite set decides, and add and remove toggle the answer.
        assertTrue(c.shouldShowAd(WeatherController.cityForecastType, "1"));
        store().notifyObservers("1", new CityForecastData());
        assertFalse(c.shouldShowAd(WeatherController.cityForecastType, "1"));
        assertTrue(c.shouldShowAd("alerts", "1"));
        c.addFavoriteSet("alerts", "1");
        assertFalse(c.shouldShowAd("alerts", "1"));
        c.removeFavoriteSet("alerts", "1");
        assertTrue(c.shouldShowAd("alerts", "1"));
    }

    @Test
    public void searchKeepsCitiesMatchingTheArabicOrLatinName() throws Exception {
        attached();
        WeatherController c = controller();
        c.setServerHost("127.0.0.1:" + server.getPort());
        c.setServerHosts(Arrays.asList("127.0.0.1", "fst"));
        // Reading the count before each change and waiting for it to grow ties the check to the
        // refresh that this search causes.
        int before = refreshes[0];
        c.setSearchText("طرابلس");
        await(() -> refreshes[0] > before);
        assertEquals(Arrays.asList("طرابلس"), nearbyNames());

        int after = refreshes[0];
        c.setSearchText("Beng");
        await(() -> refreshes[0] > after);
        assertEquals(Arrays.asList("بنغازي"), nearbyNames());
        // The Latin prefix "Beng" finds the city with id "2", listed under its stored name.
        assertEquals("2", c.getNearbyCities().get(0).getCityId());
    }

    @Test
    public void searchReadsFirestoreWhenTheServerListStartsWithFst() throws Exception {
        System.setProperty(FirebaseFirestore.DATA_FILE_PROPERTY, DataFiles.file("firestore.json").getAbsolutePath());
        attached();
        WeatherController c = controller();
        // Port 1 is not where the stub server listens; with "fst" first and Firestore enabled, the
        // names checked come from firestore.json.
        c.setServerHost("127.0.0.1:1");
        c.setServerHosts(Arrays.asList("fst", "127.0.0.1"));
        c.setFirestoreEnabled(true);
        int before = refreshes[0];
        c.setSearchText("Sab");
        await(() -> refreshes[0] > before);
        assertEquals(Arrays.asList("سبها"), nearbyNames());

        // a city without Arabic names keeps its Latin ones
        int after = refreshes[0];
        c.setSearchText("Gha");
        await(() -> refreshes[0] > after);
        assertEquals(Arrays.asList("Ghat"), nearbyNames());
    }

    @Test
    public void adRequestsWithoutPersonalizedConsentAskForNonPersonalizedAds() {
        WeatherController c = controller();
        c.setAdsEnabled(true);
        c.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // Non-personalized consent adds an AdMobAdapter extras bundle whose "npa" is "1";
        // personalized consent adds no such bundle.
        assertEquals("1", c.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        c.setConsentStatus(ConsentStatus.PERSONALIZED);
        assertNull(c.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void preferencesAreAppliedOnAttachAndOnChange() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext());
        // Written before attached(), so these values are read when the controller attaches rather
        // than through the change listener.
        prefs.edit().putString("temperature", "f").putString("LibyaCityIdString", "7").commit();
        attached();
        WeatherController c = controller();
        assertEquals(TemperatureUnit.F, c.getTemperatureUnit());
        assertEquals("7", c.getCityId());

        CityForecastData benghazi = new CityForecastData();
        benghazi.setName("بنغازي");
        // City "2" is stored before the preferences below select it by id and name.
        store().notifyObservers("2", benghazi);
        int count = refreshes[0];
        // Each commit below fires the preference listener once and causes one refresh, even when
        // it reverses the value before, as the "c" then "f" pair shows.
        prefs.edit().putString("temperature", "c").commit();
        assertEquals(TemperatureUnit.C, c.getTemperatureUnit());
        prefs.edit().putString("temperature", "f").commit();
        assertEquals(TemperatureUnit.F, c.getTemperatureUnit());
        prefs.edit().putString("wind", "mph").commit();
        assertEquals(SpeedUnit.MPH, c.getWindUnit());
        prefs.edit().putString("LibyaCityIdString", "2").commit();
        assertEquals("2", c.getCityId());
        prefs.edit().putString("libyadisplayedfavoriscity", "بنغازي").commit();
        assertEquals("بنغازي", c.getDisplayedCity());
        prefs.edit().putBoolean("favorisdisplay", false).commit();
        assertFalse(c.isFavoritesDisplayed());
        prefs.edit().putBoolean("animatedicons", false).commit();
        assertFalse(c.isAnimatedIcons());
        prefs.edit().putBoolean("alertdisplay", false).commit();
        assertFalse(c.isAlertDisplayed());
        // Eight commits after count was read, one refresh each: temperature twice, wind, city id,
        // displayed city and the three booleans.
        assertEquals(count + 8, refreshes[0]);
    }
}
