/*
 * Shows a map web page in a WebView and a medium-rectangle ad below it, posting the settings'
 * request parameters to a URL taken from Firebase Remote Config. onCreateView wires it all: it
 * registers the WebView with MainActivity, exposes LocationJsInterface as "JSAppInter", grants
 * page geolocation only to the map URL's origin, and shows a no-connection message when offline or
 * on load errors. On Android M and later it also asks for fine location, and
 * onRequestPermissionsResult triggers the page's geolocate once that is granted. onDestroy clears
 * the WebView from MainActivity and destroys the ad. Settings come from ServiceRegistry under
 * WeatherController's class name.
 */
package app.ui.styles;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seltevex.MainActivity;
import com.seltevex.MeteoMaroc;
import com.seltevex.libyaweather.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import registry.ServiceRegistry;
import weather.AppConfig;
import weather.WeatherController;
import weather.WeatherSettings;

public class MapFragment extends Fragment {

    /**
     * Set in onCreateView and used by the permission callback, so that callback relies on the view
     * having been created.
     */
    WebView webView;

    View rootView;

    private AdView adView;

    /**
     * The same value is passed to requestPermissions, and onRequestPermissionsResult matches it as
     * the literal 124.
     */
    private final int requestCode = 124;

    /**
     * Checks the grant against MainActivity from the settings but asks this fragment about a
     * rationale. Returns false only when the permission is missing and no rationale is due; in
     * both cases a missing permission is added to the list.
     */
    private boolean checkLocationPermission(List<String> listPermissionsNeeded, String permission) {
        ServiceRegistry sr = ServiceRegistry.INSTANCE;
        WeatherSettings weatherSettings = (WeatherSettings) sr.get(WeatherController.class.getName());

        if (weatherSettings.getMainActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Nothing is requested when fine location is already granted; otherwise fine location is
     * requested, whether or not a rationale is called for.
     */
    private void requestLocationPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> listPermissionsRequired = new ArrayList<>();

        if(! checkLocationPermission(listPermissionsNeeded, Manifest.permission.ACCESS_FINE_LOCATION)) {
            listPermissionsRequired.add("Show Location");
        }

        if(listPermissionsNeeded.size() > 0) {
            if(listPermissionsRequired.size() > 0) {
                String message = "App need access to " + listPermissionsRequired.get(0) ;
                for(int i =1; i < listPermissionsRequired.size(); i++) {
                    message = message + ", " + listPermissionsRequired.get(i);
                }
                // Requesting through the fragment sends the result to this fragment's
                // onRequestPermissionsResult.
                this.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            }else {
                this.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            }
        }
    }

    /**
     * Returns true only when the connectivity service exists and reports an active network that is
     * connected; with no active network the result is false.
     */
    public boolean isNetworkConnected() {

        ServiceRegistry sr = ServiceRegistry.INSTANCE;
        WeatherSettings weatherSettings = (WeatherSettings) sr.get(WeatherController.class.getName());

        ConnectivityManager cm =
                (ConnectivityManager) weatherSettings.getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if((activeNetwork != null) &&
                activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        rootView = inflater.inflate(
                R.layout.interactivemap, container, false);

        // Remote debugging of WebView content is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((requireContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView = rootView.findViewById(R.id.mapWebview);

        ServiceRegistry sr = ServiceRegistry.INSTANCE;
        WeatherSettings weatherSettings = (WeatherSettings) sr.get(WeatherController.class.getName());

        // MainActivity keeps this WebView until onDestroy sets it back to null.
        weatherSettings.getMainActivity().setMapWebView(webView);
        // The bridge gets MainActivity as its context, which its permission request casts to.
        webView.addJavascriptInterface(  new LocationJsInterface(   weatherSettings.getMainActivity()  ), "JSAppInter");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                String mapUrl = FirebaseRemoteConfig.getInstance().getString("wmurl");
                // Geolocation is granted only when the requesting origin matches the remote-config
                // "wmurl" in scheme, host and effective port. The false argument means the
                // decision is not retained, so the page is asked again next time.
                callback.invoke(origin, isSameOrigin(origin, mapUrl), false);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedHttpError(
                    WebView view,
                    WebResourceRequest request, WebResourceResponse errorResponse) {
                isNetworkConnected();
                super.onReceivedHttpError(view, request, errorResponse);
            }
            @Override
            public boolean onRenderProcessGone (WebView view,
                                                RenderProcessGoneDetail detail) {

                // This callback exists from Android O; returning false leaves the system to end
                // the app process.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return false;
                }
                super.onRenderProcessGone(view, detail);

                // manually clean up WebView and remove from layout if didn't crash
                if (!detail.didCrash() && view != null) {

                    // Returning true requires the app to drop the dead WebView itself, so it is
                    // removed from its parent and destroyed.
                    ViewGroup viewParent = (ViewGroup)view.getParent();
                    viewParent.removeView(view);
                    view.destroy();
                }

                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with a centered no-connection message from
                // resources.
                webView.loadData("<p style='text-align:center'> " + view.getContext().getString(R.string.no_connection) + "</p>","text/html", "UTF-8");
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);


        // this is a map of  param key to list of values
        Map<String, List<String>>  params = weatherSettings.buildRequestParams();

        // this is params string to be passed to map url
        String paramsList = "";

        //loop to build params string from params map
        for (Map.Entry<String, List<String>> entry: params.entrySet()) {

            // Keys are appended as they are; only values are encoded.
            String key = entry.getKey();
            List<String> values = entry.getValue();

            //loop through values
            for (String value: values) {
                // An ampersand goes only between pairs, so key with values a and b yields
                // key=a&key=b.
                if (paramsList.length() > 0) {
                    paramsList = paramsList + "&";
                }

                // Values are URL-encoded.
                paramsList = paramsList + key  + "=" + Uri.encode(value);
            }
        }

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String mtk = firebaseRemoteConfig.getString("mtk");

        // Fixed trailing parameters follow the remote-config "mtk" value, which is not encoded.
        // When params is empty, the body begins with "&".
        paramsList = paramsList + "&mtk=" + mtk + "&geolct=on&ctltlg=32.87;13.19";

        if (isNetworkConnected()) {

            // postUrl sends the string as the POST body; getBytes uses the platform default
            // charset, which is UTF-8 on Android.
            webView.postUrl(firebaseRemoteConfig.getString("wmurl"), paramsList.getBytes());
        } else {
            webView.loadData("<p style='text-align:center'> " + getString(R.string.no_connection) + "</p>","text/html", "UTF-8");
        }


        // Runtime permission requests exist only from Android M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermissions();
        }

        adView = new AdView(MeteoMaroc.getAppContext());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        AppConfig appConfig = weatherSettings.getAdConfig();
        // The settings' bottom-banner unit id is used when it is present and non-empty; otherwise
        // the id comes from string resources.
        if (appConfig != null && appConfig.getMainPageBannerBottom() != null && !"".equals(appConfig.getMainPageBannerBottom())) {
            adView.setAdUnitId(appConfig.getMainPageBannerBottom());
        } else {
            adView.setAdUnitId(getString(R.string.ad_article_top_rectangle_bloc_id_admob));
        }
        RelativeLayout viewBlocBannerAdmob = rootView.findViewById(R.id.adviewLayout);
        viewBlocBannerAdmob.addView(adView);

        // The ad view is always added to the layout. When ads are disabled it is only hidden, and
        // no ad request is made.
        if (! weatherSettings.isAdsEnabled()) {
            adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = weatherSettings.buildAdRequest();

            adView.loadAd(adRequest);
        }

        return rootView;
    }



