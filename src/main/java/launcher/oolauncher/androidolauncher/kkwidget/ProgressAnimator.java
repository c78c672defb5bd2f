/*
 * Animates the usage fill during a boost, one step per run, reposting itself on progressImage
 * every 20 ms on the UI thread. First it counts remainingSteps down to zero, switching to the mid
 * image at 85 and to the min image at 50. While finalProgress is still -1 it stops rescheduling;
 * BoostCleanTask then reposts it once the result is known. After that it counts currentStep up to
 * the rounded new percent, switching to mid at 50 and full at 85, then starts the fly animation.
 * For example, starting at 72 with a result of 0.40 takes 72 steps down and 40 steps up.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.graphics.drawable.ClipDrawable;

final class ProgressAnimator implements Runnable {

	final BoostCleanTask task;

	ProgressAnimator(BoostCleanTask boostCleanTask) {
		this.task = boostCleanTask;
	}

	@Override
	public final void run() {
		// Count down to zero first, then up to the new usage once it is known
		if (task.remainingSteps > 0) {
		    if(task.remainingSteps == 50){
		        task.widget.progressImage.setImageDrawable(task.widget.minProgressDrawable);
		        task.widget.progressDrawable = (ClipDrawable) task.widget.progressImage.getDrawable();
		    }
		    if(task.remainingSteps == 85){
		        task.widget.progressImage.setImageDrawable(task.widget.midProgressDrawable);
		        task.widget.progressDrawable = (ClipDrawable) task.widget.progressImage.getDrawable();
		    }
			// The image swap happens before the decrement, so swapping at 50 first shows level
			// 4900 in the min image.
			task.remainingSteps--;
			task.startProgress = (float) task.remainingSteps;
			task.widget.progressDrawable.setLevel(task.remainingSteps * 100);
			task.widget.progressText.setProgress(task.remainingSteps);
			task.widget.progressImage.postDelayed(this, 20);
		} else if (task.finalProgress != -1){
            // A result that rounds to 0 skips the count-up and starts the flight at once.
            if (task.currentStep < Math.round(task.finalProgress * 100)) {
                task.currentStep++;
                task.startProgress = (float) task.currentStep;
                if(task.currentStep == 50){
                    task.widget.progressImage.setImageDrawable(task.widget.midProgressDrawable);
                    task.widget.progressDrawable = (ClipDrawable) task.widget.progressImage.getDrawable();
                }
                if(task.currentStep == 85){
                    task.widget.progressImage.setImageDrawable(task.widget.fullProgressDrawable);
                    task.widget.progressDrawable = (ClipDrawable) task.widget.progressImage.getDrawable();
                }
                task.widget.progressDrawable.setLevel(task.currentStep * 100);
                task.widget.progressText.setProgress(task.currentStep);
                task.widget.progressImage.postDelayed(this, 20);
            }else {
                // Once the target is reached, the logo flies off (BoostAnimationListener reports
                // the result at the end of its flight).
                task.widget.startFlyAnimation();
                // Drops any queued run of this runnable, so the fly animation is started only
                // once.
                task.widget.progressImage.removeCallbacks(this);
            }
        }
    }
}
