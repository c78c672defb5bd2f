/*
 * Shows a preview icon for the current theme. The theme package name from SettingsHelper is
 * checked against a fixed set of built-in theme names. A built-in theme shows the launcher's own
 * mipmap icon. Any other name is resolved through the PackageManager to that app's icon. The
 * filled ImageView is then handed to the settings activity's launcherPreview.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.PreviewCallback;

final class AppIconProvider implements PreviewCallback {
    final LauncherSetting setting;

    AppIconProvider(final LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean shouldUpdatePreview() {
        // A new ImageView is built on every call, with the settings activity as its context, so no
        // view is reused between previews.
        ImageView imageview = new ImageView(setting);
        String themePackage = SettingsHelper.getThemePackageName(setting);
        try {
            // built-in themes use the launcher's own icon
            if (!TextUtils.equals(themePackage, "launcher.oolauncher.androidolauncher.launcher.androidL")
                    && !TextUtils.equals(themePackage, "launcher.oolauncher.androidolauncher.launcher.androidN_1")
                    && !TextUtils.equals(themePackage, "launcher.oolauncher.androidolauncher.launcher.androidS8")
                    && !TextUtils.equals(themePackage, "launcher.oolauncher.androidolauncher.launcher.androidS8.unity")
                    && !TextUtils.equals(themePackage, "native")
                    && !TextUtils.equals(themePackage, "launcher.oolauncher.androidolauncher.launcher.colortheme")
                    && !TextUtils.equals(themePackage, "launcher.oolauncher.androidolauncher.launcher")) {
                // getApplicationIcon throws NameNotFoundException when no installed package has
                // this name, for example an uninstalled theme. The catch below then leaves the
                // view without a drawable, and the empty view is still shown.
                imageview.setImageDrawable(this.setting.getPackageManager().getApplicationIcon(themePackage));
            } else {
                imageview.setImageResource(R.mipmap.ic_launcher_home);
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        // This runs after the try/catch, so the preview is shown on both the success and the
        // failure paths.
        setting.launcherPreview.showPreview(imageview);
        // The result is true whichever icon was chosen.
        return true;
    }
}
