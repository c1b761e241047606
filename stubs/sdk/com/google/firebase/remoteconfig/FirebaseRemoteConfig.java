// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config, not served here): no config server, so fetchAndActivate reads the values its console would publish from stubs/firebase/remote_config.properties; keys it lacks take the in-app defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        defaults.putAll(defaultsMap);
        return Tasks.forResult(null);
    }

    /** Reads the published values and makes them active; fails, keeping the active values, when the file can't be read. */
    public synchronized Task<Boolean> fetchAndActivate() {
        try (Reader file = Files.newBufferedReader(Paths.get("stubs/firebase/remote_config.properties"))) {
            Properties values = new Properties();
            values.load(file);
            active.clear();
            values.forEach((key, value) -> active.put(key.toString(), value));
            // Always true here; Remote Config gives false when no new values were activated.
            return Tasks.forResult(true);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private Object value(String key) {
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }

    public synchronized boolean getBoolean(String key) {
        Object value = value(key);
        // Only "true", in any case, counts here; Remote Config also takes 1, t, yes, y and on.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public synchronized String getString(String key) {
        Object value = value(key);
        return value == null ? "" : value.toString();
    }
}
