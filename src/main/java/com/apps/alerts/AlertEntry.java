package com.apps.alerts;

import java.util.List;

import weather.WeatherCondition;

/**
 * An alert type with up to three lists of place names by severity; the type defaults to WIND until
 * set.
 */
public class AlertEntry {
    private WeatherCondition alertType;
    private List<String> level1;
    private List<String> level2;
    private List<String> level3;

    public AlertEntry() {
        // Default constructor
        alertType = WeatherCondition.WIND;
    }
    /**
     * Reports the highest level with a non-empty list, e.g. level2 ["A"] with level3 empty gives
     * 2; with no levels it still returns 1.
     */
    public int getMaxAlertLevel() {
        if (level3 != null && !level3.isEmpty()) {
            return 3;
        } else if (level2 != null && !level2.isEmpty()) {
            return 2;
        } else {
            return 1; // Default to level1 even if it's empty or null
        }
    }

    // Getter for alertType
    public WeatherCondition getAlertType() {
        return alertType;
    }

    // Getter for level1
    public List<String> getLevel1() {
        return level1;
    }

    // Getter for level2
    public List<String> getLevel2() {
        return level2;
    }

    // Getter for level3
    public List<String> getLevel3() {
        return level3;
    }

    // Setter for alertType
    public void setAlertType(WeatherCondition alertType) {
        this.alertType = alertType;
    }

    // Setter for level1
    public void setLevel1(List<String> level1) {
        this.level1 = level1;
    }

    // Setter for level2
    public void setLevel2(List<String> level2) {
        this.level2 = level2;
    }

    // Setter for level3
    public void setLevel3(List<String> level3) {
        this.level3 = level3;
    }
}
