/*
 * Holds the main activity it was built with and calls its loadData on every broadcast delivered to
 * it. The intent is not inspected, so the filter used at registration decides what triggers a
 * reload.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.SplashExit.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MainActivity;

/**
 * Loads the main screen's data again on every connectivity change.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    public NetworkChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadData();
    }
}
