/*
 * Wraps the private "temp_config" preferences file with typed getters and setters; each
 * getInstance call returns a new wrapper over that file, and every save commits synchronously
 * before returning.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesBase {
    /**
     * Package-visible so SharedPreferencesDao opens the same file.
     */
    static final String NAME = "temp_config";
    private SharedPreferences preferences;

    private SharedPreferencesBase(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesBase getInstance(Context context) {
        return new SharedPreferencesBase(context);
    }

    /**
     * Missing keys read as "", false or 0; only the long getter takes a caller default.
     */
    public String getStrParams(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBooleanParams(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getIntParams(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLongParams(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void saveParams(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void saveParams(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void saveParams(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }
}
