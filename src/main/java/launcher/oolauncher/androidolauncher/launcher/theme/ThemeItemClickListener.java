/*
 * Handles a tap on a theme row. Normally it dismisses the picker and passes the tapped item,
 * looked up by position in the list the adapter shows, to the ThemeSelectListener. In the other
 * branch it opens a second dialog offering a store link through PlayStoreClickListener and leaves
 * the picker open.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
final IconThemePicker outer;
final Context context;
final AlertDialog dialog;
final ThemeSelectListener themeSelectListener;
final ArrayList items;
ThemeItemClickListener(IconThemePicker outerInstance,
		Context context2, AlertDialog dialog2,
		ThemeSelectListener themeSelectListener2, ArrayList items2) {
	outer = outerInstance;
	context = context2;
	dialog = dialog2;
	themeSelectListener = themeSelectListener2;
	items = items2;
}

@Override
public final void onItemClick(final AdapterView parent, final View view, final int position, long id) {
    // The upgrade dialog appears only for positions above Integer.MAX_VALUE - 1 and only when
    // AppUtils.hasPremiumKey returns false.
    if (position > Integer.MAX_VALUE - 1 && !AppUtils.hasPremiumKey(context, "com.launcher.nicelauncher.prime", "com.launcher.nicelauncher.PREMIUN_KEY")) {
        final AlertDialog.Builder themeDialogBuilder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        themeDialogBuilder.setTitle(R.string.kk_launcher_prime);

        themeDialogBuilder.setMessage(context.getString(R.string.premium_dialog_msg));

        themeDialogBuilder.setPositiveButton(R.string.premium_dialog_playstore, new PlayStoreClickListener(outer, context));
        themeDialogBuilder.setNegativeButton(R.string.cancel, null);

        themeDialogBuilder.show();
	} else {
		// The dismiss is explicit because a listener set directly on the ListView replaces
		// AlertDialog's own dismiss-on-click handling.
		dialog.dismiss();

		// position comes straight from the ListView, so it indexes items; the raw ArrayList hands
		// the ThemeItem over as an Object.
		themeSelectListener.onThemeSelected(items.get(position));
	}
}
}
