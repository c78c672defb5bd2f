/*
 * Opens the custom widget's component through Launcher.openCustomWidget. It passes the cell
 * position, span and screen id read from the widget's ItemInfo tag. Clicks do nothing when the
 * component is null.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.ItemInfo;
import launcher.oolauncher.androidolauncher.launcher.Launcher;

final class ItemClickListener implements View.OnClickListener {
	final Context context;
	final AppCustomWidget widget;

	ItemClickListener(AppCustomWidget widget, Context context) {
		this.widget = widget;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		// The tag is read and cast before the null check, so it must be an ItemInfo.
		ItemInfo itemInfo = (ItemInfo) this.widget.getTag();
		if (this.widget.component != null)
			Launcher.openCustomWidget(this.context, this.widget.component, new int[] { itemInfo.cellX, itemInfo.cellY },
					new int[] { itemInfo.spanX, itemInfo.spanY }, (int) itemInfo.screenId);
	}
}
