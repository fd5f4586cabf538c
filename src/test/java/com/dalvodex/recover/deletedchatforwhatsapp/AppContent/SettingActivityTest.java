/*
 * Checks under Robolectric that SettingActivity stores its switch choices so that a new instance
 * reads them back, and that its clear-messages action removes stored chats. Clicking a row layout
 * flips that row's switch. The gallery-duplication click is followed by accepting the newest
 * dialog, and the main looper is drained so posted work finishes before the second instance is
 * built.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database.DatabaseManager;
import com.dalvodex.recover.deletedchatforwhatsapp.R;

import model.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void switchesPersistAndClearMessagesEmptiesChats() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The images switch starts checked, so the single click on its row below is expected to
        // leave it off.
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switchImagesBackup)).isChecked());
        activity.findViewById(R.id.layoutImages).performClick();
        activity.findViewById(R.id.layoutGalleryDuplication).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.switchImagesBackup)).isChecked());
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.switchGalleryDuplication)).isChecked());
        // Passing true as the default means a false result can only come from a stored value, not
        // from a missing key.
        assertFalse(new SettingsPreferences(reopened).getBoolean(SettingsPreferences.KEY_IMAGES, true));

        ChatMessage message = new ChatMessage();
        message.setName("Ann");
        message.setPack("WhatsApp");
        DatabaseManager.INSTANCE.insert(message);
        reopened.findViewById(R.id.clearMessages).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup by pack returns nothing once the confirmed clear has removed the row inserted
        // above.
        assertTrue(DatabaseManager.INSTANCE.getChatsByPack("WhatsApp").isEmpty());
    }
}
