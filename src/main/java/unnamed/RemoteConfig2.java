/*
 * Keeps one app-wide configuration store. The first init fills it from JSON saved in shared
 * preferences and attaches a RemoteConfigObserver that applies the settings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class RemoteConfig2 {
    public static RemoteConfig2 INSTANCE = new RemoteConfig2();
    public Context context;
    public final ConfigStore settings = new ConfigStore();

    /**
     * Runs once: a null context, or any call after a context is stored, does nothing. synchronized
     * stops two callers from both loading.
     */
    public final synchronized void init(Context context) {
        if (context != null && this.context == null) {
            this.context = context;
            SharedPreferences preferences = this.getPreferences();
            String json = this.getPreferences().getString("configurations", (String) null);
            if (json != null) {
                try {
                    JsonReader reader = JsonReader.fromString(json);
                    Map<String, Object> map;
                    // The reader is closed even when readMap throws.
                    try {
                        map = reader.readMap();
                    } finally {
                        ((Closeable2) reader).close();
                    }
                    this.settings.load(map);
                } catch (Exception e) {
                    // unreadable stored configuration is discarded
                    preferences.edit().remove("configurations").apply();
                }
            }

            // The observer is registered for later changes and also run once now, so the stored
            // settings take effect without waiting for a change.
            RemoteConfigObserver observer = new RemoteConfigObserver(this);
            this.settings.addObserver(observer);
            observer.update(this.settings, (Object) null);
        }
    }

    /**
     * Requires init to have stored a context first; mode 0 is private mode.
     */
    public final SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("tjcPrefrences", 0);
    }
}
