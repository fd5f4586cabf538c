/*
 * Builds a pinned-shortcut request on a background thread. The shortcut, with id main, launches
 * MainActivity with the main action, shows the first string argument as its label and uses the
 * banner icon; doInBackground returns whether the launcher accepted the request.
 */
package task;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.dalvodex.recover.deletedchatforwhatsapp.AppContent.MainActivity;
import com.dalvodex.recover.deletedchatforwhatsapp.R;

/**
 * On the first run, asks the launcher to pin a home-screen shortcut to the main screen, labelled
 * with the app's name.
 */
public class FirstRunTask extends AsyncTask<String, Void, Boolean> {
    private final Application application;

    public FirstRunTask(Application application) {
        this.application = application;
    }

    @Override
    protected Boolean doInBackground(String... names) {
        Intent intent = new Intent(application, MainActivity.class).setAction(Intent.ACTION_MAIN);
        // The task must be executed with at least one string, since names[0] is read without a
        // check.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(application, "main")
                .setShortLabel(names[0])
                .setIcon(IconCompat.createWithResource(application, R.mipmap.banner))
                .setIntent(intent)
                .build();
        // The null callback means no intent is sent back when the user confirms, and false comes
        // back where the launcher cannot pin shortcuts.
        return ShortcutManagerCompat.requestPinShortcut(application, shortcut, null);
    }
}
