/*
 * Holds the content URIs of the launcher's settings provider: favorites with notify=true and with
 * notify=false, a per-row favorites URI and the gameApps.db path. It also holds the favorites URI
 * of the com.android.launcher2 settings provider.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.net.Uri;

public final class FavoritesContract implements FavoritesColumns {
    static final Uri FAVORITES_NOTIFY_URI;
    static final Uri FAVORITES_NO_NOTIFY_URI;
    static final Uri GAME_APPS_URI;
    static final Uri LEGACY_FAVORITES_URI;

    static {
        FAVORITES_NOTIFY_URI = Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites?notify=true");
        LEGACY_FAVORITES_URI = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
        FAVORITES_NO_NOTIFY_URI = Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites?notify=false");
        GAME_APPS_URI = Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/gameApps.db");
    }

    /**
     * Appends the row _id to the favorites path and carries notify=false, so id 7 gives
     * .../favorites/7?notify=false.
     */
    static Uri getFavoriteUri(long id) {
        return Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites/" + id + "?notify=false");
    }
}
