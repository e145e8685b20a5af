/*
 * Holds up to five weather alerts, each added through its own setter, and finds which of them name
 * a given set of cities. A non-null setter call stamps the entry with its WeatherCondition and
 * appends it to alerts, the list findMatchingAlerts scans, so the setters must run before a
 * search. A search yields a fresh AlertEntry for each matching level, carrying only that level's
 * list and the alert type, so one alert can give up to three results.
 */
package com.apps.alerts;

import java.util.ArrayList;
import java.util.List;

import weather.AppSettings;
import weather.WeatherCondition;

public class AlertCollection {
    private AlertEntry windAlert;
    private AlertEntry rainAlert;
    private AlertEntry stormAlert;
    private AlertEntry heatAlert;
    private AlertEntry coldAlert;
    /**
     * Holds every entry passed to a non-null setter call, in call order; the named fields only
     * back the getters.
     */
    private List<AlertEntry> alerts ;

    {
        alerts = new ArrayList<>();
    }

    public AlertCollection() {
    }
    /**
     * A null places list never matches; otherwise this is true on the first city name present in
     * places.
     */
    private boolean matchesAny(List<String> places, List<String> cityNames) {
        if (places != null) {
            for (String city : cityNames) {
                if (places.contains(city)) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<AlertEntry> findMatchingAlerts(List<AppSettings> cities) {
        // Collect the names to look for from the given cities
        List<String> cityNames = new ArrayList<>();
        // Both the subtitle and the footer text of each city become search terms, so two cities
        // give four names; an empty cities list gives no names and so no matches.
        for (AppSettings settings : cities) {
            String appSubtitle = settings.getAppSubtitle();
            cityNames.add(appSubtitle);
            String footerText = settings.getFooterText();
            cityNames.add(footerText);
        }

        List<AlertEntry> matchedAlerts = new ArrayList<>();

        for (AlertEntry alert : this.alerts) {
            List<String> level1 = alert.getLevel1();
            List<String> level2 = alert.getLevel2();
            List<String> level3 = alert.getLevel3();


            // The levels are checked independently rather than with else, so an alert whose level1
            // and level3 both name a city yields two entries, one with only level1 set and one
            // with only level3 set, both with the same alert type.
            if (matchesAny(level1, cityNames)) {
                // The copy points at the original level list and leaves the other two levels null,
                // so getMaxAlertLevel on it returns the level it matched at.
                AlertEntry matchedAlert = new AlertEntry();
                matchedAlert.setLevel1(level1);
                matchedAlert.setAlertType(alert.getAlertType());
                matchedAlerts.add(matchedAlert);
            }
            if (matchesAny(level2, cityNames)) {
                AlertEntry matchedAlert = new AlertEntry();
                matchedAlert.setLevel2(level2);
                matchedAlert.setAlertType(alert.getAlertType());
                matchedAlerts.add(matchedAlert);
            }
            if (matchesAny(level3, cityNames)) {
                AlertEntry matchedAlert = new AlertEntry();
                matchedAlert.setLevel3(level3);
                matchedAlert.setAlertType(alert.getAlertType());
                matchedAlerts.add(matchedAlert);
            }
        }

        return matchedAlerts;
    }


    // Setters for the different types of alerts
    public void setWindAlert(AlertEntry windAlert) {
        // The field is assigned even for null, but only a non-null entry is typed and appended;
        // the caller's own AlertEntry is changed, so its alertType becomes WIND whatever it was
        // before.
        this.windAlert = windAlert;
        if (windAlert != null) {
            windAlert.setAlertType(WeatherCondition.WIND);
            alerts.add(windAlert);
        }
    }

    public void setRainAlert(AlertEntry rainAlert) {
        this.rainAlert = rainAlert;
        if (rainAlert != null) {
            rainAlert.setAlertType(WeatherCondition.RAIN);
            alerts.add(rainAlert);
        }
    }

    public void setStormAlert(AlertEntry stormAlert) {
        this.stormAlert = stormAlert;
        if (stormAlert != null) {
            stormAlert.setAlertType(WeatherCondition.STORMS);
            alerts.add(stormAlert);
        }
    }

    public void setHeatAlert(AlertEntry heatAlert) {
        this.heatAlert = heatAlert;
        if (heatAlert != null) {
            heatAlert.setAlertType(WeatherCondition.HEAT);
            alerts.add(heatAlert);
        }
    }

    public void setColdAlert(AlertEntry coldAlert) {
        this.coldAlert = coldAlert;
        if (coldAlert != null) {
            coldAlert.setAlertType(WeatherCondition.COLD);
            alerts.add(coldAlert);
        }
    }

    // Getters for the different types of alerts
    public AlertEntry getWindAlert() {
        return windAlert;
    }

    public AlertEntry getRainAlert() {
        return rainAlert;
    }

    public AlertEntry getStormAlert() {
        return stormAlert;
    }

    public AlertEntry getHeatAlert() {
        return heatAlert;
    }

    public AlertEntry getColdAlert() {
        return coldAlert;
    }
}
