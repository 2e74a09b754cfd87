package cn.zalrabex.statistics.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Class PrefsStore.
 */
public class PrefsStore {


    /** The shared preferences. */
    private static SharedPreferences preferences;

    /** The single instance. */
    private static PrefsStore instance;

    /**
     * Gets the single instance of PrefsStore.
     *
     * @param ctx the ctx
     * @return single instance of PrefsStore
     */
    public synchronized static PrefsStore getInstance(Context ctx) {
        // Only the first Context is used. Later calls ignore their argument.
        if (instance == null) {
            instance = new PrefsStore(ctx);
        }
        return instance;
    }

    /**
     * Instantiates a new prefs store.
     *
     * @param ctx the ctx
     */
    private PrefsStore(Context ctx) {
        // The file is named after the package, so it is shared with other code in the app that
        // opens the same name.
        preferences = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Put string.
     *
     * @param key the key
     * @param value the value
     */
    public void putString(String key, String value) {
        // Locks on the shared preferences object so reads and writes here are serialized against
        // each other.
        synchronized (preferences)
        {
            // commit() writes synchronously on the calling thread, and its result is discarded.
            preferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Gets the string.
     *
     * @param key the key
     * @return the string
     */
    public String getString(String key) {
        synchronized (preferences)
        {
            // A missing key reads as "", never null.
            return preferences.getString(key, "");
        }

    }

}
