package com.dalvodex.recover.deletedchatforwhatsapp.AppContent.notificationservice;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;

public class FileObserverHelper {

    public interface FileEventListener {
        void onNewFile(String path);
        void onFileDeleted(String path);
    }

    /**
     * The observer is started before it is returned. ALL_EVENTS covers only the entries directly
     * inside this folder.
     */
    public static FileObserver createObserver(File file, FileEventListener listener) {
        FileObserver fileObserver = new FileObserver(file.getPath(), FileObserver.ALL_EVENTS) {
            @Override
            public void onEvent(int event, String path) {
                // path is null for events on the watched folder itself.
                if (path == null) {
                    return;
                }
                Log.i("FileObserverHelper", "Event : " + event);
                // Event paths are relative to the watched folder, so the full path is rebuilt
                // here.
                String file_name = file + File.separator + path;
                // A file counts as new once it is written and closed (CLOSE_WRITE) or moved in
                // whole (MOVED_TO), and the event value must equal one of them exactly.
                switch (event) {
                    case FileObserver.CLOSE_WRITE:
                    case FileObserver.MOVED_TO:
                        listener.onNewFile(file_name);
                    break;
                    case FileObserver.DELETE:
                        listener.onFileDeleted(file_name);
                    break;
                }
            }
        };
        fileObserver.startWatching();
        return fileObserver;
    }
}
