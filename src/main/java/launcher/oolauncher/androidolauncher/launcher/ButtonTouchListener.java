/*
 * Touch handler for the menu buttons. Touches on the five listed button ids go to the launcher's
 * menu handling, and any view it is attached to gets haptic feedback on finger down when the
 * setting allows it.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

final class ButtonTouchListener implements View.OnTouchListener {
    final Launcher launcher;

    ButtonTouchListener(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (view.getId() == R.id.add_button
                || view.getId() == R.id.wallpaper_button
                || view.getId() == R.id.widget_button
                || view.getId() == R.id.settings_button
                || view.getId() == R.id.kk_settings_button) {
            Launcher.onMenuButtonTouch(this.launcher, view, motionEvent);
        }
        // Masking with 255 keeps the low byte, which is the action code without the pointer index
        // bits.
        int action = motionEvent.getAction() & 255;
        if (action == MotionEvent.ACTION_DOWN && SettingsHelper.isHapticEnabled(this.launcher)) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
