/*
 * Handler subclass holding a ThemeInstalledView; handleMessage only defers to the base Handler.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.os.Handler;
import android.os.Message;

final class ThemeInstalledHandler extends Handler {
    private final ThemeInstalledView view;

    ThemeInstalledHandler(ThemeInstalledView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
    }
}
