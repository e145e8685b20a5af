/*
 * Runs the launch screen. onCreate starts billing, Firebase setup and a remote-config fetch.
 * loadConfig is reached from the fetch callback or from an 8-second fallback timer; it turns the
 * config into controller settings and server hosts, then starts consent handling and the data
 * download together. Consent ends in showAdThenMain, which may load and show a splash interstitial
 * and arms a padding timer, while the download walks HTTP hosts and Firestore documents in
 * serverHosts order and feeds each reply through applyMapData. The ad, timer and download
 * callbacks all converge on startMainActivity, coordinated through shared flags such as adShown,
 * adDismissed, loadTimedOut and activityFinished.
 */
package com.seltevex;

import weather.AppConfig;
import weather.CityForecastData;
import weather.CityForecastStoreImpl;
import weather.DailyForecast;
import weather.DayPeriod;
import weather.HourForecast;
import weather.Season;
import weather.WeatherController;
import weather.WeatherRepository;
import weather.WeatherSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.apps.managers.HourSlot;
import com.apps.managers.Datum;
import com.apps.managers.Forecast;
import com.apps.managers.MapData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seltevex.libyaweather.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import registry.ServiceRegistry;
import util.WeatherUtils;

import com.google.firebase.FirebaseApp;

import com.google.gson.Gson;

import com.koushikdutta.ion.Ion;

import com.koushikdutta.async.future.FutureCallback;

import com.google.gson.reflect.TypeToken;

