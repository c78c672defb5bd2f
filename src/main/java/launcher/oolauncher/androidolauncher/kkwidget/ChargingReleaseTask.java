/*
 * Frees memory on a background thread, measures how much available memory changed, and opens
 * ClearAdDialogActivity to show the result. doInBackground fills one Intent held in a field with a
 * sweep angle, a message and the charging flag. onPostExecute runs after it on the UI thread and
 * starts the activity with that same Intent, so the Intent must be complete before doInBackground
 * returns.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;

final class ChargingReleaseTask
extends AsyncTask<Void, Void, Void> {
	 private Intent localIntent = new Intent();
	 final Context context;

	 ChargingReleaseTask(Context paramContext) {
		this.context = paramContext;
	}

	protected final Void doInBackground(Void[] paramArrayOfVoid) {
		long freeBefore = MemoryInfo.getAvailableMemory(this.context);
		long totalMem = MemoryInfo.getTotalMemory();
		MemoryInfo.releaseMemory(this.context);
		long freeAfter = MemoryInfo.getAvailableMemory(this.context);
		long released = freeAfter - freeBefore;
		// Used share of total memory after the release, as degrees of a full circle: total 4096 MB
		// with 1024 MB free gives 3072 / 4096 * 360 = 270.
		this.localIntent.putExtra("sweepAngle", (float) (totalMem - freeAfter) / totalMem * 360.0F);
		// Shifting right by 20 turns bytes into whole megabytes, truncating: 3,500,000 bytes gives
		// 3.
		int releasedMb = (int) (Math.abs(released) >> 20);
		// Only a rise in available memory reports a size; zero or a drop shows the
		// nothing-to-release text.
		String message = released > 0L
				? this.context.getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(releasedMb))
				: this.context.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
		this.localIntent.putExtra("message", message);
		this.localIntent.setClass(this.context, ClearAdDialogActivity.class);
		this.localIntent.putExtra("extra_charging_ad", true);
		// Lets startActivity succeed when the context is not an Activity.
		this.localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return null;
  }

  
    protected final void onPostExecute(Void paramVoid)
    {
      super.onPostExecute(paramVoid);
      this.context.startActivity(this.localIntent);
    }
  }
