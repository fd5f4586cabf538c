/*
 * Displays the image whose path arrives under MediaFiles.pathTag and wires a speed-dial menu. Its
 * delete action asks for confirmation before removing the file, and its share action sends the
 * file through a chooser. A static listener, set before launch by whoever opened this screen, is
 * told the list position from the launch intent once a file is actually deleted, so that list can
 * drop the row.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.media;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MediaFiles;
import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.File;

import listeners.ItemRemoveListener;

/**
 * Shows one image, with delete and share in the speed dial.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    /**
     * Static, so one listener is shared by every instance of this screen and stays set until it is
     * replaced.
     */
    static ItemRemoveListener deleteListener;
    public String imagePath;

    public static void setDeleteListener(ItemRemoveListener deleteListener) {
        ImagePreviewActivity.deleteListener = deleteListener;
    }

    public void confirmDelete(final File file) {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Delete entry")
                .setMessage("Are you sure you want to delete this entry?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        boolean deleted = file.delete();
                        // finish() only schedules the close, so getIntent() below still reads this
                        // screen's launch intent.
                        finish();
                        // The listener hears only of deletes that succeeded, and it receives -1
                        // when the launch intent has no Position extra.
                        if (deleted && deleteListener != null) {
                            deleteListener.removeItem(getIntent().getIntExtra("Position", -1));
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public void shareImage(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        // The file is exposed as a content URI through a FileProvider authority, which lets the
        // receiving app read it without file-path access.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.dalvodex.recover.deletedchatforwhatsapp.provider", new File(path)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "Share with"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        imagePath = getIntent().getStringExtra(MediaFiles.pathTag);
        Glide.with(this).load(imagePath).into((ImageView) findViewById(R.id.image));

        SpeedDialView speedDialView = findViewById(R.id.speedDial);
        speedDialView.setOnActionSelectedListener(new SpeedDialView.OnActionSelectedListener() {
            @Override
            public boolean onActionSelected(SpeedDialActionItem actionItem) {
                // The menu items are added after the listener is set; the switch matches their
                // ids, and any other id reports the action as unhandled.
                switch (actionItem.getId()) {
                    case R.id.delete:
                        confirmDelete(new File(imagePath));
                        return true;
                    case R.id.re_post:
                        shareImage(imagePath);
                        return true;
                    default:
                        return false;
                }
            }
        });
        speedDialView.inflate(R.menu.menu_context);
    }
}
