package com.apps.managers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One hour slot of a forecast day, every value as the server's text: condition code, temperature,
 * humidity, wind speed and direction (degrees), pressure, precipitation, UV index, hour ("00",
 * "06", "12", "18"), summary, alerts ("wind", "rain", "thunder"), wave height and water temperature.
 */
public class HourSlot {

    @Expose
    @SerializedName("cd")
    private String cd;
    @Expose
    @SerializedName("tp")
    private String tp;
    @Expose
    @SerializedName("hm")
    private String hm;
    @Expose
    @SerializedName("sp")
    private String sp;
    @Expose
    @SerializedName("dir")
    private String dir;
    @Expose
    @SerializedName("p")
    private String p;
    @Expose
    @SerializedName("qpf")
    private String qpf;
    @Expose
    @SerializedName("uv")
    private String uv;
    @Expose
    @SerializedName("hr")
    private String hr;
    @Expose
    @SerializedName("sm")
    private String sm;
    @Expose
    @SerializedName("alrt")
    private String alrt;
    @Expose
    @SerializedName("wh")
    private String wh;
    @Expose
    @SerializedName("wt")
    private String wt;

    public String getCd() {
        return cd;
    }

    public String getTp() {
        return tp;
    }

    public String getHm() {
        return hm;
    }

    public String getSp() {
        return sp;
    }

    public String getDir() {
        return dir;
    }

    public String getP() {
        return p;
    }

    public String getQpf() {
        return qpf;
    }

    public String getUv() {
        return uv;
    }

    public String getHr() {
        return hr;
    }

    public String getSm() {
        return sm;
    }

    public String getAlrt() {
        return alrt;
    }

    public String getWh() {
        return wh;
    }

    public String getWt() {
        return wt;
    }
}
