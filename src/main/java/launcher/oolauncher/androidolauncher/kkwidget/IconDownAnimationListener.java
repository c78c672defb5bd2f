/*
 * Chains the second half of the press effect: when the down animation ends, the up animation
 * starts on the same view. setFillAfter keeps the view at the up animation's final state instead
 * of snapping back, so together the two make a press-and-release bounce.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import launcher.oolauncher.androidolauncher.R;

final class IconDownAnimationListener implements Animation.AnimationListener {
	
	final IconDownRunnable parent;


    IconDownAnimationListener(IconDownRunnable iconDownRunnable) {
		parent = iconDownRunnable;
	}
	
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        Animation upAnim = AnimationUtils.loadAnimation(parent.widget.context2, R.anim.menu_customize_icon_up);
        upAnim.setFillAfter(true);
        parent.widget.clearView.startAnimation(upAnim);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
