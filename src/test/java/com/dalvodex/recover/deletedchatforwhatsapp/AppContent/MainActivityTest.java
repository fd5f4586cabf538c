/*
 * Robolectric tests that start the main screen and drive its tabs, drawer, permission and
 * notification-access checks, popup menu, more-apps dialog and direct-chat page, reading started
 * intents, dialogs and toasts from Robolectric's shadows. The more-apps test serves JSON from a
 * local HTTP server and depends on static AppConfig state, which reset clears after every test.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.dalvodex.recover.deletedchatforwhatsapp.SplashExit.activities.S_WebActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.SplashExit.activities.ThankyouActivity;
import com.google.android.material.tabs.TabLayout;
import com.hbb20.CountryCodePicker;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import loader.MoreAppsLoader;
import utils.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // AppConfig's fields are static and outlive a test in the same JVM, so they are cleared to
        // keep one test's apps or link out of the next.
        AppConfig.moreApps.clear();
        AppConfig.privacyLink = null;
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs whatever the activity posted to the main looper during setup before the test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void menuItem(MainActivity activity, int position) {
        activity.findViewById(R.id.menu).performClick();
        // The menu button opens a popup whose content is a ListView, and clicking by position
        // selects an entry, for example 2 for the privacy policy.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, 0);
        idle();
    }

    void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A null active network reads as offline, and passing the current network back leaves the
        // shadow online.
        shadowOf(cm).setActiveNetworkInfo(online ? cm.getActiveNetworkInfo() : null);
    }

    @Test
    public void startsWithEightTabs() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        assertEquals("Images Videos Status Chat Voice Audio Documents Direct ", titles.toString());
        // Startup requests three permissions with request code 11, the code the permission test
        // answers later.
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // With no listener setting written, a dialog is showing at start; the next test shows none
        // appears once this package is listed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_native_ad).getVisibility());
        assertEquals("1", activity.getSharedPreferences(activity.getPackageName(), 0).getString("gm", ""));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.open_drawer).performClick();
        // Fifty 20 ms steps, one second in all, with computeScroll after each, let the drawer's
        // slide finish before it is checked as open.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The options-menu entry opens the system notification listener settings, while the view
        // with the same id opens SettingActivity.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        activity.findViewById(R.id.action_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Back from the main screen starts the thank-you screen, and its exit button then finishes
        // that screen.
        activity.onBackPressed();
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(ThankyouActivity.class.getName(), exit.getComponent().getClassName());
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class, exit).setup().get();
        thanks.findViewById(R.id.btn_exit).performClick();
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void notificationAccessAndPermissions() {
        // The setting lists a malformed entry, another package and this package with a listener
        // class; finding this package means no dialog at start.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "bad entry:com.other/.Listener:" + app.getPackageName() + "/x.Listener");
        MainActivity activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        activity.onRequestPermissionsResult(11, new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertFalse(activity.isFinishing());
        // Result 0 is a grant and keeps the activity, while -1 is a denial and finishes it.
        activity.onRequestPermissionsResult(11, new String[] {"android.permission.READ_EXTERNAL_STORAGE"}, new int[] {-1});
        assertTrue(activity.isFinishing());

        // With only another package listed, a fresh start shows the access dialog.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "com.other/.Listener");
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void popupMenuSharesRatesAndOpensPrivacyPolicy() {
        MainActivity activity = start();
        // Clears launches made during startup, so each getNextStartedActivity below sees only what
        // a menu item started.
        shadowOf(app).clearNextStartedActivities();
        menuItem(activity, 1);
        // Item 1 starts a chooser whose wrapped send intent carries the store link for this
        // package and a stream extra.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        menuItem(activity, 3);
        // Item 3 opens the market page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        menuItem(activity, 2);
        // Item 2 with no privacy link set starts nothing and shows a connection toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        AppConfig.privacyLink = "http://127.0.0.1/privacy";
        menuItem(activity, 2);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(S_WebActivity.class.getName(), web.getComponent().getClassName());
        // Building the web activity loads the loopback link set above.
        Robolectric.buildActivity(S_WebActivity.class, web).setup();
        setOnline(false);
        // Offline, item 2 starts nothing even though a link is set.
        menuItem(activity, 2);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void moreAppsLoadOnlineAndFromSavedJsonOffline() throws Exception {
        final String json = "{\"privacy_link\":\"http://127.0.0.1/p\",\"data\":[{\"app_name\":\"One\",\"package_name\":\"a.one\",\"app_icon\":\"\"},"
                + "{\"app_name\":\"Two\",\"package_name\":\"a.two\",\"app_icon\":\"\"}]}";
        // Port 0 lets the system pick a free port, which getAddress reads back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        MainActivity activity = start();
        activity.findViewById(R.id.more_Apps).performClick();
        // Before any load, the more-apps button shows a toast instead of the dialog.
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());

        new MoreAppsLoader().loadApps(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/apps", false);
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
        // the loader's posted callback can fill AppConfig.moreApps.
        for (int i = 0; i < 100 && AppConfig.moreApps.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        server.stop(0);
        activity.findViewById(R.id.more_Apps).performClick();
        assertTrue(activity.moreAppsDialog.isShowing());
        RecyclerView list = activity.moreAppsDialog.findViewById(R.id.rvApplist);
        assertEquals(2, list.getAdapter().getItemCount());
        // The raw response is saved under splash_json, and its privacy_link replaces the static
        // link.
        assertEquals(json, AppConfig.getPref(activity, "splash_json"));
        assertEquals("http://127.0.0.1/p", AppConfig.privacyLink);

        // With the server stopped, a connectivity broadcast starts a reload whose download fails,
        // and the test expects the static list to end up empty.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 100 && !AppConfig.moreApps.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(AppConfig.moreApps.isEmpty());

        // Clearing the adapter lets the next check prove that the offline reload set a new one,
        // built from the saved JSON with its two apps.
        list.setAdapter(null);
        setOnline(false);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void directChatOpensTheSendLink() {
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        MainActivity activity = start();
        // Page 7 is the Direct tab.
        activity.viewPager.setCurrentItem(7);
        idle();
        EditText number = activity.findViewById(R.id.ed_number);
        shadowOf(app).clearNextStartedActivities();

        number.setText("123");
        activity.findViewById(R.id.btn_start).performClick();
        // A bare 123 is rejected with an error on the field and no launch.
        assertNotNull(number.getError());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((CountryCodePicker) activity.findViewById(R.id.ccp)).setFullNumber("+12025550123");
        activity.findViewById(R.id.btn_start).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The full number +12025550123 reaches the send link as phone=12025550123, with the plus
        // dropped and an empty text parameter, and the intent is aimed at the com.whatsapp
        // package.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=12025550123&text="), chat.getData());
        assertEquals("com.whatsapp", chat.getPackage());
    }
}
