/*
 * LinearLayout that applies the same hologram effect as HolographicImageView, but to a child
 * ImageView named by resource id in attribute index 0. The child is looked up on the first draw.
 * After that, onDraw and drawableStateChanged have HologramHelper generate its hologram, and the
 * layout's own drawable state is pushed onto a StateListDrawable image. Touch and focus listeners
 * receive the layout. updateHologram invalidates the child's hologram and redraws the layout.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import launcher.oolauncher.androidolauncher.R;

/**
 * 同HolographicImageView。
 */

public class HolographicLinearLayout extends LinearLayout {
	/**
	 * Resource id of the child to decorate; -1 when the attribute is absent.
	 */
	private int holoImageId;
    /**
     * Resolved lazily in onDraw, since children are not yet attached while the constructor runs.
     */
    private ImageView holoImage;
    private final HologramHelper hologramHelper;
    boolean focusHeld;
    private boolean hotwordOn;
    boolean touchPressed;
    public HolographicLinearLayout(Context context) {
        this(context, null);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrset)
    {
        this(context, attrset, 0);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrset, int defStyle)
    {
        super(context, attrset, defStyle);
        TypedArray typedarray = context.obtainStyledAttributes(attrset, AttrIds.HOLOGRAPHIC_VIEW, defStyle, 0);
        holoImageId = typedarray.getResourceId(0, -1);
        hotwordOn = typedarray.getBoolean(1, false);
        typedarray.recycle();
        // ViewGroups skip onDraw by default; without this the child would never be looked up or
        // given a hologram.
        setWillNotDraw(false);
        hologramHelper = new HologramHelper(context);
        setOnTouchListener(new HolographicLayoutTouchListener(this));
        setOnFocusChangeListener(new HolographicLayoutFocusListener(this));
    }

    /**
     * Invalidates both the child's hologram and this layout so onDraw runs again.
     */
    final void updateHologram()
    {
        hologramHelper.invalidateHologram(holoImage);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Before the first draw the child is still null, so state changes are ignored until then.
        if(holoImage != null) {
            hologramHelper.generateHologram(holoImage);
            Drawable drawable = holoImage.getDrawable();
            if(drawable instanceof StateListDrawable) {
                StateListDrawable statelistdrawable = (StateListDrawable) drawable;
                // The child image shows this layout's state, for example pressed, not its own.
                statelistdrawable.setState(getDrawableState());
                statelistdrawable.invalidateSelf();
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one slot for the stateHotwordOn merge below.
        int drawableState[] = super.onCreateDrawableState(extraSpace + 1);
        if(hotwordOn)
            mergeDrawableStates(drawableState, new int[] {
                R.attr.stateHotwordOn
            });
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(holoImage == null) {
            holoImage = (ImageView)findViewById(holoImageId);
        }
        hologramHelper.generateHologram(holoImage);
    }
}
