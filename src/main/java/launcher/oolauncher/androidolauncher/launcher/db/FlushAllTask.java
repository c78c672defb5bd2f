/*
 * Saves every queued launch of a FavoriteStore in the background. onPreExecute copies and clears
 * the store's pending list on the calling thread, so launches recorded after that wait for a later
 * flush. doInBackground writes each copied entry through saveFavorite and then sets loaded.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class FlushAllTask extends AsyncTask {
    final FavoriteStore owner;
    List pending;

    FlushAllTask(final FavoriteStore owner) {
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
