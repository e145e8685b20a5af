/*
 * Tests MainActivity's screens under Robolectric, with PostRecordingWebView recording what each
 * WebView posts. start sets the remote config defaults before building the activity. shown lets
 * the main looper run 100 ms before reading the main container, so every fragment check comes
 * after pending transactions. The tests cover the map page post and its JavaScript bridge, back
 * navigation, the load-error page, popup actions, splash extras, location permission, local news,
 * the ad banner under refused consent, and city search, where suggestions counts the shared
 * WeatherController's listener calls.
 */
package com.seltevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.apps.PostRecordingWebView;
import com.apps.alerts.AlertsParentFragment;
import com.apps.articles.ArticleWebView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seltevex.libyaweather.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import app.ui.styles.LocationJsInterface;
import app.ui.styles.MapFragment;
import app.ui.styles.PopUpInterface;
import registry.ServiceRegistry;
import stubs.StubServers;
import weather.CityForecastData;
import weather.CityForecastStoreImpl;
import weather.WeatherController;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class MainActivityTest {

    private static MainActivity start(Intent intent) {
        // Defaults are set before each build, so values the activity reads at setup come from the
        // defaults XML.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static WeatherController controller() {
        return (WeatherController) ServiceRegistry.getService(WeatherController.class.getName());
    }

    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void mapPageIsPostedToWmurlAndBackReturnsToItThenLeaves() {
        // Cleared so the check proves that this activity's setup switched web contents debugging
        // off.
        PostRecordingWebView.debuggingEnabled = null;
        MainActivity activity = start(new Intent());
        assertEquals(Boolean.FALSE, PostRecordingWebView.debuggingEnabled);

        WebView web = shown(activity).getView().findViewById(R.id.mapWebview);
        PostRecordingWebView post = Shadow.extract(web);
        assertEquals("https://ar.server.example/map/index.php", post.postedUrl);
        // The posted form body ends in these three parameters, the last a pair of numbers
        // separated by a semicolon.
        assertTrue(post.postedBody, post.postedBody.endsWith("&mtk=&geolct=on&ctltlg=32.87;13.19"));
        // The page calls back into the app through the bridge registered under the name
        // JSAppInter.
        assertTrue(shadowOf(web).getJavascriptInterface("JSAppInter") instanceof LocationJsInterface);

        activity.showAlertFragment();
        assertTrue(shown(activity) instanceof AlertsParentFragment);
        // The first Back returns from alerts to the map without finishing; the second, with
        // nothing left to pop, finishes the activity.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof MapFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMapLoadErrorShowsTheNoConnectionMessage() {
        MainActivity activity = start(new Intent());
        WebView web = shown(activity).getView().findViewById(R.id.mapWebview);

        // Simulates a load error through the client's four-argument error callback. The client
        // then loads inline HTML that holds the no-connection string.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "https://ar.server.example/map/index.php");

        assertTrue(shadowOf(web).getLastLoadData().data.contains(activity.getString(R.string.no_connection)));
    }

    @Test
    public void popupActionsOpenTheArticleLocalNewsAndAlertsAndCloseThePopup() {
        MainActivity activity = start(new Intent());
        // A plain dialog, shown first, so that closing it through the popup can be observed.
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        PopUpInterface popup = new PopUpInterface(activity, dialog);

        // Opening an article starts ArticleWebView with the string id parsed to an int, and
        // dismisses the dialog.
        popup.openAppFunction("OPEN_ARTICLE_ACTION", "101");
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebView.class.getName(), article.getComponent().getClassName());
        assertEquals(101, article.getIntExtra("ARTICLE_ID", 0));
        assertFalse(dialog.isShowing());

        // The fragment actions are given an empty second argument here, and each replaces the
        // fragment in the main container.
        popup.openAppFunction("OPEN_LOCAL_NEWS_FRAGMENT_ACTION", "");
        assertTrue(shown(activity) instanceof LocalNewsFragment);
        popup.openAppFunction("OPEN_ALERT_FRAGMENT_ACTION", "");
        assertTrue(shown(activity) instanceof AlertsParentFragment);

        // Shown again because the article action already dismissed it.
        dialog.show();
        popup.closePopUp();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void splashExtrasOpenTheAlertsForTheirCity() {
        // The extras a splash passes on make alerts the first screen, with city and latlng copied
        // into the fragment's arguments.
        MainActivity activity = start(new Intent().putExtra("actionname", "OPEN_ALERT_FRAGMENT_ACTION")
                .putExtra("city", "Tripoli").putExtra("latlng", "32.8;13.1"));

        Fragment alerts = shown(activity);
        assertEquals("Tripoli", alerts.getArguments().getString("city"));
        assertEquals("32.8;13.1", alerts.getArguments().getString("latlng"));
    }

    @Test
    public void locationBridgeStoresTheLocationAndItsPermissionAnswerReachesTheMapPage() {
        MainActivity activity = start(new Intent());
        // the map asks for location when it first opens
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A bridge built directly on the activity, the way the page would use it.
        LocationJsInterface bridge = new LocationJsInterface(activity);

        // Stores the given coordinates under lat and lon in the default preferences.
        bridge.registerlocation("32.9", "13.2");
        bridge.requestpermissions();
        // Answers request code 124 with 0, which is PERMISSION_GRANTED; the activity then has the
        // map page run its geolocate trigger.
        activity.onRequestPermissionsResult(124, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});

        assertEquals("32.9", PreferenceManager.getDefaultSharedPreferences(activity).getString("lat", ""));
        assertEquals("13.2", PreferenceManager.getDefaultSharedPreferences(activity).getString("lon", ""));
        // The last permission request is still fine location after the bridge's own request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        WebView web = shown(activity).getView().findViewById(R.id.mapWebview);
        assertEquals("javascript:geolocate.trigger()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void localNewsListsTheLocalArticlesAndATapOpensOne() throws Exception {
        ((WeatherController) ServiceRegistry.getService(WeatherController.class.getName())).setServerHost(StubServers.start());
        MainActivity activity = start(new Intent());
        activity.showLocalNewsFragment();
        ListView list = (ListView) shown(activity).getView();
        // Polls up to 200 times, sleeping 50 ms and then running due looper tasks, until at least
        // two articles are listed.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The adapter yields titles as strings; tapping item 1 opens article 102.
        assertEquals("أمطار على الساحل", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebView.class.getName(), article.getComponent().getClassName());
        assertEquals(102, article.getIntExtra("ARTICLE_ID", 0));
    }

    @Test
    public void consentRefusedOnTheSplashLoadsNoBanner() {
        // Ads are enabled on the controller, so only the refused-consent extra can hide the
        // banner.
        controller().setAdsEnabled(true);
        MainActivity activity = start(new Intent().putExtra("adsselected", false));

        RelativeLayout banner = shown(activity).getView().findViewById(R.id.adviewLayout);
        // The banner layout stays, but its first child is set to GONE.
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
    }

    @Test
    public void searchFieldSuggestsTheMatchingCitiesAndAChoiceBecomesTheDisplayedCity() throws Exception {
        controller().setServerHost(StubServers.start());
        // Adds a second city, id 2, to the store before startup so the search can find it.
        CityForecastData benghazi = new CityForecastData();
        benghazi.setName("بنغازي");
        ((CityForecastStoreImpl) ServiceRegistry.getService(CityForecastStoreImpl.class.getName())).notifyObservers("2", benghazi);
        MainActivity activity = start(new Intent());
        AutoCompleteTextView search = activity.findViewById(R.id.city_search);

        // Each suggestion reads name, zone and country. A Latin prefix still finds the city stored
        // under its Arabic name.
        assertEquals(Arrays.asList("طرابلس - Africa/Tripoli - ليبيا"), suggestions(search, "طرابلس"));
        assertEquals(Arrays.asList("بنغازي - Africa/Tripoli - ليبيا"), suggestions(search, "Beng"));
        assertTrue(search.isPopupShowing());
        // Choosing the first suggestion makes city 2 the controller's current and displayed city.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("2", controller().getCityId());
        assertEquals("بنغازي", controller().getDisplayedCity());
    }

    /** Types the text and returns the suggestions once the controller's search has answered. */
    private static List<String> suggestions(AutoCompleteTextView search, String text) throws InterruptedException {
        // A one-slot array lets the lambda count; each listener call adds one.
        int[] refreshes = {0};
        controller().addListener(() -> refreshes[0]++);
        search.setText(text);
        // Waits up to 200 rounds for the second listener call, which this helper takes as the
        // search's answer.
        for (int i = 0; i < 200 && refreshes[0] < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reads the labels straight from the dropdown adapter, in display order.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            labels.add((String) search.getAdapter().getItem(i));
        }
        return labels;
    }
}
