package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Intent;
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
     * the flag so the next tap can start another boost. The broadcast then makes registered
     * widgets, this one too, refresh their usage, once the dialog took its amount from the angle.
     */
    @Override
    public final void onAnimationEnd(Animation arg0) {
        widget.showReleaseToast();
        KkBoostWidget.isCleaning = false;
        widget.context2.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        
    }

}
