/*
 * Starts the OneSignal push SDK after BaseApplication's setup, with AppNotificationHandler for
 * opened notifications, system-style display of notifications while in foreground, and
 * unsubscribing when notifications are disabled.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import base.BaseApplication;
import com.onesignal.OneSignal;
import helper.AppNotificationHandler;

public class MyApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(new AppNotificationHandler(this));
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }
}
