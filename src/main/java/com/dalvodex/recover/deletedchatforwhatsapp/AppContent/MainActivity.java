/*
 * Main screen hosting an eight-page tab pager of recovered-content fragments, a side drawer, a
 * popup menu, a full-screen grid of promoted apps and two ad slots. onCreate builds the views,
 * asks for storage and camera permissions, prompts for notification-listener access, and runs a
 * one-time first-launch task guarded by the "gm" preference. The promoted-app grid is filled
 * either by MoreAppsLoader's callback onAppsLoaded or from the cached "splash_json" preference,
 * and both paths end in showAppList, which needs setupMoreAppsDialog to have run first. onResume
 * registers a connectivity receiver and loads an interstitial ad, and onPause unregisters that
 * receiver.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.MoreAppsAdapter;
import helper.Crypto;
import loader.MoreAppsLoader;
import model.AppItem;
import status.StatusFragment;
import task.FirstRunTask;
import app.ui.ChatListFragment;
import app.ui.PhoneNumberFragment;
import utils.AppConfig;
import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.dalvodex.recover.deletedchatforwhatsapp.SplashExit.Receiver.NetworkChangeReceiver;
import com.dalvodex.recover.deletedchatforwhatsapp.SplashExit.activities.S_WebActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.SplashExit.activities.ThankyouActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.media.MediaListFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing MoreAppsLoader.Callback lets loadAppData pass this activity to loadApps so that
 * results come back through onAppsLoaded.
 */
public class MainActivity extends AppCompatActivity implements MoreAppsLoader.Callback {
    /**
     * Static and assigned in checkAndRunTask to the private preferences file named after the
     * package, so it is shared by every instance of this activity.
     */
    static SharedPreferences sharedPrefs;
    static SharedPreferences.Editor sharedPrefsEditor;
    public ViewPager viewPager;
    public DrawerLayout drawerLayout;

    private int retryCount;
    /**
     * A new receiver is created in each onResume and unregistered in onPause; the two calls must
     * stay paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private NetworkChangeReceiver networkReceiver;
    private TabLayout tabLayout;
    /**
     * Built once by setupMoreAppsDialog; the more-apps button shows it only while
     * AppConfig.moreApps has entries.
     */
    public Dialog moreAppsDialog;
    private MoreAppsLoader moreAppsLoader;
    private MoreAppsAdapter moreAppsAdapter;
    /**
     * Replaced on every onResume and set to null when the ad closes or fails to load, which makes
     * showInterstitialAd skip it.
     */
    private InterstitialAd interstitialAd;
    private RecyclerView appList;
    private AppConfig appConfig;
    /**
     * Copy of the "gm" preference: "" means never set, "0" means the first-run task is still
     * pending, and "1" means it has been started.
     */
    String gmState;
    private TabPagerAdapter pagerAdapter;
    private Uri shareUri;


    ImageView settingsButton;

