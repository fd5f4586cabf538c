/*
 * Plays one video file and offers delete and share actions from a speed dial. The path comes from
 * the MediaFiles.pathTag extra. Delete asks for confirmation, removes the file, closes the screen
 * and reports the list position to the shared static listener. Share sends the file through a
 * chooser. The speed dial is set up even when the file is missing, so both actions stay available
 * then.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MediaFiles;
import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.File;

import listeners.ItemRemoveListener;

public class VideoPreviewActivity extends AppCompatActivity {

    private VideoView videoView;
    /**
     * Read once in onCreate and used again by both speed dial actions.
     */
    public String videoPath;

    /**
     * Package-private, so MediaListFragment can compare it with its adapter and clear it in its
     * onDestroy.
     */
    static ItemRemoveListener deleteListener;


    /**
     * Static, so the listener outlives any single preview and is shared by every preview opened
     * later until it is replaced, or cleared when the list that set it is destroyed.
     */
    public static void setDeleteListener(ItemRemoveListener deleteListener) {
        VideoPreviewActivity.deleteListener = deleteListener;
    }

    /**
     * Deletes the file, closes the preview, then reports the list position from the "Position"
     * extra, or -1 when that extra is absent. The listener is told only when the file was deleted.
     */
    public void deleteAndFinish(File file){
        boolean deleted = file.delete();
        // finish only schedules the close, so getIntent below still returns this screen's extras.
        finish();

        if (deleted && deleteListener != null) {
            int pos = getIntent().getIntExtra("Position", -1);
            deleteListener.removeItem(pos);
        }
    }

    @SuppressLint("ResourceType")
    public void confirmDelete(final File file) {
        AlertDialog.Builder builder;
        // From API 21 the dialog uses the Material alert theme; older releases get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Delete entry")
                .setMessage("Are you sure you want to delete this entry?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        deleteAndFinish(file);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                    // No action: the dialog closes and the file stays.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    /**
     * Kept in a field, but read only inside shareVideo.
     */
    private Uri shareUri;
    public void shareVideo(String path) {
        // From API 23 the file goes out as a content URI from the FileProvider, whose authority
        // string must match the provider the app declares. Earlier releases pass a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(this, "com.dalvodex.recover.deletedchatforwhatsapp.provider", new File(path));
        }else {
            shareUri = Uri.fromFile(new File(path));
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // The text sent with the video is the app name followed by the store page for this
        // package.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + this.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM,  shareUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Share with"));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);

        videoPath = getIntent().getStringExtra(MediaFiles.pathTag);
        File file = new File(videoPath);

		// A missing file is only logged. videoView stays unset and nothing plays, but the speed
		// dial below is still wired.
		if (!file.exists()) {
			// Video doesn't exists
			Log.i("TAG", "Video doesn't exists");
		} else {
			final MediaController mediaController = new MediaController(this);
			videoView = findViewById(R.id.videoView);
			// Anchoring the controller to the video view places its playback controls over it.
			mediaController.setAnchorView(videoView);
			videoView.setMediaController(mediaController);
			videoView.setVideoPath(file.getPath());
			videoView.requestFocus();
			videoView.start();
		}

		SpeedDialView speedDialView = findViewById(R.id.speedDial);

// Set option fabs clicklisteners.

		speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
			@Override
			public boolean onActionSelected(SpeedDialActionItem actionItem) {
				// A new File is made from the saved path on each selection.
				File videoFile = new File(videoPath);
				switch (actionItem.getId()) {
					case R.id.delete:
					      confirmDelete(videoFile);
						// Returning true marks the action as handled; unknown ids return false.
						return true;
					case R.id.re_post:
						shareVideo(videoPath);
						return true;
					default:
						return false;
				}
			}
		});

// Add dial actions to SpeedDial.

        speedDialView.inflate(R.menu.menu_context);

    }
}
