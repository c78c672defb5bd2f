package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Shortcuts that apps asked to install and that wait to be placed are kept as intent URIs in the
 * launcher preferences under "apps_to_install".
 */
public final class InstallShortcutReceiver {
    static final String APPS_PENDING_INSTALL = "apps_to_install";

    private InstallShortcutReceiver() {
    }

    /** Drops the waiting shortcuts that belong to the given (removed) packages. */
    static void clearPending(SharedPreferences prefs, ArrayList<String> packageNames) {
        Set<String> pending = prefs.getStringSet(APPS_PENDING_INSTALL, null);
        if (pending == null || pending.isEmpty()) {
            return;
        }
        HashSet<String> kept = new HashSet<String>();
        for (String uri : pending) {
            String pkg = null;
            try {
                Intent intent = Intent.parseUri(uri, 0);
                pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
            } catch (URISyntaxException e) {
                pkg = null;
            }
            if (pkg == null || !packageNames.contains(pkg)) {
                kept.add(uri);
            }
        }
        prefs.edit().putStringSet(APPS_PENDING_INSTALL, kept).commit();
    }
}
