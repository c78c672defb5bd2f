package launcher.oolauncher.androidolauncher.launcher;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;

/**
 * Redraws the icons of app items in a container with their theme icon, but only when the mode is
 * "THEME".
 */
final class ThemeIconUpdateRunnable implements Runnable {
    final Launcher launcher;
    final ViewGroup container;
    final String mode;
    final boolean flag;

    ThemeIconUpdateRunnable(final Launcher launcher, final ViewGroup container, final String mode, final boolean flag) {
        this.launcher = launcher;
        this.container = container;
        this.mode = mode;
        this.flag = flag;
    }

    public final void run() {
        // Only direct children tagged with ShortcutInfo are touched. Other children, and all children
        // when the mode is not "THEME", keep their icon.
        final int childCount = this.container.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = this.container.getChildAt(i);
            final Object tag = child.getTag();
            if (tag instanceof ShortcutInfo) {
                final ShortcutInfo shortcut = (ShortcutInfo) tag;
                boolean b;
                if (TextUtils.equals(this.mode, "THEME")) {
                    b = Launcher.hasThemeIcon(shortcut.getPackageName());
                } else {
                    b = false;
                }
                if (b) {
                    // A child tagged ShortcutInfo that has a theme icon must be a BubbleTextView, or
                    // the cast fails.
                    final BubbleTextView bubbleTextView = (BubbleTextView) child;
                    float n = 1.0f;
                    // Items on the desktop use the desktop icon scale
                    if (shortcut.container == -100L) {
                        n = SettingsHelper.getDeviceScale(this.launcher);
                    }
                    // The base icon is scaled by n first, then themed at n times the theme scale;
                    // n 0.9 and theme scale 1.1 give 0.99. Off the desktop, n stays 1.
                    final FastBitmapDrawable fastBitmapDrawable = new FastBitmapDrawable(IconUtils.applyThemeIcon(this.launcher, BitmapUtils.scaleBitmap(shortcut.getIcon(this.launcher.iconCache), n), this.flag, n * SettingsHelper.getThemeScale(this.launcher)));
                    bubbleTextView.setCompoundDrawablesWithIntrinsicBounds(null, fastBitmapDrawable, null, null);
                }
            }
        }
    }
}
