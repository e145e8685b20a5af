/*
 * One city's entry in the forecast response, filled by Gson from the JSON names in @SerializedName
 * and only read afterwards through getters. Every value except gmtlag is kept as text, coordinates
 * included, so callers parse what they need.
 */
package com.apps.managers;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One city's forecast in the server's forecast response: its place on the map and its days.
 */
public class Forecast {

    @Expose
    @SerializedName("cityid")
    private String cityid;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The only numeric field; Gson leaves it 0 when the response has no gmtlag.
     */
    @Expose
    @SerializedName("gmtlag")
    private int gmtlag;
    /**
     * Both coordinate pairs and the latitude and longitude stay strings; nothing here parses or
     * checks them.
     */
    @Expose
    @SerializedName("x")
    private String x;
    @Expose
    @SerializedName("y")
    private String y;
    @Expose
    @SerializedName("wx")
    private String wx;
    @Expose
    @SerializedName("wy")
    private String wy;
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    /**
     * The days in response order; Gson leaves this null when the response has no data field.
     */
    @Expose
    @SerializedName("data")
    private List<Datum> data;

    public String getCityid() {
        return cityid;
    }

    public String getName() {
        return name;
    }

    public int getGmtlag() {
        return gmtlag;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getWx() {
        return wx;
    }

    public String getWy() {
        return wy;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<Datum> getData() {
        return data;
    }
}
