/*
 * ArrayAdapter for a location search list that keeps its own parallel lists of display strings and
 * Location objects, replaced together by update. getItem and getCount read these lists instead of
 * the ArrayAdapter's storage. The filter never narrows them; it only signals a refresh.
 */
package weather;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchAdapter extends ArrayAdapter<String> {

	private final List<String> fItems = new ArrayList<>();
	private final List<Location> fLocations = new ArrayList<>();

	public LocationSearchAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Index i of items must describe index i of locations for getLocationAt to match the chosen
     * row, and the lengths are not checked. update does not notify observers itself; the filter's
     * publishResults does.
     */
    public void update(List<String> items, List<Location> locations) {
        fItems.clear();
        fLocations.clear();
        fItems.addAll(items);
        fLocations.addAll(locations);
    }

    @Override
    public String getItem(int index) {
        return fItems.get(index);
    }

    public Location getLocationAt(int index) {
        return fLocations.get(index);
    }

    @Override
    public int getCount() {
        return fItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Returns all current items regardless of the typed text; a null constraint yields
            // zero results, which publishResults turns into notifyDataSetInvalidated.
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults res = new FilterResults();
                if (constraint != null) {
                    res.values = fItems;
                    res.count = fItems.size();
                }
                return res;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if ((results == null) || (results.count <= 0)) {
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }
            }
        };
    }
}
