/*
 * Opens one conversation: the chat's name and pack arrive as intent extras, the name becomes the
 * title, and the messages matching both are read from the shared database manager into a
 * ChatAdapter shown in a vertical list. The delete button hands control back to the adapter, which
 * removes whichever messages it has marked as selected.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database.DatabaseManager;
import com.dalvodex.recover.deletedchatforwhatsapp.R;

import app.adapters.ChatAdapter;

/**
 * Shows the stored messages of one chat, oldest first. A long press selects a message and the
 * delete button removes the selected ones.
 */
public class ChatActivity extends AppCompatActivity {
    public ChatAdapter chatAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chat);
        // The database manager needs a context before the query below, so this call must stay
        // ahead of building the adapter.
        DatabaseManager.INSTANCE.init(this);
        String name = getIntent().getStringExtra("name");
        setTitle(name);
        chatAdapter = new ChatAdapter(this, DatabaseManager.INSTANCE.getChatsByNameAndPack(name, getIntent().getStringExtra("pack")));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(chatAdapter);
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatAdapter.deleteSelected();
            }
        });
    }
}
