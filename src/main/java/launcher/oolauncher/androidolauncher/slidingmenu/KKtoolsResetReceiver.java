/*
 * Ignores the intent's content and has KKtoolsContainerView reload the owner's tools for any
 * broadcast it receives.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class KKtoolsResetReceiver extends BroadcastReceiver {
	final KKtoolsContainerView owner;

	KKtoolsResetReceiver(KKtoolsContainerView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		KKtoolsContainerView.reloadTools(owner);
	}
}
