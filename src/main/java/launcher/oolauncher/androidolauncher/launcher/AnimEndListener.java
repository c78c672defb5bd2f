package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the scale-in of one item of a folder: the item keeps its normal size.
 */
final class AnimEndListener implements Animation.AnimationListener {
    final Folder folder;
    final View view;

    AnimEndListener(Folder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
