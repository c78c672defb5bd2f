package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorSet;
import android.view.View;

/** Starts the launcher's state animations once their view can show them. */
final class AnimationHelper {
    private AnimationHelper() {
    }

    /**
     * Starts the set after the view's next layout pass (it may just have been made visible), if
     * the set is then still the launcher's current one.
     */
    static void startWhenReady(AnimatorSet set, View view) {
        view.post(new StartAnimatorSetIfCurrentRunnable((Launcher) view.getContext(), set));
    }
}
