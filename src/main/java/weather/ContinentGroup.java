package weather;

import java.util.List;

import json.Exposed;
import json.JsonKey;

/**
 * A continent and its cities as read from JSON.
 */
public class ContinentGroup {

    @Exposed
    @JsonKey("continent")
    private String continent;
    @Exposed
    @JsonKey("list")
    private List<CityInfo> list = null;

    public String getContinent() {
        return continent;
    }

    public List<CityInfo> getList() {
        return list;
    }

}
