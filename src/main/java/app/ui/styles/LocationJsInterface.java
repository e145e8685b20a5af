/*
 * Bridges page JavaScript to the app: one method stores a latitude and longitude pair in default
 * shared preferences under "lat" and "lon", and the other asks for fine location permission. The
 * permission path runs from requestpermissions through requestLocationPermissions to
 * checkPermission, and casts the held context to MainActivity, so that activity must be the
 * context passed in.
 */
package app.ui.styles;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import com.seltevex.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class LocationJsInterface {
    Context context;
    private final int requestCode = 124;

    public LocationJsInterface(Context c) {
        context = c;
    }

    @JavascriptInterface
    public void registerlocation(String latitude, String longitude) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("lat", latitude);
        editor.putString("lon", longitude);
        // commit writes synchronously, so a preference read made after this call sees both values.
        editor.commit();

    }

    @JavascriptInterface
    public void requestpermissions() {
        requestLocationPermissions();
    }

    /**
     * Adds the permission to the needed list when it is not granted. Returns false only when it is
     * missing and the activity says no rationale should be shown; a granted permission returns
     * true and leaves the list unchanged.
     */
    private boolean checkPermission(List<String> listPermissionsNeeded, String permission) {
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(permission);
            if (!((MainActivity) context).shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    private void requestLocationPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> listPermissionsRequired = new ArrayList<>();

        if (! checkPermission(listPermissionsNeeded, Manifest.permission.ACCESS_FINE_LOCATION)) {
            listPermissionsRequired.add("Show Location");
        }

        if (listPermissionsNeeded.size() > 0) {
            // As in MapFragment, both branches request the permission; the built message is never
            // used.
            if (listPermissionsRequired.size() > 0) {
                String message = "App need access to " + listPermissionsRequired.get(0) ;
                for(int i = 1; i < listPermissionsRequired.size(); i++) {
                    message = message + ", " + listPermissionsRequired.get(i);
                }
                ((MainActivity) context).requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);

            }else {
                ((MainActivity) context).requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            }
        }
    }

}
