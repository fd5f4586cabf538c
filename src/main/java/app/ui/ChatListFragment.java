/*
 * Shows one row per chat name among the database's "WhatsApp" entries and lets the user open that
 * chat or, after confirming, delete every stored entry under that name. refreshList drives each
 * rebuild: loadChats fills chatItems from the database, then updateAdapter binds it or shows the
 * empty layout. A receiver registered in onCreate and unregistered in onDestroy repeats the
 * rebuild on each "Msg" broadcast. onCreateView must set rootView before any refresh, since
 * refreshList looks its views up there.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainAdapter;
import broadcast.BroadcastManager;
import model.ChatMessage;

import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.ChatActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database.DatabaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ChatListFragment extends Fragment implements MainAdapter.ItemListener, ChatItemActions {

    /**
     * One entry per distinct name; adapter positions passed to onItemClick, onDelete and
     * deleteChat index into this list.
     */
    private ArrayList<ChatMessage> chatItems;
    /**
     * Every stored entry for the pack, in stored order, replaced on each loadChats call.
     */
    private List<ChatMessage> chatList;

    //UI
    private View rootView;
    private MainAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;

    public static ChatListFragment newInstance() {
        return new ChatListFragment();
    }

    @SuppressLint("WrongConstant")
    private void updateAdapter() {

        // When loading has never produced chatItems, the views are left as they are.
        if (chatItems != null) {
            if (chatItems.size() == 0) {

                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }

            // A new adapter is built on each call only while attached; otherwise the adapter held
            // from before is set again.
            if (isAdded() != false) {
                adapter = new MainAdapter(rootView.getContext(),
                        chatItems, ChatListFragment.this);
            }
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * unregister the update receiver
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_whats_app, container, false);
        emptyLayout = rootView.findViewById(R.id.not_found_layout);

        if (isAdded() != false) {
            // Safe to refresh here because rootView was assigned just above.
            refreshList();
        }
        return rootView;
    }


    @Override
    @SuppressLint("ResourceType")
    public void onDelete(final int position) {

        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 21)
            builder = new android.app.AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
        else
            builder = new android.app.AlertDialog.Builder(getContext());
        // Read before the dialog so the name shows in the message; position is captured for
        // deleteChat when DELETE is pressed.
        ChatMessage item = chatItems.get(position);
        builder.setTitle("Delete entry")
                .setMessage("Deleted Chat with '" + item.getName() + "'?")
                .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        deleteChat(position);
                        // deleteChat already rebuilt the list; this also toggles recyclerView,
                        // which updateAdapter leaves visible.
                        updateEmptyState();

                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(int position) {
        ChatMessage item = chatItems.get(position);
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("name", item.getName());
        intent.putExtra("pack", item.getPack());
        startActivity(intent);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any "Msg" broadcast reloads from the database and rebinds.
            refreshList();
            updateEmptyState();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

        chatList = new ArrayList<>();

        DatabaseManager.INSTANCE.init(getContext());

        // Paired with the unregister in onDestroy, so the receiver lives as long as the fragment.
        BroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("Msg"));

    }


    @SuppressLint("WrongConstant")
    public void deleteChat(int position) {
        ChatMessage item = chatItems.get(position);
        // Every stored entry sharing the row's name is removed, not only the one shown.
        List<ChatMessage> chatListForDeletion = DatabaseManager.INSTANCE.getChatsByName(item.getName() );

        for (int i = 0; i < chatListForDeletion.size(); i++) {
            DatabaseManager.INSTANCE.delete(chatListForDeletion.get(i));
        }

        chatList.clear();
        refreshList();
        Toast.makeText(getContext(), item.getName() + "Chat deleted", Toast.LENGTH_SHORT ).show();

    }

    /**
     * reload the chats and rebind the list
     */
    @SuppressLint("WrongConstant")
    public void refreshList() {

        // Looked up on each refresh, so the first refresh from onCreateView is also where
        // recyclerView is bound.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        loadChats();
        updateAdapter();
    }


    /**
     * load the WhatsApp chats from the database, one entry per chat name
     */
    public void loadChats() {

        try {
            DatabaseManager.INSTANCE.init(getContext());
            chatList.clear();
            chatList = DatabaseManager.INSTANCE.getChatsByPack("WhatsApp");
            HashSet<String> userName = new HashSet<>();

            // After this reverse, LinkedHashSet keeps the first occurrence of each name, so names
            // are ordered by where each name last appears in the stored list, from the end
            // backwards.
            Collections.reverse(chatList);
            Log.i("TAG", "main list reverse : " + chatList);

            Set<ChatMessage> set = new LinkedHashSet<>(chatList);
            ArrayList<String> list = new ArrayList<>();
            for (ChatMessage s : set) list.add(s.getName());

            // Restoring stored order makes lastIndexOf below pick each name's last stored entry.
            Collections.reverse(chatList);

            chatItems = new ArrayList<>();

            try {
                for (String name : list) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setName(name.trim());
                    // A probe with only the name set is found because ChatMessage equality rests
                    // on the name. A -1 throws and stops the remaining names. Example: stored [A1,
                    // B1, A2] gives names [A, B] and items [A2, B1].
                    chatItems.add(chatList.get(chatList.lastIndexOf(chatMessage)));
                }
            } catch (Exception e) {
                Log.e("TAG", " " + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            // A failure before the new list is created leaves chatItems holding the previous load.
            Log.e("TAG", " " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * handle empty list
     */
    @SuppressLint("WrongConstant")
    public void updateEmptyState() {

        // Unlike updateAdapter, this also hides the list when it is empty.
        if (chatItems.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
