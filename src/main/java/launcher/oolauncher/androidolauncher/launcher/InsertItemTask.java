package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;

/**
 * Inserts one new favorites row (its values carry the _id) on the loader thread.
 */
final class InsertItemTask implements Runnable {
    private final ContentResolver resolver;
    private final ContentValues values;

    InsertItemTask(ContentResolver resolver, ContentValues values) {
        this.resolver = resolver;
        this.values = values;
    }

    @Override
    public final void run() {
        resolver.insert(FavoritesContract.FAVORITES_NOTIFY_URI, values);
    }
}
