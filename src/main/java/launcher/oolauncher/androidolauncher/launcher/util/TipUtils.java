package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.Context;
import android.view.View;

/**
 * Tips shown on the desktop.
 */
public final class TipUtils {
    /** Whether the desktop-lock dialog is showing; shared with the dialog's dismiss listener. */
    private static final boolean[] lockDialogShown = new boolean[1];

    /**
     * Tells the user the desktop is locked (the desktop-lock dialog), once at a time, while the
     * given view's window is showing.
     */
    public static void showLockTip(Context context, View anchor) {
        if (anchor != null && anchor.getWindowToken() != null) {
            SystemUiHelper.showDesktopLockDialog(context, lockDialogShown);
        }
    }
}
