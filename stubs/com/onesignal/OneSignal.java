// Stand-in for the OneSignal push SDK: init keeps what was set and contacts no server.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    static Builder builder;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        // The context is ignored in this stub, whereas the OneSignal SDK keeps it for the setup
        // that init then runs.
        return new Builder();
    }

    public static class Builder {
        NotificationOpenedHandler openedHandler;
        OSInFocusDisplayOption displayOption;
        boolean unsubscribeWhenDisabled;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenDisabled = set;
            return this;
        }

        public void init() {
            OneSignal.builder = this;
        }
    }
}
