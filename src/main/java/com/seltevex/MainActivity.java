package com.seltevex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.apps.alerts.AlertsParentFragment;
import com.seltevex.libyaweather.R;

import app.ui.styles.MapFragment;
import app.ui.styles.PopUpInterface;
import java.util.ArrayList;
import java.util.List;
import registry.ServiceRegistry;
import weather.Location;
import weather.LocationSearchAdapter;
import weather.Refreshable;
import weather.UserAction;
import weather.WeatherController;

/**
 * Main screen: attaches itself to the controller, shows the map page and swaps in the alerts and
 * local news screens; back goes through the controller's navigation counting. Its search field asks
 * the controller for cities and shows the nearby cities it finds.
 */
public class MainActivity extends AppCompatActivity implements Refreshable {

  private WebView mapWebView;
  private AutoCompleteTextView searchField;
  private LocationSearchAdapter searchAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_screen);
    // Consent for ads and analytics refused on the splash: no banner and no interstitial.
    if (!getIntent().getBooleanExtra("adsselected", true)) {
      controller().setAdsEnabled(false);
      controller().setSmallAdEnabled(false);
      controller().setInterstitialEnabled(false);
    }
    controller().attachActivity(this);
    searchField = findViewById(R.id.city_search);
    searchAdapter = new LocationSearchAdapter(this, android.R.layout.simple_dropdown_item_1line);
    searchField.setAdapter(searchAdapter);
    searchField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // a chosen suggestion replaces the text: that is no new search
        if (!searchField.isPerformingCompletion()) {
          controller().setSearchText(s.toString());
        }
      }
    });
    searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showCity(searchAdapter.getLocationAt(position));
      }
    });
    controller().addListener(this);
    getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MapFragment()).commitNow();
    // Extras handed on by SplashActivity (e.g. from a notification) run the page bridge's actions.
    final String action = getIntent().getStringExtra("actionname");
    if (action != null) {
      new PopUpInterface(this, null).openAppFunction(action, String.valueOf(getIntent().getIntExtra("ARTICLE_ID", 0)));
    }
  }

  /** The chosen city becomes the displayed one through the preferences that the controller reads. */
  private void showCity(Location city) {
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    preferences.edit().putString("LibyaCityIdString", city.getCityId()).apply();
    preferences.edit().putString("libyadisplayedfavoriscity", city.getName()).apply();
  }

  /** Called by the controller when its data changes, the cities found by a search among them. */
  @Override
  public void refresh() {
    final List<Location> cities = controller().getNearbyCities();
    if (cities == null) {
      return;
    }
    final List<String> labels = new ArrayList<>();
    for (Location city : cities) {
      labels.add(city.toString());
    }
    searchAdapter.update(labels, cities);
    searchAdapter.notifyDataSetChanged();
    if (searchField.enoughToFilter()) {
      searchField.showDropDown();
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
