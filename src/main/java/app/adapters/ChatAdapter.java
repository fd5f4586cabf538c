/*
 * Shows chat messages in a RecyclerView, choosing a row layout from each message's source string
 * and marking the rows that are selected. A long press on a row sets selectionMode, flags that
 * message as selected and rebinds only that row so its selection view appears. deleteSelected then
 * deletes every flagged message from the database and from the messages list. The adapter keeps a
 * reference to the caller's list and does not copy it.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database.DatabaseManager;
import com.dalvodex.recover.deletedchatforwhatsapp.R;

import java.util.List;

import model.ChatMessage;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    private LayoutInflater inflater;
    public boolean selectionMode;
    private ChatMessage current;
    /**
     * The params wrap the text in both directions.
     */
    private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Because this is the caller's list, removals made in deleteSelected are visible to the
     * caller. Changes made by the caller only appear on screen after a notify call.
     */
    public List<ChatMessage> messages;
    private int leftMargin;
    private int topMargin;
    private int bottomMargin;

    public ChatAdapter(Context context, List<ChatMessage> chatMessages) {
        messages = chatMessages;
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        // getDimension returns pixels as a float, and the cast drops the fraction, so 12.75 px
        // becomes 12.
        topMargin = (int) resources.getDimension(R.dimen.chat_bubble_top_margin);
        bottomMargin = (int) resources.getDimension(R.dimen.chat_bubble_bottom_margin);
        leftMargin = (int) resources.getDimension(R.dimen.chat_bubble_left_margin);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 uses the alternate layout. Type 2, and every hashed type for other sources, uses
        // the standard chat_item layout.
        switch (viewType){
            case 2:
                view = inflater.inflate(R.layout.chat_item, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.chat_item_messenger, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.chat_item, parent, false);
        }
        return new ChatViewHolder(view);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        current = messages.get(position);
        holder.messageText.setText(current.getText());
        // GONE rather than INVISIBLE, so an unselected row leaves no space for the marker. Setting
        // it on every bind also clears a marker that a recycled holder carried.
        holder.selectedView.setVisibility(current.isSelected() ? View.VISIBLE : View.GONE);

        // Only the last row gets a bottom margin, which leaves space below the final bubble. Every
        // other row has a bottom margin of 0. Each row gets its own params, as rows can't share one.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (position == messages.size() - 1){
            // The right margin is always 0. Only the left, the top and, on the last row, the
            // bottom margin vary.
            layoutParams.setMargins(leftMargin, topMargin, 0, bottomMargin);
        } else {
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);

        }

        holder.messageText.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        View selectedView;

        ChatViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.message);
            selectedView = itemView.findViewById(R.id.viewSelected);
            RelativeLayout mainLayout = itemView.findViewById(R.id.mainLayout);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Flags the message whose row was pressed, then rebinds just that row so
                    // onBindViewHolder shows its selection view. Returning true consumes the
                    // press, so no click follows.
                    selectionMode = true;
                    messages.get(getAdapterPosition()).setSelected(true);
                    getAdapter().notifyItemChanged(getAdapterPosition());
                    return true;
                }
            });
        }

        final ChatAdapter getAdapter() {
            return ChatAdapter.this;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The two known source strings map to 1 and 2, which onCreateViewHolder switches on.
        String source = messages.get(position).getSource();
        switch (source){
            case "Messenger" :
                return 1;
            case "WhatsApp":
                return 2;
        }
        // any other source gets its own view type
        return source.hashCode();
    }

    public void deleteSelected() {
        // i advances only when nothing is removed, because remove(i) shifts the next message into
        // slot i. Example: with A and B selected and C not, i=0 removes A, then B, then finds C
        // unselected, moves to 1 and the loop ends.
        for (int i = 0; i< messages.size(); ) {
            ChatMessage chatMessage = messages.get(i);
            if (chatMessage.isSelected()){
                // Each selected message is deleted from the database before it leaves the list.
                DatabaseManager.INSTANCE.delete(chatMessage);
                messages.remove(i);
            } else i++;
        }
        // One full refresh covers all the removals instead of reporting each removed position.
        notifyDataSetChanged();
    }
}
