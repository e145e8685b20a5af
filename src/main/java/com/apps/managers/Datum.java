package com.apps.managers;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of a city's forecast: the day's index, its date (yyyy-MM-dd), sun times and hour slots.
 */
public class Datum {

    @Expose
    @SerializedName("day")
    private String day;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("sunrise")
    private String sunrise;
    @Expose
    @SerializedName("sunset")
    private String sunset;
    @Expose
    @SerializedName("cds")
    private List<HourSlot> cds;

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public List<HourSlot> getCds() {
        return cds;
    }
}
