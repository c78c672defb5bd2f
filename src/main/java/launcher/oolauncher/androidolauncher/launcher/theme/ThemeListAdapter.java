/*
 * Adapter that draws each ThemeItem as a row with a label and an icon. It reuses convertView when
 * one is given and otherwise inflates a new row with the picker's inflater.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;

final class ThemeListAdapter extends ArrayAdapter {
final IconThemePicker outer;
private int layoutId = R.layout.icon_text_item;

public ThemeListAdapter(IconThemePicker outerInstance,
		final Context context, List<ThemeItem> items) {
	super(context, R.layout.icon_text_item, items);
	outer = outerInstance;
}

@Override
public final View getView(final int position, final View convertView0, final ViewGroup parent) {
	View convertView = (convertView0);
	if (convertView == null) {
		convertView = outer.inflater.inflate(layoutId, null, false);
	}
	final ThemeItem themeItem = (ThemeItem) getItem(position);
	final TextView textView = (TextView) convertView.findViewById(R.id.text);
	textView.setText(themeItem.getLabel());
	final ImageView imageview = (ImageView) convertView.findViewById(R.id.icon);
	// Clearing first keeps a reused row from showing the previous item's icon when this item's
	// icon is then skipped.
	imageview.setImageDrawable(null);
	// A null icon left by clearIcon, or a drawable that is not a bitmap, throws here and is
	// swallowed, so the row stays without an icon.
	try {
		// recycled or non-bitmap icons are not shown
		if (!((BitmapDrawable)themeItem.getIcon()).getBitmap().isRecycled())
			imageview.setImageDrawable(themeItem.getIcon());
		else
			themeItem.clearIcon();
	}
	catch (Exception e){};
	return convertView;
}
}
