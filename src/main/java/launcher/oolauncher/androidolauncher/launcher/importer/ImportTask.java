/*
 * Runs a launcher import in the background behind a progress dialog, then ends the app's process.
 * onPreExecute shows the dialog, doInBackground runs importFrom and reports 200 or -1, and
 * onPostExecute shows the outcome and schedules ExitRunnable.
 */
package launcher.oolauncher.androidolauncher.launcher.importer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import launcher.oolauncher.androidolauncher.R;

final class ImportTask extends AsyncTask {
    final LauncherListView launcherList;

    LauncherInfo launcher;

    ProgressDialog progressDialog;

    public ImportTask(LauncherListView launcherList, LauncherInfo launcher) {
        super();
        this.launcherList = launcherList;
        this.launcher = launcher;

        progressDialog = new ProgressDialog(launcherList.context);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        final boolean isOk = launcher.importFrom(launcherList.context, launcher);
        if (isOk) {
            return 200;
        } else {
            return -1;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The cast holds because doInBackground only returns the boxed 200 or -1.
        final int resultCode = (Integer)result;
        super.onPostExecute(result);
        progressDialog.setMessage(launcherList.context.getString(resultCode == 200 ? R.string.import_success : R.string.import_failed));
        if (resultCode == 200) {
        	final SharedPreferences prefs = launcherList.context.getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", Context.MODE_PRIVATE);
        	final SharedPreferences.Editor editor = prefs.edit();
        	editor.putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true);
        	// commit writes synchronously, so the flag is stored before the process is killed.
        	editor.commit();
        }
        // This runs on both outcomes. The handler is made on the UI thread, so after 1000 ms
        // ExitRunnable dismisses the dialog there and kills the process.
        new Handler().postDelayed(new ExitRunnable(this), 1000L);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage(launcherList.context.getString(R.string.processing));
        progressDialog.show();
    }
}
