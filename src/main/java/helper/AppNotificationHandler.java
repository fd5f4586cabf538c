/*
 * OneSignal calls notificationOpened when the user taps a push notification; the handler ignores
 * the result's payload and starts the main activity. The new-task flag is required because the
 * stored context may not be an activity.
 */
package helper;

import android.content.Context;
import android.content.Intent;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MainActivity;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

/**
 * Opening a push notification brings up the main screen.
 */
public class AppNotificationHandler implements OneSignal.NotificationOpenedHandler {
    private final Context context;

    public AppNotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
