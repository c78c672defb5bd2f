/*
 * Checks a pattern drawn on UnlockPatternActivity against the stored one, and finishes that
 * activity whether or not it matches. It converts the drawn cells with
 * ChooseLockPattern.patternToString so they are in the same digit form as the stored pattern. On a
 * match, it either reports RESULT_OK or launches the chosen app, depending on the request code.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import android.app.Activity;
import android.widget.Toast;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;

final class UnlockListener implements PatternListener {

    final UnlockPatternActivity activity;

    private UnlockListener(UnlockPatternActivity unlockPatternActivity) {
        activity = unlockPatternActivity;
    }

    UnlockListener(UnlockPatternActivity unlockPatternActivity, byte paramByte) {
        this(unlockPatternActivity);
    }

    @Override
    public final void onPatternStarted() {
        activity.unlockPattern.removeCallbacks(activity.clearRunnable);
    }

    @Override
    public final void onPatternDetected(List pattern) {
        // If correctPattern is null, equals returns false and the attempt counts as wrong.
        if (ChooseLockPattern.patternToString(pattern).equals(activity.correctPattern)) {
            activity.resetPattern();
            // APP_LAUNCH_REQUEST was started without a result, so it launches the app instead.
            // DEFAULT_REQUEST and unknown codes set no result.
            switch (activity.requestCode) {
                case UnlockPatternActivity.HIDE_APPS_SHOW_REQUEST:
                    activity.setResult(Activity.RESULT_OK);
                    break;

                case UnlockPatternActivity.SETTINGS_REQUEST_CODE:
                    activity.setResult(Activity.RESULT_OK);
                    break;

                case UnlockPatternActivity.APP_LAUNCH_REQUEST:
                    activity.launchSelectedApp();
                    break;

                case UnlockPatternActivity.PRIVATE_FOLDER_REQUEST_CODE:
                    activity.setResult(Activity.RESULT_OK);
                    break;

                case UnlockPatternActivity.GUEST_MODE_ON:
                case UnlockPatternActivity.GUEST_MODE_OFF:
                    activity.setResult(Activity.RESULT_OK);
                    break;

                case UnlockPatternActivity.DEFAULT_REQUEST:
                default:
                    break;
            }
            activity.finish();
        } else {
            // A single wrong attempt closes the screen. With no setResult call, the caller
            // receives RESULT_CANCELED.
            activity.unlockPattern.setDisplayMode(DisplayMode.Wrong);
            Toast.makeText(activity, activity.getString(R.string.unlock_false_toast), Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    @Override
    public final void onPatternCancelled() {
    }
}
