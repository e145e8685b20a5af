package com.seltevex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.apps.alerts.AlertsParentFragment;
import com.seltevex.libyaweather.R;

import app.ui.styles.MapFragment;
import app.ui.styles.PopUpInterface;
import registry.ServiceRegistry;
import weather.UserAction;
import weather.WeatherController;

/**
 * Main screen: attaches itself to the controller, shows the map page and swaps in the alerts and
 * local news screens; back goes through the controller's navigation counting.
 */
public class MainActivity extends AppCompatActivity {

  private WebView mapWebView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_screen);
    controller().attachActivity(this);
    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MapFragment()).commitNow();
    // Extras handed on by SplashActivity (e.g. from a notification) run the page bridge's actions.
    final String action = getIntent().getStringExtra("actionname");
    if (action != null) {
      new PopUpInterface(this, null).openAppFunction(action, String.valueOf(getIntent().getIntExtra("ARTICLE_ID", 0)));
    }
  }

  private static WeatherController controller() {
    return (WeatherController) ServiceRegistry.getService(WeatherController.class.getName());
  }

  @Override
  public void onBackPressed() {
    controller().handleNavigation(UserAction.BACK_PRESSED, null, this);
  }

  public void navigateBack() {
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      getSupportFragmentManager().popBackStack();
    } else {
      finish();
    }
  }

  public void setMapWebView(WebView webView) {
    mapWebView = webView;
  }

  public void showAlertFragment() {
    show(AlertsParentFragment.newInstance(getIntent().getStringExtra("city"), getIntent().getStringExtra("latlng")));
  }

  public void showLocalNewsFragment() {
    show(new LocalNewsFragment());
  }

  private void show(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commit();
  }

  /** The page bridge asks with MapFragment's request code, so the answer goes on to the map page. */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    final Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
    if (shown instanceof MapFragment) {
      shown.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  public void increaseFontSize(Activity activity) {
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    preferences.edit().putInt("moobilesoftarticlefontsize", preferences.getInt("moobilesoftarticlefontsize", 16) + 2).apply();
  }
}
