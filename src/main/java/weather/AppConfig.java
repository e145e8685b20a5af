/*
 * Holds remote app configuration that Gson fills from JSON, each field carrying @Expose for Gson
 * builders that skip unannotated fields, plus a @SerializedName giving its JSON key, so the Java
 * name and the key can differ. Most values stay raw strings, with no parsing or validation here.
 * daysNumber and adLaunchTimeout are boxed Integers that stay null when their key is absent, while
 * the two action triggers are primitive ints that fall back to zero. Values are written through
 * setters or deserialization and read back through just five getters for the article, interstitial
 * and banner keys.
 */
package weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("season")
    private String season;
    /**
     * Boxed so that a missing "daysnumber" key leaves null rather than zero; unboxing it into an
     * int while null throws NullPointerException.
     */
    @Expose
    @SerializedName("daysnumber")
    private Integer daysNumber;
    /**
     * Also boxed, so a payload without "adlaunchtimeout" leaves this null.
     */
    @Expose
    @SerializedName("adlaunchtimeout")
    private Integer adLaunchTimeout;
    @Expose
    @SerializedName("ad")
    private String ad;
    /**
     * Filled from the JSON key "im", while the key "waves" goes to wavesUrl below, so renaming
     * either field or key must keep the two mappings apart.
     */
    @Expose
    @SerializedName("im")
    private String waves;
    @Expose
    @SerializedName("bigaddid")
    private String bigAddId;
    @Expose
    @SerializedName("bigadpriority")
    private String bigAdPriority;
    @Expose
    @SerializedName("fanbig")
    private String fanBig;
    @Expose
    @SerializedName("adbig")
    private String adBig;
    @Expose
    @SerializedName("alaunch")
    private String adLaunch;
    @Expose
    @SerializedName("flaunch")
    private String fanLaunch;
    @Expose
    @SerializedName("adsmall")
    private String adSmall;
    @Expose
    @SerializedName("adarticles")
    private String adArticles;
    /**
     * Primitive int: an absent "actionsadtrigger1" key leaves 0, which cannot be told apart from
     * an explicit zero in the payload.
     */
    @Expose
    @SerializedName("actionsadtrigger1")
    private int actionsAdTrigger1;
    @Expose
    @SerializedName("actionsadtrigger2")
    private int actionsAdTrigger2;
    @Expose
    @SerializedName("gmaps")
    private String gmapsUrl;
    @Expose
    @SerializedName("gmapslimits")
    private String gmapsLimits;
    @Expose
    @SerializedName("alerttext")
    private String alertText;
    @Expose
    @SerializedName("alerttextforeign")
    private String alertTextForeign;
    @Expose
    @SerializedName("appid")
    private String appId;
    /**
     * Takes the JSON key "waves"; the key "im" feeds the waves field above instead.
     */
    @Expose
    @SerializedName("waves")
    private String wavesUrl;
    /**
     * These uppercase keys must match the payload exactly, because Gson matches names
     * case-sensitively, so a lowercase "article_top_banner" would leave the field null.
     */
    @Expose
    @SerializedName("ARTICLE_BIG_RECTANGLE_BANNER")
    private String articleBigRectBanner;
    @Expose
    @SerializedName("ARTICLE_LIST_RECTANGLE")
    private String articleListRect;
    @Expose
    @SerializedName("ARTICLE_TOP_BANNER")
    private String articleTopBanner;
    @Expose
    @SerializedName("INTERSITIEL")
    private String interstitial;
    @Expose
    @SerializedName("MAIN_PAGE_BANNER_BOTTOM")
    private String mainPageBannerBottom;
    @Expose
    @SerializedName("REST_BANNER")
    private String restBanner;
    /**
     * The four short keys from here on are stored as raw strings; nothing in this class interprets
     * them.
     */
    @Expose
    @SerializedName("prem")
    private String prem;
    @Expose
    @SerializedName("uv")
    private String uv;
    @Expose
    @SerializedName("rh")
    private String rh;
    @Expose
    @SerializedName("pop")
    private String pop;

    public void setWaves(String waves) {
        this.waves = waves;
    }

    public void setMainPageBannerBottom(String mainPageBannerBottom) {
        this.mainPageBannerBottom = mainPageBannerBottom;
    }

    public void setPop(String pop){
        this.pop = pop;
    }

    public void setPrem(String prem){
        this.prem = prem;
    }

    public void setRh(String rh){
        this.rh = rh;
    }

    public void setSeason(String season){
        this.season = season;
    }

    public void setUv(String uv){
        this.uv = uv;
    }

    public void setWavesUrl(String wavesUrl) {
        this.wavesUrl = wavesUrl;
    }

    /**
     * These five getters are the only read access this class offers; every other exposed value can
     * be set or deserialized but is not read back here.
     */
    public String getArticleListRect() {
        return articleListRect;
    }

    public String getArticleTopBanner() {
        return articleTopBanner;
    }

    /**
     * interstitial and restBanner have no setters, so they get values only through
     * deserialization.
     */
    public String getInterstitial() {
        return interstitial;
    }

    public String getMainPageBannerBottom() {
        return mainPageBannerBottom;
    }

    public String getRestBanner() {
        return restBanner;
    }

    /**
     * articleBigRectBanner has a setter but no getter in this class.
     */
    public void setArticleBigRectBanner(String articleBigRectBanner) {
        this.articleBigRectBanner = articleBigRectBanner;
    }

    public void setArticleListRect(String articleListRect) {
        this.articleListRect = articleListRect;
    }

    public void setArticleTopBanner(String articleTopBanner) {
        this.articleTopBanner = articleTopBanner;
    }

    /**
     * Both trigger setters take primitive ints matching their fields, so unlike daysNumber they
     * can never hold null.
     */
    public void setActionsAdTrigger1(int actionsAdTrigger1) {
        this.actionsAdTrigger1 = actionsAdTrigger1;
    }

    public void setActionsAdTrigger2(int actionsAdTrigger2) {
        this.actionsAdTrigger2 = actionsAdTrigger2;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setAdArticles(String adArticles) {
        this.adArticles = adArticles;
    }

    public void setAdBig(String adBig) {
        this.adBig = adBig;
    }

    /**
     * Accepts null, which restores the same state as a payload missing the key.
     */
    public void setAdLaunchTimeout(Integer adLaunchTimeout) {
        this.adLaunchTimeout = adLaunchTimeout;
    }

    public void setAdSmall(String adSmall) {
        this.adSmall = adSmall;
    }

    public void setAdLaunch(String adLaunch) {
        this.adLaunch = adLaunch;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    public void setAlertTextForeign(String alertTextForeign) {
        this.alertTextForeign = alertTextForeign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBigAddId(String bigAddId) {
        this.bigAddId = bigAddId;
    }

    public void setBigAdPriority(String bigAdPriority) {
        this.bigAdPriority = bigAdPriority;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDaysNumber(Integer daysNumber) {
        this.daysNumber = daysNumber;
    }

    public void setFanBig(String fanBig) {
        this.fanBig = fanBig;
    }

    public void setFanLaunch(String fanLaunch) {
        this.fanLaunch = fanLaunch;
    }

    public void setGmapsUrl(String gmapsUrl) {
        this.gmapsUrl = gmapsUrl;
    }

    public void setGmapsLimits(String gmapsLimits) {
        this.gmapsLimits = gmapsLimits;
    }
}
