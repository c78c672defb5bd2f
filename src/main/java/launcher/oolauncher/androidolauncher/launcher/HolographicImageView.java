/*
 * ImageView that draws a hologram effect through HologramHelper after its normal content on every
 * draw. The touch and focus listeners are given this view. updateHologram passes the view to
 * HologramHelper.invalidateHologram. If the hotword attribute is set, an extra drawable state is
 * added so a StateListDrawable image can show it.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;

/**
 * 界面全息效果(例如按钮等)
 */

public class HolographicImageView extends ImageView {
	private final HologramHelper hologramHelper;
	boolean focusHeld;
	private boolean hotwordOn;
	boolean touchPressed;
	public HolographicImageView(Context context) {
		this(context, null);
	}

	public HolographicImageView(Context context, AttributeSet attrset) {
		this(context, attrset, 0);
	}

	public HolographicImageView(Context context, AttributeSet attrset, int defStyle) {
		super(context, attrset, defStyle);
		hologramHelper = new HologramHelper(context);
		TypedArray typedarray = context.obtainStyledAttributes(attrset, AttrIds.HOLOGRAPHIC_VIEW, defStyle, 0);
		// Index 1 of the HOLOGRAPHIC_VIEW attribute set is the hotword flag, false by default.
		hotwordOn = typedarray.getBoolean(1, false);
		typedarray.recycle();
		setOnTouchListener(new HolographicTouchListener(this));
		setOnFocusChangeListener(new HolographicFocusListener(this));
	}

	final void updateHologram() {
		hologramHelper.invalidateHologram(this);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable drawable = getDrawable();
		// Only a StateListDrawable is re-stated and redrawn here; other drawables are left alone.
		if (drawable instanceof StateListDrawable) {
			StateListDrawable statelistdrawable = (StateListDrawable) drawable;
			statelistdrawable.setState(getDrawableState());
			statelistdrawable.invalidateSelf();
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so stateHotwordOn can be merged in without overflowing the
		// array.
		int drawableState[] = super.onCreateDrawableState(extraSpace + 1);
		if (hotwordOn)
			mergeDrawableStates(drawableState, new int[] { R.attr.stateHotwordOn });
		return drawableState;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		hologramHelper.generateHologram(this);
	}
}
