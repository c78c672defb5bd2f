/*
 * Runs the flashlight toggle on the thread that created this handler: a message with code 1001
 * calls the container's toggleFlash, then every message is passed to the base Handler.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.os.Handler;
import android.os.Message;

final class ContainerHandler extends Handler {
    final PopularAppsContainerView container;

    ContainerHandler(PopularAppsContainerView container) {
        super();
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            container.toggleFlash();
        }
        super.handleMessage(msg);
    }
}
