package launcher.oolauncher.androidolauncher.launcher;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Deletes one favorites row, named by its URI, on the loader thread.
 */
final class DeleteRowTask implements Runnable {
    private final ContentResolver resolver;
    private final Uri uri;

    DeleteRowTask(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public final void run() {
        resolver.delete(uri, null, null);
    }
}
