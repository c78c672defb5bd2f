/*
 * Closes the screen by finishing the Activity held in NotificationToolbarMoreActivity's context
 * field; the cast throws if that context is not an Activity.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final NotificationToolbarMoreActivity activity;

    CancelClickListener(NotificationToolbarMoreActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        ((Activity) activity.context).finish();
    }
}
