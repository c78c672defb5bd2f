/*
 * Starts the target activity once the launch animation ends. It tries the intent directly and, for
 * a settings component that is refused, the generic settings action. If those fail, it asks
 * LaunchFallback. When every path fails, it collapses the reveal circle and shows a short
 * "activity not found" toast.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class IntentLaunchAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final Intent intent;

    IntentLaunchAnimatorListener(final Launcher launcher, final Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    public final void onAnimationEnd(final Animator animator) {
        // Starts as true and is cleared by each failing path; only a false value leads to the
        // fallback and the toast below.
        boolean success = true;
        super.onAnimationEnd(animator);
        try {
            // On API 16 and above the activity opens with no enter animation (resource 0) and the
            // launcher fades out with fade_out_normal.
            if (Build.VERSION.SDK_INT >= 16) {
                this.launcher.startActivity(this.intent, ActivityOptions.makeCustomAnimation(this.launcher.getApplicationContext(), 0, R.anim.fade_out_normal).toBundle());
            } else {
                this.launcher.startActivity(this.intent);
            }
        } catch (final SecurityException e) {
            // Direct launch of the settings activity was refused; try the generic settings action instead
            if (this.intent.getComponent() != null && TextUtils.equals(this.intent.getComponent().flattenToString(), "com.android.settings/com.android.settings.Settings")) {
                // The retry uses the generic settings action only when the refused component is
                // the system settings screen; any other refused component counts as a failure.
                final Intent intent = new Intent("android.settings.SETTINGS");
                intent.setFlags(270532608);
                if (!Launcher.isComponentDisabled(this.launcher, intent.getComponent())) {
                    try {
                        if (Build.VERSION.SDK_INT >= 16) {
                            this.launcher.startActivity(intent, ActivityOptions.makeCustomAnimation(this.launcher.getApplicationContext(), 0, R.anim.fade_out_normal).toBundle());
                        } else {
                            this.launcher.startActivity(intent);
                        }
                    } catch (final Exception e2) {
                        success = false;
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        } catch (final ActivityNotFoundException | NullPointerException ex) {
            success = false;
        }
        if (!success) {
            // LaunchFallback is tried only after the direct attempt fails, and its result decides
            // whether the toast appears.
            success = LaunchFallback.tryLaunch(this.launcher, this.intent);
        }
        if (!success) {
            if (this.launcher.revealView != null) {
                // Shrinking the reveal circle to radius 0 removes the launch animation's reveal
                // when nothing opened.
                this.launcher.revealView.setCircleRadius(0);
            }
            Toast.makeText(this.launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
