/*
 * Gson data object pairing a continent name with its CityInfo entries; getList returns null when
 * the JSON has no "list" key.
 */
package weather;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContinentGroup {

    @Expose
    @SerializedName("continent")
    private String continent;
    @Expose
    @SerializedName("list")
    private List<CityInfo> list = null;

    public String getContinent() {
        return continent;
    }

    public List<CityInfo> getList() {
        return list;
    }

}
