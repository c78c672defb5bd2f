/*
 * Starts a boost when the widget is tapped, unless one is already running according to the shared
 * isCleaning flag. It posts the press animation after the launcher's click delay and runs
 * BoostCleanTask on the thread pool. A failure while posting, such as a context that is not an
 * Activity, only skips the press animation.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class BoostClickListener implements View.OnClickListener {

	final  KkBoostWidget widget;
	
	BoostClickListener(KkBoostWidget kkBoostWidget) {
		this.widget = kkBoostWidget;
	}
	
    @Override
    public final void onClick(View view) {
        if (!KkBoostWidget.isCleaning) {
        	IconDownRunnable iconDownThread = new IconDownRunnable(widget);
            try {
                ((Activity) widget.context2).getWindow().getDecorView().getHandler().removeCallbacks(iconDownThread);
                ((Activity) widget.context2).getWindow().getDecorView().getHandler().postDelayed(iconDownThread, Launcher.CLICK_ANIMATION_DELAY);
            } catch (Exception e) {
            }
            new BoostCleanTask(widget).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
            EventLogger.logEvent(widget.context2, "Cleaner_clickDesktop");
        }
    }

}
