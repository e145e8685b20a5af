/*
 * Shows an alert map in a WebView, with an optional medium-rectangle AdMob ad above it.
 * onCreateView reads the city and latlng arguments set by newInstance and places the ad. It then
 * builds a form-encoded body from the weather settings' request params, remote-config values, the
 * saved city list and those arguments, and POSTs it to a URL taken from remote config. The saved
 * city list is the JSON array that CityAlertAdapter writes under "cityList" in the
 * "notificationprefs" preferences.
 */
package com.apps.alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.seltevex.MeteoMaroc;
import com.seltevex.libyaweather.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import registry.ServiceRegistry;
import weather.AdProvider;
import weather.AppConfig;
import weather.AppSettings;
import weather.WeatherController;
import weather.WeatherSettings;

public class AlertWebViewFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String imageString = "";
    private String imageText = "";
    private LinearLayout bannerContainer;
    private AdView adView;
    private String city = "";
    private String latlng="";

    /**
     * An unset key yields an empty list rather than null; stored JSON is parsed as an AppSettings
     * array and copied into a mutable ArrayList.
     */
    static List<AppSettings> loadCityListFromSharedPreferences() {

        SharedPreferences prefs = MeteoMaroc.getAppContext().getSharedPreferences("notificationprefs", Context.MODE_PRIVATE);
        String json = prefs.getString("cityList", "");
        List<AppSettings> cityList = new ArrayList<>();

        if (!json.isEmpty()) {
            Gson gson = new Gson();
            AppSettings[] citiesArray = gson.fromJson(json, AppSettings[].class);
            cityList = new ArrayList<>(Arrays.asList(citiesArray));
        }
        return cityList;
    }
    /**
     * The values travel in the Bundle so they are present again when the system recreates the
     * fragment; onCreateView copies them into the city and latlng fields.
     */
    public static AlertWebViewFragment newInstance(String city, String latlng) {
        AlertWebViewFragment fragment = new AlertWebViewFragment();
        Bundle args = new Bundle();
        args.putString("city", city);
        args.putString("latlng", latlng);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The ad is loaded only when the AdMob rank is
     * below the Facebook rank; otherwise the view stays
     * in place without a request.
     */
    private void loadAdBanner() {
        // The service is looked up under the WeatherController class name and cast to
        // WeatherSettings, so whatever is registered under that name must be of that type.
        WeatherSettings wSettings = (WeatherSettings) ServiceRegistry.INSTANCE.getService(WeatherController.class.getName());

        AdRequest adRequest = wSettings.buildAdRequest();
        if (wSettings.getAdRank(AdProvider.ADMOB) < wSettings.getAdRank(AdProvider.FACEBOOK)) {

            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            adView.loadAd(adRequest);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_webview_layout, container, false);
        getActivity().setProgressBarIndeterminateVisibility(true);
        WeatherSettings wSettings = (WeatherSettings) ServiceRegistry.INSTANCE.getService(WeatherController.class.getName());
        // Missing arguments or null values leave the fields at "", which later keeps the city and
        // latlng pairs out of the POST body.
        if (getArguments() != null) {
            if (getArguments().getString("city") != null) {
                city = getArguments().getString("city");
            }
            if (getArguments().getString("latlng") != null) {
                latlng = getArguments().getString("latlng");
            }
        }

        adView = new AdView(MeteoMaroc.getAppContext());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        AppConfig config = wSettings.getAdConfig();



        // A remote-configured unit id is used when present and non-empty; otherwise the id comes
        // from the string resource, and either way it is set before loadAdBanner can request an
        // ad.
        if(  config != null  && config.getRestBanner() != null && !("").equals(config.getRestBanner()) ){
            adView.setAdUnitId(config.getRestBanner());
        }else {
            adView.setAdUnitId(getString(R.string.ad_article_top_rectangle_bloc_id_admob));
        }

        FrameLayout adviewLayout = view.findViewById(R.id.adviewLayout);
        adviewLayout.addView(adView);
        bannerContainer = view.findViewById(R.id.banner_container);


        adviewLayout.setBackground(null);



        // With banners off, the view stays in the layout but GONE, so it takes no space and no
        // request is made.
        if (wSettings.isBannerEnabled()) {
            loadAdBanner();
        }else {
            adView.setVisibility(View.GONE);
        }
        WebView webView = view.findViewById(R.id.alertwebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // RenderProcessGoneDetail exists only from API 26, so below that false is returned
                // and the system's default handling applies.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return false;
                }
                super.onRenderProcessGone(view, detail);

                // Only a render process killed to reclaim memory leads to the WebView being
                // detached and destroyed; after a crash, true is still returned but the view is
                // left in place.
                if (!detail.didCrash()) {
                    // The system killed the WebView rendering process to reclaim memory.
                    // Remove old WebView from the view hierarchy and destroy it.
                    if (view != null) {
                        ViewGroup webViewContainer = (ViewGroup) view.getParent();
                        webViewContainer.removeView(view);
                        view.destroy();
                    }
                }
                return true;
            }

        });
        String searchQuery= wSettings.getSearchQuery();
        String version="";
        try {
             version = String.valueOf(MeteoMaroc.getAppContext().getPackageManager()
                    .getPackageInfo(MeteoMaroc.getAppContext().getPackageName(), 0).versionCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        List<AppSettings> cityList = loadCityListFromSharedPreferences();

        List<String> cityNames = new ArrayList<>();

        // Iterate through each AppSettings object in the cityList
        for (AppSettings settings : cityList) {
            // Add the getAppSubtitle() result (as a String) to the cityNames list
            cityNames.add(settings.getAppSubtitle());
        }

        // Join the elements of the cityNames list using "|" as the separator
        String cities = TextUtils.join("|", cityNames);

        StringBuilder postData = new StringBuilder();
        // Each key may carry several values, and each value becomes its own key=value pair.
        Map<String, List<String>> params = wSettings.buildRequestParams();

        // Builds form-encoded pairs, writing a key once per value, e.g. {a:[1,2]} gives "a=1&a=2";
        // values are URL-encoded.
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();

            for (String value : values) {
                // The ampersand is added only when something is already written, so the first pair
                // gets no leading separator.
                if (postData.length() > 0) postData.append("&");
                postData.append(key).append("=").append(Uri.encode(value));
            }
        }

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        String apiKey = remoteConfig.getString("mtk");
        String alertMapUrl = remoteConfig.getString("amurl");

        // The mtk and cities pairs are always appended, each after "&"; mtk is written as read
        // from remote config, while the other values pass through Uri.encode.
        postData.append("&mtk=").append(apiKey);
        // Cities are joined with "|", so two saved cities "X" and "Y" are sent as "cities=X%7CY" (X|Y).
        postData.append("&cities=").append(Uri.encode(cities));
        // The city and latlng pairs are added only when the arguments supplied non-empty values.
        if(!("").equals(city))
            postData.append("&city=").append(Uri.encode(city));

        if(!("").equals(latlng))
            postData.append("&latlng=").append(Uri.encode(latlng));

        String urlParameters = postData.toString();
        // postUrl sends urlParameters as the body of a POST, so nothing is added to the URL's
        // query string.
        webView.postUrl(alertMapUrl, urlParameters.getBytes());
        // Remote debugging of WebView contents is on only when the app's manifest marks it
        // debuggable, and off otherwise.
        WebView.setWebContentsDebuggingEnabled((requireContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        return view;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the article font-size key is handled, and it is read with 16 as the fallback.
        if (key.equals("moobilesoftarticlefontsize")) {
            int fontSize = sharedPreferences.getInt("moobilesoftarticlefontsize", 16);

        }
    }
}
