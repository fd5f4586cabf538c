/*
 * Listens to posted notifications and to media folders. Chat notifications from the two package
 * names checked in onNotificationPosted are saved through DatabaseManager, each followed by a
 * local "Msg" broadcast with REFRESH set to 1. onCreate starts one observer for each of five media
 * folders; each observer copies every newly finished file to the matching folder of kept copies
 * while its setting allows. Voice note subfolders get observers only after a notification mentions
 * a voice message. onDestroy stops every observer in both lists.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.notificationservice;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.FileObserver;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MediaFiles;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.SettingsPreferences;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import broadcast.BroadcastManager;
import model.ChatMessage;

public class NotificationService extends NotificationListenerService {
    /**
     * Read on every new file rather than once, so a changed setting applies to the next file; an
     * unset key counts as true.
     */
    public SettingsPreferences copyPolicy;

    Context appContext;
    private int counter = 0;
    /**
     * Recent notification bodies kept for spotting repeats. They are held in memory only, so the
     * list starts empty each time the service is created.
     */
    List<ChatMessage> notifications = new ArrayList<>();
    private String contactName;
    private ChatMessage lastNotification;
    List<FileObserver> observers;
    /**
     * Null until the first voice message notification; after that, one observer for each voice
     * note subfolder.
     */
    private List<FileObserver> mediaObservers;

    /**
     * Returns an observer that is already watching and sees only direct entries of oldPath. The
     * caller keeps it in a list: a FileObserver stops sending events once it is garbage collected,
     * and the lists are what let onDestroy stop it.
     */
    private FileObserver watchFolder(String oldPath, final String destDir, final String policy){
        Log.i("NotificationService", "Watching : " + oldPath);
        File oldDir = new File(oldPath);
        return FileObserverHelper.createObserver(oldDir, new FileObserverHelper.FileEventListener() {
            @Override
                public void onNewFile(String path) {
                    Log.i("NotificationService", "onNewFile : " + path);
                    // Here i copy the file from old directory to new one
                    if (copyPolicy.getBoolean(policy, true)){
                        copyToFolder(path, destDir);
                    }
                }

                @Override
                public void onFileDeleted(String path) {
                    // Deletions are only logged; the kept copy is left as it is.
                    Log.i("NotificationService", "onFileDeleted : " + path);
                }
            });
    }

    /**
     * Each voice note subfolder gets its own observer, since one observer does not see inside
     * subfolders. Later calls compare the observer count with the current number of subfolders.
     * With 3 observers and 4 subfolders, all 3 are stopped and 4 new ones are made. A change that
     * keeps the count leaves the observers as they are.
     */
    private void watchMediaFolders(){
        // Observe all subfolders of Voice Notes Folder
        if (mediaObservers == null) {
            File[] dirs = MediaFiles.folderInUse(MediaFiles.whatsAppVoiceNotesDir, MediaFiles.whatsAppVoiceNotesAltDir).listFiles();
            // When listing fails, mediaObservers stays null and the next call tries again.
            if (dirs != null) {
                mediaObservers = new ArrayList<>();
                for (File dir : dirs) {
                    mediaObservers.add(watchFolder(dir.getPath(), MediaFiles.deletedVoiceNotesDir.getPath(), SettingsPreferences.KEY_VOICE_NOTES));
                }
            }
        }else{
            // Maybe the folders have changed, so we would check it
            if (mediaObservers.size() != MediaFiles.folderInUse(MediaFiles.whatsAppVoiceNotesDir, MediaFiles.whatsAppVoiceNotesAltDir).listFiles().length){
                // Stop all current subfoleders observets
                for (FileObserver observer : mediaObservers) {
                    observer.stopWatching();
                }
                // Cleared so the recursive call takes the first branch and builds the list anew.
                mediaObservers = null;
                // Re create the observers
                watchMediaFolders();
            }
        }
    }


    private void refreshGallery(String destDir){
        File destFolder = new File(destDir);
        // Refresh the gallery
        Log.i("NotificationService", "Refreshing gallery : " + destDir.length());
        // Only the copied file's path is scanned, and always with the image/jpeg type, whatever
        // the file is.
        MediaScannerConnection.scanFile(this, new String[]{destFolder.getPath()}, new String[]{"image/jpeg"}, null);
    }

    public void copyToFolder(String path, String destDir){
        // Copy the file
        File src = new File(path);
        int value = FileCopier.copyFile(src, new File(destDir));
        Log.i("NotificationService", "Copy " + value);
        // Only a successful copy (1) triggers the scan; a failed one (2) was already logged by
        // FileCopier.
        if (value == 1){
            // Refresh gallery
            refreshGallery(destDir + File.separator + src.getName());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // The database is set up before any notification can be saved.
        DatabaseManager.INSTANCE.init(this);

        // Init the copy policy
        copyPolicy = new SettingsPreferences(this);

        observers = new ArrayList<>();
        // Each observer pairs a source folder, picked by folderInUse from two candidates, with the
        // kept-copy folder and the setting key for that type. Voice notes are left to
        // watchMediaFolders.
        observers.add(watchFolder(MediaFiles.folderInUse(MediaFiles.whatsAppImagesDir, MediaFiles.whatsAppImagesAltDir).getPath(), MediaFiles.deletedImagesDir.getPath(), SettingsPreferences.KEY_IMAGES));
        observers.add(watchFolder(MediaFiles.folderInUse(MediaFiles.whatsAppAudioDir, MediaFiles.whatsAppAudioAltDir).getPath(), MediaFiles.deletedAudioDir.getPath(), SettingsPreferences.KEY_AUDIO));
        observers.add(watchFolder(MediaFiles.folderInUse(MediaFiles.whatsAppVideoDir, MediaFiles.whatsAppVideoAltDir).getPath(), MediaFiles.deletedVideoDir.getPath(), SettingsPreferences.KEY_VIDEOS));
        observers.add(watchFolder(MediaFiles.folderInUse(MediaFiles.whatsAppDocumentsDir, MediaFiles.whatsAppDocumentsAltDir).getPath(), MediaFiles.deletedDocumentsDir.getPath(), SettingsPreferences.KEY_DOCUMENTS));
        observers.add(watchFolder(MediaFiles.folderInUse(MediaFiles.whatsAppStatusesDir, MediaFiles.whatsAppStatusesAltDir).getPath(), MediaFiles.deletedStatusesDir.getPath(), SettingsPreferences.KEY_STATUS));
    }



    @Override
    public void onDestroy() {
        // Releases the watches; onCreate makes new observers when the service starts again.
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        if (mediaObservers != null) {
            for (FileObserver observer : mediaObservers) {
                observer.stopWatching();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
        Log.i("TAG","onNotificationPosted");
        String packageName = sbn.getPackageName();
        String ticker = "";
        if (sbn.getNotification().tickerText !=null) {
            ticker = sbn.getNotification().tickerText.toString();
        }


        Bundle extras = sbn.getNotification().extras;
        // title may be null. In the com.whatsapp branch, a null title makes sender.contains throw;
        // the catch swallows it and nothing is saved.
        String title = extras.getString("android.title");
        String text = "";
        try {
            // A missing text extra gives null here, so the call throws; the exception is caught
            // and text stays empty.
            text = extras.getCharSequence("android.text").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Messenger notifications that carry ticker text are stored, and listeners are then
        // asked to refresh.
        if((packageName.contains("com.facebook.orca")) && (!ticker.equals(""))) {

            ChatMessage msg = new ChatMessage();
            msg.setText(text);
            msg.setTitle(title);
            msg.setAppName("Messenger");
            DatabaseManager.INSTANCE.insert(msg);

            Intent msgRcv = new Intent("Msg");
            msgRcv.putExtra("REFRESH", 1);
            BroadcastManager.getInstance(appContext).sendBroadcast(msgRcv);
        }

        // Only notifications without ticker text are handled in this branch.
        if (packageName.contains("com.whatsapp") && (ticker.equals(""))) {

            // Scans from newest to oldest. Any earlier entry with the same text, even from another
            // sender, ends the call without saving.
            for (int i = notifications.size() - 1; i >= 0; i--) {
                if (notifications.get(i).getText().equals(text)) {
                    return;
                }
            }

            // The check runs before adding, so the list grows to 201 entries at most. At 201 it is
            // emptied and the repeat history starts over.
            if(notifications.size() > 200){
                notifications.clear();
            }

            lastNotification = new ChatMessage();
            lastNotification.setTitle(title);
            lastNotification.setText(text);
            notifications.add(lastNotification);

            String sender = "", msg = "";
            // x points at the entry just added, so sender and msg are this notification's title
            // and text.
            int x = notifications.size() - 1;
            sender = notifications.get(x).getTitle();
            msg = notifications.get(x).getText();

            try {
                if (sender.contains("WhatsApp") || sender.contains("Deleting")) {
                    // System notifications are not saved
                    return;
                } else if (sender.contains("messages):")) {
                    //Multiple Messages from single Contact
                    contactName = sender.substring(0, sender.indexOf('('));
                    counter++;
                } else if (sender.contains(":") && !sender.contains("messages):")) {
                    //Group Chat
                    sender = sender.replace(":", "");
                    if (sender.contains("\u200B")) {
                        contactName = sender.replaceAll("\u200B", "");
                    } else {
                        contactName = sender;
                    }
                    counter++;
                } else if (!sender.contains(":") && !sender.contains("messages):")) {
                    //Individual Chat
                    contactName = sender;
                    counter++;
                }
                // A voice message may land in a subfolder not yet watched, so the observers are
                // checked and rebuilt when the subfolder count differs.
                if (text.contains("Voice message")) {
                    watchMediaFolders();
                }

                ChatMessage msgToSave = new ChatMessage();
                msgToSave.setText(msg);
                if (contactName != null)
                    msgToSave.setTitle(contactName.trim());
                msgToSave.setAppName("WhatsApp");

                // Saved with the cleaned name; the raw title stays only in the in-memory list.
                DatabaseManager.INSTANCE.insert(msgToSave);

                Intent msgRcv = new Intent("Msg");
                msgRcv.putExtra("REFRESH", 1);
                BroadcastManager.getInstance(appContext).sendBroadcast(msgRcv);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removal is ignored; saved messages stay in the database.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

}
