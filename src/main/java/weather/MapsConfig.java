/*
 * Gson target whose "maps" key fills the continents list, which stays null when the key is absent.
 */
package weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapsConfig {

    @Expose
    @SerializedName("maps")
    private List<ContinentGroup> continents = null;

    public List<ContinentGroup> getContinents() {
        return continents;
    }

}
