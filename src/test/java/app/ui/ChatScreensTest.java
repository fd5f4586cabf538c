/*
 * Robolectric tests of the chat screens against the shared database manager, which each test fills
 * with three messages from Ann and Bob under one pack and one from Eve under another. One test
 * walks the chat list through grouping by contact, a new notification, opening a chat, deleting a
 * contact and the empty state; the other deletes a single message inside a chat.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.ChatActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MainActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database.DatabaseManager;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.notificationservice.NotificationServiceTest;
import com.dalvodex.recover.deletedchatforwhatsapp.R;

import model.ChatMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private final DatabaseManager db = DatabaseManager.INSTANCE;

    void store(String name, String text, String pack) {
        ChatMessage m = new ChatMessage();
        m.setName(name);
        m.setText(text);
        m.setPack(pack);
        db.insert(m);
    }

    static void idle() {
        // Runs the tasks queued on the paused main looper, so posted work and local broadcasts are
        // delivered before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String row(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Renders a row as its title and text joined by a colon, for example Ann:a2.
        return ((TextView) row.findViewById(R.id.title)).getText() + ":" + ((TextView) row.findViewById(R.id.text)).getText();
    }

    @Before
    public void fill() {
        db.init(RuntimeEnvironment.getApplication());
        store("Ann", "a1", "WhatsApp");
        store("Bob", "b1", "WhatsApp");
        store("Ann", "a2", "WhatsApp");
        store("Eve", "e1", "Messenger");
    }

    @Test
    public void chatListShowsOneRowPerContact() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 3 is the Chat tab, and idling lets the pager create and attach its fragment.
        activity.viewPager.setCurrentItem(3);
        idle();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatListFragment) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Two rows are expected: Ann's two messages collapse into one showing her latest text a2,
        // and Eve's message under the other pack is not counted.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ann:a2", row(list, 0));
        assertEquals("Bob:b1", row(list, 1));

        // A notification posted for the com.whatsapp package with title Cy and text c1 should add
        // a third row at the top.
        NotificationServiceTest.post(NotificationServiceTest.startService(), "com.whatsapp", null, "Cy", "c1");
        idle();
        list = page.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Cy:c1", row(list, 0));

        // Row 1 is now Ann, so the click must start a chat screen carrying her name and pack.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("Ann", open.getStringExtra("name"));
        assertEquals("WhatsApp", open.getStringExtra("pack"));

        View annRow = list.findViewHolderForAdapterPosition(1).itemView;
        annRow.performLongClick();
        assertTrue(annRow.findViewById(R.id.delete).isShown());
        annRow.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog removes every Ann message, leaving Bob's b1 and Cy's c1 under that
        // pack.
        assertTrue(db.getChatsByName("Ann").isEmpty());
        assertEquals(2, db.getChatsByPack("WhatsApp").size());

        db.deleteAll();
        // With the database emptied, a broadcast with action Msg makes the list reload and show
        // its not-found layout.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Msg"));
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.not_found_layout).getVisibility());
    }

    @Test
    public void chatScreenDeletesALongPressedMessage() {
        // Bob now has b1 and then b2, so the chat screen lists two messages, oldest first.
        store("Bob", "b2", "WhatsApp");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("name", "Bob").putExtra("pack", "WhatsApp");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("b1", ((TextView) first.findViewById(R.id.message)).getText());
        first.performLongClick();
        activity.findViewById(R.id.delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The long-pressed first message b1 is gone from both the list and the database, leaving
        // b2.
        assertEquals("b2", db.getChatsByName("Bob").get(0).getText());
    }
}
