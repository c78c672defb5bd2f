/*
 * Feeds the side-bar tool grid. Each item is an Integer tool id, and ids 101 to 106 each map to an
 * icon. The battery tool, id 102, uses its own layout and hands its text view to the container, so
 * battery broadcasts can update it.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.Launcher;

final class KKtoolsAdapter extends BaseAdapter {
	private ArrayList items;
	final KKtoolsContainerView container;

	private KKtoolsAdapter(KKtoolsContainerView container) {
		super();
		this.container = container;
	}

	/**
	 * Only delegates to the private constructor, and the byte argument is ignored.
	 */
	KKtoolsAdapter(KKtoolsContainerView container, byte unused) {
		this(container);
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list are
	 * not seen until setItems runs again.
	 */
	public final void setItems(ArrayList itms) {
		if (items == null) {
			items = new ArrayList();
		} else {
			items.clear();
		}
		items.addAll(itms);
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reads items before any null check, so setItems must have run before the grid asks for
		// views.
		int type = (Integer) items.get(position);
		View retView;
		// 102 is the battery tool, which has its own layout
		if(type == 102){
			// A fresh view is inflated on every call, and convertView is not reused.
			retView = container.inflater.inflate(R.layout.sidebar_kktool_item_battery, parent, false);
		} else {
			retView = container.inflater.inflate(R.layout.sidebar_kktool_item, parent, false);
		}
		if (items != null && retView != null) {
			ImageView img = (ImageView) retView.findViewById(R.id.kk_tool_img);
			LinearLayout battery_bg = null;
			if (type == 102) {
				battery_bg = (LinearLayout) retView.findViewById(R.id.kk_tool_battery_bg);
				// Stores the battery text view on the container, where BatteryLevelReceiver
				// rewrites it. Until the next broadcast, the text shows the last stored level.
				container.titleView = (TextView) retView.findViewById(R.id.kk_tool_text);
				container.titleView.setText(container.selectedIndex + "%");
			}
			switch (type) {
				case 101:
					img.setImageResource(R.drawable.cleaner);
					break;
				case 102:
					if (battery_bg != null) {
						battery_bg.setBackgroundResource(R.drawable.sidebar_tool_battery_bg);
					}
					if (img != null) {
						img.setImageResource(R.drawable.sidebar_tool_battery);
					}
					break;
				case 103:
					img.setImageResource(R.drawable.screenshot);
					break;
				case 104:
					img.setImageResource(R.drawable.mirror);
					break;
				case 105:
					img.setImageResource(R.drawable.kidzone);
					break;
				case 106:
					img.setImageResource(R.drawable.kktools_guest_mode_select_img);
					// The selected state follows the launcher's guest-mode flag as it is at bind
					// time.
					img.setSelected(Launcher.isGuestMode);
					break;
				default:
					break;
			}
		}
		return retView;
	}
}
