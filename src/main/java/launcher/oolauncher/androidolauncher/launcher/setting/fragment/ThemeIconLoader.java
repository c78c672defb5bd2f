/*
 * Supplies the preview image for the icon theme preference. Each call builds a new ImageView. For
 * the listed built-in theme names it uses the launcher's own icon; otherwise it loads the
 * application icon of the installed package named by the current theme. It then sets the view as
 * the preference's preview and returns true.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.PreviewCallback;

final class ThemeIconLoader implements PreviewCallback {
    final ThemePreFragment fragment;

    ThemeIconLoader(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldUpdatePreview() {
        ImageView iconView = new ImageView(this.fragment.mContext);
        String themePackName = SettingsHelper.getThemePackageName(fragment.mContext);
        // Built-in themes show the launcher's own icon, installed theme packs their app icon
        if (TextUtils.equals(themePackName, "launcher.oolauncher.androidolauncher.launcher.androidL") || TextUtils.equals(themePackName, "launcher.oolauncher.androidolauncher.launcher.androidN_1") || TextUtils.equals(themePackName, "launcher.oolauncher.androidolauncher.launcher.androidS8") || TextUtils.equals(themePackName, "launcher.oolauncher.androidolauncher.launcher.androidS8.unity") || TextUtils.equals(themePackName, "native") || TextUtils.equals(themePackName, "launcher.oolauncher.androidolauncher.launcher.colortheme") || TextUtils.equals(themePackName, "launcher.oolauncher.androidolauncher.launcher")) {
            iconView.setImageResource(R.mipmap.ic_launcher_home);
        } else {
            try {
                iconView.setImageDrawable(this.fragment.mContext.getPackageManager().getApplicationIcon(themePackName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        fragment.iconThemePreference.setPreviewView(iconView);
        // Always reports that the preview should update, after the view has been set.
        return true;
    }
}
