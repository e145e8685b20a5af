package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Stand-in for Firebase Remote Config. Defaults come from an XML resource (defaultsMap/entry/key,value);
 * fetchAndActivate() reads the "fetched" values from the JSON object file named by the system property
 * "stubs.remoteconfig" and keeps the defaults when the property is not set.
 */
public class FirebaseRemoteConfig {
    public static final String FETCHED_VALUES_PROPERTY = "stubs.remoteconfig";
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag)) {
                    values.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        String file = System.getProperty(FETCHED_VALUES_PROPERTY);
        if (file == null || file.isEmpty()) {
            // Without the property, even values fetched earlier are dropped, whereas Remote Config
            // keeps its active values when a fetch brings nothing new.
            activated.clear();
            return Tasks.forResult(false);
        }
        try (Reader reader = new FileReader(file)) {
            JsonObject fetched = JsonParser.parseReader(reader).getAsJsonObject();
            activated.clear();
            for (Entry<String, JsonElement> entry : fetched.entrySet()) {
                activated.put(entry.getKey(), entry.getValue().getAsString());
            }
            // True after every successful read, even when nothing changed, whereas Remote Config
            // returns false when the fetched values were already active.
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public synchronized String getString(String key) {
        if (activated.containsKey(key)) {
            return activated.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).toLowerCase());
    }
}
