/*
 * Lists one summary row per chat, each with a title, a text preview and a round letter badge whose
 * fill cycles through ten color resources. A tap goes to the ItemListener as onItemClick. A long
 * press reveals the row's delete button and vibrates for 100 ms, and tapping that button calls
 * onDelete. The inflater, resources and context are taken from the parent in onCreateViewHolder,
 * which RecyclerView runs before it binds the holder it creates.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.recover.deletedchatforwhatsapp.R;

import java.util.List;

import model.ChatMessage;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {

    private LayoutInflater inflater;
    public ItemListener listener;
    private List<ChatMessage> items;
    /**
     * Index into colors for the next bind. It is shared across binds, so colors follow the order
     * of binds, not row positions.
     */
    private int colorIndex;
    private int[] colors = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4,
            R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8,
            R.color.color_9, R.color.color_10};
    public Context context;
    private Resources resources;

    /**
     * inflater and resources stay null until onCreateViewHolder runs.
     */
    public MainAdapter(Context context, List<ChatMessage> items, ItemListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. onLongClick later uses this
        // context to get the vibrator service.
        this.context = parent.getContext();
        inflater = LayoutInflater.from(context);
        resources = context.getResources();

        View view;
        switch (viewType){
            case 2:
                view = inflater.inflate(R.layout.main_item, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.main_item_messenger, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.main_item, parent, false);
        }
        return new MainViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        ChatMessage current = items.get(position);
        // By default the badge shows the title's first character.
        String firstLetter = current.getTitle().charAt(0) + "";

        // When the eighth character (index 7) is a digit, the badge shows U instead: Contact123
        // gives U. A title shorter than eight characters throws inside the try and keeps its first
        // letter.
        try {
            if (Character.isDigit(current.getTitle().charAt(7))) {
                firstLetter = "U";
            }
        } catch (Exception e){}

        holder.titleText.setText(current.getTitle());
        holder.subtitleText.setText(current.getText());
        holder.firstLetter.setText("" + firstLetter);
        // The button, with its word, is hidden on every bind, so a recycled holder does not keep
        // an earlier long-press reveal.
        ((View) holder.deleteButton.getParent()).setVisibility(View.GONE);

        // Wraps after the tenth color: binds 1 to 10 use color_1 to color_10, and the 11th bind
        // starts again at color_1.
        if (colorIndex == colors.length){
            colorIndex = 0;
        }
        // Each bind builds its own oval drawable, filled with the color at colorIndex, before the
        // counter moves on.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(resources.getColor(colors[colorIndex]));
        holder.iconContainer.setBackgroundDrawable(gradientDrawable);
        colorIndex++;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleText, subtitleText;
        TextView firstLetter;
        RelativeLayout iconContainer;
        ImageView deleteButton;

        MainViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(me.zhanghai.android.materialprogressbar.R.id.title);
            subtitleText = itemView.findViewById(me.zhanghai.android.materialprogressbar.R.id.text);
            firstLetter = itemView.findViewById(R.id.first_letter);
            deleteButton = itemView.findViewById(R.id.delete);
            iconContainer = itemView.findViewById(me.zhanghai.android.materialprogressbar.R.id.icon);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getAdapterPosition, which can be
                    // RecyclerView.NO_POSITION when the holder has no current position.
                    getAdapter().listener.onDelete(getAdapterPosition());
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onLongClick(View view) {
            ((View) deleteButton.getParent()).setVisibility(View.VISIBLE);
            // The delete button's parent has just been made visible. The vibration confirms the
            // press: a 100 ms one-shot effect on API 26 and newer, and the older vibrate(long)
            // call below that.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(100);
            }
            // Returning true consumes the long press, so onClick does not also fire.
            return true;
        }

        final MainAdapter getAdapter() {
            return MainAdapter.this;
        }
    }

    /**
     * Callbacks receive adapter positions. This adapter does not change its own list on either
     * call.
     */
    public interface ItemListener {
        void onItemClick(int position);

        void onDelete(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Same mapping as ChatAdapter: 1 and 2 for the two known sources. These values pick the
        // layouts in onCreateViewHolder.
        String source = items.get(position).getSource();
        switch (source){
            case "Messenger" :
                return 1;
            case "WhatsApp":
                return 2;
        }
        // any other source gets its own view type
        return source.hashCode();
    }
}