    // customize more app dialog.
    private void setupMoreAppsDialog() {
        // A full-screen, untitled theme; the transparent window background and the DialogAnimation
        // style shape how the dialog looks and animates when it is shown and dismissed.
        this.moreAppsDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.moreAppsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.moreAppsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.moreAppsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.moreAppsDialog.cancel();
        this.moreAppsDialog.setContentView(R.layout.s_moreapps_dialog);
        ImageView imageView = this.moreAppsDialog.findViewById(R.id.btn_cancel);
        TextView textView = this.moreAppsDialog.findViewById(R.id.tv_moreAppsTitle);
        textView.setSelected(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.moreAppsDialog.dismiss();
            }
        });
        // Stored here so that showAppList can later attach an adapter; before this assignment the
        // field is null.
        this.appList = this.moreAppsDialog.findViewById(R.id.rvApplist);
        this.appList.setHasFixedSize(true);
        // Three columns that fill vertically and are not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        this.appList.setLayoutManager(gridLayoutManager);
    }


    // Returns true if this app is an enabled notification listener.
    private boolean isNotificationAccessGranted() {
        String[] names;
        String packageName = getPackageName();
        // The setting holds flattened component names separated by colons, for example
        // "a.b/a.b.Svc:c.d/c.d.Other", and is null or empty when no listener is enabled.
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(enabledListeners) && (names = enabledListeners.split(":")) != null) {
            for (String nameString : names) {
                ComponentName unflattenFromString = ComponentName.unflattenFromString(nameString);
                // Only the package is matched, so any listener component of this app counts as
                // granted; entries that cannot be parsed unflatten to null and are skipped.
                if (unflattenFromString != null && TextUtils.equals(packageName, unflattenFromString.getPackageName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (!isNotificationAccessGranted()) {
            try {
                showNotificationAccessDialog();
            } catch (Exception ignored) {
            }
        }
    }

    // opens the thank-you screen instead of closing.
    @Override
    public void onBackPressed() {
        // super is not called, so this activity is never finished by Back; the thank-you screen is
        // opened on top of it.
        startActivity(new Intent(this, ThankyouActivity.class));
    }



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fullscreen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_screen_drawer);
        // The ad loads asynchronously; the card inside this container is shown or hidden later by
        // the listener.
        loadNativeBannerAd(this, findViewById(R.id.native_banner_ad_container));

        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermissions();
        }

        this.moreAppsLoader = new MoreAppsLoader();
        this.appConfig = AppConfig.getInstance(this);
        // On every create without listener access the dialog opens, and any failure while building
        // it is only printed.
        if (!isNotificationAccessGranted()) {
            try {
                showNotificationAccessDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The first-run check happens on every create, but checkAndRunTask starts the task only
        // while "gm" is "0" and the device is online.
        checkAndRunTask(getResources().getString(R.string.app_name));

        // This must run before anything can reach showAppList, because that method uses appList,
        // which is set here.
        setupMoreAppsDialog();
        Glide.with(this).load(Integer.valueOf(R.raw.more_ad)).into((ImageView)findViewById(R.id.more_Apps));
        findViewById(R.id.more_Apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppConfig.moreApps is a static list shared across the app; when it is empty, no
                // app data has arrived yet and the tap is treated as having no connection.
                if (AppConfig.moreApps.size() > 0) {
                    moreAppsDialog.show();
                    return;
                }
                Toast.makeText(MainActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view);
            }
        });

        // The settings button is looked up inside the toolbar; this button opens SettingActivity,
        // while the options-menu item with the same id opens the listener settings.
        settingsButton = findViewById(R.id.toolbar).findViewById(R.id.action_settings);

        tabLayout = findViewById(R.id.tabs);

        // The adapter must exist before setupViewPager attaches it.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        drawerLayout = findViewById(R.id.drawer_layout);
        findViewById(R.id.open_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SettingActivity starts first, and the interstitial is then shown over it if one
                // has loaded.
                startActivity( new Intent( MainActivity.this, SettingActivity.class));
                showInterstitialAd();
            }
        });
        setupViewPager();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_screen, menu);
        return true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        // The home item opens the same drawer as the open_drawer button.
        if (itemId == android.R.id.home) {
            this.drawerLayout.openDrawer(Gravity.START);
            return true;
        } else if (itemId == R.id.action_settings) {
            // Opens the system notification-listener settings directly, with no request code, so
            // onActivityResult is not involved.
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(this.networkReceiver);
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.retryCount == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
            setupViewPager();
        }
        // Only request code 11, which requestStoragePermissions uses, is handled here; all other
        // codes go to the superclass.
        if (requestCode != 11) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // The map starts with all three permissions marked granted, so any permission left out of
        // this request (because it was already granted) passes. For example, if only CAMERA was
        // requested and denied, the storage entries stay granted, CAMERA becomes denied, and the
        // activity finishes.
        HashMap<String, Integer> results = new HashMap<>();
        results.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
        results.put("android.permission.CAMERA", PackageManager.PERMISSION_GRANTED);
        // grantResults is read in parallel with permissions; if both arrays are empty because the
        // request was interrupted, the defaults remain and nothing happens.
        for (int i = 0; i < permissions.length; i++) {
            results.put(permissions[i], grantResults[i]);
        }
        if (results.get("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || results.get("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                Toast.makeText(getApplicationContext(), "My App cannot run without Storage, Contacts, Microphone & Phone Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
                // Any denied permission shows the long toast and closes this activity.
                finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered with the legacy connectivity-change action; the receiver gets this activity
        // as its context.
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Each resume replaces any earlier interstitial with a fresh load, so a new ad is ready
        // after the previous one was shown and nulled.
        loadInterstitialAd(this);
    }


    public void showPopup(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.s_main_menu, popupMenu.getMenu());
        try {
            // make the popup's internal "mPopup" field accessible
            Field declaredField = Class.forName(popupMenu.getClass().getName()).getDeclaredField("mPopup");
            declaredField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            SubMenu subMenu = menu.getItem(i).getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    subMenu.getItem(j);
                }
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Opening more apps requires a connection; openMoreAppsLink also needs a non-empty
                // link.
                if (itemId == R.id.more) {
                    if (AppConfig.isOnline(MainActivity.this)) {
                        MainActivity.this.openMoreAppsLink();
                    } else {
                        Toast.makeText(MainActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                    }
                }
                else  if (itemId == R.id.share) {
                    // Sharing uses a bundled image and does not check for a connection.
                    MainActivity.this.shareImage();
                } else if (itemId == R.id.privacy_policy) {
                    // The privacy screen opens only while online and after AppConfig.privacyLink
                    // has been set, for example by parseSplashJson.
                    if (AppConfig.isOnline(MainActivity.this) && AppConfig.privacyLink != null) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, S_WebActivity.class));
                        return true;
                    } else {
                        Toast.makeText(MainActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

                else  if (itemId == R.id.rate) {
                    MainActivity.this.openMarketPage();
                }
                // Every item, handled or not, is reported as consumed.
                return true;
            }
        });
        popupMenu.show();
    }

    //show notification access dialog if not enable

    public void showNotificationAccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Give Notification Access!!");
        builder.setMessage("Give Notification access to the '" + getResources().getString(R.string.app_name) + "' in order get messages from notification");
        // The dialog cannot be dismissed by Back or by tapping outside, so the user must press YES
        // or NO.
        builder.setCancelable(false);
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
                Toast.makeText(MainActivity.this, "Application will not work without this permission", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    // Request code 1 means that returning from settings calls onActivityResult,
                    // which checks access again; cancel runs only after a successful start, and a
                    // failed start is ignored.
                    MainActivity.this.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 1);
                    dialogInterface.cancel();
                } catch (Exception ignored) {
                }
            }
        });
        builder.show();
    }

    // open market page link.
    public void openMarketPage() {
        // A market: URI needs a store app to handle it; when none exists,
        // ActivityNotFoundException leads to the connection toast.
        Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplication(), "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    // open more apps link in web browser.
    private void openMoreAppsLink() {
        try {
            // A null or empty link is reported as a connection problem, and so is any exception
            // from parsing the link or starting the view.
            if (AppConfig.moreAppsLink != null && !AppConfig.moreAppsLink.equals("")) {
                Uri uri = Uri.parse(AppConfig.moreAppsLink);
                startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    // load more apps data when online, else from the saved splash json.

    public void loadData() {
        // When online, the first-run check is repeated and an app load is requested; entries
        // already in the shared list are shown right away, otherwise another load is requested.
        // When offline, the cached splash JSON is used instead.
        if (AppConfig.isOnline(this)) {
            checkAndRunTask(getResources().getString(R.string.app_name));
            loadAppData();
            if (AppConfig.moreApps.size() > 0) {
                showAppList(AppConfig.moreApps);
                return;
            } else {
                loadAppData();
                return;
            }
        }
        parseSplashJson();
    }

    // call for load app data.
    private void loadAppData() {
        // The decrypted constant is passed as the loader's source argument, and the false flag
        // goes with it; results arrive in onAppsLoaded.
        this.moreAppsLoader.loadApps(this, Crypto.decrypt("04548959B4790E26BB6518FE05435AB62ECD68D55CB82EE05B52A074E6E49C904EE9DBA5687A19B1BBD2A5E3F78FEBAD"), false);
    }


    // share picture
    private void shareImage() {
        // The bundled banner image is written to a fixed file, image.png, in the external cache,
        // so each share overwrites the previous file.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File file = new File(getApplication().getExternalCacheDir() + "/image" + ".png");
        // The stream is closed on leaving the block, also when the write fails.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            // Any write failure is rethrown unchecked, so the share intent is never built.
            throw new RuntimeException(e);
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        StringBuilder sb = new StringBuilder();
        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append(getApplication().getPackageName());
        // The shared text is the app's store listing address built from the package name.
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        if (Build.VERSION.SDK_INT >= 23) {
            this.shareUri = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".provider", file);
        } else {
            this.shareUri = Uri.fromFile(file);
        }
        intent.putExtra("android.intent.extra.STREAM", this.shareUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }


    // show interstitial ad if it is loaded
    private void showInterstitialAd() {
        // Nothing happens when the ad was closed or failed (field null) or is still loading.
        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
            return;
        }
        this.interstitialAd.show();
    }

    // getting app data from splash json.
    private void parseSplashJson() {
        // The cache is read from the "splash_json" preference; when it is missing or empty,
        // nothing is parsed.
        String json = AppConfig.getPref(this, "splash_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString returns "" rather than null for a missing key, so only non-empty
                // values overwrite the static links.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.moreAppsLink = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.privacyLink = jsonObject.optString("privacy_link");
                }
                // getJSONArray throws when "data" is missing or not an array; this is caught
                // below, after any links have already been applied.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // An empty array leaves the grid as it was.
                if (jsonArray.length() != 0) {
                    showAppList(this.moreAppsLoader.parseApps(jsonArray));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadInterstitialAd(final Context context) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        // The load starts before the listener is attached; a load that completed before attachment
        // would not reach it.
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A shown interstitial cannot be shown again, so the field is cleared and the next
                // onResume loads a new one.
                MainActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                MainActivity.this.interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void loadNativeBannerAd(final Context context, final NativeAdLayout adContainer) {
        // The placement id comes from resources; the ad is created with this activity as context.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        // A one-element array lets the anonymous listener store the inflated layout, because
        // captured locals must be final.
        final LinearLayout[] linearLayoutArr = new LinearLayout[1];
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("diversity", "onError: " + adError.getErrorMessage());

                // When loading fails, the whole native-ad card is hidden.
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);

            }


            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);

                // Callbacks for any ad other than this one are ignored after the card has been
                // shown.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Earlier view registrations are dropped before the ad is bound to new views.
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(context);

                linearLayoutArr[0] = (LinearLayout) inflater.inflate(R.layout.s_fb_banner_native_ads, adContainer, false);

                // The container is cleared, so repeated loads do not stack layouts.
                adContainer.removeAllViews();
                adContainer.addView(linearLayoutArr[0]);

                RelativeLayout rlAdChoicesContainer = linearLayoutArr[0].findViewById(R.id.ad_choices_container);
                // The AdOptionsView is placed first in the ad-choices container.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer);
                rlAdChoicesContainer.removeAllViews();
                rlAdChoicesContainer.addView(adOptionsView, 0);


                TextView nativeAdTitle = linearLayoutArr[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = linearLayoutArr[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = linearLayoutArr[0].findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = linearLayoutArr[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = linearLayoutArr[0].findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button respond to clicks, and the icon
                // view renders the ad icon.
                nativeBannerAd.registerViewForInteraction(linearLayoutArr[0], nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

        });
        nativeBannerAd.loadAd();
    }

    private void showAppList(ArrayList<AppItem> apps) {
        // The list is shuffled in place; when it is AppConfig.moreApps, the shared list's order
        // changes on every call.
        Collections.shuffle(apps);

        // appList exists only after setupMoreAppsDialog has run, so this must not be reached
        // earlier.
        this.appList.setVisibility(View.VISIBLE);
        // A new adapter is created on each call rather than updating the old one.
        this.moreAppsAdapter = new MoreAppsAdapter(this, apps);
        this.appList.setAdapter(this.moreAppsAdapter);
    }


    // add the permission if missing; false if no rationale should be shown.
    private boolean addMissingPermission(List<String> permissions, String permission) {
        // Example: before any request, a denied permission is added and
        // shouldShowRequestPermissionRationale returns false, so the caller also records its
        // display name; the method returns true when the permission is granted or the API level is
        // below 23.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    // runs the first-launch task once while online.
    private void checkAndRunTask(String appName) {
        // The static preference fields are assigned here, and the same file is read on every call.
        sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        this.gmState = sharedPrefs.getString("gm", "");
        // The first time this runs, "" becomes "0" and is committed synchronously, so the task is
        // marked pending even while offline.
        if (this.retryCount == 0 && this.gmState.equals("")) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            this.gmState = sharedPrefs.getString("gm", "");
        }
        // While offline, "gm" stays "0" and the task is tried again on a later call from onCreate
        // or loadData.
        if (AppConfig.isOnline(this)) {
            try {
                if (this.gmState.equals("0")) {
                    // "gm" becomes "1" right after execute returns, without waiting for the task
                    // to finish; an exception thrown before the commit leaves "0" for a later
                    // retry.
                    new FirstRunTask(getApplication()).execute(appName);
                    sharedPrefsEditor = sharedPrefs.edit();
                    sharedPrefsEditor.putString("gm", "1");
                    sharedPrefsEditor.commit();
                }
            } catch (Exception ignored) {
            }
        }
    }


    // request storage and camera permissions if not given.
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List permissionsNeeded = new ArrayList<>();
            List permissionNames = new ArrayList<>();
            if (!addMissingPermission(permissionsNeeded, "android.permission.READ_EXTERNAL_STORAGE")) {
                permissionNames.add("Read Storage");
            }
            if (!addMissingPermission(permissionsNeeded, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                permissionNames.add("Write Storage");
            }
            if (!addMissingPermission(permissionsNeeded, "android.permission.CAMERA")) {
                permissionNames.add("Camera");
            }
            if (permissionsNeeded.size() > 0) {
                // Request code 11 is the code that onRequestPermissionsResult handles; when
                // nothing is missing, no request is made.
                requestPermissions((String[]) permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 11);
            }
        }
    }

    // setup and prepare view pager.
    private void setupViewPager() {
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the tab indicator in step with swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean flag) {
        // A null result becomes an empty list, so later size checks on the shared list do not
        // fail; the list replaces the shared static one.
        AppConfig.moreApps = apps == null ? new ArrayList<>() : apps;
        showAppList(AppConfig.moreApps);
    }

    /**
     * Maps page indexes to fragments and titles: 0 Images, 1 Videos, 2 Status, 3 Chat, 4 Voice, 5
     * Audio, 6 Documents, 7 Direct. The MediaListFragment arguments do not follow page order; for
     * example, page 4 passes 5 and page 5 passes 3.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        // create page adapter.
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                return MediaListFragment.newInstance(2);
            }
            if (position == 2) {
                return new StatusFragment();
            }

            if (position == 3) {
                return ChatListFragment.newInstance();
            }
            if (position == 4) {
                return MediaListFragment.newInstance(5);
            }
            if (position == 5) {
                return MediaListFragment.newInstance(3);
            }
            if (position == 6) {
                return MediaListFragment.newInstance(4);
            }
            // The last page is a PhoneNumberFragment that gets a package-name string under the
            // "path" argument.
            if (position == 7) {
                Bundle bundle = new Bundle();
                bundle.putString("path", "com.whatsapp");
                PhoneNumberFragment phoneNumberFragment = new PhoneNumberFragment();
                phoneNumberFragment.setArguments(bundle);
                return phoneNumberFragment;
            }
            // Position 0, and any index outside 1 to 7, falls through to the first media list.
            return MediaListFragment.newInstance(1);
        }

        @Override
        public int getCount() {
            // Must equal the number of pages handled by getItem and the number of titles.
            return 8;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 1 to 7 get their titles from the nested checks, and every other position,
            // including 0, is titled "Images".
            if (position != 1) {
                if (position != 2) {
                    if (position != 3) {
                        if (position != 4) {
                            if (position != 5) {
                                if (position != 6) {
                                    if (position != 7) {
                                        return "Images";

                                    }
                                    return "Direct";
                                }
                                return "Documents";
                            }
                            return "Audio";
                        }
                        return "Voice";
                    }
                    return "Chat";
                }
                return "Status";
            }
            return "Videos";
        }
    }
}
