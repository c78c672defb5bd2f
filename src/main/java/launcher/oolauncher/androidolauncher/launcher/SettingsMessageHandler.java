/*
 * Handler owned by the settings activity that turns messages into UI work. A message with what 0
 * carries a ThemeItem, whose icon is wrapped in a new ImageView and added to the preview gallery.
 * A message with what 1 launches a fixed package through LauncherSetting.launchApp.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.launcher.theme.ThemeItem;

final class SettingsMessageHandler extends Handler {
    final LauncherSetting launcherSetting;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates it, and the view work runs there.
     */
    SettingsMessageHandler(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any other what value is ignored.
        switch (message.what) {
            case 0:
                // For what 0, obj must be a ThemeItem or the cast fails.
                ThemeItem themeItem = (ThemeItem) message.obj;
                ImageView imageView = new ImageView(this.launcherSetting);
                imageView.setImageDrawable(themeItem.getIcon());
                this.launcherSetting.previewGallery.addImage(imageView);
                return;
            case 1:
                LauncherSetting.launchApp(LauncherApplication.getAppContext(), "com.gau.go.launcherex.theme");
                return;
            default:
                return;
        }
    }
}
