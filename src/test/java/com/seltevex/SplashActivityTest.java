/*
 * Tests SplashActivity's startup under Robolectric: loading from a chain of servers, falling back
 * when one fails, starting MainActivity with its extras, offline behaviour, consent, the
 * back-press interstitial and a billing purchase. Sources are steered by system properties that
 * point at temporary JSON files and are set before launch. resetStandIns restores consent,
 * purchases and the stub server after each test. launch drives the looper until the splash starts
 * another activity, and the results are then read from the shared store and controller in
 * ServiceRegistry.
 */
package com.seltevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.seltevex.libyaweather.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import registry.ServiceRegistry;
import stubs.StubServers;
import weather.CityForecastStoreImpl;
import weather.ForecastDay;
import weather.UserAction;
import weather.WeatherController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String server;

    @Before
    public void startServer() throws Exception {
        // A fresh stub server for each test; its host is what a good load must store as the main
        // server.
        server = StubServers.start();
    }

    @After
    public void resetStandIns() throws Exception {
        // Consent and purchases are reset after each test, since the tests below change both.
        UserMessagingPlatform.getConsentInformation(null).setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        BillingClient.setPurchases(Collections.emptyList());
        StubServers.start();
    }

    /**
     * Writes the JSON to a new temp file and returns its path, for the system properties below to
     * point at.
     */
    private static String file(String json) throws Exception {
        File file = File.createTempFile("stub", ".json");
        Files.write(file.toPath(), json.getBytes());
        return file.getPath();
    }

    /** Points the remote "servers" value at the given chain. */
    private static void servers(String chain) throws Exception {
        // The chain is one string whose entries are joined by hyphens.
        System.setProperty("stubs.remoteconfig", file("{\"servers\": \"" + chain + "\"}"));
    }

    /** Runs the splash until it starts another activity (null after 15 s). */
    private static Intent launch(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Up to 300 rounds of 50 ms looper time plus a 50 ms sleep, returning the first intent
        // started.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static CityForecastStoreImpl store() {
        return (CityForecastStoreImpl) ServiceRegistry.getService(CityForecastStoreImpl.class.getName());
    }

    private static WeatherController controller() {
        return (WeatherController) ServiceRegistry.getService(WeatherController.class.getName());
    }

    @Test
    public void goodLoadFromTheFirstServerFillsStoreAndControllerAndStartsMainWithTheExtras() throws Exception {
        Intent main = launch(new Intent().putExtra("actionname", "OPEN_ALERT_FRAGMENT_ACTION")
                .putExtra("ARTICLE_ID", 7).putExtra("city", "Tripoli").putExtra("latlng", "32.8;13.1"));

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("OPEN_ALERT_FRAGMENT_ACTION", main.getStringExtra("actionname"));
        assertEquals(7, main.getIntExtra("ARTICLE_ID", 0));
        assertEquals("Tripoli", main.getStringExtra("city"));
        assertEquals("32.8;13.1", main.getStringExtra("latlng"));
        // On a good load with the default consent state, adsselected arrives true.
        assertTrue(main.getBooleanExtra("adsselected", false));
        // The stub reply holds three city forecasts, map data for Libya, ad settings with ads off
        // and three server hosts.
        assertEquals(3, store().getCityForecasts().size());
        assertNotNull(store().getCityForecast("1").getDailyForecast(ForecastDay.DAY_ONE));
        assertTrue(store().getMapData().containsKey("Libya"));
        assertNotNull(controller().getAdConfig());
        assertFalse(controller().isAdsEnabled());
        assertEquals(3, controller().getServerHosts().size());
        Context app = MeteoMaroc.getAppContext();
        // The first server answered, so its host is stored as mainserver; with no purchase,
        // prctoken is stored as none.
        assertEquals(server, PreferenceManager.getDefaultSharedPreferences(app).getString("mainserver", ""));
        assertEquals("none", PreferenceManager.getDefaultSharedPreferences(app).getString("prctoken", ""));
    }

    @Test
    public void failingFirstServerFallsThroughToTheNext() throws Exception {
        // A first entry that cannot answer comes ahead of the working server, so the splash has to
        // move on.
        servers("127.0.0.1:1-" + server);

        Intent main = launch(new Intent());

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, store().getCityForecasts().size());
    }

    /** Offline, with every source failing: the splash can only leave through its padding timer. */
    private static void offline() throws Exception {
        // Both host entries fail, and the chain ends in fst.
        servers("127.0.0.1:1-127.0.0.1:1-fst");
        // Firestore answers, but without the document
        System.setProperty("stubs.firestore", file("{}"));
        // A small padding value, so the timer that ends the splash fires within the launch loop.
        controller().setPaddingValue(2);
        Context app = MeteoMaroc.getAppContext();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineWithEverySourceFailingShowsTheToastAndStillStarts() throws Exception {
        offline();
        Context app = MeteoMaroc.getAppContext();

        Intent main = launch(new Intent());

        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Nothing loaded, so the store stays empty.
        assertTrue(store().getCityForecasts().isEmpty());
        // the consent update failed offline: settled from the stored answers, none here
        assertFalse(main.getBooleanExtra("adsselected", true));
    }

    @Test
    public void aReplyWithoutForecastsStillStartsMain() throws Exception {
        servers("fst");
        // The document has data, but its only field is an ad setting, with no forecasts.
        System.setProperty("stubs.firestore", file("{\"countryforecast\": {\"LibyaWeather\": {\"data\": \"{\\\"ad\\\": \\\"no\\\"}\"}}}"));

        Intent main = launch(new Intent());

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(store().getCityForecasts().isEmpty());
    }

    @Test
    public void backPressedBeforeThePaddingTimerStartsNoMain() throws Exception {
        offline();
        // Built directly rather than through launch, so Back can be pressed before the timer
        // fires.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        splash.onBackPressed();
        // Gives the timer 100 rounds of looper time and real sleep before checking that nothing
        // was started.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void consentRefusedInTheStoredAnswersSelectsNoAds() throws Exception {
        // Consent status is OBTAINED, yet the stored answers refuse ads, so adsselected must be
        // false.
        UserMessagingPlatform.getConsentInformation(null).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);

        Intent main = launch(new Intent());

        assertFalse(main.getBooleanExtra("adsselected", true));
    }

    @Test
    public void serverAdSettingsTurnOnTheBackPressInterstitialAtTheServersThresholds() throws Exception {
        Intent main = launch(new Intent());

        // The server's ad settings set the interstitial frequency to 3 and the opening frequency
        // to 5.
        assertEquals(3, controller().getAdFrequency());
        assertEquals(5, controller().getAdFrequencyOpen());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] shown = {0};
        // Swaps in an interstitial through reflection on the private field; it counts show calls
        // and ignores its callback.
        Field ad = WeatherController.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ad.set(controller(), new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity shownOn) {
                shown[0]++;
            }
        });
        // Navigating once to alerts and then pressing Back shows the interstitial exactly once.
        controller().handleNavigation(UserAction.ALERT_MENU_SELECTION, null, activity);
        activity.onBackPressed();
        assertEquals(1, shown[0]);
    }

    @Test
    public void aPurchaseFoundByBillingIsStoredAndSentWithTheRequests() throws Exception {
        // Billing reports one purchase whose JSON carries a purchase token.
        BillingClient.setPurchases(Arrays.asList(new Purchase("{\"purchaseToken\": \"tok-1\"}", "")));

        launch(new Intent());

        assertEquals("tok-1", PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext()).getString("prctoken", ""));
        // The token is also sent as the prctoken request parameter, as a one-element list.
        assertEquals(Arrays.asList("tok-1"), controller().buildRequestParams().get("prctoken"));
    }
}