    private static boolean isSameOrigin(String origin, String url) {
        if (origin == null || url == null || url.isEmpty()) {
            return false;
        }
        Uri a = Uri.parse(origin);
        Uri b = Uri.parse(url);
        if (a.getScheme() == null || a.getHost() == null || b.getScheme() == null || b.getHost() == null) {
            return false;
        }
        return a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost().equalsIgnoreCase(b.getHost())
                && effectivePort(a) == effectivePort(b);
    }

    private static int effectivePort(Uri uri) {
        int port = uri.getPort();
        if (port != -1) {
            return port;
        }
        // Any scheme other than https, including http, defaults to port 80.
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    @Override
    public void onDestroy() {

        // unregister the map web view from the main activity
        ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
        WeatherSettings weatherSettings = (WeatherSettings) serviceRegistry.get(WeatherController.class.getName());
        MainActivity mainActivity = weatherSettings.getMainActivity();

        // The settings may no longer hold an activity, so it is checked before being cleared.
        if(mainActivity != null) {
            mainActivity.setMapWebView(null);
        }
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {

        // Only code 124, the one requestLocationPermissions uses, is handled here; other codes go
        // to the superclass.
        switch (requestCode)  {
            case 124: {
                // Fine location is seeded as denied, so it counts as granted only when the results
                // report it granted.
                Map<String, Integer> perms = new HashMap<>();
                //Initial
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_DENIED);
                //Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    // Results are paired by index, so grantResults must be read at the same
                    // positions as permissions.
                    perms.put(permissions[i], grantResults[i]);
                }
                //Check for Location
                if ( perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {

                    // Runs the page's geolocate.trigger through a javascript: URL once fine
                    // location is granted.
                    webView.loadUrl("javascript:geolocate.trigger()");
                    webView.loadUrl("javascript:geolocate.trigger()");
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

}
