/*
 * Frame view that inflates a pattern lock and checks drawn patterns against the lock pattern,
 * which is read once from SettingsHelper when the view is built. LockPatternListener does the
 * comparison and reports to the UnlockListener set here, so that listener must be set before any
 * pattern is completed.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.locker.LockPatternView;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class KidzoneLockView extends FrameLayout {
    Runnable clearPatternTask = new ClearPatternRunnable(this);
    protected LockPatternView lockPattern;
    String savedPattern;
    UnlockListener unlockListener;

    public KidzoneLockView(Context context) {
        super(context);
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.kidzone_lock_view, this);
        this.lockPattern = (LockPatternView)this.findViewById(R.id.unlockPattern);
        // Turning off state saving and focus means a drawn pattern is not restored after
        // recreation and cannot be reached by key navigation.
        this.lockPattern.setSaveEnabled(false);
        this.lockPattern.setFocusable(false);
        this.lockPattern.setOnPatternListener(new LockPatternListener(this, (byte)0));
        this.savedPattern = SettingsHelper.getLockPattern(context);
    }

    public final void resetLock() {
        this.lockPattern.enableInput();
        this.lockPattern.setEnabled(true);
        this.lockPattern.clearPattern();
    }

    public final void setUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    @Override
    protected final void onDetachedFromWindow() {
        this.lockPattern.clearPattern();
        // Because the reference is cleared, resetLock must not be called after the view is
        // detached.
        this.lockPattern = null;
        super.onDetachedFromWindow();
    }
}