import state.Status;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class SplashActivity extends Activity {
  /**
   * Starts true. The consent handlers clear it when the stored TCF answers refuse ads or
   * analytics. showAdThenMain requests an interstitial only while it is true, and
   * startMainActivity forwards it as the "adsselected" extra.
   */
  private boolean adsSelected = true;

  /**
   * Passed to the BillingClient builder in onCreate as its purchases-updated listener;
   * subscription state is read instead by the purchase query in onBillingSetupFinished.
   */
  private PurchasesUpdatedListener consentListener = new PurchasesUpdatedListener() {
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
    }
  };
  /**
   * Set by the download chain when the first HTTP host fails, and its partner below when the
   * second one fails; startMainActivity needs both, plus firestoreLoaded, unless the controller
   * says to start immediately.
   */
  private boolean primaryServerFailed = false;
  private boolean secondaryServerFailed = false;
  /**
   * Set after any Firestore read finishes, whether it succeeded or failed, so it records that
   * Firestore was tried rather than that it delivered data.
   */
  private boolean firestoreLoaded = false;
  /**
   * Set by the padding timer in showAdThenMain; from then on any successful load calls
   * startMainActivity, whatever the ad state.
   */
  private boolean loadTimedOut = false;

  private final static String TAG = "ProgressBarActivity";

  /**
   * Assigned in onCreate before both the fetch and the fallback timer start, so loadConfig can
   * read it from either path.
   */
  private FirebaseRemoteConfig remoteConfig;

  boolean configReady = false;

  /** Indicates whether the splash screen is touched. */
  protected boolean untouched = true;

  protected int delayMs = 500;

  // the AdMob ad
  InterstitialAd interstitialAd;
  /**
   * Set right after the interstitial's show() call. While it is true the padding timer does not
   * call startMainActivity, and a finished load calls it only when loadTimedOut or adDismissed is
   * set.
   */
  private boolean adShown = false;

  /**
   * Set in startMainActivity before the launch; together with isFinishing() it stops the racing
   * ad, timer and download callbacks from launching MainActivity a second time.
   */
  private boolean activityFinished = false;

  private boolean stopped = false;

  private boolean consentChecked = false;
  /**
   * Ordered source list: onCreate seeds three entries, loadConfig replaces it from remote config,
   * and fetchData passes entries 0, 1 and 2 as first source and fallbacks. The token "fst" marks
   * Firestore rather than a hostname.
   */
  List<String> serverHosts;

  /**
   * When set, a finished data load may start MainActivity although the matching splash ad type
   * (allowAdFallback: the splash ad, allowNoAdFallback: the secondary one) is enabled.
   */
  private boolean allowNoAdFallback = false;
  private boolean allowAdFallback = false;
  /**
   * Set only in the remote-config completion callback, success or failure; LoadConfigRunnable
   * checks it so the 8-second fallback skips loadConfig once that callback has run.
   */
  boolean configFetched = false;

  private boolean firstLaunch = true;

  /**
   * Set when the user closes the interstitial, so a load that finishes afterwards calls
   * startMainActivity directly.
   */
  private boolean adDismissed = false;

  /**
   * Reads the TCF strings from default shared preferences, one '0' or '1' character per purpose or
   * vendor. Analytics passes when purposes 1, 3 and 4 are consented with vendor bit 755, and each
   * of 2, 7, 9 and 10 is covered by consent or legitimate interest. Example: purposes "1011111111"
   * pass the required set, and purpose 2 then depends on its legitimate-interest bit together with
   * the vendor legitimate-interest flag.
   */
  public boolean hasAnalyticsConsent(Context context) {

    SharedPreferences sharedPreferences = android.preference.PreferenceManager
        .getDefaultSharedPreferences(context.getApplicationContext());

    final String purposeConsentString = sharedPreferences.getString("IABTCF_PurposeConsents", "");
    final String vendorConsentString = sharedPreferences.getString("IABTCF_VendorConsents", "");
    final String vendorLIString = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
    final String purposesLIString = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");

    // Bit positions are 1-based, so each vendor string must hold at least 755 characters for these
    // flags to be true.
    boolean hasGoogleId = isConsentBitSet(vendorConsentString, 755);
    boolean hasGoogleIdLegitimateInterest = isConsentBitSet(vendorLIString, 755);

    boolean hasConsentToAllRequiredPurposes = hasConsentForPurposes(
        new ArrayList<Integer>() {
          {
            add(1);
            add(3);
            add(4);
          }
        }, purposeConsentString, hasGoogleId
    );

    // Unlike the required check, the vendor flags are paired per route here, so vendor legitimate
    // interest alone can satisfy purposes whose legitimate-interest bits are set.
    boolean hasConsentOrLegitimateInterestToAllFlexPurposes = hasConsentOrInterestFor(
        new ArrayList<Integer>() {
          {
            add(2);
            add(7);
            add(9);
            add(10);
          }
        }, purposeConsentString, purposesLIString, hasGoogleId, hasGoogleIdLegitimateInterest
    );

    return hasConsentToAllRequiredPurposes && hasConsentOrLegitimateInterestToAllFlexPurposes;
  }

  /**
   * Same reading as hasAnalyticsConsent except that only purpose 1 must be consented outright;
   * purposes 3 and 4 are not checked, so ads consent can pass where analytics consent fails.
   */
  public boolean hasAdsConsent(Context context) {

    SharedPreferences sharedPreferences = android.preference.PreferenceManager
        .getDefaultSharedPreferences(context.getApplicationContext());

    final String purposeConsentString = sharedPreferences.getString("IABTCF_PurposeConsents", "");
    final String vendorConsentString = sharedPreferences.getString("IABTCF_VendorConsents", "");
    final String vendorLIString = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
    final String purposesLIString = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");

    boolean hasGoogleId = isConsentBitSet(vendorConsentString, 755);
    boolean hasGoogleIdLegitimateInterest = isConsentBitSet(vendorLIString, 755);

    boolean hasConsentToAllRequiredPurposes = hasConsentForPurposes(
        new ArrayList<Integer>() {
          {
            add(1);
          }
        }, purposeConsentString, hasGoogleId
    );

    boolean hasConsentOrLegitimateInterestToAllFlexPurposes = hasConsentOrInterestFor(
        new ArrayList<Integer>() {
          {
            add(2);
            add(7);
            add(9);
            add(10);
          }
        }, purposeConsentString, purposesLIString, hasGoogleId, hasGoogleIdLegitimateInterest
    );

    return hasConsentToAllRequiredPurposes && hasConsentOrLegitimateInterestToAllFlexPurposes;
  }

  /**
   * @param bitToCheck 1-based
   */
  private boolean isConsentBitSet(String consentBits, int bitToCheck) {

    if (consentBits == null) {
      return false;
    }

    // Position n reads index n - 1 once the length check allows it. Example: with "0101", bit 2
    // reads index 1, '1', so true; bit 5 needs a length of 5, so it is false without indexing past
    // the end.
    return consentBits.length() >= bitToCheck && consentBits.charAt(bitToCheck - 1) == '1';
  }

  /**
   * Every listed purpose bit must be set before the vendor flag is consulted, so a refused purpose
   * is logged and returns false even when the vendor has consented; an empty list returns the
   * vendor flag alone.
   */
  private boolean hasConsentForPurposes(List<Integer> purposeIds, String purposeConsentString, boolean hasVendorConsent) {

    for (Integer purposeId : purposeIds) {
      if (!isConsentBitSet(purposeConsentString, purposeId)) {
        Log.e(TAG, "hasConsentFor: denied for purpose #" + purposeId);
        return false;
      }
    }

    return hasVendorConsent;
  }

  /**
   * Each purpose passes through either route; the first purpose that fails both is logged and
   * returns false, and an empty list returns true.
   */
  private boolean hasConsentOrInterestFor(List<Integer> purposeIds, String purposeConsentString, String purposeLIString, boolean hasVendorConsent, boolean hasVendorLegitimateInterest) {
    for (Integer purposeId : purposeIds) {
      boolean hasConsentOrLegitimateInterest =
          (isConsentBitSet(purposeLIString, purposeId) && hasVendorLegitimateInterest) ||
              (isConsentBitSet(purposeConsentString, purposeId) && hasVendorConsent);
      if (!hasConsentOrLegitimateInterest) {
        Log.e(TAG, "hasConsentOrLegitimateInterestFor: denied for #" + purposeId);
        return false;
      }
    }
    return true;
  }

  /**
   * Counts a network that is connected or still connecting as available; a null context or no
   * active network gives false.
   */
  public static boolean isNetworkAvailable(Context context) {
    boolean isAvailable = false;
    if (context != null) {
      NetworkInfo networkInfo = ((ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE))
          .getActiveNetworkInfo();
      isAvailable = (networkInfo != null && networkInfo
          .isConnectedOrConnecting());
    }
    return isAvailable;
  }

  /**
   * Completion handler for the messaging-token request made in onCreate; a failed task returns
   * before the result is read.
   */
  private static void readMessagingToken(Task<String> task) {
    if (!task.isSuccessful()) {
      return;
    }
    String token = task.getResult();
  }

  /**
   * Runs after the consent form closes, or when the consent info update fails. The non-short-circuit
   * | evaluates both checks; when either is refused no ads are selected, as with the stored answers.
   */
  private void onConsentUpdateFailed(ConsentInformation consentInformation, FormError formError) {
    // A null formError means the form or update ended without an error, so only real errors are
    // logged with their code and message.
    if (formError != null) {
      Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    consentInformation.getConsentStatus();

    if (!hasAdsConsent(this) | !hasAnalyticsConsent(this)) {
      adsSelected = false;
      showAdThenMain();
    } else {
      showAdThenMain();
    }
  }

  private void onConsentStatusChecked(ConsentInformation consentInformation, WeatherController ctl) {
    int consentStatus = consentInformation.getConsentStatus();
    // REQUIRED triggers the consent form and OBTAINED uses the stored TCF answers. For any other
    // status, or when the controller is consent-exempt, the ad path runs.
    boolean mustUpdate = consentStatus == ConsentInformation.ConsentStatus.REQUIRED;

    hasAdsConsent(this);
    hasAnalyticsConsent(this);
    // For REQUIRED the flow continues in onConsentUpdateFailed once the form is dismissed, with or
    // without an error, so showAdThenMain is reached on every branch here.
    if (mustUpdate && !ctl.isConsentExempt()) {
      UserMessagingPlatform
          .loadAndShowConsentFormIfRequired(this, formError -> onConsentUpdateFailed(consentInformation, formError));
    } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED && !ctl.isConsentExempt()) {
      // Example: the ads bits pass but purpose 3 is refused, so hasAnalyticsConsent is false,
      // adsSelected becomes false and showAdThenMain requests no interstitial.
      adsSelected = hasAdsConsent(this) && hasAnalyticsConsent(this);
      showAdThenMain();

    } else {
      showAdThenMain();
    }
  }

  final void loadConfig(WeatherController ctl) {

    // Runs from the fetch callback in onCreate or, if that has not happened within 8 seconds, from
    // LoadConfigRunnable with whatever values remoteConfig holds at that moment. If the fetch
    // completes after the fallback ran, the fetch callback can call this method again, which
    // restarts consent and the download.
    ctl.setUserNumber(remoteConfig.getString("maindatapd"));
    ctl.setWreport(remoteConfig.getBoolean("wreport"));
    ctl.setNotification(remoteConfig.getBoolean("wnotification"));
    final String remoteServers = remoteConfig.getString("servers");
    // The remote value is a dash-separated list: "h1-fst-h2" becomes ["h1","fst","h2"], so a host
    // name cannot itself contain a dash. When servers is unset or empty, the built-in three-entry
    // list is used.
    if (remoteServers == null || "".equals(remoteServers)) {
      serverHosts.clear();
      serverHosts = new ArrayList<String>(Arrays.asList("ar.server.example-fr.server.example-fst".split("-")));
    } else {
      serverHosts.clear();
      serverHosts = new ArrayList<String>(Arrays.asList(remoteServers.split("-")));
    }
    ctl.setServerHosts(serverHosts);
    // Tested on the raw remote string, so any occurrence of the letters "fst" in it enables
    // Firestore.
    ctl.setFirestoreEnabled(remoteServers.contains("fst"));
    final String mainServer;
    // mainServer is the first non-"fst" entry, checking only the first two. Example: ["fst","a","b"]
    // gives "a", and ["a","fst"] gives "a".
    if (serverHosts.size() >= 2) {
      mainServer = "fst".equals(serverHosts.get(0)) ? serverHosts.get(1) : serverHosts.get(0);
    } else if (serverHosts.size() == 1) {
      mainServer = serverHosts.get(0);
    } else {
      mainServer = "ar.server.example";
    }
    String fallbackServer;
    // fallbackServer skips "fst" when it is in slot 0 or 1 and a third entry exists. Example:
    // ["a","fst","b"] gives "b", and ["a","b"] gives "b".
    if (serverHosts.size() >= 2) {
      // With exactly two entries nothing is skipped: ["fst","a"] makes both the main and the
      // fallback server "a".
      fallbackServer = serverHosts.get(1);
      if (serverHosts.size() >= 3 && ("fst".equals(serverHosts.get(0)) || "fst".equals(serverHosts.get(1)))) {
        fallbackServer = serverHosts.get(2);
      }
    } else {
      // A single-entry list keeps that entry as main and pairs it with a fixed fallback host.
      fallbackServer = "fr.server.example";
    }
    ctl.setServerHost(mainServer);
    final Context appContext = MeteoMaroc.getAppContext();
    // After this, checkNetworkAndLoad and fetchData each reset the controller's host from
    // getMainServer, while the requests themselves take their hosts directly from serverHosts.
    ctl.saveServers(appContext, mainServer, fallbackServer);

    ctl.setServerHosts(serverHosts);
    // Consent and the download start together and run independently; whichever ad, timer or data
    // callback first satisfies startMainActivity's guard launches main.
    requestConsent(ctl);
    checkNetworkAndLoad();
    new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          public void run() {
          }
        });
      }
    }, 10000);
  }

  @Override
  public void onBackPressed() {

    // super.onBackPressed() finishes the activity, so isFinishing() then stops startMainActivity
    // from launching anything on later callbacks; dropping the ad reference keeps the activity
    // from holding the loaded ad.
    super.onBackPressed();
    this.interstitialAd = null;
    this.finish();
  }

  /**
   * Launches MainActivity only once, never after the splash was left (back pressed), and only when
   * every data source has failed (primary, secondary and Firestore) or the controller says to start
   * immediately. The incoming intent's action and
   * the city, latlng, actionname and ARTICLE_ID extras are forwarded.
   */
  private void startMainActivity() {
    // The registry entry under the WeatherController name is cast to WeatherSettings here and to
    // WeatherController elsewhere, so both casts depend on one object implementing both.
    final WeatherSettings c = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
    // firestoreLoaded turns true after any finished Firestore read, so the first half holds once
    // both HTTP hosts have failed and Firestore has answered either way. A successful load
    // therefore passes only through shouldStartImmediately(). Example: the primary host succeeds,
    // primaryServerFailed stays false, and the launch depends on that call alone.
    if (!activityFinished && !isFinishing() && ((this.primaryServerFailed && this.secondaryServerFailed && this.firestoreLoaded) || c.shouldStartImmediately())) {
      try {
        final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.setAction(this.getIntent().getAction());
        intent.putExtra("adsselected", adsSelected);
        intent.putExtra("city", this.getIntent().getStringExtra("city"));
        intent.putExtra("latlng", this.getIntent().getStringExtra("latlng"));
        // The extras are copied only when the incoming intent carries a bundle; ARTICLE_ID is 0
        // when absent.
        if (this.getIntent().getExtras() != null) {
          intent.putExtra("actionname", this.getIntent().getExtras().getString("actionname"));
          intent.putExtra("ARTICLE_ID", this.getIntent().getIntExtra("ARTICLE_ID", 0));
        }
        // The flag is set before startActivity, so even if the launch throws into the catch below,
        // later callbacks do not retry it.
        finish();
        activityFinished = true;
        startActivity(intent);
      } catch (Exception ex) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
      }
    }
  }

  private void applyMapData(MapData map) {
    // A null reply, such as Gson parsing a document with no "data" field, leaves every setting
    // untouched.
    if (map != null) {
      // Crashlytics custom keys record the shape of the latest reply, so a crash report shows
      // whether articles and forecasts were present.
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.setCustomKey("response", "valid");
      if (map.getAdarticles() != null) {
        crashlytics.setCustomKey("adarticles", "valid");
      } else {
        crashlytics.setCustomKey("adarticles", "null");
      }
      if (map.getForecasts() != null) {
        crashlytics.setCustomKey("forecasts", map.getForecasts().size());
      } else {
        crashlytics.setCustomKey("forecasts", "null");
      }

      // Most fields go both to the controller as typed settings and into a fresh AppConfig, which
      // is handed over through setAdConfig only after all of them are filled.
      final WeatherSettings controller = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
      final AppConfig appConfig = new AppConfig();
      controller.setHour(map.getHour());
      controller.setSelectedDate(map.getDate());
      appConfig.setDate(map.getDate());
      // The ad field doubles as the refresh period: null or "no" disables ads with an hourly
      // refresh, "infinite" enables them hourly, and any other value is taken as seconds. Example:
      // "90" gives 90 * 1000 = 90000 ms. A non-numeric value throws NumberFormatException out of
      // this method, and values above 2147483 overflow the int product.
      final String ad = map.getAd();
      appConfig.setAd(ad);
      if (ad == null || ad.equals("no")) {
        controller.setAdsEnabled(false);
        controller.setRefreshInterval(DateUtils.HOUR_IN_MILLIS);
      } else if (ad.equals("infinite")) {
        controller.setAdsEnabled(true);
        controller.setRefreshInterval(DateUtils.HOUR_IN_MILLIS);
      } else {
        controller.setAdsEnabled(true);
        controller.setRefreshInterval(Integer.parseInt(ad) * 1000);
      }
      appConfig.setAdSmall(map.getAdsmall());
      // These flags are tested with "1".equals, so null or any other value counts as off.
      if ("1".equals(map.getAdsmall())) {
        controller.setSmallAdEnabled(true);
      } else {
        controller.setSmallAdEnabled(false);
      }
      appConfig.setPrem(map.getPrem());
      // Premium is only switched on here; a reply without "1" leaves any earlier controller
      // setting as it was.
      if ("1".equals(map.getPrem())) {
        controller.setPremium(true);
      }
      appConfig.setAdBig(map.getAdbig());
      if ("1".equals(map.getAdbig())) {
        controller.setInterstitialEnabled(true);
      } else {
        controller.setInterstitialEnabled(false);
      }
      if ("1".equals(map.getAdarticles())) {
        controller.setArticleAdEnabled(true);
        appConfig.setAdArticles("1");
      } else {
        controller.setArticleAdEnabled(false);
        appConfig.setAdArticles("0");
      }
      controller.setAdFrequency(map.getActionsadtrigger1());
      controller.setAdFrequencyOpen(map.getActionsadtrigger2());
      appConfig.setActionsAdTrigger1(map.getActionsadtrigger1());
      appConfig.setActionsAdTrigger2(map.getActionsadtrigger2());
      // WINTER matches in any letter case; anything else, including null, maps to SUMMER.
      if ("WINTER".equalsIgnoreCase(map.getSeason())) {
        controller.setSeason(Season.WINTER);
      } else {
        controller.setSeason(Season.SUMMER);
      }
      appConfig.setSeason(map.getSeason());
      if ("1".equals(map.getFanbig())) {
        controller.setFanBig(true);
      } else {
        controller.setFanBig(false);
      }
      appConfig.setFanBig(map.getFanbig());
      if ("1".equals(map.getAlaunch())) {
        controller.setAdLaunchEnabled(true);
      } else {
        controller.setAdLaunchEnabled(false);
      }
      appConfig.setAdLaunch(map.getAlaunch());
      if ("1".equals(map.getFlaunch())) {
        controller.setFanLaunchEnabled(true);
      } else {
        controller.setFanLaunchEnabled(false);
      }
      appConfig.setFanLaunch(map.getFlaunch());
      // Nullable fields are copied only when present, so an absent value keeps the controller's
      // current setting.
      if (map.getAdlaunchtimeout() != null) {
        controller.setAdLaunchTimeout(map.getAdlaunchtimeout());
        appConfig.setAdLaunchTimeout(map.getAdlaunchtimeout());
      }
      // The controller gets the big ad id only when it is non-empty, while AppConfig stores any
      // non-null value.
      if (map.getBigaddid() != null && !"".equals(map.getBigaddid())) {
        controller.setBigAdId(map.getBigaddid());
      }
      if (map.getBigaddid() != null) {
        appConfig.setBigAddId(map.getBigaddid());
      }
      if (map.getBigadpriority() != null) {
        controller.setBigAdPriority(map.getBigadpriority());
        appConfig.setBigAdPriority(map.getBigadpriority());
      }
      // The controller receives the alert text even when it is null; AppConfig stores the foreign
      // text only alongside a non-null alert text.
      controller.setAlertTextKey(map.getAlerttext());
      if (map.getAlerttext() != null) {
        appConfig.setAlertText(map.getAlerttext());
        appConfig.setAlertTextForeign(map.getAlerttextforeign());
      }
      if ("1".equals(map.getIsWaves())) {
        controller.setWaves(true);
      } else {
        controller.setWaves(false);
      }
      if (map.getIsWaves() != null) {
        appConfig.setWaves(map.getIsWaves());
      }
      if ("1".equals(map.getGmaps())) {
        controller.setGmapsEnabled(true);
        appConfig.setGmapsUrl("1");
      } else {
        controller.setGmapsEnabled(false);
        appConfig.setGmapsUrl("0");
      }
      appConfig.setWaves("0");
      if ("1".equals(map.getIm())) {
        controller.setImEnabled(true);
        appConfig.setWaves("1");
      }
      if (map.getGmapslimits() != null) {
        controller.setGmapsLimits(map.getGmapslimits());
      }
      appConfig.setGmapsLimits(map.getGmapslimits());
      // Without daysnumber, AppConfig falls back to 7 days while the controller keeps its previous
      // value.
      if (map.getDaysnumber() != null) {
        controller.setDaysNumber(map.getDaysnumber());
        appConfig.setDaysNumber(map.getDaysnumber());
      } else {
        appConfig.setDaysNumber(7);
      }
      if (map.getAppid() != null) {
        appConfig.setAppId(map.getAppid());
      }
      if (map.getARTICLE_BIG_RECTANGLE_BANNER() != null) {
        appConfig.setArticleBigRectBanner(map.getARTICLE_BIG_RECTANGLE_BANNER());
      }
      if (map.getARTICLE_LIST_RECTANGLE() != null) {
        appConfig.setArticleListRect(map.getARTICLE_LIST_RECTANGLE());
      }
      if (map.getARTICLE_TOP_BANNER() != null) {
        appConfig.setArticleTopBanner(map.getARTICLE_TOP_BANNER());
      }
      if (map.getMAIN_PAGE_BANNER_BOTTOM() != null) {
        appConfig.setMainPageBannerBottom(map.getMAIN_PAGE_BANNER_BOTTOM());
      }
      if (map.getBigaddid() != null) {
        appConfig.setBigAddId(map.getBigaddid());
      }
      // isInteger guards the parse, so an alert level such as "2a" is skipped instead of throwing.
      if (map.getAlertlevel() != null && isInteger(map.getAlertlevel())) {
        controller.setAlertLevel(Integer.parseInt(map.getAlertlevel()));
      }
      // pop, rh and uv can only be switched on here; an absent or other value neither clears the
      // controller flag nor fills AppConfig.
      if (map.getPop() != null) {
        if ("1".equals(map.getPop())) {
          controller.setPop(true);
          appConfig.setPop(map.getPop());
        }
      }
      if (map.getRh() != null) {
        if ("1".equals(map.getRh())) {
          controller.setRh(true);
          appConfig.setRh(map.getRh());
        }
      }
      if (map.getUv() != null) {
        if ("1".equals(map.getUv())) {
          controller.setUv(true);
          appConfig.setUv(map.getUv());
        }
      }
      controller.setAdConfig(appConfig);
      // Cities and their days are written into this store while the reply is parsed, one forecast
      // at a time.
      final CityForecastStoreImpl store = (CityForecastStoreImpl) ServiceRegistry.getService(CityForecastStoreImpl.class.getName());

      // A reply without a forecasts list fills no cities.
      for (final Forecast forecast : map.getForecasts() != null ? map.getForecasts() : Collections.<Forecast>emptyList()) {
        WeatherRepository cityForecast = new CityForecastData();
        cityForecast.setName(forecast.getName());
        cityForecast.setCityId(forecast.getCityid());
        // Missing x and y default to 0; wx, wy and the latitude and longitude offsets are set only
        // when present, the last two only as a pair.
        if (forecast.getX() != null) {
          cityForecast.setX(Float.parseFloat(forecast.getX()));
        } else {
          cityForecast.setX(0);
        }
        if (forecast.getY() != null) {
          cityForecast.setY(Float.parseFloat(forecast.getY()));
        } else {
          cityForecast.setY(0);
        }
        if (forecast.getWx() != null) {
          cityForecast.setWx(Float.parseFloat(forecast.getWx()));
        }
        if (forecast.getWy() != null) {
          cityForecast.setWy(Float.parseFloat(forecast.getWy()));
        }
        if (forecast.getLatitude() != null && forecast.getLongitude() != null) {
          cityForecast.setLatitudeOffset(Double.parseDouble(forecast.getLatitude()));
          cityForecast.setLongitudeOffset(Double.parseDouble(forecast.getLongitude()));
        }
        cityForecast.setGmtLag(forecast.getGmtlag());
        // The city enters the store here, before its days; the day loop below looks it up again by
        // the same city id to attach each day.
        store.notifyObservers(cityForecast.getCityId(), cityForecast);

        // getData() and getCds() are iterated without null checks, so each city needs a data list
        // and each day a cds list.
        for (final Datum datum : forecast.getData()) {
          DailyForecast dailyForecast = new DailyForecast();
          dailyForecast.setSunrise(datum.getSunrise());
          dailyForecast.setSunset(datum.getSunset());
          for (final HourSlot slot : datum.getCds()) {
            HourForecast forecastData = new HourForecast();
            forecastData.setSkyState(WeatherUtils.parseCondition(slot.getCd()));
            // Slot values arrive as strings; tp, hm, sp, dir, p and qpf are parsed
            // unconditionally, so one missing or non-numeric value throws and leaves the rest of
            // the reply unapplied.
            forecastData.setTemperature(Integer.parseInt(slot.getTp()));
            forecastData.setDateText(datum.getDay());
            forecastData.setHumidity(Integer.parseInt(slot.getHm()));
            if(slot.getUv()!=null){
              forecastData.setUvIndex(Integer.parseInt(slot.getUv()));
            }

            forecastData.setWindSpeed(Integer.parseInt(slot.getSp()));
            forecastData.setWindDirection(WeatherUtils.windDirectionOf(Integer.parseInt(slot.getDir())));
            forecastData.setPressure(Integer.parseInt(slot.getP()));
            forecastData.setPrecipitation(Float.parseFloat(slot.getQpf()));
            String alerts = slot.getAlrt();
            // Alerts are substring matches on one text field, so a value such as "wind,rain" sets
            // two flags.
            if (alerts != null) {
              if (alerts.contains("wind")) forecastData.setWindAlert(true);
              if (alerts.contains("rain")) forecastData.setRainAlert(true);
              if (alerts.contains("thunder")) forecastData.setThunderAlert(true);
            }

            String value = slot.getWh();
            if (value != null) {
              forecastData.setWaveHeight(Float.valueOf(value));
            }
            value = slot.getWt();
            if (value != null) {
              forecastData.setWaterTemperature(Integer.valueOf(value));
            }

            // Only the hours "06", "00", "18" and "12" are kept, each as one of four periods; a
            // slot with any other hour, or none, is built but not stored in the day.
            final String hour = slot.getHr();
            if (hour != null) {
              if (hour.equalsIgnoreCase("06")) {
                forecastData.setPeriod(DayPeriod.MORNING);
                dailyForecast.setPeriodForecast(DayPeriod.MORNING, forecastData);
              } else if (hour.equalsIgnoreCase("00")) {
                forecastData.setPeriod(DayPeriod.NIGHT);
                dailyForecast.setPeriodForecast(DayPeriod.NIGHT, forecastData);
              } else if (hour.equalsIgnoreCase("18")) {
                forecastData.setPeriod(DayPeriod.EVENING);
                dailyForecast.setPeriodForecast(DayPeriod.EVENING, forecastData);
              } else if (hour.equalsIgnoreCase("12")) {
                forecastData.setPeriod(DayPeriod.NOON);
                dailyForecast.setPeriodForecast(DayPeriod.NOON, forecastData);
              }
            }
          }
          // Adds the day to the city stored above, and keeps the reply under its country.
          store.getCityForecast(forecast.getCityid()).putForecast(datum.getDay(), datum.getDate(), dailyForecast);
          store.getMapData().put(map.getCountry(), map);
        }
      }

    }
  }

  public static boolean isInteger(String s) {
    try {
      // Accepts what Integer.parseInt accepts: an optional sign and decimal digits within int
      // range. Example: "-3" gives true, while "3.0" and null give false.
      Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return false;
    }
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    final Bundle bundle = new Bundle();
    firebaseAnalytics.logEvent("SPLASH", bundle);
    // Fetched once and captured by the installation-id listener, LoadConfigTask and the fetch
    // callback below.
    final WeatherController controller = (WeatherController) ServiceRegistry.getService(WeatherController.class.getName());
    // Billing here only finds out whether a subscription exists; the query stores the result as
    // "prctoken", which requestServerData later reads to choose the premium Firestore document.
    final BillingClient billingClient = BillingClient
        .newBuilder(this)
        .setListener(consentListener)
        .enablePendingPurchases()
        .build();
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(BillingResult billingResult) {

        // The billing client is ready. You can query purchases here
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
          @Override
          public void onQueryPurchasesResponse(BillingResult queryResult, List<Purchase> list) {
            final SharedPreferences activitySharedPreferences = PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext());
            android.content.SharedPreferences.Editor editor = activitySharedPreferences.edit();
            // Each purchase overwrites prctoken, so the last one in the list decides: a state
            // other than 0 stores its token and state 0 stores "none". Example: states [1, 0] end
            // with "none".
            if (list != null && list.size() > 0) {
              for (final Purchase purchase : list) {
                if (purchase.getPurchaseState() != 0) {
                  editor.putString("prctoken", purchase.getPurchaseToken());
                  editor.apply();
                  continue;
                }
                editor.putString("prctoken", "none");
                editor.apply();
              }
            } else {
              editor.putString("prctoken", "none");
              editor.apply();
            }
          }
        });

      }

      @Override
      public void onBillingServiceDisconnected() {
        // This method is called when the service is disconnected
      }
    });
    FirebaseApp.initializeApp(this);

    // The installation id arrives asynchronously and reaches the controller only on success;
    // nothing in this activity waits for it.
    FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
      @Override
      public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
          controller.setInstallationId(task.getResult());
        }
      }
    });

    // Topic subscriptions are started without observing their tasks.
    FirebaseMessaging.getInstance().subscribeToTopic("LibyaWeather_WEATHER_ALERTS");
    FirebaseMessaging.getInstance().subscribeToTopic("LibyaWeather_WEATHER_UPDATES");
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
        SplashActivity::readMessagingToken);

    // Seed list used until loadConfig replaces it; it holds the same three entries as the built-in
    // list there.
    serverHosts = new ArrayList<String>();
    serverHosts.add("ar.server.example");
    serverHosts.add("fr.server.example");
    serverHosts.add("fst");

    remoteConfig = FirebaseRemoteConfig.getInstance();

    // A one-second minimum fetch interval lets each launch fetch fresh values instead of being
    // served from the cache.
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(1)
        .build();
    remoteConfig.setConfigSettingsAsync(configSettings);
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

    // 8-second fallback: LoadConfigTask hops to the UI thread and runs loadConfig only if the
    // fetch callback below has not yet set configFetched.
    new Timer().schedule(new LoadConfigTask(this, controller), 8000);
    // onComplete fires on success and failure alike, so loadConfig is reached either way; the
    // activity-scoped listener is removed when the activity stops.
    remoteConfig.fetchAndActivate()
        .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
          @Override
          public void onComplete(Task<Boolean> task) {
            configFetched = true;
            loadConfig(controller);

          }
        });
    setContentView(R.layout.splash);
    final TextView appName = this
        .findViewById(R.id.appname_splash);
    final android.graphics.Typeface scbTypeface = android.graphics.Typeface
        .createFromAsset(this.getAssets(), "SCDUBAI.TTF");
    appName.setTypeface(scbTypeface);
  }

  @Override
  protected void onDestroy() {
    this.interstitialAd = null;
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStop() {
    stopped = true;
    super.onStop();
  }

  @Override
  public boolean onTouchEvent(MotionEvent evt) {
    // Every touch is consumed; a press only records that the splash was touched.
    if (evt.getAction() == MotionEvent.ACTION_DOWN) {
      untouched = false;
    }
    return true;
  }

  /**
   * Marks consent as handled, loads a splash interstitial when enabled and ads are selected, and
   * arms a padding timer, getPaddingValue() seconds long, so the app moves on even if the ad never
   * shows or no source answers. When both splash ad types are disabled it tries main right away.
   */
  private void showAdThenMain() {
    consentChecked = true;
    final WeatherSettings controller = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
    // No ad is requested when consent refused ads or the splash ad is disabled; the padding timer
    // below still runs in every case.
    if (adsSelected && controller.isSplashAdEnabled()) {
      AdRequest adRequest = new AdRequest.Builder().build();
      InterstitialAd.load(this, controller.getAdUnitId(), adRequest,
          new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
              // Kept in the field so onBackPressed and onDestroy can drop it; it is cleared again
              // once the ad has shown.
              SplashActivity.this.interstitialAd = interstitialAd;
              interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                  Log.d("TAG", "The ad was dismissed.");
                  SplashActivity.this.adDismissed = true;
                  // Closing the ad goes through startMainActivity's guard, which still needs the
                  // failure flags or shouldStartImmediately(); adDismissed lets a later successful
                  // load call it again.
                  startMainActivity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                  // Called when ad is shown.
                  SplashActivity.this.interstitialAd = null;
                  Log.d("TAG", "The ad was shown.");
                }
              });
              // The ad is shown only while main has not been launched, and adShown then makes the
              // padding timer stand aside.
              if (!activityFinished) {
                interstitialAd.show(SplashActivity.this);
                SplashActivity.this.adShown = true;
              }
              Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
              Log.i(TAG, adError.getMessage());
              // A failed ad load tries main at once, through the same guard.
              SplashActivity.this.interstitialAd = null;
              startMainActivity();
            }
          });

    }

    // Padding timer: fires after getPaddingValue() seconds, e.g. 5 gives 5000 ms, on a Timer
    // thread, so it hops to the UI thread before touching the flags. It sets loadTimedOut even
    // when it does not start main, which lets a later load go through.
    new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          public void run() {
            loadTimedOut = true;
            if (!activityFinished && !adShown) {
              SplashActivity.this.startMainActivity();
            }
          }
        });
      }
    }, controller.getPaddingValue() * 1000);
    if (!controller.isSecondarySplashAdEnabled() && !controller.isSplashAdEnabled()) {
      startMainActivity();
    }
  }

  /**
   * Asks UMP for the consent status. A consent info error is logged and settled from the stored
   * answers, as a closed consent form is.
   */
  private void requestConsent(WeatherController ctl) {
    new ConsentDebugSettings.Builder(this).build();
    ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
    ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
    // Success continues in onConsentStatusChecked; an info-update error goes straight to
    // onConsentUpdateFailed.
    consentInformation.requestConsentInfoUpdate(
        this,
        params,
        () -> this.onConsentStatusChecked(consentInformation, ctl),
        formError -> onConsentUpdateFailed(consentInformation, formError));
  }

  /**
   * Tries up to three sources in order: "fst" selects a Firestore document, any other value is an
   * HTTPS host posted the same params at /api/indexstore.php. Each success runs applyMapData and
   * may start main; each failure sets a flag and moves on. Example with Firestore available:
   * ["a","fst","b"] posts to a, reads Firestore, posts to b, then makes one last Firestore read
   * through fetchFromFirestore.
   */
  private void requestServerData(Map<String, List<String>> params, String server, String server2, String server3) {

    final WeatherSettings c = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
    // Only this first-source read chooses the document by subscription: any stored prctoken other
    // than "none" appends "_PREM", while the fallback reads always use the base name.
    if ("fst".equals(server) && c.isFirestoreAvailable()) {
      FirebaseFirestore db = FirebaseFirestore.getInstance();
      String colName = "LibyaWeather";
      final SharedPreferences activitySharedPreferences = PreferenceManager.getDefaultSharedPreferences(MeteoMaroc.getAppContext());
      final String token = activitySharedPreferences.getString("prctoken", "none");
      if (!"none".equals(token)) {
        colName += "_PREM";
      }
      db.collection(WeatherController.countryForecastKey).document(colName).get()
          .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {

            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
              final WeatherSettings c = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
              // A document with no data counts as a failure, as in the other Firestore reads, and the
              // chain falls back to HTTP.
              if (task.isSuccessful() && task.getResult().getData() != null) {

                DocumentSnapshot result = task.getResult();
                if (result.getData() != null) {
                  String jsonString = (String) result.getData().get("data");
                  MapData map = new Gson().fromJson(jsonString, MapData.class);
                  applyMapData(map);
                  Log.d("Firestore", result.getId() + " Firestore=> " + jsonString);
                  c.setFirestoreOk(true);
                  firestoreLoaded = true;
                  // Starts main when no ad is shown and each enabled splash ad type is released by
                  // its fallback flag, or once the padding timer has fired or the ad was
                  // dismissed; startMainActivity then applies its own guard. Example: splash ad
                  // enabled and allowAdFallback false, so only loadTimedOut or adDismissed lets
                  // this call through.
                  if ((!activityFinished && !adShown && (allowAdFallback || !c.isSplashAdEnabled()) && (allowNoAdFallback || !c.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                    startMainActivity();
                  }
                }
              } else {
                Log.w("", "Error getting documents.", task.getException());
                firestoreLoaded = true;
                c.setFirestoreOk(false);
                if (!"".equals(server)) {

                  Ion.with(MeteoMaroc.getAppContext())
                      .load("POST", "https://" + server + "/api/indexstore.php")
                      .setTimeout(10000)
                      .setBodyParameters(params)
                      .as(new TypeToken<MapData>() {})
                      .setCallback(new FutureCallback<MapData>() {
                        @Override
                        public void onCompleted(Exception e, MapData md) {
                          // Ion reports success as a null exception together with a parsed reply;
                          // a null reply is handled as an error.
                          if (e == null && md != null) {
                            applyMapData(md);
                            final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                .getService(WeatherController.class.getName());
                            controller.setFirestoreOk(true);
                            if ((!activityFinished && !adShown && (allowAdFallback || !controller.isSplashAdEnabled())
                                && (allowNoAdFallback || !controller.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                              startMainActivity();
                            }
                          } else {
                            final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                .getService(WeatherController.class.getName());
                            controller.setFirestoreOk(false);
                            primaryServerFailed = true;
                            // server2 is empty when fetchData had fewer than two hosts, and the
                            // chain stops here.
                            if (!"".equals(server2)) {

                              Ion.with(MeteoMaroc.getAppContext())
                                  .load("POST", "https://" + server2 + "/api/indexstore.php")
                                  .setTimeout(10000)
                                  .setBodyParameters(params)
                                  .as(new TypeToken<MapData>() {})
                                  .setCallback(new FutureCallback<MapData>() {
                                    @Override
                                    public void onCompleted(Exception e, MapData md) {
                                      if (e == null && md != null) {
                                        applyMapData(md);
                                        final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                            .getService(WeatherController.class.getName());
                                        controller.setFirestoreOk(true);
                                        if ((!activityFinished && !adShown && (allowAdFallback || !controller.isSplashAdEnabled())
                                            && (allowNoAdFallback || !controller.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                                          startMainActivity();
                                        }
                                      } else {
                                        final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                            .getService(WeatherController.class.getName());
                                        controller.setFirestoreOk(false);
                                        secondaryServerFailed = true;
                                      }
                                    }
                                  });
                            }
                          }
                        }
                      });

                }
              }
            }
          });
    } else {

      // The first source is an HTTP host; on failure the chain goes to Firestore when server2 is
      // "fst", otherwise straight to server2.
      Ion.with(MeteoMaroc.getAppContext())
          .load("POST", "https://" + server + "/api/indexstore.php")
          .setTimeout(10000)
          .setBodyParameters(params)
          .as(new TypeToken<MapData>() {})
          .setCallback(new FutureCallback<MapData>() {
            @Override
            public void onCompleted(Exception e, MapData md) {
              if (e == null && md != null) {
                applyMapData(md);
                final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                    .getService(WeatherController.class.getName());
                controller.setFirestoreOk(true);

                if ((!activityFinished && !adShown && (allowAdFallback || !controller.isSplashAdEnabled()) && (allowNoAdFallback || !controller.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                  startMainActivity();
                }
              } else {
                final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                    .getService(WeatherController.class.getName());
                controller.setFirestoreOk(false);

                // The start condition for the following successes matches the one in the Firestore
                // branch above.
                primaryServerFailed = true;
                if ("fst".equals(server2)) {
                  WeatherSettings ctl = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
                  if (ctl.isFirestoreAvailable()) {
                    FirebaseFirestore db = FirebaseFirestore.getInstance();
                    String colName = "LibyaWeather";

                    db.collection(WeatherController.countryForecastKey).document(colName).get()
                        .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {

                          @Override
                          public void onComplete(Task<DocumentSnapshot> task) {
                            final WeatherSettings c = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
                            if (task.isSuccessful() && task.getResult().getData() != null) {

                              DocumentSnapshot result = task.getResult();
                              if (result.getData() != null) {
                                String jsonString = (String) result.getData().get("data");
                                MapData map = new Gson().fromJson(jsonString, MapData.class);
                                applyMapData(map);
                                Log.d("Firestore", result.getId() + " Firestore=> " + jsonString);
                                c.setFirestoreOk(true);
                                firestoreLoaded = true;
                                if ((!activityFinished && !adShown && (allowAdFallback || !c.isSplashAdEnabled()) && (allowNoAdFallback || !c.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                                  startMainActivity();
                                }
                              }
                            } else {
                              Log.w("", "Error getting documents.", task.getException());
                              firestoreLoaded = true;
                              c.setFirestoreOk(false);
                              // server3 is tried only after the Firestore fallback fails, and its
                              // own failure leads to one more Firestore read through
                              // fetchFromFirestore.
                              if (!"".equals(server3)) {

                                Ion.with(MeteoMaroc.getAppContext())
                                    .load("POST", "https://" + server3 + "/api/indexstore.php")
                                    .setTimeout(10000)
                                    .setBodyParameters(params)
                                    .as(new TypeToken<MapData>() {})
                                    .setCallback(new FutureCallback<MapData>() {
                                      @Override
                                      public void onCompleted(Exception e, MapData md) {
                                        if (e == null && md != null) {
                                          applyMapData(md);
                                          final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                              .getService(WeatherController.class.getName());
                                          controller.setFirestoreOk(true);
                                          if ((!activityFinished && !adShown && (allowAdFallback || !controller.isSplashAdEnabled())
                                              && (allowNoAdFallback || !controller.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                                            startMainActivity();
                                          }
                                        } else {
                                          final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                              .getService(WeatherController.class.getName());
                                          controller.setFirestoreOk(false);
                                          secondaryServerFailed = true;
                                          fetchFromFirestore();
                                        }
                                      }
                                    });
                              }
                            }
                          }
                        });
                  } else {
                    Ion.with(MeteoMaroc.getAppContext())
                        .load("POST", "https://" + server2 + "/api/indexstore.php")
                        .setTimeout(10000)
                        .setBodyParameters(params)
                        .as(new TypeToken<MapData>() {})
                        .setCallback(new FutureCallback<MapData>() {
                          @Override
                          public void onCompleted(Exception e, MapData md) {
                            if (e == null && md != null) {
                              applyMapData(md);
                              final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                  .getService(WeatherController.class.getName());
                              controller.setFirestoreOk(true);
                              if ((!activityFinished && !adShown && (allowAdFallback || !controller.isSplashAdEnabled())
                                  && (allowNoAdFallback || !controller.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                                startMainActivity();
                              }
                            } else {
                              final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                  .getService(WeatherController.class.getName());
                              controller.setFirestoreOk(false);
                              // After both HTTP hosts fail, fetchFromFirestore is the last source;
                              // it sets firestoreLoaded whatever the outcome, completing the
                              // all-failed condition for the next startMainActivity call.
                              secondaryServerFailed = true;
                              fetchFromFirestore();
                            }
                          }
                        });

                  }

                } else {
                  Ion.with(MeteoMaroc.getAppContext())
                      .load("POST", "https://" + server2 + "/api/indexstore.php")
                      .setTimeout(10000)
                      .setBodyParameters(params)
                      .as(new TypeToken<MapData>() {})
                      .setCallback(new FutureCallback<MapData>() {
                        @Override
                        public void onCompleted(Exception e, MapData md) {
                          if (e == null && md != null) {
                            applyMapData(md);
                            final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                .getService(WeatherController.class.getName());
                            controller.setFirestoreOk(true);
                            if ((!activityFinished && !adShown && (allowAdFallback || !controller.isSplashAdEnabled())
                                && (allowNoAdFallback || !controller.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                              startMainActivity();
                            }
                          } else {
                            final WeatherSettings controller = (WeatherSettings) ServiceRegistry
                                .getService(WeatherController.class.getName());
                            controller.setFirestoreOk(false);
                            secondaryServerFailed = true;
                            fetchFromFirestore();
                          }
                        }
                      });

                }
              }
            }
          });
    }
  }

  private Status checkNetworkAndLoad() {

    // A missing connection only shows a toast; the download is attempted anyway and runs down the
    // normal failure chain.
    if (!isNetworkAvailable(MeteoMaroc.getAppContext())) {
      final Toast toast = Toast.makeText(this,
          this.getString(R.string.no_connection), Toast.LENGTH_LONG);
      toast.show();
    }
    try {
      final Context ctx = MeteoMaroc.getAppContext();
      final WeatherSettings ctl = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
      ctl.setServerHost(ctl.getMainServer(ctx));
      ctx.getPackageManager().getPackageInfo(
          ctx.getPackageName(), 0);
      fetchData(serverHosts);
    } catch (final Exception e) {
    }
    // Returns SUCCESS in every case; any exception from the setup or fetchData ends in the empty
    // catch above.
    return Status.SUCCESS;
  }

  private void fetchData(List<String> hosts) {
    final Context ctx = MeteoMaroc.getAppContext();
    final WeatherSettings ctl = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
    ctl.setServerHost(ctl.getMainServer(ctx));
    Map<String, List<String>> params = ctl.buildRequestParams();
    try {
      params.put("id", Arrays.asList(URLEncoder.encode("LibyaWeather", "UTF-8")));
      params.put("api", Arrays.asList(URLEncoder.encode(WeatherController.countryForecastKey, "UTF-8")));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Missing slots become empty strings, which requestServerData treats as the end of the chain;
    // two hosts pass ("a", "b", ""). An empty list sends no request at all.
    if (hosts.size() >= 1) {
      requestServerData(params, hosts.get(0), hosts.size() >= 2 ? hosts.get(1) : "", hosts.size() >= 3 ? hosts.get(2) : "");
    }
  }

  /**
   * Last-resort read of the base document, skipped when the controller reports Firestore
   * unavailable. A failure only records the result, so main then depends on the padding timer or
   * another callback reaching startMainActivity.
   */
  private void fetchFromFirestore() {
    final WeatherSettings c = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
    if (c.isFirestoreAvailable()) {
      FirebaseFirestore db = FirebaseFirestore.getInstance();
      String colName = "LibyaWeather";

      db.collection(WeatherController.countryForecastKey).document(colName).get()
          .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {

            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
              final WeatherSettings c = (WeatherSettings) ServiceRegistry.getService(WeatherController.class.getName());
              if (task.isSuccessful() && task.getResult().getData() != null) {
                DocumentSnapshot result = task.getResult();
                if (result.getData() != null) {
                  String jsonString = (String) result.getData().get("data");
                  MapData map = new Gson().fromJson(jsonString, MapData.class);
                  applyMapData(map);
                  Log.d("Firestore", result.getId() + " Firestore=> " + jsonString);
                  c.setFirestoreOk(true);
                  firestoreLoaded = true;
                  if ((!activityFinished && !adShown && (allowAdFallback || !c.isSplashAdEnabled()) && (allowNoAdFallback || !c.isSecondarySplashAdEnabled())) || loadTimedOut || adDismissed) {
                    startMainActivity();
                  }
                }
              } else {
                Log.w("", "Error getting documents.", task.getException());
                firestoreLoaded = true;
                c.setFirestoreOk(false);
              }
            }
          });
    }
  }

}
