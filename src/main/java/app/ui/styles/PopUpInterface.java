/*
 * Lets JavaScript in a pop-up page close the dialog that hosts it or start an in-app action.
 * openAppFunction maps three action strings to opening an article through the settings' navigation
 * handler, showing the local news fragment, or showing the alert fragment. It then dismisses the
 * dialog for any action, including unknown ones.
 */
package app.ui.styles;

import weather.UserAction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.apps.articles.ArticleWebView;

import registry.ServiceRegistry;
import weather.WeatherController;
import weather.WeatherSettings;

public class PopUpInterface {

    private Context context;
    private AlertDialog dialog;

    public PopUpInterface(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void closePopUp() {
        // Close the dialog when called from JavaScript
        if (dialog != null) {
            // With a null dialog this call does nothing.
            dialog.dismiss();
        }
    }

    @JavascriptInterface
    public void openAppFunction(String action, String param) {
        // Handle different actions from JavaScript
        ServiceRegistry serviceRegistry = ServiceRegistry.INSTANCE;
        WeatherSettings weatherSettings = (WeatherSettings) serviceRegistry.get(WeatherController.class.getName());

        if ("OPEN_ARTICLE_ACTION".equals(action)) {

            Intent browserIntent = new Intent(weatherSettings.getMainActivity(), ArticleWebView.class);
            String title = "";

            // Only the id carries data; every other extra is an empty string.
            browserIntent.putExtra("ARTICLE_TITLE", title);
            // param must be a decimal integer. Otherwise Integer.parseInt throws
            // NumberFormatException before navigation or dismissal happen.
            browserIntent.putExtra("ARTICLE_ID", Integer.parseInt(param));
            browserIntent.putExtra("ARTICLE_TEXT", "");
            browserIntent.putExtra("ARTICLE_SOURCE", "");
            browserIntent.putExtra("ARTICLE_DATE", "");
            browserIntent.putExtra("ARTICLE_IMAGE", "");
            browserIntent.putExtra("ARTICLE_IMAGE_TEXT", "");
            browserIntent.putExtra("ARTICLE_VIDEO", "");
            browserIntent.putExtra("ARTICLE_SUBCATEGORY", "");
            browserIntent.putExtra("ARTICLE_COUNTRY", "");
            browserIntent.putExtra("COMMENTS_NUMBER", "");
            browserIntent.putExtra("LIKES_NUMBER", "");

            weatherSettings.handleNavigation(UserAction.ARTCILE_SELECTION, browserIntent, null);

        } else if ("OPEN_LOCAL_NEWS_FRAGMENT_ACTION".equals(action)) {

            weatherSettings.getMainActivity().showLocalNewsFragment();

        } else if ("OPEN_ALERT_FRAGMENT_ACTION".equals(action)) {

            weatherSettings.getMainActivity().showAlertFragment();

        }

        // Close the dialog after handling the action
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
