/*
 * Holds one decoded JSON payload as a plain Gson data object with no logic beyond getters and
 * setters. Each field is tied to its JSON key by @SerializedName and marked @Expose. Nested arrays
 * decode into lists of Alarm, Wave and Forecast objects. Number fields come in two kinds: int ones
 * read 0 when their key is missing, while Integer ones read null. No method checks or converts a
 * value, so callers get exactly what the JSON carried, including null for absent keys.
 */
package com.apps.managers;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapData {

    @Expose
    @SerializedName("ad")
    private String ad;
    @Expose
    @SerializedName("adbig")
    private String adbig;
    @Expose
    @SerializedName("adsmall")
    private String adsmall;
    @Expose
    @SerializedName("alert")
    private String alert;
    /**
     * Starts as null rather than an empty list and stays null when the JSON has no alarms key.
     * Callers of getAlarms must therefore check for null before iterating.
     */
    @Expose
    @SerializedName("alarms")
    private List<Alarm> alarms = null;
    @Expose
    @SerializedName("alertcolor")
    private String alertcolor;
    @Expose
    @SerializedName("alertlevel")
    private String alertlevel;
    @Expose
    @SerializedName("alerttext")
    private String alerttext;
    @Expose
    @SerializedName("alertbriefdescription")
    private String alertbriefdescription;
    @Expose
    @SerializedName("alertbrieftitle")
    private String alertbrieftitle;
    @Expose
    @SerializedName("alerttextforeign")
    private String alerttextforeign;
    @Expose
    @SerializedName("alerttitlecolor")
    private String alerttitlecolor;
    @Expose
    @SerializedName("appid")
    private String appid;
    @Expose
    @SerializedName("country")
    private String country;
    /**
     * Kept as the raw JSON string; nothing in this class parses it, so any format check falls to
     * the caller.
     */
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("gmaps")
    private String gmaps;
    @Expose
    @SerializedName("gmapslimits")
    private String gmapslimits;
    /**
     * Stored as a String, so any arithmetic needs the caller to parse it and to handle null or
     * non-numeric text.
     */
    @Expose
    @SerializedName("gmtlag")
    private String gmtlag;
    /**
     * Primitive int: a missing key leaves it at 0, which cannot be told apart from an explicit 0
     * in the JSON.
     */
    @Expose
    @SerializedName("hour")
    private int hour;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("im")
    private String im;
    @Expose
    @SerializedName("mapname")
    private String mapname;
    @Expose
    @SerializedName("maporientation")
    private String maporientation;
    @Expose
    @SerializedName("pop")
    private String pop;
    @Expose
    @SerializedName("prem")
    private String prem;
    @Expose
    @SerializedName("rh")
    private String rh;
    @Expose
    @SerializedName("technicalmap")
    private String technicalmap;
    @Expose
    @SerializedName("uv")
    private String uv;
    /**
     * Decoded from the waves array into Wave objects. It is null if the key is missing and an
     * empty list if the array is empty.
     */
    @Expose
    @SerializedName("waves")
    private List<Wave> waves = null;
    /**
     * Holds a String, not a boolean. It is set through setIsWaves and read back through
     * getIsWaves.
     */
    @Expose
    @SerializedName("iswaves")
    private String isWaves;
    @Expose
    @SerializedName("resourceurl")
    private String resourceurl;
    @Expose
    @SerializedName("fanbig")
    private String fanbig;
    @Expose
    @SerializedName("maxbigads")
    private String maxbigads;
    /**
     * Boxed Integer, unlike hour: a missing key leaves it null, and unboxing getWorldnews() into
     * an int would then throw NullPointerException. The same holds for localnews, regionalnews,
     * daysnumber and adlaunchtimeout.
     */
    @Expose
    @SerializedName("worldnews")
    private Integer worldnews;
    @Expose
    @SerializedName("localnews")
    private Integer localnews;
    @Expose
    @SerializedName("regionalnews")
    private Integer regionalnews;
    @Expose
    @SerializedName("mapmodifiable")
    private String mapmodifiable;
    @Expose
    @SerializedName("daysnumber")
    private Integer daysnumber;
    @Expose
    @SerializedName("maindatapd")
    private String maindatapd;
    @Expose
    @SerializedName("season")
    private String season;
    /**
     * noonhour, morninghour, eveninghour and nighthour are primitives like hour, so each reads 0
     * when its key is absent.
     */
    @Expose
    @SerializedName("noonhour")
    private int noonhour;
    @Expose
    @SerializedName("morninghour")
    private int morninghour;
    @Expose
    @SerializedName("eveninghour")
    private int eveninghour;
    @Expose
    @SerializedName("nighthour")
    private int nighthour;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("adlaunchtimeout")
    private Integer adlaunchtimeout;
    @Expose
    @SerializedName("adarticles")
    private String adarticles;
    /**
     * Both trigger fields are primitive ints and fall back to 0 when their keys are missing.
     */
    @Expose
    @SerializedName("actionsadtrigger1")
    private int actionsadtrigger1;
    @Expose
    @SerializedName("actionsadtrigger2")
    private int actionsadtrigger2;
    @Expose
    @SerializedName("bigadpriority")
    private String bigadpriority;
    @Expose
    @SerializedName("bigaddid")
    private String bigaddid;
    @Expose
    @SerializedName("graphsdisplay")
    private String graphsdisplay;
    @Expose
    @SerializedName("alaunch")
    private String alaunch;
    @Expose
    @SerializedName("flaunch")
    private String flaunch;
    /**
     * Like alarms and waves, this is null until the JSON supplies the array, while an empty JSON
     * array gives an empty list. Null and empty therefore mean different things here.
     */
    @Expose
    @SerializedName("forecasts")
    private List<Forecast> forecasts = null;
    
    /**
     * These upper-case keys must appear in the JSON exactly as written, since Gson matches
     * serialized names case-sensitively. Their getters and setters keep the same upper-case
     * spelling after get and set.
     */
    @Expose
    @SerializedName("ARTICLE_BIG_RECTANGLE_BANNER")
    private String ARTICLE_BIG_RECTANGLE_BANNER;
    @Expose
    @SerializedName("ARTICLE_TOP_BANNER")
    private String ARTICLE_TOP_BANNER;
    @Expose
    @SerializedName("ARTICLE_LIST_RECTANGLE")
    private String ARTICLE_LIST_RECTANGLE;
    @Expose
    @SerializedName("MAIN_PAGE_BANNER_BOTTOM")
    private String MAIN_PAGE_BANNER_BOTTOM;
    @Expose
    @SerializedName("REST_BANNER")
    private String REST_BANNER;
    @Expose
    @SerializedName("INTERSITIEL")
    private String INTERSITIEL;

    public void setIsWaves(String isWaves) {
        this.isWaves = isWaves;
    }
    
    /**
     * Stores the given list reference itself. Later changes the caller makes to
     * that list show through getWaves.
     */
    public void setWaves(List<Wave> waves) {
        this.waves = waves;
    }
    
    public String getARTICLE_BIG_RECTANGLE_BANNER() {
        return ARTICLE_BIG_RECTANGLE_BANNER;
    }

    public String getARTICLE_LIST_RECTANGLE() {
        return ARTICLE_LIST_RECTANGLE;
    }

    public String getARTICLE_TOP_BANNER() {
        return ARTICLE_TOP_BANNER;
    }

    public int getActionsadtrigger1() {
        return actionsadtrigger1;
    }

    public int getActionsadtrigger2() {
        return actionsadtrigger2;
    }

    public String getAd() {
        return ad;
    }

    public String getAdarticles() {
        return adarticles;
    }

    public String getAdbig() {
        return adbig;
    }

    /**
     * Returns null when the adlaunchtimeout key was absent, so check it before unboxing into an
     * int.
     */
    public Integer getAdlaunchtimeout() {
        return adlaunchtimeout;
    }

    public String getAdsmall() {
        return adsmall;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this object's state. It can also be null.
     */
    public List<Alarm> getAlarms() {
        return alarms;
    }

    public String getAlaunch() {
        return alaunch;
    }

    public String getAlert() {
        return alert;
    }

    public String getAlertbriefdescription() {
        return alertbriefdescription;
    }

    public String getAlertbrieftitle() {
        return alertbrieftitle;
    }

    public String getAlertcolor() {
        return alertcolor;
    }

    public String getAlertlevel() {
        return alertlevel;
    }

    public String getAlerttext() {
        return alerttext;
    }

    public String getAlerttextforeign() {
        return alerttextforeign;
    }

    public String getAlerttitlecolor() {
        return alerttitlecolor;
    }

    public String getAppid() {
        return appid;
    }

    public String getBigaddid() {
        return bigaddid;
    }

    public String getBigadpriority() {
        return bigadpriority;
    }

    public String getCountry() {
        return country;
    }

    public String getDate() {
        return date;
    }

    /**
     * Null when the JSON lacked daysnumber; an int assignment from this getter would throw in that
     * case.
     */
    public Integer getDaysnumber() {
        return daysnumber;
    }

    public int getEveninghour() {
        return eveninghour;
    }

    public String getFanbig() {
        return fanbig;
    }

    public String getFlaunch() {
        return flaunch;
    }

    /**
     * Same reference behaviour as getAlarms: the caller receives the live list or null.
     */
    public List<Forecast> getForecasts() {
        return forecasts;
    }

    public String getGmaps() {
        return gmaps;
    }

    public String getGmapslimits() {
        return gmapslimits;
    }

    public String getGmtlag() {
        return gmtlag;
    }

    public String getGraphsdisplay() {
        return graphsdisplay;
    }

    /**
     * Returns 0 both for a JSON value of 0 and for a missing hour key.
     */
    public int getHour() {
        return hour;
    }

    public String getINTERSITIEL() {
        return INTERSITIEL;
    }

    public String getIcon() {
        return icon;
    }

    public String getIm() {
        return im;
    }

    public Integer getLocalnews() {
        return localnews;
    }

    public String getMAIN_PAGE_BANNER_BOTTOM() {
        return MAIN_PAGE_BANNER_BOTTOM;
    }

    public String getMapmodifiable() {
        return mapmodifiable;
    }

    public String getMapname() {
        return mapname;
    }

    public String getMaporientation() {
        return maporientation;
    }

    public String getMaxbigads() {
        return maxbigads;
    }

    public int getMorninghour() {
        return morninghour;
    }

    public int getNighthour() {
        return nighthour;
    }

    public int getNoonhour() {
        return noonhour;
    }

    public String getPop() {
        return pop;
    }

    public String getPrem() {
        return prem;
    }

    public String getREST_BANNER() {
        return REST_BANNER;
    }

    public Integer getRegionalnews() {
        return regionalnews;
    }

    public String getResourceurl() {
        return resourceurl;
    }

    public String getRh() {
        return rh;
    }

    public String getSeason() {
        return season;
    }

    public String getTechnicalmap() {
        return technicalmap;
    }

    public String getUv() {
        return uv;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns the same list reference that setWaves stored or Gson built, so edits through it are
     * visible to every holder of this MapData.
     */
    public List<Wave> getWaves() {
        return waves;
    }

    public Integer getWorldnews() {
        return worldnews;
    }

    /**
     * Returns the raw String stored in isWaves. It can be null, so
     * compare it with a null-safe check rather than calling a method on it.
     */
    public String getIsWaves() {
        return isWaves;
    }

    public void setARTICLE_BIG_RECTANGLE_BANNER(String ARTICLE_BIG_RECTANGLE_BANNER) {
        this.ARTICLE_BIG_RECTANGLE_BANNER = ARTICLE_BIG_RECTANGLE_BANNER;
    }

    public void setARTICLE_LIST_RECTANGLE(String ARTICLE_LIST_RECTANGLE) {
        this.ARTICLE_LIST_RECTANGLE = ARTICLE_LIST_RECTANGLE;
    }

    public void setARTICLE_TOP_BANNER(String ARTICLE_TOP_BANNER) {
        this.ARTICLE_TOP_BANNER = ARTICLE_TOP_BANNER;
    }

    public void setActionsadtrigger1(int actionsadtrigger1) {
        this.actionsadtrigger1 = actionsadtrigger1;
    }

    public void setActionsadtrigger2(int actionsadtrigger2) {
        this.actionsadtrigger2 = actionsadtrigger2;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setAdarticles(String adarticles) {
        this.adarticles = adarticles;
    }

    public void setAdbig(String adbig) {
        this.adbig = adbig;
    }

    public void setAdlaunchtimeout(Integer adlaunchtimeout) {
        this.adlaunchtimeout = adlaunchtimeout;
    }

    public void setAdsmall(String adsmall) {
        this.adsmall = adsmall;
    }

    /**
     * Keeps the caller's list reference rather than copying it. Passing null returns the object to
     * the state of a payload with no alarms key.
     */
    public void setAlarms(List<Alarm> alarms) {
        this.alarms = alarms;
    }

    public void setAlaunch(String alaunch) {
        this.alaunch = alaunch;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setAlertbriefdescription(String alertbriefdescription) {
        this.alertbriefdescription = alertbriefdescription;
    }

    public void setAlertbrieftitle(String alertbrieftitle) {
        this.alertbrieftitle = alertbrieftitle;
    }

    public void setAlertcolor(String alertcolor) {
        this.alertcolor = alertcolor;
    }

    public void setAlertlevel(String alertlevel) {
        this.alertlevel = alertlevel;
    }

    public void setAlerttext(String alerttext) {
        this.alerttext = alerttext;
    }

    public void setAlerttextforeign(String alerttextforeign) {
        this.alerttextforeign = alerttextforeign;
    }

    public void setAlerttitlecolor(String alerttitlecolor) {
        this.alerttitlecolor = alerttitlecolor;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBigaddid(String bigaddid) {
        this.bigaddid = bigaddid;
    }

    public void setBigadpriority(String bigadpriority) {
        this.bigadpriority = bigadpriority;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Accepts null, and getDaysnumber then returns that null unchanged.
     */
    public void setDaysnumber(Integer daysnumber) {
        this.daysnumber = daysnumber;
    }

    public void setEveninghour(int eveninghour) {
        this.eveninghour = eveninghour;
    }

    public void setFanbig(String fanbig) {
        this.fanbig = fanbig;
    }

    public void setFlaunch(String flaunch) {
        this.flaunch = flaunch;
    }

    /**
     * Stores the given reference as is, so later edits to that list show through getForecasts.
     */
    public void setForecasts(List<Forecast> forecasts) {
        this.forecasts = forecasts;
    }

    public void setGmaps(String gmaps) {
        this.gmaps = gmaps;
    }

    public void setGmapslimits(String gmapslimits) {
        this.gmapslimits = gmapslimits;
    }

    public void setGmtlag(String gmtlag) {
        this.gmtlag = gmtlag;
    }

    public void setGraphsdisplay(String graphsdisplay) {
        this.graphsdisplay = graphsdisplay;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setINTERSITIEL(String INTERSITIEL) {
        this.INTERSITIEL = INTERSITIEL;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setLocalnews(Integer localnews) {
        this.localnews = localnews;
    }

    public void setMAIN_PAGE_BANNER_BOTTOM(String MAIN_PAGE_BANNER_BOTTOM) {
        this.MAIN_PAGE_BANNER_BOTTOM = MAIN_PAGE_BANNER_BOTTOM;
    }

    public void setMapmodifiable(String mapmodifiable) {
        this.mapmodifiable = mapmodifiable;
    }

    public void setMapname(String mapname) {
        this.mapname = mapname;
    }

    public void setMaporientation(String maporientation) {
        this.maporientation = maporientation;
    }

    public void setMaxbigads(String maxbigads) {
        this.maxbigads = maxbigads;
    }

    public void setMorninghour(int morninghour) {
        this.morninghour = morninghour;
    }

    public void setNighthour(int nighthour) {
        this.nighthour = nighthour;
    }

    public void setNoonhour(int noonhour) {
        this.noonhour = noonhour;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public void setPrem(String prem) {
        this.prem = prem;
    }

    public void setREST_BANNER(String REST_BANNER) {
        this.REST_BANNER = REST_BANNER;
    }

    public void setRegionalnews(Integer regionalnews) {
        this.regionalnews = regionalnews;
    }

    public void setResourceurl(String resourceurl) {
        this.resourceurl = resourceurl;
    }

    public void setRh(String rh) {
        this.rh = rh;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setTechnicalmap(String technicalmap) {
        this.technicalmap = technicalmap;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Takes an Integer, so null is allowed here, as it is for localnews and regionalnews, and
     * getWorldnews returns it afterwards.
     */
    public void setWorldnews(Integer worldnews) {
        this.worldnews = worldnews;
    }

}
