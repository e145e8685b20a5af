package com.apps.managers;

import v7.a_2;
import v7.c_2;

/**
 * One wave entry, tied to a city by cityid and carrying two pairs of float values. Float fields
 * that are never set read 0.0f.
 */
public class Wave {

    @a_2
    @c_2("cityid")
    private String cityid;
    /**
     * x and y come as a pair, as do wx and wy. Each getter returns its own field unchanged, with
     * no scaling.
     */
    @a_2
    @c_2("x")
    private float x;
    @a_2
    @c_2("y")
    private float y;
    @a_2
    @c_2("wx")
    private float wx;
    @a_2
    @c_2("wy")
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
