/*
 * Mutable in-memory holder for app display text, contact details, two rating numbers and on/off
 * toggles; nothing here persists or validates values. String fields start empty, the three
 * notification toggles start on and darkMode starts off. darkMode has neither getter nor setter,
 * so it keeps false for every instance.
 */
package weather;

public class AppSettings {
    private String appName = "";
    private String appSubtitle = "";
    private String footerText = "";
    private String contactEmail = "";
    private String privacyUrl = "";
    /**
     * Boxed Doubles: the constructor sets both to 0.0, but the setters accept null, after which
     * any caller unboxing them to double would throw NullPointerException.
     */
    private Double rateValue;
    private Double rateThreshold;
    private boolean notificationsOn = true;
    private boolean soundOn = true;
    private boolean vibrateOn = true;
    private boolean darkMode = false;
    private String appTitle = "";

    public AppSettings() {
        // Chained assignment: 0.0 is boxed and stored in rateValue, then that same Double is
        // stored in rateThreshold, so both start equal.
        this.rateThreshold = this.rateValue = 0.0;
    }


    public String getAppTitle() {
        return appTitle;
    }

    public String getAppName() {
        return appName;
    }

    public String getContactEmail() {
        return contactEmail;
    }


    public Double getRateValue() {
        return rateValue;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public Double getRateThreshold() {
        return rateThreshold;
    }

    public String getAppSubtitle() {
        return appSubtitle;
    }

    public String getFooterText() {
        return footerText;
    }

    public boolean isNotificationsOn() {
        return notificationsOn;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isVibrateOn() {
        return vibrateOn;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setRateValue(Double rateValue) {
        this.rateValue = rateValue;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setNotificationsOn(boolean notificationsOn) {
        this.notificationsOn = notificationsOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setVibrateOn(boolean vibrateOn) {
        this.vibrateOn = vibrateOn;
    }

    public void setRateThreshold(Double rateThreshold) {
        this.rateThreshold = rateThreshold;
    }

    public void setAppSubtitle(String appSubtitle) {
        this.appSubtitle = appSubtitle;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }
}
