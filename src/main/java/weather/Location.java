/*
 * Gson-mapped place holding coordinates and name parts: the fields under @SerializedName take
 * values from the matching JSON keys, while timezoneName, region, cityId, cityIdValue, favorite,
 * altitude and elevation carry no key annotation. Without a payload, latitude and longitude start
 * at 15.0 and 30.0 rather than zero. CityForecastData keeps one instance and reads its
 * coordinates, name and cityIdValue.
 */
package weather;

import com.google.gson.annotations.SerializedName;

/**
 * Geographic location with coordinates and display names.
 */
public class Location {

    @SerializedName("country_code")
    private String countryCode = "";
    @SerializedName("admin1")
    private String admin1;
    @SerializedName("country")
    private String country;
    @SerializedName("admin2")
    private String admin2;
    @SerializedName("latitude")
    private double latitude = 15.0;
    @SerializedName("longitude")
    private double longitude = 30.0;
    @SerializedName("name")
    private String name;
    private String timezoneName = "";
    private String region = "";
    /**
     * cityId starts at "-1" and cityIdValue at empty; the two are independent, and
     * CityForecastData.getRegion reads cityIdValue.
     */
    private String cityId = "-1";
    private String cityIdValue = "";
    private boolean favorite = false;
    private float altitude;
    private float elevation;

    /**
     * With a non-empty timezoneName yields "name - timezone - country", such as "Lyon -
     * Europe/Paris - France"; otherwise just the name followed by " - ". A null name or country
     * prints as "null".
     */
    @Override
    public String toString() {
        return (this.timezoneName != null) && (!this.timezoneName.equals("")) ?
                this.name + " - " + this.timezoneName + " - " + this.country : this.name + " - ";
    }

    public String admin1() {
        return this.admin1;
    }

    public String admin2() {
        return this.admin2;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String country() {
        return this.country;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getName() {
        return this.name;
    }

    public String cityIdValue() {
        return this.cityIdValue;
    }

    public String getRegion() {
        return region;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * elevation and altitude are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    public float elevation() {
		return this.elevation;
	}

    public void setCountry(String country) {
        this.country = country;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setTimezoneName(String timezone) {
        this.timezoneName = timezone;
    }
}
