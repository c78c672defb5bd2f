/*
 * Runs one boost. On the UI thread it first reads the last stored usage, snapshots the logo into a
 * hidden copy on the drag layer and starts ProgressAnimator counting that usage down. The worker
 * thread then frees memory and measures the used bytes. Back on the UI thread, the new used
 * fraction is stored in "cleanup_widget_pref" and the animator is reposted to count up to it. The
 * task and ProgressAnimator share the step fields, and finalProgress stays -1 until the result is
 * in.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.launcher.DragLayer;

final class BoostCleanTask extends AsyncTask<Integer, Integer, Integer> {

	String message = "";
	String details = "";
	long totalMemory = 0;
	long remainingMemory = 0;
	/**
	 * Holds the stored used fraction read at start; ProgressAnimator later overwrites it with the
	 * current step as a percent.
	 */
	float startProgress;
	/**
	 * Stays -1 while the result is unknown; after that it is the used fraction, from 0 to 1.
	 */
	float finalProgress;
	int remainingSteps;
	int currentStep;
	Runnable stepRunnable;
	long startRemainingMemory;


    final KkBoostWidget widget;
    
    BoostCleanTask(KkBoostWidget self) {
		widget = self;
	}
	
	@Override
	protected final Integer doInBackground(Integer[] datas) {
        // Runs on the worker thread, so the release and the memory reads don't block the UI; used
        // bytes are total minus available.
        MemoryInfo.releaseMemory(widget.context2);
        totalMemory = MemoryInfo.getTotalMemory();
        long avail = MemoryInfo.getAvailableMemory(widget.context2);
        remainingMemory = totalMemory - avail;
        return 0;
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        SharedPreferences sp = widget.context2.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Example: 3 GB used of 4 GB gives 0.75, which ProgressAnimator rounds to a target of 75
        // steps.
        finalProgress = (float)remainingMemory / (float)totalMemory;
        sp.edit().putFloat("progress", finalProgress).commit();

        // Reposts the animator, which stops rescheduling once it reaches zero while the result is
        // still unknown; a pending step is removed first so only one chain runs.
        if (widget.progressDrawable != null && stepRunnable != null){
            widget.progressImage.removeCallbacks(stepRunnable);
            widget.progressImage.postDelayed(stepRunnable, 20);
        }

        sp.edit().putLong("RemainMemorySize",remainingMemory).commit();
    }
    
    @Override
    protected final void onPreExecute() {
        SharedPreferences sp = widget.context2.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        startProgress = sp.getFloat("progress", 0);
        startRemainingMemory = sp.getLong("RemainMemorySize", 0);
        KkBoostWidget.isCleaning = true;
        widget.planeLogo.setDrawingCacheEnabled(true);
        widget.snapshot = Bitmap.createBitmap(widget.planeLogo.getDrawingCache());
        widget.planeLogo.destroyDrawingCache();
        // Place a copy of the logo on the drag layer where it was touched
        if (widget.flyingIcon == null) widget.flyingIcon = new ImageView(widget.context2.getApplicationContext());
        widget.flyingIcon.setImageBitmap(widget.snapshot);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = widget.snapshot.getWidth();
        lp.height = widget.snapshot.getHeight();
        // touchX - offsetX reduces to the logo's left edge within the widget, and rawOffsetX adds
        // the widget's screen offset. For example, a logo at left 10 in a frame at 20, with a raw
        // offset of 300, gives x = 330.
        lp.x = widget.touchX - widget.offsetX + widget.rawOffsetX;
        lp.y = widget.touchY - widget.offsetY + widget.rawOffsetY;
        lp.customPosition = true;
        widget.flyingIcon.setLayoutParams(lp);
        if (widget.flyingIcon.getParent() == null) widget.dragLayer.addView(widget.flyingIcon);
        // Stays hidden until startFlyAnimation shows it, so the copy does not cover the logo
        // during the countdown.
        widget.flyingIcon.setVisibility(ImageView.INVISIBLE);
        // The countdown starts from the stored percent, so 0.72 becomes 72 steps; with no stored
        // value it is 0 and the countdown is skipped.
        remainingSteps = Math.round(startProgress * 100);
        currentStep = 0;
        finalProgress = -1;
        if (widget.progressDrawable != null) {
        	stepRunnable = new ProgressAnimator(this);
            widget.progressImage.postDelayed(stepRunnable, 600);
        }
        super.onPreExecute();
    }

}
