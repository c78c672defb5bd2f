/*
 * Posted as a Runnable to pulse one item in a VerticalAppsView. It scans the owner's itemContainer
 * for the first child whose tag is the same object as the stored tag. If one is found, it builds a
 * grow set and a shrink set and hands the shrink set to StartAnimatorOnEndListener before starting
 * the grow set. If no child matches, nothing happens.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Pulses the grid item whose view carries the given tag, scaling it to 1.5 and back.
 */
final class PulseAnimationRunnable implements Runnable {
    final Object tag;
    final VerticalAppsView owner;
    PulseAnimationRunnable(VerticalAppsView appsView, Object obj) {
        this.owner = appsView;
        this.tag = obj;
    }

    public final void run() {
        int len = this.owner.itemContainer.getChildCount();
        View v = null;
        for (int i = 0; i < len; i++) {
            View child = this.owner.itemContainer.getChildAt(i);
            // Compares by reference, so a tag that is equal but a different object does not match.
            if (child.getTag() == this.tag) {
                v = child;
                break;
            }
        }
        if (v != null) {
            // Grow the view, then shrink it back once the first set ends
            Animator anim1 = ObjectAnimator.ofFloat(v, "scaleX", new float[]{1.0f, 1.5f});
            Animator anim2 = ObjectAnimator.ofFloat(v, "scaleY", new float[]{1.0f, 1.5f});
            anim1.setDuration(500);
            anim2.setDuration(500);
            AnimatorSet anim = new AnimatorSet();
            anim.playTogether(anim1, anim2);
            // AnimatorSet.setDuration overrides each child's duration, so both scale animators run
            // for 1000 ms, not the 500 ms set above.
            anim.setDuration(1000);
            Animator anim3 = ObjectAnimator.ofFloat(v, "scaleX", new float[]{1.5f, 1.0f});
            Animator anim4 = ObjectAnimator.ofFloat(v, "scaleY", new float[]{1.5f, 1.0f});
            anim3.setDuration(500);
            anim4.setDuration(500);
            AnimatorSet anim5 = new AnimatorSet();
            anim5.playTogether(anim3, anim4);
            // This set's children also run for 1000 ms. With the 200 ms start delay, the shrink
            // starts 200 ms after it is started.
            anim5.setDuration(1000);
            anim5.setStartDelay(200);
            anim.addListener(new StartAnimatorOnEndListener(this, anim5));
            anim.start();
        }
    }
}
