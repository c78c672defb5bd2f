/*
 * Cleans up the large secondary letter after its fade. On end or on cancel it drops that view's
 * hardware layer and detaches it from the drag layer, so the view is removed whether the fade
 * finishes or is interrupted. Start and repeat events do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.animation.Animator;
import android.view.View;

final class SecondaryHideListener implements Animator.AnimatorListener {
    final FastScrollPopup owner;

    SecondaryHideListener(FastScrollPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.secondaryText.setLayerType(View.LAYER_TYPE_NONE, null);
        owner.dragLayer.removeView(owner.secondaryText);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        owner.secondaryText.setLayerType(View.LAYER_TYPE_NONE, null);
        owner.dragLayer.removeView(owner.secondaryText);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
