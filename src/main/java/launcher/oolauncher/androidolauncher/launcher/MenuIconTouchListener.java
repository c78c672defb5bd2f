/*
 * Gives touch feedback on menu icons: a down event plays the press animation on the touched view,
 * and an up or cancel event plays the release animation.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import launcher.oolauncher.androidolauncher.R;

final class MenuIconTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The animation is loaded afresh from resources on each event.
            Animation downAnim = AnimationUtils.loadAnimation(launcher, R.anim.menu_customize_icon_down);
            // fillAfter holds the view at the animation's last frame until the next animation
            // replaces it.
            downAnim.setFillAfter(true);
            v.startAnimation(downAnim);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Animation upAnim = AnimationUtils.loadAnimation(launcher, R.anim.menu_customize_icon_up);
            upAnim.setFillAfter(true);
            v.startAnimation(upAnim);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

    MenuIconTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    final Launcher launcher;
}
