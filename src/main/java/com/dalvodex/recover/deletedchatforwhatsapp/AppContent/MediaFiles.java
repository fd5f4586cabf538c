/*
 * Builds, once at class load, fixed File paths under the external storage root for three groups of
 * six media folders. The groups are the messenger's legacy media folders, their alternates in the
 * app-specific media area, and a separate set of folders under another top-level folder. The paths
 * are only computed, not created or checked, so any of them may point at nothing. folderInUse
 * chooses between a legacy folder and its alternate by existence, and the type helpers classify a
 * file by the MIME type guessed from its name alone, never from its contents.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent;

import android.os.Environment;

import java.io.File;
import java.net.URLConnection;

public class MediaFiles {
    public static String pathTag = "PATH";
    /**
     * Public mutable static shared across the process, starting at -1; nothing in this file
     * changes it afterwards.
     */
    public static int selectedIndex = -1;
    /**
     * Legacy paths, one per media kind, all assigned in the static block below; nothing here
     * creates them, so callers must check exists() before listing.
     */
    public static File whatsAppImagesDir;
    public static File whatsAppVideoDir;
    public static File whatsAppAudioDir;
    public static File whatsAppVoiceNotesDir;
    public static  File whatsAppDocumentsDir;
    public static  File whatsAppStatusesDir;
    /**
     * Alternates to the six legacy fields above, paired by media kind, so each pair can be handed
     * to folderInUse.
     */
    public static File whatsAppImagesAltDir;
    public static File whatsAppVideoAltDir;
    public static File whatsAppAudioAltDir;
    public static File whatsAppVoiceNotesAltDir;
    public static  File whatsAppDocumentsAltDir;
    public static  File whatsAppStatusesAltDir;
    /**
     * Six more paths under a separate top-level folder, again one per media kind; they are
     * computed the same way and likewise never created here.
     */
    public static File deletedImagesDir;
    public static File deletedVideoDir;
    public static File deletedAudioDir;
    public static File deletedVoiceNotesDir;
    public static  File deletedDocumentsDir;
    public static  File deletedStatusesDir;

    static {
        // Every path is the external storage root followed by a fixed suffix, e.g. a root of
        // /storage/emulated/0 plus the suffix on the next line. The root is read only once, when
        // the class loads, so all eighteen paths stay fixed for the life of the process.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder.append("/WhatsApp/Media/WhatsApp Images");
        whatsAppImagesDir = new File(stringBuilder.toString());

        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder2.append("/WhatsApp/Media/WhatsApp Video");
        whatsAppVideoDir = new File(stringBuilder2.toString());

        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder3.append("/WhatsApp/Media/WhatsApp Audio");
        whatsAppAudioDir = new File(stringBuilder3.toString());

        StringBuilder stringBuilder4 = new StringBuilder();
        stringBuilder4.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder4.append("/WhatsApp/Media/WhatsApp Voice Notes");
        whatsAppVoiceNotesDir = new File(stringBuilder4.toString());

        StringBuilder stringBuilder5 = new StringBuilder();
        stringBuilder5.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder5.append("/WhatsApp/Media/WhatsApp Documents");
        whatsAppDocumentsDir = new File(stringBuilder5.toString());

        StringBuilder stringBuilder6 = new StringBuilder();
        stringBuilder6.append(Environment.getExternalStorageDirectory().getPath());
        // The statuses folder name starts with a dot, the hidden-folder convention, unlike the
        // other five names in this group.
        stringBuilder6.append("/WhatsApp/Media/.Statuses");
        whatsAppStatusesDir = new File(stringBuilder6.toString());

        // The alternates sit in the app-specific media folder, where newer messenger versions
        // keep their media instead of the legacy folders above.
        StringBuilder stringBuilder7 = new StringBuilder();
        stringBuilder7.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder7.append("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
        whatsAppImagesAltDir = new File(stringBuilder7.toString());

        StringBuilder stringBuilder8 = new StringBuilder();
        stringBuilder8.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder8.append("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video");
        whatsAppVideoAltDir = new File(stringBuilder8.toString());

        StringBuilder stringBuilder9 = new StringBuilder();
        stringBuilder9.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder9.append("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio");
        whatsAppAudioAltDir = new File(stringBuilder9.toString());

        StringBuilder stringBuilder10 = new StringBuilder();
        stringBuilder10.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder10.append("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes");
        whatsAppVoiceNotesAltDir = new File(stringBuilder10.toString());

        StringBuilder stringBuilder11 = new StringBuilder();
        stringBuilder11.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder11.append("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents");
        whatsAppDocumentsAltDir = new File(stringBuilder11.toString());

        StringBuilder stringBuilder12 = new StringBuilder();
        stringBuilder12.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder12.append("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        whatsAppStatusesAltDir = new File(stringBuilder12.toString());

        // This group differs from the first two in both its top-level folder and its per-kind
        // folder names, so none of its paths coincides with a legacy or alternate path.
        StringBuilder stringBuilder13 = new StringBuilder();
        stringBuilder13.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder13.append("/Whats Delete/Media/WhatsDelete Images");
        deletedImagesDir = new File(stringBuilder13.toString());

        StringBuilder stringBuilder14 = new StringBuilder();
        stringBuilder14.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder14.append("/Whats Delete/Media/WhatsDelete Video");
        deletedVideoDir = new File(stringBuilder14.toString());

        StringBuilder stringBuilder15 = new StringBuilder();
        stringBuilder15.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder15.append("/Whats Delete/Media/WhatsDelete Audio");
        deletedAudioDir = new File(stringBuilder15.toString());

        StringBuilder stringBuilder16 = new StringBuilder();
        stringBuilder16.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder16.append("/Whats Delete/Media/WhatsDelete Voice Notes");
        deletedVoiceNotesDir = new File(stringBuilder16.toString());

        StringBuilder stringBuilder17 = new StringBuilder();
        stringBuilder17.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder17.append("/Whats Delete/Media/WhatsDelete Documents");
        deletedDocumentsDir = new File(stringBuilder17.toString());

        StringBuilder stringBuilder18 = new StringBuilder();
        stringBuilder18.append(Environment.getExternalStorageDirectory().getPath());
        stringBuilder18.append("/Whats Delete/Media/WhatsDelete Statuses");
        deletedStatusesDir = new File(stringBuilder18.toString());

    }

    /**
     * The legacy folder while it exists, else its alternate, so that a device that only has the
     * newer media folder is read and watched there.
     */
    public static File folderInUse(File dir, File altDir) {
        // Only dir is tested; altDir comes back even when it does not exist either, so callers
        // still see a missing folder then. Example: legacy absent and alternate present gives the
        // alternate; legacy present gives the legacy folder whatever the alternate's state.
        return dir.exists() ? dir : altDir;
    }

    public static String getMimeType(String name) {
        // The guess rests on the name's extension only and is null when the extension is unknown
        // or the name has none.
        return URLConnection.guessContentTypeFromName(name);
    }

    public static boolean isImage(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        // The null check turns unknown extensions into false; e.g. photo.jpg maps to image/jpeg
        // and passes, while notes.txt maps to text/plain and fails.
        return type != null && type.startsWith("image");
    }

    public static boolean isVideo(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        // Same rule with the video prefix: clip.mp4 gives true, while an unknown or missing
        // extension gives false.
        return type != null && type.startsWith("video");
    }
}
