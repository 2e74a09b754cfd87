/*
 * Wraps one private SharedPreferences file of the application context, opened in the constructor
 * ("use_info" when no name is given). Reads fall back to 0 or "" unless a default is passed. Each
 * write takes its own editor and commits with apply(), so the new value is visible to reads at
 * once while the disk write runs in the background. After close() no method may be called, because
 * the preferences reference is gone.
 */
package cn.zalrabex.baseframe.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zalrabex.baseframe.frame.FrameApp;

/**
 * 描述：对Preference简单的封装<br>
 */
public class PreferenceStore {
    private SharedPreferences prefs;

    public PreferenceStore() {
        this("use_info");
    }

    public PreferenceStore(String path) {
        prefs = FrameApp.getInstance().getSharedPreferences(path, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return this.getInt(key, 0);
    }

    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public void putInt(String key, int val) {
        this.edit().putInt(key, val).apply();
    }

    public String getString(String key) {
        return this.getString(key, "");
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public void putString(String key, String val) {
        this.edit().putString(key, val).apply();
    }

    public void remove(String key) {
        this.edit().remove(key).apply();
    }

    /**
     * Each call returns a new editor; to batch several changes, put them all on one editor from
     * here and apply once.
     */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public void close() {
        prefs = null;
    }
}
