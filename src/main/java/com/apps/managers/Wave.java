/*
 * Holds one entry of the waves array decoded by Gson: a String cityid and four float values bound
 * to the keys x, y, wx and wy. It carries no logic, and MapData keeps a list of these that
 * getWaves returns.
 */
package com.apps.managers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wave {

    @Expose
    @SerializedName("cityid")
    private String cityid;
    /**
     * Primitive floats: a key missing from the JSON leaves the value at 0.0f, so absence and an
     * explicit zero look the same.
     */
    @Expose
    @SerializedName("x")
    private float x;
    @Expose
    @SerializedName("y")
    private float y;
    @Expose
    @SerializedName("wx")
    private float wx;
    @Expose
    @SerializedName("wy")
    private float wy;

    public String getCityid() {
        return cityid;
    }

    public float getWx() {
        return wx;
    }

    public float getWy() {
        return wy;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setWx(float wx) {
        this.wx = wx;
    }

    public void setWy(float wy) {
        this.wy = wy;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

}
