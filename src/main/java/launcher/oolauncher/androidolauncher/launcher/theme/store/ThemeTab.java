/*
 * A horizontal strip of theme tabs. addTab appends a ThemeTabItem of fixed indicator width with
 * its click listener, and setSelectedIndex marks one child selected and clears all the others.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import launcher.oolauncher.androidolauncher.R;

public class ThemeTab extends LinearLayout {
	private Context context;

	public ThemeTab(Context context) {
		super(context);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public ThemeTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * An index outside the children leaves every tab unselected.
	 */
	public final void setSelectedIndex(int position) {
		for(int i = 0; i < this.getChildCount(); ++i) {
			View view = this.getChildAt(i);
			if(i == position) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}

	/**
	 * The index is passed to the item; the view is always appended at the end.
	 */
	public final void addTab(int index, String title, OnClickListener listener) {
		ThemeTabItem item = new ThemeTabItem(context, index, title);
		item.setOnClickListener(listener);
		this.addView(item, new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.theme_indicator_width), LayoutParams.WRAP_CONTENT));
	}
}
