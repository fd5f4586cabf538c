/*
 * Settings screen with eight switches backed by SettingsPreferences and a card that, after a
 * confirmation dialog, empties the message store through DatabaseManager. onCreate binds the
 * views, initialises the database singleton, loads the saved switch states, and only then attaches
 * listeners. A row click toggles its switch, and each switch's change listener writes the new
 * state under its own key, so every change is saved at once whatever caused it. The
 * gallery-duplication and hide-data switches change only after the user confirms a dialog, while
 * the rest flip on a single tap.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.database.DatabaseManager;
import com.dalvodex.recover.deletedchatforwhatsapp.R;

public class SettingActivity extends AppCompatActivity {

    /**
     * Views are looked up in onCreate and stay null until setContentView and those lookups have
     * run.
     */
    ImageView backButton;
    CardView clearMessagesCard;

    /**
     * Each row layout pairs with the switch on the next line in the same order, and clicking the
     * row flips that switch.
     */
    LinearLayout audioLayout, documentsLayout, galleryDuplicationLayout, hideDataLayout, imagesLayout, statusLayout, videosLayout, voiceNoteLayout;
    SwitchCompat audioSwitch, documentsSwitch, gallerySwitch, hideDataSwitch, imagesSwitch, statusSwitch, videosSwitch, voiceNotesSwitch;
    /**
     * Persistent store for all eight switch states, created in onCreate; its keys are
     * SettingsPreferences constants.
     */
    SettingsPreferences settings;

    /**
     * Reads each saved value with its own default: gallery duplication and hide data default to
     * off, and the six per-kind backup switches default to on. A fresh install therefore shows six
     * switches checked.
     */
    private void restoreSwitchStates() {
        gallerySwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_GALLERY_DUPLICATION, false));
        hideDataSwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_HIDE_DATA, false));
        imagesSwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_IMAGES, true));
        videosSwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_VIDEOS, true));
        audioSwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_AUDIO, true));
        documentsSwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_DOCUMENTS, true));
        statusSwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_STATUS, true));
        videosSwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_VIDEOS, true));
        voiceNotesSwitch.setChecked(settings.getBoolean(SettingsPreferences.KEY_VOICE_NOTES, true));
    }

    /**
     * Dispatches a click by view id to the same actions the listeners set in onCreate perform.
     * Back calls finish, the clear card asks before deleting, a row flips its switch, and the
     * gallery and hide-data rows confirm first. Each case returns at once, and a flip made here is
     * still saved by the switch's change listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.clearMessages:
                // Deletion happens only on Yes; No, or dismissing the dialog, leaves the store
                // untouched.
                AlertDialog.Builder clearBuilder = new AlertDialog.Builder(this);
                clearBuilder.setMessage("Are You sure to delete all messages");
                clearBuilder.setTitle("Clear Messages history");
                clearBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // DatabaseManager.INSTANCE.init runs in onCreate, before any click can
                        // reach this call.
                        DatabaseManager.INSTANCE.deleteAll();
                        dialogInterface.dismiss();
                    }
                });
                clearBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                clearBuilder.show();
                return;
            case R.id.layoutAudio:
                // Flipping the switch fires its change listener, which saves the new value, so no
                // separate save is needed here.
                audioSwitch.setChecked(!audioSwitch.isChecked());
                return;
            case R.id.layoutDocuments:
                documentsSwitch.setChecked(!documentsSwitch.isChecked());
                return;
            case R.id.layoutGalleryDuplication:
                // The gallery-duplication switch flips only on Ok; Cancel leaves it as it was.
                AlertDialog.Builder galleryBuilder = new AlertDialog.Builder(this);
                galleryBuilder.setTitle("Turning off gallery duplication");
                galleryBuilder.setMessage("Turn off Gallery Duplication avoide you from storage  wastage and save your downloaded media files in just 'View Deleted Messages' app");
                galleryBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This runs when the button is pressed, so it flips the state the switch
                        // has at that moment, not the state it had when the dialog opened.
                        gallerySwitch.setChecked(!gallerySwitch.isChecked());
                        dialogInterface.dismiss();
                    }
                });
                galleryBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                galleryBuilder.show();
                return;
            case R.id.layoutHideData:
                // Same confirm-then-flip flow, applied to the hide-data switch.
                AlertDialog.Builder hideDataBuilder = new AlertDialog.Builder(this);
                hideDataBuilder.setTitle("Hide View Deleted Data From Gallery");
                hideDataBuilder.setMessage("Turn off will be hide all upcoming View Deleted from gallery.");
                hideDataBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        hideDataSwitch.setChecked(!hideDataSwitch.isChecked());
                        dialogInterface.dismiss();
                    }
                });
                hideDataBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                hideDataBuilder.show();
                return;
            case R.id.layoutImages:
                imagesSwitch.setChecked(!imagesSwitch.isChecked());
                return;
            case R.id.layoutStatus:
                statusSwitch.setChecked(!statusSwitch.isChecked());
                return;
            case R.id.layoutVideos:
                videosSwitch.setChecked(!videosSwitch.isChecked());
                return;
            case R.id.layoutVoiceNote:
                voiceNotesSwitch.setChecked(!voiceNotesSwitch.isChecked());
                return;
            // Ids with no case here, the switches themselves among them, are ignored.
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing FLAG_FULLSCREEN as both value and mask
        // sets that one flag and leaves all other window flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be inflated before the findViewById calls below, or every lookup would
        // return null.
        setContentView(R.layout.activity_setting);
        backButton = (ImageView) findViewById(R.id.back);
        clearMessagesCard = (CardView) findViewById(R.id.clearMessages);
        audioLayout = (LinearLayout) findViewById(R.id.layoutAudio);
        documentsLayout = (LinearLayout) findViewById(R.id.layoutDocuments);
        galleryDuplicationLayout = (LinearLayout) findViewById(R.id.layoutGalleryDuplication);
        hideDataLayout = (LinearLayout) findViewById(R.id.layoutHideData);
        imagesLayout = (LinearLayout) findViewById(R.id.layoutImages);
        statusLayout = (LinearLayout) findViewById(R.id.layoutStatus);
        videosLayout = (LinearLayout) findViewById(R.id.layoutVideos);
        voiceNoteLayout = (LinearLayout) findViewById(R.id.layoutVoiceNote);
        audioSwitch = (SwitchCompat) findViewById(R.id.switchAudioBackup);
        documentsSwitch = (SwitchCompat) findViewById(R.id.switchDocumentsBackup);
        gallerySwitch = (SwitchCompat) findViewById(R.id.switchGalleryDuplication);
        hideDataSwitch = (SwitchCompat) findViewById(R.id.switchHideData);
        imagesSwitch = (SwitchCompat) findViewById(R.id.switchImagesBackup);
        statusSwitch = (SwitchCompat) findViewById(R.id.switchStatusBackUp);
        videosSwitch = (SwitchCompat) findViewById(R.id.switchVideosBackup);
        voiceNotesSwitch = (SwitchCompat) findViewById(R.id.switchVoiceNotesBackup);
        // The database singleton is initialised here, before any clear-messages dialog can call
        // deleteAll on it.
        DatabaseManager.INSTANCE.init(this);
        // Created with this activity as context; every read and write of switch state in this
        // screen goes through this one instance.
        settings = new SettingsPreferences(this);
        // The back arrow goes through onBackPressed, so the activity's normal back handling
        // applies rather than a direct finish.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs after settings exists and before any change listener is attached, so the setChecked
        // calls that load saved values cause no writes.
        restoreSwitchStates();
        // Opens a confirmation dialog; only Yes deletes all stored messages.
        clearMessagesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setMessage("Are You sure to delete all messages");
                builder.setTitle("Clear Messages history");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DatabaseManager.INSTANCE.deleteAll();
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        // A row tap only toggles the switch; the switch's own listener, attached further down,
        // does the saving.
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioSwitch.setChecked(!audioSwitch.isChecked());
            }
        });
        documentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                documentsSwitch.setChecked(!documentsSwitch.isChecked());
            }
        });
        // This row opens a dialog instead of toggling directly, and the switch changes only on Ok.
        galleryDuplicationLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("Turning off gallery duplication");
                builder.setMessage("Turn off Gallery Duplication avoide you from storage  wastage and save your downloaded media files in just 'View Deleted Messages' app");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        // The flip is taken from the switch's state when Ok is pressed and is then
                        // persisted by the switch's change listener.
                        gallerySwitch.setChecked(!gallerySwitch.isChecked());
                        dialogInterface.dismiss();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });

                builder.show();
            }
        });
        // Same dialog-gated toggle, here for the hide-data option.
        hideDataLayout.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("Hide View Deleted Data From Gallery");
                builder.setMessage("Turn off will be hide all upcoming View Deleted from gallery.");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        hideDataSwitch.setChecked(!hideDataSwitch.isChecked());
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });

                builder.show();
            }
        });
        imagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                imagesSwitch.setChecked(!imagesSwitch.isChecked());
            }
        });
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                statusSwitch.setChecked(!statusSwitch.isChecked());
            }
        });
        videosLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                videosSwitch.setChecked(!videosSwitch.isChecked());
            }
        });
        voiceNoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                voiceNotesSwitch.setChecked(!voiceNotesSwitch.isChecked());
            }
        });
        // Each change listener saves its switch under a separate key as soon as the state changes,
        // whether the change comes from the switch itself, a row click or a dialog button.
        // CompoundButton calls this listener only when the checked state actually changes, so
        // setting the same value again writes nothing.
        audioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setBoolean(SettingsPreferences.KEY_AUDIO, isChecked);
            }
        });

        documentsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setBoolean(SettingsPreferences.KEY_DOCUMENTS, isChecked);
            }
        });

        gallerySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stores true when the switch is on, matching the default of false that
                // restoreSwitchStates reads for this key.
                settings.setBoolean(SettingsPreferences.KEY_GALLERY_DUPLICATION, isChecked);
            }
        });

        hideDataSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setBoolean(SettingsPreferences.KEY_HIDE_DATA, isChecked);
            }
        });

        imagesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setBoolean(SettingsPreferences.KEY_IMAGES, isChecked);
            }
        });

        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setBoolean(SettingsPreferences.KEY_STATUS, isChecked);
            }
        });

        videosSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setBoolean(SettingsPreferences.KEY_VIDEOS, isChecked);
            }
        });

        // Last listener attached; from here on every switch change on this screen is persisted.
        voiceNotesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setBoolean(SettingsPreferences.KEY_VOICE_NOTES, isChecked);
            }
        });

    }
}
