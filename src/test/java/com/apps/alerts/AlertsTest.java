/*
 * Drives MainActivity's alerts screen under Robolectric: its two child tabs, the map page that the
 * first tab posts to the stub server, the city list whose toggles save settings to shared
 * preferences, and observer cleanup when the screen comes back from the back stack. It also tests
 * CityAlertAdapter's toggle cascade and AlertCollection's level matching directly, without an
 * activity. The activity tests follow one order: show the fragment, let the main looper run, then
 * find the child pages by the pager's f0 and f1 tags.
 */
package com.apps.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.apps.PostRecordingWebView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.seltevex.MainActivity;
import com.seltevex.libyaweather.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import registry.ServiceRegistry;
import stubs.StubServers;
import weather.AppSettings;
import weather.CityForecastData;
import weather.CityForecastStoreImpl;
import weather.WeatherCondition;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class AlertsTest {

    /**
     * Runs the main looper's tasks that fall due in the next 500 ms, so fragment transactions and
     * posted view work finish before any view is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns whatever fragment now sits in the main container. A second call adds another
     * transaction on top, which the back-stack test then pops.
     */
    private static Fragment shown(MainActivity activity) {
        activity.showAlertFragment();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * The first pager page, tag f0, must already be created; otherwise map is null and this
     * throws.
     */
    private static PostRecordingWebView mapPost(Fragment parent) {
        Fragment map = parent.getChildFragmentManager().findFragmentByTag("f0");
        return Shadow.extract(map.getView().findViewById(R.id.alertwebview));
    }

    @Test
    public void bothTabsShownAndMapTabPostsTheCitiesSavedByAToggle() throws Exception {
        String server = StubServers.start();
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Seeds the forecast store with one city, id 1 named Tripoli, before the activity is
        // built, so the city tab has exactly one row to toggle.
        CityForecastData city = new CityForecastData();
        city.setCityId("1");
        city.setName("Tripoli");
        ((CityForecastStoreImpl) ServiceRegistry.getService(CityForecastStoreImpl.class.getName())).notifyObservers("1", city);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Cleared first, so the check below proves that showing the alerts screen switched web
        // contents debugging off, rather than an earlier test.
        PostRecordingWebView.debuggingEnabled = null;
        Fragment parent = shown(activity);
        assertEquals(Boolean.FALSE, PostRecordingWebView.debuggingEnabled);
        TabLayout tabs = parent.getView().findViewById(R.id.childTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.weather_notification_cities_tab),
                ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabTitle)).getText().toString());
        PostRecordingWebView post = mapPost(parent);
        assertEquals("http://" + server + "/pages/alerts.html", post.postedUrl);
        // The posted body ends in an empty cities parameter because no city has been saved to the
        // notification list yet.
        assertTrue(post.postedBody, post.postedBody.endsWith("&cities="));

        // the city list offers the store's city; turning its notifications off saves the list
        ((ViewPager2) parent.getView().findViewById(R.id.childViewPager)).setCurrentItem(1, false);
        idle();
        // Row 0 is the single seeded city; its first circle is the notifications toggle.
        ListView list = ((CityAlertsFragment) parent.getChildFragmentManager().findFragmentByTag("f1")).getListView();
        list.getChildAt(0).findViewById(R.id.imageViewCircle1).performClick();
        // The saved list is read back with Gson as an AppSettings array, with the city name stored
        // as its subtitle.
        AppSettings[] saved = new Gson().fromJson(activity.getSharedPreferences("notificationprefs", Context.MODE_PRIVATE)
                .getString("cityList", ""), AppSettings[].class);
        assertEquals("Tripoli", saved[0].getAppSubtitle());
        assertFalse(saved[0].isNotificationsOn());

        // Showing the alerts screen again builds a new map page, whose body now carries the saved
        // city name.
        assertTrue(mapPost(shown(activity)).postedBody.endsWith("&cities=Tripoli"));
    }

    @Test
    public void alertsBackFromTheBackStackLeaveNoPagerObserverBehind() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment parent = shown(activity);
        // Baseline count of the parent's lifecycle observers while it is first shown.
        int observers = ((LifecycleRegistry) parent.getLifecycle()).getObserverCount();

        // Replacing the parent and popping it back takes its view down and up again. An observer
        // added on each view creation and left behind would raise the count.
        shown(activity);
        activity.getSupportFragmentManager().popBackStack();
        idle();

        // The same instance comes back from the back stack, so both counts come from one
        // lifecycle.
        assertSame(parent, activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        assertEquals(observers, ((LifecycleRegistry) parent.getLifecycle()).getObserverCount());
    }

    @Test
    public void togglesForceTheLowerOnesOnOnlyWhenTurningOn() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings city = new AppSettings();
        // Builds a single row straight from the adapter, with no activity, so clicks change this
        // AppSettings object directly.
        View row = new CityAlertAdapter(context, Arrays.asList(city)).getView(0, null, new FrameLayout(context));
        View notifications = row.findViewById(R.id.imageViewCircle1);
        View sound = row.findViewById(R.id.imageViewCircle2);
        View vibrate = row.findViewById(R.id.imageViewCircle3);

        // Each click flips one flag. For all three to end off here, a fresh AppSettings must start
        // with all three on.
        notifications.performClick();
        sound.performClick();
        vibrate.performClick();
        // off: each toggle alone
        assertFalse(city.isNotificationsOn() || city.isSoundOn() || city.isVibrateOn());
        // Turning sound on also forces vibrate, the toggle below it, on, but leaves notifications
        // off.
        sound.performClick();
        assertTrue(city.isSoundOn() && city.isVibrateOn() && !city.isNotificationsOn());
        // Vibrate goes off on its own; then turning notifications on forces sound and vibrate back
        // on.
        vibrate.performClick();
        notifications.performClick();
        assertTrue(city.isNotificationsOn() && city.isSoundOn() && city.isVibrateOn());
    }

    @Test
    public void alertsMatchByEachLevelAgainstSubtitleAndFooter() {
        // Wind has one city per level. Rain has only a level-one city, which neither of the city's
        // fields matches.
        AlertEntry wind = new AlertEntry();
        wind.setLevel1(Arrays.asList("Sirte"));
        wind.setLevel2(Arrays.asList("Tripoli"));
        wind.setLevel3(Arrays.asList("Misrata"));
        AlertEntry rain = new AlertEntry();
        rain.setLevel1(Arrays.asList("Derna"));
        AlertCollection alerts = new AlertCollection();
        alerts.setWindAlert(wind);
        alerts.setRainAlert(rain);
        AppSettings city = new AppSettings();
        city.setAppSubtitle("Tripoli");
        city.setFooterText("Misrata");

        // The subtitle Tripoli matches wind's level 2 and the footer Misrata matches its level 3,
        // giving two entries in that order.
        List<AlertEntry> matched = alerts.findMatchingAlerts(Arrays.asList(city));

        assertEquals(2, matched.size());
        assertEquals(WeatherCondition.WIND, matched.get(0).getAlertType());
        assertEquals(2, matched.get(0).getMaxAlertLevel());
        // Level 1 matched nothing, and it comes back null on the matched entry.
        assertEquals(null, matched.get(0).getLevel1());
        assertEquals(3, matched.get(1).getMaxAlertLevel());
        // An entry with only a level-one list, or with no lists at all, reports level 1.
        assertEquals(1, rain.getMaxAlertLevel());
        assertEquals(1, new AlertEntry().getMaxAlertLevel());
    }
}
