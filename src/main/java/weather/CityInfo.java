/*
 * Gson data object for one city entry. Each field is @Expose and read from the JSON key in its
 * @SerializedName, so the key "displayedname" fills displayedName. There are only getters, so
 * values come from deserialization, and a key absent from the JSON leaves its field null.
 */
package weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityInfo {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("displayedname")
    private String displayedName;

    public String getCountry() {
        return country;
    }

    public String getDisplayedName() {
        return displayedName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
