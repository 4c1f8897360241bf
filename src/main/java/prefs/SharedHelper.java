/*
 * Keeps one preferences wrapper for the whole app, built on first request and read for the ad
 * switch.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Ads are enabled until a setting turns them off.
 */
public class SharedHelper {

    private static final String PREFS_NAME = "poster_maker_prefs";
    private static final String KEY_AD_ENABLED = "ad_enabled";
    private static SharedHelper instance;
    private final SharedPreferences preferences;

    private SharedHelper(Context context) {
        // The application context is kept rather than the caller's, so the singleton holds no
        // Activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each build one; later calls ignore their context
     * argument.
     */
    public static synchronized SharedHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedHelper(context);
        }
        return instance;
    }

    public boolean isAdEnabled() {
        return preferences.getBoolean(KEY_AD_ENABLED, true);
    }
}
