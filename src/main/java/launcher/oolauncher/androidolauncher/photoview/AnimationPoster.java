package launcher.oolauncher.androidolauncher.photoview;

import android.widget.ImageView;

/**
 * Runs a zoom animation step on the view's next animation frame.
 */
final class AnimationPoster {
    private AnimationPoster() {
    }

    static void postOnAnimation(ImageView view, ZoomAnimation animation) {
        view.postOnAnimation(animation);
    }
}
