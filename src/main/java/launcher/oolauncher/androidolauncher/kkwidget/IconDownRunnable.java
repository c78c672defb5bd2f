/*
 * Plays the press-down animation on the widget's clear view, posted by BoostClickListener after
 * the click delay. The fill keeps the pressed state until its listener starts the up animation.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import launcher.oolauncher.androidolauncher.R;

final class IconDownRunnable implements Runnable {

	
    final KkBoostWidget widget;
    
    IconDownRunnable(KkBoostWidget self) {
		widget = self;
	}
	
	@Override
	public final void run() {
        Animation iconDownAnim = AnimationUtils.loadAnimation(widget.context2, R.anim.menu_customize_icon_down);
        iconDownAnim.setFillAfter(true);
        iconDownAnim.setAnimationListener(new IconDownAnimationListener(this));
        widget.clearView.startAnimation(iconDownAnim);
    }

}
