/*
 * AsyncTask that runs a single IconBatch's worker in the background and then its callback on the
 * main thread, passing the task itself to both.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.AsyncTask;

final class ItemLoadTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        IconBatch[] batches = (IconBatch[]) params;
        // Any count other than exactly one batch returns null without running the worker.
        if (batches.length != 1) {
            return null;
        }
        batches[0].worker.run(this, batches[0]);
        return batches[0];
    }

    @Override
    protected final void onPostExecute(Object param) {
        IconBatch iconBatch = (IconBatch) param;
        iconBatch.callback.run(this, iconBatch);
    }

    ItemLoadTask(int loadType, int loadId) {
        this.loadType = loadType;
        // loadCount starts at zero.
        this.loadCount = 0;
        this.loadId = loadId;
    }

    int loadType;
    int loadCount;
    int loadId;
}
