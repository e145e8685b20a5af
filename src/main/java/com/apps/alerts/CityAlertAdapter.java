/*
 * Lists saved cities, each row showing a title and three circle icons for notifications, sound and
 * vibrate. Tapping an icon flips that setting on the AppSettings object in the shared list,
 * applies the rules that tie the three together, and repaints the icons. It then writes the whole
 * list back as JSON under "cityList" in "notificationprefs", the key AlertWebViewFragment reads to
 * build its cities parameter.
 */
package com.apps.alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltevex.MeteoMaroc;
import com.seltevex.libyaweather.R;

import java.util.List;

import weather.AppSettings;

public class CityAlertAdapter extends ArrayAdapter<AppSettings> {
    private Context context;
    /**
     * The same list is given to ArrayAdapter and changed in place by the click handlers, so
     * getCities returns the edited settings.
     */
    private List<AppSettings> cities;

    public CityAlertAdapter(Context context, List<AppSettings> cities) {
        super(context, 0, cities);
        this.context = context;
        this.cities = cities;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row stays clickable
        return true;
    }

    /**
     * The full list is serialized on every tap and replaces the stored JSON; apply commits without
     * blocking the click handler.
     */
    private void saveCities(List<AppSettings> cities) {
        Gson gson = new Gson();
        String json = gson.toJson(cities);

        SharedPreferences prefs = MeteoMaroc.getAppContext().getSharedPreferences("notificationprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cityList", json);
        editor.apply();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a new row
        // is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.weather_alerts_list_item_layout, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.textViewLeft);
            holder.leftIcon = convertView.findViewById(R.id.imageViewCircle1);
            holder.middleIcon = convertView.findViewById(R.id.imageViewCircle2);
            holder.rightIcon = convertView.findViewById(R.id.imageViewCircle3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are attached again on every bind, replacing those from the row's previous
        // position, so each click acts on the city now shown.
        AppSettings city = cities.get(position);

        // Update UI based on notification settings state
        holder.leftIcon.setImageResource(city.isNotificationsOn() ? R.drawable.ic_circle_filled_yellow : R.drawable.ic_circle_empty_yellow);
        holder.middleIcon.setImageResource(city.isSoundOn() ? R.drawable.ic_circle_filled_orange : R.drawable.ic_circle_empty_orange);
        holder.rightIcon.setImageResource(city.isVibrateOn() ? R.drawable.ic_circle_filled_red : R.drawable.ic_circle_empty_red);
        // Title combines getAppSubtitle(), getAppSubtitle() and getAppName() as they stand.
        holder.title.setText(city.getAppSubtitle() + ", " + city.getAppSubtitle() + " - " + city.getAppName());
        holder.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings cascade downward: from all three off, a tap here gives all three on;
                // turning notifications off leaves sound and vibrate as they were.
                city.setNotificationsOn(!city.isNotificationsOn());
                if (city.isNotificationsOn()) {
                    // If notifications are on, ensure sound and vibrate are also enabled
                    city.setSoundOn(true);
                    city.setVibrateOn(true);
                }

                // Update the UI to reflect the changes
                holder.leftIcon.setImageResource(city.isNotificationsOn() ? R.drawable.ic_circle_filled_yellow : R.drawable.ic_circle_empty_yellow);
                holder.middleIcon.setImageResource(city.isSoundOn() ? R.drawable.ic_circle_filled_orange : R.drawable.ic_circle_empty_orange);
                holder.rightIcon.setImageResource(city.isVibrateOn() ? R.drawable.ic_circle_filled_red : R.drawable.ic_circle_empty_red);

                // Save changes to SharedPreferences
                saveCities(cities);
            }
        });

        holder.middleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning sound on also turns vibrate on but leaves notifications alone, so from
                // off/off/off a tap here gives off/on/on.
                city.setSoundOn(!city.isSoundOn());  // Toggle sound state
                if (city.isSoundOn()) {
                    // If sound is on, ensure vibrate is also enabled

                    city.setVibrateOn(true);
                }

                // Update the UI to reflect the changes
                holder.middleIcon.setImageResource(city.isSoundOn() ? R.drawable.ic_circle_filled_orange : R.drawable.ic_circle_empty_orange);
                holder.rightIcon.setImageResource(city.isVibrateOn() ? R.drawable.ic_circle_filled_red : R.drawable.ic_circle_empty_red);

                // Save changes to SharedPreferences
                saveCities(cities);
            }
        });

        holder.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibrate changes alone because no other setting depends on it, so only its icon
                // is repainted.
                city.setVibrateOn(!city.isVibrateOn());  // Toggle vibrate state
                // Update the UI to reflect the changes
                holder.rightIcon.setImageResource(city.isVibrateOn() ? R.drawable.ic_circle_filled_red : R.drawable.ic_circle_empty_red);

                // Save changes to SharedPreferences
                saveCities(cities);
            }
        });

        return convertView;
    }
    public List<AppSettings> getCities() {
        return cities;
    }

    private static class ViewHolder {
        TextView title;
        ImageView leftIcon;
        ImageView middleIcon;
        ImageView rightIcon;
    }
}
