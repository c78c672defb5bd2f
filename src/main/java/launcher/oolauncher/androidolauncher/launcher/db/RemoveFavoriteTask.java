/*
 * Runs FavoriteStore.removeByPackage for one package on an AsyncTask background thread and
 * discards its boolean result, so the caller does not wait for the delete.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

import android.os.AsyncTask;

final class RemoveFavoriteTask extends AsyncTask
{
    final FavoriteStore owner;
    final String packageName;
    
    RemoveFavoriteTask(final FavoriteStore owner, final String packageName) {
        super();
        this.owner = owner;
        this.packageName = packageName;
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        this.owner.removeByPackage(this.packageName);
        return null;
    }
}
