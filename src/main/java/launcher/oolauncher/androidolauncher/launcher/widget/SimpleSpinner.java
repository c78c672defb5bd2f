package launcher.oolauncher.androidolauncher.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.launcher.AttrIds;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

/**
 * Image view that acts as a spinner. Its own click handler either forwards the click to an outside
 * listener or opens and closes a list popup.
 */
public class SimpleSpinner extends ImageView implements View.OnClickListener {
	private SpinnerPopup popup;
	private CharSequence[] hiddenTexts;
	private int selectedPosition = -1;
	int dropDownWidth;
	private int popupStyleRes;

	private Rect tempPadding = new Rect();
	private OnClickListener clickListener = null;
	SpinnerSelectionListener selectionListener = null;
	ListAdapter adapter;
	private ViewGroup dropDownParent;

	/**
	 * Creates a spinner without attributes.
	 */
	public SimpleSpinner(Context context) {
		this(context, null);
	}

	/**
	 * Creates a spinner from XML attributes.
	 */
	public SimpleSpinner(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	/**
	 * Creates a spinner from XML attributes and a default style attribute, and
	 * builds its drop down popup.
	 */
	public SimpleSpinner(final Context context, AttributeSet attributes, int defStyleAttr) {
		super(context, attributes, defStyleAttr);
		// This goes through super because the overridden setOnClickListener only stores the
		// listener. Without it the view would have no click handler at all.
		super.setOnClickListener(this);
		// Attributes are read by index into AttrIds.spinnerAttrs, so these indexes must follow
		// that array's order.
		TypedArray a = context.obtainStyledAttributes(attributes, AttrIds.spinnerAttrs, defStyleAttr, 0);
		dropDownWidth = a.getLayoutDimension(3, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupStyleRes = a.getResourceId(0, 0);
		// A style resource of 0 means none, so the popup uses the plain context.
		Context popupContext = (popupStyleRes != 0) ? new ContextThemeWrapper(context, popupStyleRes) : context;
		hiddenTexts = a.getTextArray(4);
		SpinnerPopup popup = new SpinnerPopup(this, popupContext, attributes, defStyleAttr);
		popup.setBackgroundDrawable(a.getDrawable(2));
		// The background drawable has to be read before recycle.
		a.recycle();
		this.popup = popup;
	}

	/**
	 * Measures the width of the given child, and ensures that the view has a
	 * large enough width to show the child fully.
	 * 
	 * @param adapter
	 *            adapter containing all possible choices to remeasure
	 * @param background
	 *            background around the widget
	 * @return The width as measured from all possible child views.
	 */
	final int measureContentWidth(ListAdapter adapter, Drawable background) {
		if (adapter == null) {
			return 0;
		}
		int width = 0;
		View itemView = null;
		int itemType = 0;
		final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		// Make sure the number of items we'll measure is capped. If it's a huge
		// data set
		// with wildly varying sizes, oh well.
		int start = Math.max(0, selectedPosition);
		final int end = Math.min(adapter.getCount(), 15 + start);
		start = Math.max(0, start - (15 - (end - start)));

		for (int i = start; i < end; i++) {
			final int positionType = adapter.getItemViewType(i);
			// A view is only reused for items of the same view type. When the type changes, the
			// next item gets a fresh view.
			if (positionType != itemType) {
				itemType = positionType;
				itemView = null;
			}

			// The parent is created once and reused, so adapters can inflate items against a
			// parent.
			if (dropDownParent == null) {
				dropDownParent = new FrameLayout(getContext());
			}

			itemView = adapter.getView(i, itemView, dropDownParent);
			final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			// measure needs layout params, so items without them get wrap content on both axes.
			if (layoutParams == null) {
				itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			itemView.measure(widthMeasureSpec, heightMeasureSpec);
			width = Math.max(width, itemView.getMeasuredWidth());
		}

		// Add background padding to measured width
		if (background != null) {
			background.getPadding(tempPadding);
			width += tempPadding.left;
			width += tempPadding.right;
		}

		return width;
	}

	/**
	 * Sets the position of the selected item.
	 * 
	 * @param position
	 *            position of selected item in adapter
	 */
	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
		requestLayout();
		invalidate();
	}

	public final void toggleDropDown(View parent) {
		if (!popup.isShowing()) {
			// On versions before JELLY_BEAN, and only when the setting asks for it, the popup
			// anchors to the parent's parent.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && SettingsHelper.shouldAnchorToParent(getContext())) {
				parent = (View) parent.getParent();
			}
			popup.setAnchorView(parent);
			popup.show();
		} else {
			popup.dismiss();
		}
	}

	/**
	 * Removes the items whose id does not appear in the configured text array.
	 */
	public final void filterItems(ArrayList items) {
		if (hiddenTexts != null) {
			ArrayList<String> hidden = new ArrayList<String>();
			for (CharSequence text : this.hiddenTexts) {
				hidden.add(String.valueOf(text));
			}
			for (int i = items.size() - 1; i >= 0; i--) {
				DropDownItem item = (DropDownItem) items.get(i);
				if (!hidden.contains(item.itemId + "")) {
					items.remove(item);
				}
			}
		}
	}

	/**
	 * Sets the adapter that provides the data and the views to represent the
	 * data in this widget.
	 * 
	 * @param adapter
	 *            DropDownAdapter
	 */
	public final void setAdapter(DropDownAdapter adapter) {
		this.adapter = adapter;
		popup.setAdapter(adapter);
	}

	/**
	 * Sets a listener that will be invoked when an item is picked from the
	 * drop down.
	 * 
	 * @param selectionListener
	 *            SpinnerSelectionListener
	 */
	public final void setOnItemSelectedListener(SpinnerSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Check whether drop down is showing or not.
	 */
	public final boolean isDropDownShowing() {
		return (popup != null && popup.isShowing());
	}

	/**
	 * Dismiss drop down popup.
	 */
	public final void dismissDropDown() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Get selected position in adapter data set.
	 * 
	 * @return selectedPosition
	 */
	public final int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Stores the listener instead of replacing the view's own click handler;
	 * it is called from onClick while the view is not selected.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	@Override
	public void onClick(View v) {
		// An unselected view with an outside listener only forwards the click. Every other click
		// toggles the drop down.
		if (!v.isSelected() && clickListener != null) {
			clickListener.onClick(v);
		} else {
			toggleDropDown(v);
			// A failure in event logging is swallowed so the toggle still takes effect.
			try {
				EventLogger.logEvent(getContext(), "Drawer", "userClick3dropToOpenDrawerMenu");
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dismisses the popup so it is not left showing after the view leaves its window.
		if (popup != null) {
			if (popup.isShowing()) {
				popup.dismiss();
			}
		}
	}
}
