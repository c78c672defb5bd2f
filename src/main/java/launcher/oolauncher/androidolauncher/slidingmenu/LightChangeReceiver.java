package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the sidebar's torch-changed broadcast and shows the torch state on the light tile.
 */
final class LightChangeReceiver extends BroadcastReceiver {

    final PopularAppsContainerView owner;

    LightChangeReceiver(PopularAppsContainerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.setLightSelected(PopularAppsContainerView.flashEnabled);
    }
}
