/*
 * Shows media files from a MediaConfig and opens a tapped file according to data.mediaType. Image
 * and video types load a thumbnail through Glide and open in-app preview activities. Those
 * previews get this adapter as their delete listener, so removeItem can drop the file from
 * data.files. Audio and document types show a name row and hand the file to another app through a
 * chooser. An interstitial ad is requested at construction and requested again whenever one
 * closes. It is shown after an image or video preview starts, if one has loaded by then.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MediaFiles;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.media.ImagePreviewActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.media.VideoPreviewActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

import listeners.ItemRemoveListener;
import com.bumptech.glide.request.RequestOptions;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import model.MediaConfig;

/**
 * data.mediaType decides both binding and click handling. Types 1 and 6 open ImagePreviewActivity, and
 * 2 and 7 open VideoPreviewActivity. Types 3 and 5 are offered as audio/mpeg, and 4 uses the MIME
 * type derived from the path.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> implements ItemRemoveListener {
    /**
     * Holds the files the rows are drawn from, plus mediaType. removeItem edits files directly.
     */
    public MediaConfig data;
    public Context context;
    private LayoutInflater inflater;

    /**
     * The ad request starts here, once per adapter instance, before any tap.
     */
    public MediaAdapter(Context context, MediaConfig data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        init(context);
    }

    /**
     * Assigned only in loadInterstitial, so it is set after construction. showInterstitial still
     * checks for null.
     */
    private InterstitialAd interstitialAd;

    public void init(Context context) {

        loadInterstitial(context);
    }

    private void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requesting the next ad as soon as one closes keeps one ready for the next
                // preview tap.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load is only logged with its error code. The only other load request is
                // the one in onAdClosed.
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void showInterstitial() {
        // Returns at once while no ad has loaded, so a tap never waits on an ad.
        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
            return;
        }
        this.interstitialAd.show();
    }

    class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundedImageView image;
        TextView nameText;
        LinearLayout musicLayout;
        ImageView playIcon;
        ImageView typeIcon;

        @SuppressLint("WrongConstant")
        public MediaViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(me.zhanghai.android.materialprogressbar.R.id.image);
            playIcon = itemView.findViewById(R.id.play_item);
            musicLayout = itemView.findViewById(R.id.music_layout);
            // Hidden by default. onBindViewHolder shows it for audio and document types.
            musicLayout.setVisibility(View.GONE);
            nameText = itemView.findViewById(R.id.name);
            typeIcon = itemView.findViewById(R.id.music_icon);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            // The tapped position is written to the static MediaFiles.selectedIndex before any
            // branch runs.
            MediaFiles.selectedIndex = getAdapterPosition();
            Intent intent = null;
            File item = data.files.get(getAdapterPosition());
            switch (data.mediaType){
                case 1:
                case 6:
                    intent = new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra(MediaFiles.pathTag, item.getPath());
                    intent.putExtra("Position", getAdapterPosition());
                    // Registering this adapter through the static setter gives the preview a path
                    // to removeItem. The Position extra carries the same adapter index.
                    ImagePreviewActivity.setDeleteListener(MediaAdapter.this);
                    context.startActivity(intent);
                    // Called after startActivity, and it shows only an ad that has already loaded.
                    showInterstitial();
                    break;
                case 2:
                case 7: {
                    intent = new Intent(context, VideoPreviewActivity.class);
                    intent.putExtra(MediaFiles.pathTag, item.getPath());
                    intent.putExtra("Position", getAdapterPosition());
                    VideoPreviewActivity.setDeleteListener(MediaAdapter.this);
                    context.startActivity(intent);
                    showInterstitial();
                    break;
                }
                case 3:
                case 5:{
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    // A content URI from the FileProvider, plus a read grant, lets the chosen app
                    // open the file. Both audio types use the fixed audio/mpeg type.
                    Uri uri = FileProvider.getUriForFile(context, "com.dalvodex.recover.deletedchatforwhatsapp.provider", item);
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent1.setDataAndType(uri, "audio/mpeg");
                    context.startActivity(Intent.createChooser(intent1, "Open File"));
                    break;
                }

                case 4: {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    Log.e("TAG", " " + MediaFiles.getMimeType(item.getPath()));
                    intent1.setDataAndType(Uri.fromFile(item), MediaFiles.getMimeType(item.getPath()));
                    intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // lets the file:// uri be passed to other apps
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    // The policy applies to the whole process and stays in effect after this tap.
                    StrictMode.setVmPolicy(builder.build());
                    try {
                        // If no app can take the intent, the exception is swallowed and the tap
                        // does nothing.
                        context.startActivity(Intent.createChooser(intent1, "Open File"));
                    } catch (ActivityNotFoundException e) { }
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count tracks data.files, so a removal in removeItem shrinks it at once.
        return data.files.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        File item = data.files.get(position);
        switch (data.mediaType){
            case 1:
            case 6:  {
                holder.musicLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                // Glide runs only for names that contain a dot; otherwise no load is started for
                // this row.
                if (item.getName().contains(".")) {
                    // The spinner drawable, with a 4 px stroke and 50 px radius, is the
                    // placeholder while the centre-cropped thumbnail loads at high priority.
                    CircularProgressDrawable transformation = new CircularProgressDrawable(context);
                    transformation.setStrokeWidth(4.0f);
                    transformation.setCenterRadius(50.0f);
                    Glide.with(context).load(item.getPath()).apply(new RequestOptions().centerCrop().placeholder(transformation).priority(Priority.HIGH)).into(holder.image);
                }

                // The play overlay marks videos. For a path that is neither an image nor a video,
                // the icon keeps its previous visibility.
                if (MediaFiles.isImage(item.getPath())) {
                    holder.playIcon.setVisibility(View.GONE);
                } else if (MediaFiles.isVideo(item.getPath())) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 2:
            // Same binding as the image types, so video lists also get thumbnails and the play
            // overlay.
            case 7: {
                holder.musicLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                if (item.getName().contains(".")) {
                    CircularProgressDrawable transformation = new CircularProgressDrawable(context);
                    transformation.setStrokeWidth(4.0f);
                    transformation.setCenterRadius(50.0f);
                    Glide.with(context).load(item.getPath()).apply(new RequestOptions().centerCrop().placeholder(transformation).priority(Priority.HIGH)).into(holder.image);
                }

                if (MediaFiles.isImage(item.getPath())) {
                    holder.playIcon.setVisibility(View.GONE);
                } else if (MediaFiles.isVideo(item.getPath())) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 5:
            case 3:{
                // Audio rows show the name row. The image view stays visible, but nothing is
                // loaded into it here.
                holder.playIcon.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.musicLayout.setVisibility(View.VISIBLE);
                holder.nameText.setText(item.getName());
                break;
            }

            case 4:{
                holder.playIcon.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.musicLayout.setVisibility(View.VISIBLE);
                holder.nameText.setText(item.getName());
                // The check is case-sensitive: report.pdf gets the PDF icon, while report.PDF and
                // report.docx get the generic document icon.
                if (item.getName().endsWith(".pdf")) {
                    holder.typeIcon.setImageResource(R.drawable.ic_pdf_104818);
                } else holder.typeIcon.setImageResource(R.drawable.ic_doc_a_104861);
                break;
            }

            // Other types leave the holder exactly as it was.
            default:break;
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every media type, and binding decides which parts show.
        View view = inflater.inflate(R.layout.media_item, parent, false);
        return new MediaViewHolder(view);
    }

    /**
     * Reached through ItemRemoveListener from whichever preview onClick registered this adapter
     * with.
     */
    @Override
    public void removeItem(int position) {
        try {
            Log.e("TAG", "DELEETE " + position);
            // NO_POSITION is ignored. An out-of-range position throws, and
            // the catch leaves the list unchanged.
            if (position != RecyclerView.NO_POSITION){
                data.files.remove(position);
                // A full refresh is used, so every file after the removed one shifts down by one
                // position for later taps.
                notifyDataSetChanged();
            }
        } catch (Exception ignored) {}
    }
}
