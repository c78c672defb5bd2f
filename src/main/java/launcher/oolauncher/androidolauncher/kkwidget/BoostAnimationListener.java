package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.animation.Animation;

final class BoostAnimationListener implements Animation.AnimationListener {

	
    final KkBoostWidget widget;
    
    BoostAnimationListener(KkBoostWidget self) {
		widget = self;
	}
	
	
    @Override
    public final void onAnimationRepeat(Animation animation) {
        
    }

    /**
     * The end of the fly animation closes the boost run. It shows the result dialog, then clears
     * the flag so the next tap can start another boost.
     */
    @Override
    public final void onAnimationEnd(Animation arg0) {
        widget.showReleaseToast();
        KkBoostWidget.isCleaning = false;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        
    }

}
