/*
 * Copies a single file into a folder under its own name. The result is 1 for success or 2 for any
 * failure, and a failure's exception message is logged.
 */
package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.notificationservice;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileCopier {
    public static int copyFile(File src, File destDir) {
        String message = "";
        try {
            if (!destDir.exists()) {
                // The mkdirs result is not checked. A folder that can't be made shows up as the
                // output stream failing, which returns 2.
                destDir.mkdirs();
            }

            // Both streams are closed on leaving the block, also when a read or write throws.
            try (FileInputStream fileInputStream = new FileInputStream(src);
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(destDir,src.getName()))) {

                // The copy works in chunks of up to 1024 bytes: a 2500-byte file is written as
                // 1024, 1024 and 452 bytes, and read returns -1 at the end.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
                fileOutputStream.flush();
            }
            return 1;
        } catch (FileNotFoundException e) {
            message = e.getMessage();
        } catch (Exception e) {
            message = e.getMessage();
        }
        Log.e("tag", message);
        return 2;
    }
}
