package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

/**
 * A page of widget (or wallpaper) tiles in the edit mode and the drawer: a grid of
 * PagedViewWidgets. Runnables handed to addLayoutCallback run once after the page is laid out,
 * when the tiles have their size (the previews are then loaded at that size).
 */
public class WidgetPage extends GridLayout {
    private final ArrayList<Runnable> layoutCallbacks = new ArrayList<Runnable>();

    public WidgetPage(Context context, int columns, int rows) {
        super(context);
        setColumnCount(columns);
        setRowCount(rows);
    }

    /** Runs callback once after the next layout. */
    public void addLayoutCallback(Runnable callback) {
        layoutCallbacks.add(callback);
        requestLayout();
    }

    /** Replaces the pending layout callbacks with callback (none when null). */
    public void setOnLayoutListener(Runnable callback) {
        layoutCallbacks.clear();
        if (callback != null) {
            addLayoutCallback(callback);
        }
    }

    /** The same as setOnLayoutListener. */
    public void setOnLayoutRunnable(Runnable callback) {
        setOnLayoutListener(callback);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutCallbacks.isEmpty()) {
            ArrayList<Runnable> callbacks = new ArrayList<Runnable>(layoutCallbacks);
            layoutCallbacks.clear();
            for (Runnable callback : callbacks) {
                post(callback);
            }
        }
    }

    /** Clears the pressed or selected state of the tiles. */
    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPressed(false);
            child.setSelected(false);
        }
    }

    /** Empties the page before it is thrown away. */
    public void prepareForRemoval() {
        layoutCallbacks.clear();
        removeAllViews();
        setLayerType(LAYER_TYPE_NONE, null);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }
}
