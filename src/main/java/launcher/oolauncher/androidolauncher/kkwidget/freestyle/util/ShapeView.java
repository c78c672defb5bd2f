package launcher.oolauncher.androidolauncher.kkwidget.freestyle.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays the slot views of a ShapeStyle out on its shape: the style's box is fitted into the
 * smaller side of this view times the scale, and each slot view is centred on its point.
 */
public class ShapeView extends ViewGroup {

    private ShapeStyle style;
    private float scale = 1f;

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(ShapeStyle style) {
        this.style = style;
        update();
    }

    /** Size of the shape relative to this view, 0.3 to 1. */
    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    /** Rebuilds the slot views from the style (count, apps, names). */
    public void update() {
        removeAllViews();
        if (style == null) {
            return;
        }
        for (int i = 0; i < style.getCount(); i++) {
            View child = style.getView(i);
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            addView(child);
        }
        requestLayout();
    }

    /** True when a slot view shows a label. */
    private boolean hasNames() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView && ((TextView) getChildAt(i)).length() > 0) {
                return true;
            }
        }
        return false;
    }

    private int boxSize() {
        return (int) (Math.min(getMeasuredWidth(), getMeasuredHeight()) * scale);
    }

    /** Slot size: the shape's perimeter shared by its slots, capped at a quarter of the box. */
    private int slotSize() {
        int count = style == null ? 1 : Math.max(1, style.getCount());
        return (int) Math.min(boxSize() / 4f, Math.PI * boxSize() * 0.8f / count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int size = slotSize();
        int slot = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int iconSize = style != null && style.getAppCount() > 0 && hasNames() ? size * 3 / 5 : size * 4 / 5;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                // The app icon is drawn at a size that leaves room for the label.
                Drawable icon = ((TextView) child).getCompoundDrawables()[1];
                if (icon != null && icon.getBounds().width() != iconSize) {
                    icon.setBounds(0, 0, iconSize, iconSize);
                    ((TextView) child).setCompoundDrawables(null, icon, null, null);
                }
            }
            child.measure(slot, slot);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (style == null) {
            return;
        }
        int box = boxSize();
        int left = (getWidth() - box) / 2;
        int top = (getHeight() - box) / 2;
        int slot = slotSize();
        for (int i = 0; i < getChildCount(); i++) {
            Point p = style.getPoint(i);
            int cx = left + p.x * box / style.getWidth();
            int cy = top + p.y * box / style.getHeight();
            getChildAt(i).layout(cx - slot / 2, cy - slot / 2, cx + slot / 2, cy + slot / 2);
        }
    }
}
