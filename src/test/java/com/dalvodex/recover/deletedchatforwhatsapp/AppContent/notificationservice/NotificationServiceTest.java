/*
 * Tests NotificationService and nearby pieces. A ringing call becomes a local "Msg" broadcast,
 * chat notifications are stored per app in DatabaseManager, and file-observer events lead to media
 * copies only while the matching setting is on. FileCopier's result codes are checked too.
 * Notifications are built by hand and passed straight to onNotificationPosted, and local
 * broadcasts are collected by a receiver registered for the "Msg" action.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.notificationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.FileObserver;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MediaFiles;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.SettingActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database.DatabaseManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Creates the five alternate media folders so they exist before the service is created.
     */
    public static NotificationService startService() {
        for (File dir : new File[] {MediaFiles.whatsAppImagesAltDir, MediaFiles.whatsAppAudioAltDir, MediaFiles.whatsAppVideoAltDir,
                MediaFiles.whatsAppDocumentsAltDir, MediaFiles.whatsAppStatusesAltDir}) {
            dir.mkdirs();
        }
        return Robolectric.buildService(NotificationService.class).create().get();
    }

    /**
     * Title and text go into extras under the "android.title" and "android.text" keys; the package
     * name is passed as both package and op package, with id 1.
     */
    public static void post(NotificationService service, String pkg, String ticker, String title, String text) {
        Notification n = new Notification();
        n.tickerText = ticker;
        n.extras.putString("android.title", title);
        n.extras.putCharSequence("android.text", text);
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), 0));
    }

    /**
     * Gives one "name:text " entry per message, with a trailing space, so that order and content
     * can be compared as a single string.
     */
    static String names(List<ChatMessage> messages) {
        StringBuilder b = new StringBuilder();
        for (ChatMessage m : messages) b.append(m.getName()).append(':').append(m.getText()).append(' ');
        return b.toString();
    }

    /**
     * Returns the live list, which grows as "Msg" broadcasts arrive.
     */
    static List<Intent> recordMsgBroadcasts(Context app) {
        final List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("Msg"));
        return broadcasts;
    }

    @Test
    public void incomingCallIsBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> broadcasts = recordMsgBroadcasts(app);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        // Two bare PHONE_STATE broadcasts are sent and drained first, and the count is taken after
        // them, so only the ringing change is measured.
        int before = broadcasts.size();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, broadcasts.size());
        assertEquals("5551234", broadcasts.get(before).getStringExtra("title"));
    }

    @Test
    public void storesChatsFromNotifications() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> broadcasts = recordMsgBroadcasts(app);
        NotificationService service = startService();

        post(service, "com.whatsapp", null, "Ann (2 messages):", "hi");
        post(service, "com.whatsapp", null, "Ann (2 messages):", "hi");
        post(service, "com.whatsapp", null, "Team:", "meeting");
        post(service, "com.whatsapp", null, "Te\u200Bam:", "later");
        post(service, "com.whatsapp", null, "Bob", "yo");
        post(service, "com.whatsapp", null, "WhatsApp", "Checking for new messages");
        post(service, "com.whatsapp", "ticker", "Carl", "ignored");
        post(service, "com.facebook.orca", "Dan: hey", "Dan", "hey");
        shadowOf(Looper.getMainLooper()).idle();

        DatabaseManager db = DatabaseManager.INSTANCE;
        assertEquals("Ann:hi Team:meeting Team:later Bob:yo ", names(db.getChatsByPack("WhatsApp")));
        assertEquals("Dan:hey ", names(db.getChatsByPack("Messenger")));
        // Five broadcasts: Ann, Team twice, Bob and Dan, so each stored message produces one.
        assertEquals(5, broadcasts.size());
    }

    @Test
    public void copiesNewMediaOnceWrittenWhileItsSwitchIsOn() throws Exception {
        // The Videos row is clicked once to flip its switch, and the last assertion expects no
        // video copy.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.layoutVideos).performClick();
        File image = new File(MediaFiles.whatsAppImagesAltDir, "photo.jpg");
        File video = new File(MediaFiles.whatsAppVideoAltDir, "clip.mp4");
        for (File f : new File[] {image, video}) {
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
        NotificationService service = startService();
        // Robolectric's FileObserver reports no CLOSE_WRITE or MOVED_TO, so those events are sent here.
        service.observers.get(0).onEvent(FileObserver.CREATE, image.getName());
        // The 3 bytes are written after CREATE, so a copy length of 3 shows that the copy follows
        // CLOSE_WRITE, after the write has finished.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        service.observers.get(0).onEvent(FileObserver.CLOSE_WRITE, image.getName());
        // Observer 0 is used for the image folder and observer 2 for the video folder.
        service.observers.get(2).onEvent(FileObserver.MOVED_TO, video.getName());

        assertEquals(3, new File(MediaFiles.deletedImagesDir, image.getName()).length());
        assertFalse(new File(MediaFiles.deletedVideoDir, video.getName()).exists());
    }

    @Test
    public void fileCopierReportsSuccessAndFailure() throws Exception {
        File src = File.createTempFile("note", ".txt");
        File dest = new File(src.getParentFile(), "copies-" + src.getName());
        // A return of 1 means success, and dest is treated as a folder that receives the file
        // under its own name.
        assertEquals(1, FileCopier.copyFile(src, dest));
        assertTrue(new File(dest, src.getName()).exists());
        // A missing source returns 2.
        assertEquals(2, FileCopier.copyFile(new File(dest, "missing"), dest));
    }
}
