// Stand-in for the OneSignal push SDK: the result handed to a notification-opened handler.
package com.onesignal;

public class OSNotificationOpenResult {
}
