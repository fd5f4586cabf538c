package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import base.BaseApplication;
import com.onesignal.e1_2;
import helper.AppNotificationHandler;

public class MyApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after BaseApplication's onCreate, once per process, before any activity starts.
        e1_2.n_2 builder = e1_2.o(this);
        builder.a(new AppNotificationHandler(this));
        builder.a(e1_2.z_2.Notification);
        builder.a(true);
        builder.a();
    }
}
