/*
 * Drives MainActivity's media tabs and the image and video preview screens under Robolectric,
 * using files created on the shadowed external storage. Each test creates its files before
 * building the activity, so the fragments list them when they load. Helpers switch ViewPager tabs,
 * find a MediaListFragment by its configured media type, and click recycler cells or speed-dial
 * actions, draining the main looper after each step. Intents for started activities are read from
 * the shadow and used to build the preview activities directly. A last test checks MediaFiles'
 * name-based type helpers.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MainActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MediaFiles;
import com.dalvodex.recover.deletedchatforwhatsapp.R;
import com.leinardi.android.speeddial.FabWithLabelView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    /**
     * Creates any missing parent folders and an empty file; if the file already exists,
     * createNewFile leaves it unchanged.
     */
    static File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        return f;
    }

    @Before
    public void clearStorage() throws IOException {
        // The root is three levels above the images folder, and external storage is pointed at it
        // so Environment lookups land in the same tree as MediaFiles' paths.
        File root = MediaFiles.whatsAppImagesDir.getParentFile().getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Removes what earlier tests left in the three top-level folders this test class writes
        // to.
        for (File dir : new File[] {new File(root, "WhatsApp"), new File(root, "Whats Delete"), new File(root, "Android")}) {
            if (dir.exists()) {
                // Reverse order puts children before their parents, so each folder is already
                // empty when it is deleted.
                Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches on config.mediaType rather than tab position and returns null when no attached
     * fragment has that type.
     */
    static MediaListFragment page(FragmentManager manager, int type) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof MediaListFragment && ((MediaListFragment) f).config.mediaType == type) {
                return (MediaListFragment) f;
            }
        }
        return null;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * throws for a cell that was never bound.
     */
    static View cell(MediaListFragment page, int position) {
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The tab is a ViewPager index, not a media type: the tests pair tab 0 with type 1, tab 1 with
     * type 2, and tab 4 with type 5.
     */
    static MainActivity start(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.viewPager.setCurrentItem(tab);
        idle();
        return activity;
    }

    /**
     * Speed-dial entries are FabWithLabelView, so the click goes to the inner button that carries
     * the action.
     */
    static void action(Activity activity, int id) {
        ((FabWithLabelView) activity.findViewById(id)).getFab().performClick();
        idle();
    }

    @Test
    public void mediaTabsListBothFoldersAndOpenCells() throws IOException {
        file(MediaFiles.whatsAppImagesDir, "a.jpg");
        file(MediaFiles.whatsAppImagesDir, ".hidden.jpg");
        new File(MediaFiles.whatsAppImagesDir, "Sent").mkdirs();
        file(MediaFiles.deletedImagesDir, "b.png");
        File voice = file(MediaFiles.whatsAppVoiceNotesDir, "v.opus");
        MainActivity activity = start(0);
        MediaListFragment images = page(activity.getSupportFragmentManager(), 1);
        // The count is 2: a.jpg plus b.png from the deleted-images folder, while .hidden.jpg and
        // the Sent subfolder are not listed.
        assertEquals(2, images.files.size());
        assertEquals(View.GONE, images.getView().findViewById(R.id.not_found_layout).getVisibility());
        // Type 2 is the video page, which has no files here, so its empty-state layout is shown.
        assertEquals(View.VISIBLE, page(activity.getSupportFragmentManager(), 2).getView().findViewById(R.id.not_found_layout).getVisibility());
        cell(images, 0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(images.files.get(0).getPath(), preview.getStringExtra(MediaFiles.pathTag));

        activity.viewPager.setCurrentItem(4);
        idle();
        MediaListFragment voices = page(activity.getSupportFragmentManager(), 5);
        assertEquals(voice, voices.files.get(0));
        cell(voices, 0).performClick();
        // The voice-note click starts a wrapping intent, and the real view intent is read from its
        // EXTRA_INTENT.
        Intent open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The .opus file is expected to open with type audio/mpeg and a content URI rather than a
        // file path.
        assertEquals("audio/mpeg", open.getType());
        assertEquals("content", open.getData().getScheme());
    }

    @Test
    public void videoTabReadsTheNewerFolderAndKeepsItsTypeWhenRecreated() throws IOException {
        File root = MediaFiles.whatsAppImagesDir.getParentFile().getParentFile().getParentFile();
        // The only video is placed under Android/media/com.whatsapp, which the video tab is
        // expected to read.
        file(new File(root, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video"), "n.mp4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().viewPager.setCurrentItem(1);
        idle();
        // After recreation the page is looked up by type again, so this checks that the restored
        // fragment still has type 2 and still lists n.mp4.
        controller.recreate();
        idle();
        assertEquals("n.mp4", page(controller.get().getSupportFragmentManager(), 2).files.get(0).getName());
    }

    @Test
    public void statusTabSplitsImagesAndVideos() throws IOException {
        file(MediaFiles.whatsAppStatusesDir, "s.jpg");
        file(MediaFiles.whatsAppStatusesDir, "s.mp4");
        MainActivity activity = start(2);
        Fragment status = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof status.StatusFragment) status = f;
        }
        // The status tab keeps its own pages in its child fragment manager: type 6 for images and
        // type 7 for videos.
        List<File> images = page(status.getChildFragmentManager(), 6).files;
        List<File> videos = page(status.getChildFragmentManager(), 7).files;
        assertEquals("s.jpg", images.get(0).getName());
        assertEquals(1, images.size());
        assertEquals("s.mp4", videos.get(0).getName());
        assertEquals(1, videos.size());
    }

    @Test
    public void imagePreviewDeletesAndShares() throws IOException {
        File image = file(MediaFiles.whatsAppImagesDir, "a.jpg");
        file(MediaFiles.whatsAppImagesDir, "b.jpg");
        MainActivity activity = start(0);
        MediaListFragment images = page(activity.getSupportFragmentManager(), 1);
        // The list order is not assumed, so the cell for a.jpg is found by its index in files.
        cell(images, images.files.indexOf(image)).performClick();
        // The preview is built from the captured intent so it receives the path extra.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        action(preview, R.id.re_post);
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("a.jpg"));

        action(preview, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(image.exists());
        assertTrue(preview.isFinishing());
        // The main screen's image page is expected to drop the deleted file, going from 2 items to
        // 1.
        assertEquals(1, images.mediaAdapter.getItemCount());
    }

    @Test
    public void videoCellShowsPlayIconAndPreviewDeletesAndShares() throws IOException {
        File video = file(MediaFiles.whatsAppVideoDir, "c.mp4");
        MainActivity activity = start(1);
        MediaListFragment videos = page(activity.getSupportFragmentManager(), 2);
        assertEquals(View.VISIBLE, cell(videos, 0).findViewById(R.id.play_item).getVisibility());
        cell(videos, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), intent.getComponent().getClassName());
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();

        action(preview, R.id.re_post);
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        action(preview, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(video.exists());
        // The single video is gone, so the video page's adapter goes from 1 item to 0.
        assertEquals(0, videos.mediaAdapter.getItemCount());
    }

    @Test
    public void typeChecksGoByTheName() {
        // An upper-case extension still counts as an image, so the match ignores case.
        assertTrue(MediaFiles.isImage("photo.PNG"));
        assertFalse(MediaFiles.isImage("clip.mp4"));
        assertTrue(MediaFiles.isVideo("clip.mp4"));
        assertFalse(MediaFiles.isVideo("notes.txt"));
        // A name with no dot is not treated as a video.
        assertFalse(MediaFiles.isVideo("noextension"));
        assertEquals("image/jpeg", MediaFiles.getMimeType("photo.jpg"));
    }
}
