/*
 * Fetches a JSON document on a background thread, parses its data array into AppItem entries and
 * posts the list, or null on any failure, back to the main thread through a Handler. On success it
 * also saves the raw text under splash_json and replaces AppConfig's links when the document
 * supplies non-empty ones.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import model.AppItem;
import utils.AppConfig;

/**
 * Downloads the more-apps JSON off the main thread and reports the apps on the main thread, or
 * null when anything fails. The context passed to loadApps is the callback.
 */
public class MoreAppsLoader {

    public interface Callback {
        void onAppsLoaded(ArrayList<AppItem> apps, boolean flag);
    }

    public void loadApps(final Context context, final String url, final boolean flag) {
        // The cast runs on the calling thread, so a context that is not a Callback fails here with
        // ClassCastException before any download starts.
        final Callback callback = (Callback) context;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppItem> apps = null;
                try {
                    InputStream in = new URL(url).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    String json = out.toString("UTF-8");
                    JSONObject jsonObject = new JSONObject(json);
                    apps = parseApps(jsonObject.getJSONArray("data"));
                    // The raw text is saved only after parsing succeeds, so a malformed response
                    // or one without a data array never overwrites a copy saved earlier.
                    AppConfig.setPref(context, "splash_json", json);
                    // optString yields an empty string for a missing key, so a document without a
                    // link keeps the current value.
                    if (!jsonObject.optString("ac_link").isEmpty()) {
                        AppConfig.moreAppsLink = jsonObject.optString("ac_link");
                    }
                    if (!jsonObject.optString("privacy_link").isEmpty()) {
                        AppConfig.privacyLink = jsonObject.optString("privacy_link");
                    }
                } catch (Exception e) {
                    apps = null;
                }
                final ArrayList<AppItem> result = apps;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAppsLoaded(result, flag);
                    }
                });
            }
        }).start();
    }

    /**
     * Entries that are not JSON objects are skipped, and missing fields become empty strings; for
     * example [{"app_name":"One"}, 5] gives one item named One with an empty package and icon.
     */
    public ArrayList<AppItem> parseApps(JSONArray jsonArray) {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject entry = jsonArray.optJSONObject(i);
            if (entry != null) {
                AppItem item = new AppItem();
                item.name = entry.optString("app_name");
                item.packageName = entry.optString("package_name");
                item.iconUrl = entry.optString("app_icon");
                apps.add(item);
            }
        }
        return apps;
    }
}
