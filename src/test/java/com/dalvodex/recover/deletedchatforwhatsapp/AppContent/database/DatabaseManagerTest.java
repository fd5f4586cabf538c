/*
 * Exercises the shared DatabaseManager singleton on Robolectric's application: insert, lookups by
 * name, by pack or by both, and deletion of one row or all rows. The second test shows that
 * lookups match exact, non-null values and that inserting a message that already has an id
 * replaces the stored row.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import model.ChatMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    /**
     * The singleton is shared by both tests, and open() runs before each one.
     */
    private final DatabaseManager db = DatabaseManager.INSTANCE;

    /**
     * Fields left unset keep ChatMessage's defaults, and no id is set, so an insert stores a new
     * row.
     */
    static ChatMessage message(String name, String text, String pack) {
        ChatMessage m = new ChatMessage();
        m.setName(name);
        m.setText(text);
        m.setPack(pack);
        return m;
    }

    @Before
    public void open() {
        db.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void roundTripsAMessage() {
        db.insert(message("Ann", "hello", "WhatsApp"));
        ChatMessage stored = db.getChatsByName("Ann").get(0);
        assertEquals("hello", stored.getText());
        assertEquals("WhatsApp", stored.getPack());
        assertEquals(1, db.getChatsByNameAndPack("Ann", "WhatsApp").size());
        assertEquals(1, db.getChatsByPack("WhatsApp").size());
        db.delete(stored);
        assertTrue(db.getChatsByName("Ann").isEmpty());
        db.insert(message("Bob", "hi", "WhatsApp"));
        db.deleteAll();
        assertTrue(db.getChatsByPack("WhatsApp").isEmpty());
    }

    @Test
    public void lookupsMatchExactValuesAndIdsReplace() {
        db.insert(message("Ann", "one", "WhatsApp"));
        db.insert(message("Ann", "two", "Messenger"));
        // "Anna" must not be matched by a lookup for "Ann", which shows the name match is exact
        // and not a prefix match.
        db.insert(message("Anna", "three", "WhatsApp"));
        // A row with a null name and a null pack; the null queries below must not match it.
        db.insert(message(null, "four", null));
        List<ChatMessage> ann = db.getChatsByName("Ann");
        assertEquals(2, ann.size());
        // Each insert got its own id, even though the two rows share a name.
        assertTrue(ann.get(0).getId() != ann.get(1).getId());
        assertEquals("two", db.getChatsByNameAndPack("Ann", "Messenger").get(0).getText());
        assertEquals(2, db.getChatsByPack("WhatsApp").size());
        assertTrue(db.getChatsByName(null).isEmpty());
        assertTrue(db.getChatsByPack(null).isEmpty());
        assertTrue(db.getChatsByNameAndPack("Ann", null).isEmpty());

        ChatMessage replaced = ann.get(0);
        replaced.setText("changed");
        // The message keeps the id it was read with, so the count stays at 2 and the WhatsApp row
        // now reads "changed" instead of "one".
        db.insert(replaced);
        assertEquals(2, db.getChatsByName("Ann").size());
        assertEquals("changed", db.getChatsByNameAndPack("Ann", "WhatsApp").get(0).getText());
    }
}
