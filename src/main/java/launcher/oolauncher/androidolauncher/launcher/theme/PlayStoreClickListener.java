package launcher.oolauncher.androidolauncher.launcher.theme;

import android.content.Context;
import android.content.DialogInterface;

import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * Positive button of the upgrade dialog. It passes the prime package name to
 * AppUtils.openMarket.
 */
final class PlayStoreClickListener implements
		DialogInterface.OnClickListener {
final IconThemePicker outer;
final Context context;
PlayStoreClickListener(IconThemePicker outerInstance,
		Context context2) {
	outer = outerInstance;
	context = context2;
}

@Override
public final void onClick(final DialogInterface arg0, final int arg1) {
    AppUtils.openMarket(context, "com.launcher.nicelauncher.prime");
}
}
