/*
 * Plain holder pairing a group name with a list of CityInfo items; the list is stored and returned
 * by reference.
 */
package weather;

import java.util.ArrayList;

public class ForecastGroup {
    private String groupName;
    private ArrayList<CityInfo> items;

    public ArrayList<CityInfo> getItems() {
        return items;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setItems(ArrayList<CityInfo> items) {
        this.items = items;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
