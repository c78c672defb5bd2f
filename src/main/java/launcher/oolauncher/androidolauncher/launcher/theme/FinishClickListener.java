/*
 * Dialog button handler that only finishes the held activity, closing it without applying anything
 * and without setting a result.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.content.DialogInterface;

final class FinishClickListener implements
		DialogInterface.OnClickListener {
final IconThemeApplyActivity activity;
FinishClickListener(IconThemeApplyActivity activity2) {
	activity = activity2;
}

@Override
public final void onClick(final DialogInterface arg0, final int arg1) {
	activity.finish();
}
}
