/*
 * Reads and writes boolean switches in a private preferences file named after the package plus a
 * _settings suffix, kept apart from the package-named file that AppConfig uses. The key constants
 * name each switch, and callers supply the default that is returned while a switch has never been
 * written.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The backup switches, stored in the app's own "<package>_settings" preferences file.
 */
public class SettingsPreferences {
    public static final String KEY_GALLERY_DUPLICATION = "gallery_duplication";
    public static final String KEY_HIDE_DATA = "hide_data";
    public static final String KEY_IMAGES = "images";
    public static final String KEY_VIDEOS = "videos";
    public static final String KEY_AUDIO = "audio";
    public static final String KEY_DOCUMENTS = "documents";
    public static final String KEY_STATUS = "status";
    public static final String KEY_VOICE_NOTES = "voice_notes";

    private final SharedPreferences preferences;

    public SettingsPreferences(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
