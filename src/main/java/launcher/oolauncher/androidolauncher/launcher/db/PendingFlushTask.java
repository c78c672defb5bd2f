/*
 * Saves a batch of queued launches in the background when FavoriteStore.recordLaunch finds more
 * than three waiting. The list is copied and cleared in onPreExecute on the calling thread. Each
 * copied ComponentName then goes to saveFavorite with its package, and loaded is set afterwards.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class PendingFlushTask extends AsyncTask {
    final FavoriteStore owner;
    List pending;

    PendingFlushTask(final FavoriteStore owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final void onPreExecute() {
        this.pending = new ArrayList(this.owner.pending);
        this.owner.pending.clear();
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        for (final ComponentName componentName : (List<ComponentName>) this.pending) {
            this.owner.saveFavorite(componentName.flattenToString(), componentName.getPackageName());
        }
        this.owner.loaded = true;
        return null;
    }
}
