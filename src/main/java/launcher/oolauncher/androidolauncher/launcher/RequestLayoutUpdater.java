package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Lays a view out again at every frame of an animation that changes its layout params.
 */
final class RequestLayoutUpdater implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    RequestLayoutUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.requestLayout();
    }
}
