/*
 * Cleans up the fast-scroll bubble after its fade. On end or on cancel it drops the bubble's
 * hardware layer and detaches it from the drag layer, so the bubble is removed whether the fade
 * finishes or is interrupted. Start and repeat events do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.animation.Animator;
import android.view.View;

final class PrimaryHideListener implements Animator.AnimatorListener {
    final FastScrollPopup owner;

    PrimaryHideListener(FastScrollPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.primaryText.setLayerType(View.LAYER_TYPE_NONE, null);
        owner.dragLayer.removeView(owner.primaryText);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        owner.primaryText.setLayerType(View.LAYER_TYPE_NONE, null);
        owner.dragLayer.removeView(owner.primaryText);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
