package weather;

import json.Exposed;
import json.JsonKey;

/**
 * One city entry read from JSON; only annotated fields are mapped, by the listed keys.
 */
public class CityInfo {

    @Exposed
    @JsonKey("id")
    private String id;
    @Exposed
    @JsonKey("name")
    private String name;
    @Exposed
    @JsonKey("country")
    private String country;
    @Exposed
    @JsonKey("icon")
    private String icon;
    /**
     * The JSON key is all lower case, unlike the field name.
     */
    @Exposed
    @JsonKey("displayedname")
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
