/*
 * Feeds a string array to the ListView made by DialogBuilder.setItems: each row is an md_listitem
 * view, reused when the list passes one back, whose title TextView shows the string at that
 * position.
 */
package launcher.oolauncher.androidolauncher.launcher.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

/**
 * Listview Item Base Adapter
 */
final class ItemListAdapter extends BaseAdapter {
	/**
	 * 显示内容数组.
	 */
	final String[] items;
	final DialogBuilder owner;

	ItemListAdapter(DialogBuilder dialogBuilder, String[] items) {
		super();
		this.owner = dialogBuilder;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows can only be told apart by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent for its layout params but not attached; the ListView
			// adds the row itself.
			convertView = LayoutInflater.from(owner.context).inflate(R.layout.md_listitem, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.title);
		textView.setText(items[position]);
		return convertView;
	}
}
