/*
 * Holds process-wide static state filled by the more-apps loader, namely its apps list and two
 * links, plus helpers for connectivity and for string preferences in the package-named file.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * What the more-apps loader learned, and the preferences it keeps.
 */
public class AppConfig {
    public static ArrayList<AppItem> moreApps = new ArrayList<>();
    public static String moreAppsLink;
    public static String privacyLink;
    private static AppConfig instance;

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network comes back as null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static String getPref(Context context, String key) {
        // Returns an empty string for a key that was never written, so callers test for emptiness
        // rather than for null.
        return context.getSharedPreferences(context.getPackageName(), 0).getString(key, "");
    }

    public static void setPref(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString(key, value).apply();
    }
}
