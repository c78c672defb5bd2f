/*
 * Dispatches launcher messages by their what code. Code 1 advances auto-advancing widgets, codes
 * 2013 to 2018 put the count in arg1 on fixed app badges, and 3001 adds or removes a preview in
 * previewContainer; other codes are ignored. It runs on the looper of the thread that created it,
 * since the constructor passes none.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Advanceable;

import java.util.Set;

final class LauncherMessageHandler extends Handler {
    final Launcher launcher;

    LauncherMessageHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = 0;
        if (message.what == 1) {
            // Advance each auto-advancing widget, staggered by 250 ms
            for (View view : (Set<View>) launcher.widgetsToAdvance.keySet()) {
                View findViewById = view.findViewById(((AppWidgetProviderInfo) launcher.widgetsToAdvance.get(view)).autoAdvanceViewId);
                // i counts every entry, including entries without an Advanceable child, so the
                // third entry waits 500 ms whatever the first two are.
                int i2 = i * 250;
                if (findViewById instanceof Advanceable) {
                    postDelayed(new AdvanceViewRunnable(this, findViewById), (long) i2);
                }
                i++;
            }
            // Launcher.sendAdvanceMessage is called once per round, after all advances have been
            // posted.
            Launcher.sendAdvanceMessage(this.launcher);
        } else if (message.what == 2013) {
            // Both primary entries get the same count, so the two keys always show the same
            // number.
            Launcher.updateBadge(this.launcher, Launcher.PRIMARY_BADGE_APP, message.arg1);
            Launcher.updateBadge(this.launcher, Launcher.PRIMARY_BADGE_APP_ALT, message.arg1);
        } else if (message.what == 2014) {
            Launcher.updateBadge(this.launcher, Launcher.SECONDARY_BADGE_APP, message.arg1);
            Launcher.updateBadge(this.launcher, Launcher.SECONDARY_BADGE_APP_ALT, message.arg1);
        } else if (message.what == 2015) {
            Launcher.updateBadge(this.launcher, Launcher.TERTIARY_BADGE_APP, message.arg1);
        } else if (message.what == 2016) {
            // Codes 2016 to 2018 give their app directly as a package;activity;label string; the
            // label is left empty for 2018.
            Launcher.updateBadge(this.launcher, "com.fsck.k9;com.fsck.k9.activity.Accounts;K-9 Mail;", message.arg1);
        } else if (message.what == 2017) {
            Launcher.updateBadge(this.launcher, "com.android.email;com.android.email.activity.Welcome;Email;", message.arg1);
        } else if (message.what == 2018) {
            Launcher.updateBadge(this.launcher, "com.whatsapp;com.whatsapp.Main;", message.arg1);
        } else if (message.what == 3001) {
            // arg1 is the index of the preview to remove, or -1 to add the bitmap in obj
            if (message.arg1 != -1) {
                int i2 = message.arg1;
                // A null container or an index past the last child leaves the previews unchanged.
                if (launcher.previewContainer != null && launcher.previewContainer.getChildCount() > i2) {
                    launcher.previewContainer.removeViewAt(i2);
                    return;
                }
                return;
            }
            // obj must be a Bitmap or null here, or the cast throws.
            launcher.addPreview((Bitmap) message.obj);
        }
    }
}
