/*
 * Adapts the SampleListView's containers list into list rows. Count, items and ids come straight
 * from that list by position, and ids equal positions. Each row is a freshly inflated
 * slidingmenu_list_item layout that wraps the container view itself.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.slidingmenu.BaseContainer;

public final class SampleListAdapter extends BaseAdapter {
	final SampleListView sampleList;

	public SampleListAdapter(SampleListView sampleList) {
		this.sampleList = sampleList;
	}

	@Override
	public final int getCount() {
		return this.sampleList.containers.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.sampleList.containers.get(position);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// convertView is not reused; a new row is inflated on every call.
		view = LayoutInflater.from(sampleList.context).inflate(
				R.layout.slidingmenu_list_item, null);
		try {
			BaseContainer v = (BaseContainer)sampleList.containers.get(i);
			// A View may have only one parent, so the container is detached from any earlier row
			// before it is added. Any failure is swallowed and the empty row is returned.
			if(v.getParent() != null) {
				((ViewGroup)v.getParent()).removeView(v);
			}
				((ViewGroup) view).addView(v);
		} catch (Exception e) {
		}

		return view;
	}
}
