/*
 * Dialog button handler for confirming: it applies the theme through the held activity, marks the
 * activity's result as RESULT_OK, then finishes it.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.app.Activity;
import android.content.DialogInterface;

final class ApplyClickListener implements DialogInterface.OnClickListener {
IconThemeApplyActivity activity;
ApplyClickListener(IconThemeApplyActivity activity2) {
	activity = activity2;
}

@Override
public final void onClick(final DialogInterface arg0, final int arg1) {
	activity.applyTheme();
	activity.setResult(Activity.RESULT_OK);
	activity.finish();
}
}
