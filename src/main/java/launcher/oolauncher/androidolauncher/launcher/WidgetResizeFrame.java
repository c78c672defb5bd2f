/*
 * Puts a resize frame with four edge handles around a widget on a CellLayout grid and turns handle
 * drags into span changes. A drag starts with startResizeIfInHandle, which picks the active edges
 * and records the frame's starting size and position. Each resizeBy call clamps the pixel deltas,
 * stretches the frame, and lets resizeWidgetCells ask the layout for room once the drag passes
 * about two thirds of a cell. finishResize turns the spans gained into pixel offsets for the next
 * drag and posts a re-alignment, while applyResize commits the placement.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public class WidgetResizeFrame extends FrameLayout {
    /**
     * A scratch rectangle shared by every instance; updateWidgetSize fills it on each call instead
     * of allocating a new one.
     */
    private static Rect tempRect = new Rect();
    /**
     * Whole spans gained (positive) or lost since resizing began, added to whenever the layout
     * accepts a change.
     */
    private int spanDeltaX;
    private int spanDeltaY;
    /**
     * Pixel distance the active edge has been dragged in the current gesture, as clamped by
     * updateDeltas.
     */
    private int deltaX;
    private int deltaY;
    /**
     * Pixel length of spans gained in earlier drags, set by finishResize so the next drag's span
     * math still starts from the original edge.
     */
    private int deltaXOffset;
    private int deltaYOffset;
    /**
     * Edges moved by the current drag. A narrow frame can set both left and right, but every
     * handler tests left first, so left wins; the same holds for top over bottom.
     */
    private boolean leftActive;
    private boolean rightActive;
    private boolean topActive;
    private boolean bottomActive;
    final float initialScale;
    /**
     * Holds 0.66, the same fraction resizeWidgetCells uses as a literal threshold.
     */
    final float scaleThreshold;
    /**
     * Frame size and position captured when a drag starts; resizeBy applies deltas to these rather
     * than to the live layout values.
     */
    private int measuredWidth;
    private int measuredHeight;
    private int originX;
    private int originY;
    /**
     * How far the frame sticks out above the drag layer; it widens the top hit zone so the handle
     * stays reachable.
     */
    private int widgetRelY = 0;
    /**
     * Zero or negative overflow below the drag layer; it raises the bottom hit zone so the handle
     * stays reachable.
     */
    private int rel_bottomy = 0;
    /**
     * Per-axis direction handed to createAreaForResize: -1 when the left or top edge changed, 1
     * for right or bottom, 0 for none.
     */
    int[] cellPosition = new int[2];
    /**
     * Last direction that came with a real span change; commit reuses it.
     */
    int[] savedCellPosition = new int[2];
    /**
     * Scratch point for mapping the widget's position into drag layer coordinates.
     */
    int[] screenPosition = new int[2];
    final int animDuration;
    private Launcher launcher;
    private CellLayout cellLayout;
    private View widgetView;
    private DragLayer dragLayer;
    /**
     * Minimum spans, in cells, that a resize may not go below.
     */
    private int minWidth;
    private int minHeight;
    private ImageView handleLeft;
    private ImageView handleRight;
    private ImageView handleTop;
    private ImageView handleBottom;
    /**
     * The widget provider's default padding, subtracted so the frame hugs the widget's content.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    /**
     * Handle size in pixels; the edge hit zone is twice as wide.
     */
    private int handleSize;
    private int edgeThreshold;
    final int minSpanDp;

    /**
     * Sets only the constants. The widget, layout and handle fields stay null, so resizing needs
     * the four-argument constructor.
     */
    public WidgetResizeFrame(Context context) {
        super(context);
        this.animDuration = 150;
        this.minSpanDp = 24;
        this.initialScale = 0.0f;
        this.scaleThreshold = 0.66f;
    }

    public WidgetResizeFrame(Context context, View widgetView, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        this.animDuration = 150;
        this.minSpanDp = 24;
        this.initialScale = 0.0f;
        this.scaleThreshold = 0.66f;
        // The launcher's own widgets (BaseWidget) have no provider info: their item holds the minimum spans.
        AppWidgetProviderInfo appWidgetProviderInfo = widgetView instanceof ResizableWidgetView
                ? ((ResizableWidgetView) widgetView).getAppWidgetInfo() : null;
        // The tag must be an ItemInfo; it supplies the minimum spans when there is no provider
        // info.
        ItemInfo item = (ItemInfo) widgetView.getTag();
        // The context must be the Launcher activity, or this cast throws.
        this.launcher = (Launcher) context;
        this.cellLayout = cellLayout;
        this.widgetView = widgetView;
        this.dragLayer = dragLayer;
        int[] minSpan = appWidgetProviderInfo != null ? Launcher.getMinSpanForWidget(this.launcher, appWidgetProviderInfo)
                : new int[]{item.minSpanX, item.minSpanY};
        this.minWidth = minSpan[0];
        this.minHeight = minSpan[1];
        setBackgroundResource(R.drawable.widget_resize_frame_holo);
        setPadding(0, 0, 0, 0);
        this.handleLeft = new ImageView(context);
        this.handleLeft.setImageResource(R.drawable.widget_resize_handle_left);
        // -2 is WRAP_CONTENT. Gravity 19 is left and vertically centered, 21 right, 49 top and
        // horizontally centered, 81 bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 19);
        addView(this.handleLeft, layoutParams);
        this.handleRight = new ImageView(context);
        this.handleRight.setImageResource(R.drawable.widget_resize_handle_right);
        layoutParams = new FrameLayout.LayoutParams(-2, -2, 21);
        addView(this.handleRight, layoutParams);
        this.handleTop = new ImageView(context);
        this.handleTop.setImageResource(R.drawable.widget_resize_handle_top);
        layoutParams = new FrameLayout.LayoutParams(-2, -2, 49);
        addView(this.handleTop, layoutParams);
        this.handleBottom = new ImageView(context);
        this.handleBottom.setImageResource(R.drawable.widget_resize_handle_bottom);
        layoutParams = new FrameLayout.LayoutParams(-2, -2, 81);
        addView(this.handleBottom, layoutParams);
        // Widgets without provider info get zero padding.
        Rect defaultPaddingForWidget = appWidgetProviderInfo != null
                ? AppWidgetHostView.getDefaultPaddingForWidget(context, appWidgetProviderInfo.provider, null) : new Rect();
        this.paddingLeft = defaultPaddingForWidget.left;
        this.paddingTop = defaultPaddingForWidget.top;
        this.paddingRight = defaultPaddingForWidget.right;
        this.paddingBottom = defaultPaddingForWidget.bottom;
        // 24 dp rounded up to pixels: density 1.5 gives 36 px, so edgeThreshold is 72 px.
        this.handleSize = (int) Math.ceil((double) (24.0f * this.launcher.getResources().getDisplayMetrics().density));
        this.edgeThreshold = this.handleSize * 2;
        // Frees the widget's own cells before any resize asks the layout for room.
        this.cellLayout.markCellsAsEmptyForView(this.widgetView);
    }

    /**
     * Fills outRect, or a new Rect when it is null, with dp sizes for the span in (minWidth,
     * minHeight, maxWidth, maxHeight) order. Each edge is a × span + b × (span − 1) from one
     * metrics rect, divided by density. For example, a = 100 and b = 10 with span 3 at density 2
     * give (300 + 20) / 2 = 160. Horizontal edges use metrics 1 for left and 0 for right; vertical
     * ones use 0 for top and 1 for bottom.
     */
    static Rect getWidgetSizeRange(Launcher launcher, int spanX, int spanY, Rect outRect) {
        if (outRect == null) {
            outRect = new Rect();
        }
        Rect metrics0 = Workspace.getCellLayoutMetrics(launcher, 0);
        Rect metrics1 = Workspace.getCellLayoutMetrics(launcher, 1);
        float density = launcher.getResources().getDisplayMetrics().density;
        int left0 = metrics0.left;
        int top0 = metrics0.top;
        int right0 = metrics0.right;
        int bottom0 = metrics0.bottom;
        int left1 = metrics1.left;
        int top1 = metrics1.top;
        int right1 = metrics1.right;
        int bottom1 = metrics1.bottom;
        outRect.set((int) ((((float) ((right1 * (spanX - 1)) + (left1 * spanX))) * 1.0f) / density), (int) ((((float) ((bottom0 * (spanY - 1)) + (top0 * spanY))) * 1.0f) / density), (int) ((((float) ((right0 * (spanX - 1)) + (left0 * spanX))) * 1.0f) / density), (int) ((((float) ((bottom1 * (spanY - 1)) + (top1 * spanY))) * 1.0f) / density));
        return outRect;
    }

    /**
     * Applies the padding mode, then reports the span's dp size range to the widget. Mode 1 clears
     * horizontal padding, 2 clears vertical padding, 3 clears all, and any other mode leaves
     * padding unchanged.
     */
    static void updateWidgetSize(View appWidgetHostView, Launcher launcher, int spanX, int spanY) {
        switch (SettingsHelper.getWidgetPaddingMode(launcher)) {
            case 1:
                appWidgetHostView.setPadding(0, appWidgetHostView.getPaddingTop(), 0, appWidgetHostView.getPaddingBottom());
                break;
            case 2:
                appWidgetHostView.setPadding(appWidgetHostView.getPaddingLeft(), 0, appWidgetHostView.getPaddingRight(), 0);
                break;
            case 3:
                appWidgetHostView.setPadding(0, 0, 0, 0);
                break;
        }
        getWidgetSizeRange(launcher, spanX, spanY, tempRect);
        // updateAppWidgetSize exists only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            // Any exception from the widget is swallowed, so a failing size update does not stop
            // the resize.
            try {
                if (appWidgetHostView instanceof AppWidgetHostView) {
                    ((AppWidgetHostView) appWidgetHostView).updateAppWidgetSize(null, tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
                } else if (appWidgetHostView instanceof BaseWidget) {
                    ((BaseWidget) appWidgetHostView).updateSize(null, tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
                }
            } catch (Exception e) {
            }
        }
    }

    // Turns the pixel drag deltas into span changes and applies them to the cell layout.
    private void resizeWidgetCells(boolean commit) {
        // One cell step in pixels is the cell size plus its gap.
        int cellStepX = this.cellLayout.getCellWidth() + this.cellLayout.getWidthGap();
        int cellStepY = this.cellLayout.getCellHeight() + this.cellLayout.getHeightGap();
        // Adding the earlier drags' offsets measures the distance from the edge's original place,
        // matching spanDeltaX subtracted below.
        int totalDeltaX = this.deltaX + this.deltaXOffset;
        int totalDeltaY = this.deltaY + this.deltaYOffset;
        // Fractional spans not yet applied. For example, step 200, total 150 and spanDeltaX 0 give
        // 0.75, which rounds to 1. Later, a total of 260 with spanDeltaX 1 gives 0.3, so nothing
        // changes.
        float hSpanIncF = ((((float) totalDeltaX) * 1.0f) / ((float) cellStepX)) - ((float) this.spanDeltaX);
        float vSpanIncF = ((1.0f * ((float) totalDeltaY)) / ((float) cellStepY)) - ((float) this.spanDeltaY);
        int vSpanInc = 0;
        int countX = this.cellLayout.getCountX();
        int countY = this.cellLayout.getCountY();
        int hSpanInc;
        // A change counts only past two thirds of a cell, so small movements do not toggle spans.
        if (Math.abs(hSpanIncF) > 0.66f) {
            hSpanInc = Math.round(hSpanIncF);
        } else {
            hSpanInc = 0;
        }
        if (Math.abs(vSpanIncF) > 0.66f) {
            vSpanInc = Math.round(vSpanIncF);
        }
        // Without commit and with no whole-span change, the layout is left untouched.
        if (commit || hSpanInc != 0 || vSpanInc != 0) {
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) this.widgetView.getLayoutParams();
            int spanX = layoutParams.cellHSpan;
            int spanY = layoutParams.cellVSpan;
            // An earlier uncommitted resize may have moved the widget into tmp coordinates, so
            // those take priority.
            int cellX = layoutParams.useTmpCoords ? layoutParams.tmpCellX : layoutParams.cellX;
            int cellY = layoutParams.useTmpCoords ? layoutParams.tmpCellY : layoutParams.cellY;
            int hSpanDelta;
            int cellXInc;
            // The left edge moves cellX and changes the span in the opposite direction. cellXInc
            // is clamped so cellX stays at or above 0 and the span at or above minWidth. For
            // example, cellX 1, span 3, minWidth 1 and hSpanInc -2 give cellXInc -1, a span change
            // of +1, and hSpanDelta -1.
            if (this.leftActive) {
                int clamped = Math.max(-cellX, hSpanInc);
                cellXInc = Math.min(layoutParams.cellHSpan - this.minWidth, clamped);
                clamped = Math.min(cellX, hSpanInc * -1);
                hSpanInc = Math.max(-(layoutParams.cellHSpan - this.minWidth), clamped);
                hSpanDelta = -hSpanInc;
            } else if (this.rightActive) {
                int clamped = Math.min(countX - (cellX + spanX), hSpanInc);
                hSpanInc = hSpanDelta = Math.max(-(layoutParams.cellHSpan - this.minWidth), clamped);
                cellXInc = 0;
            } else {
                hSpanDelta = 0;
                cellXInc = 0;
            }
            int vSpanDelta;
            int cellYInc;
            if (this.topActive) {
                int clamped = Math.max(-cellY, vSpanInc);
                cellYInc = Math.min(layoutParams.cellVSpan - this.minHeight, clamped);
                clamped = Math.min(cellY, vSpanInc * -1);
                vSpanInc = Math.max(-(layoutParams.cellVSpan - this.minHeight), clamped);
                vSpanDelta = -vSpanInc;
            } else if (this.bottomActive) {
                int clamped = Math.min(countY - (cellY + spanY), vSpanInc);
                vSpanInc = vSpanDelta = Math.max(-(layoutParams.cellVSpan - this.minHeight), clamped);
                cellYInc = 0;
            } else {
                vSpanDelta = 0;
                cellYInc = 0;
            }
            this.cellPosition[0] = 0;
            this.cellPosition[1] = 0;
            if (this.leftActive || this.rightActive) {
                spanX += hSpanInc;
                cellX += cellXInc;
                if (hSpanDelta != 0) {
                    this.cellPosition[0] = this.leftActive ? -1 : 1;
                }
            }
            if (this.topActive || this.bottomActive) {
                spanY += vSpanInc;
                cellY += cellYInc;
                if (vSpanDelta != 0) {
                    this.cellPosition[1] = this.topActive ? -1 : 1;
                }
            }
            // A commit reuses the saved direction; a live change saves its own for that later
            // commit.
            if (commit || vSpanDelta != 0 || hSpanDelta != 0) {
                if (commit) {
                    this.cellPosition[0] = this.savedCellPosition[0];
                    this.cellPosition[1] = this.savedCellPosition[1];
                } else {
                    this.savedCellPosition[0] = this.cellPosition[0];
                    this.savedCellPosition[1] = this.cellPosition[1];
                }
                // Params and span deltas change only when the layout makes room. The widget is
                // relaid out either way.
                if (this.cellLayout.createAreaForResize(cellX, cellY, spanX, spanY, this.widgetView, this.cellPosition, commit)) {
                    layoutParams.tmpCellX = cellX;
                    layoutParams.tmpCellY = cellY;
                    layoutParams.cellHSpan = spanX;
                    layoutParams.cellVSpan = spanY;
                    this.spanDeltaY += vSpanDelta;
                    this.spanDeltaX += hSpanDelta;
                    // The widget is told its new size only during live drags, not on commit.
                    if (!commit) {
                        updateWidgetSize(this.widgetView, this.launcher, spanX, spanY);
                    }
                }
                this.widgetView.requestLayout();
            }
        }
    }

    /**
     * Commits through resizeWidgetCells(true), which runs even when no whole span has changed.
     */
    public void applyResize() {
        resizeWidgetCells(true);
        requestLayout();
    }

    /**
     * Fits the frame around the widget's current bounds: the widget size plus a handle on each
     * side, minus provider padding, placed in drag layer coordinates. It animates over 150 ms or
     * jumps directly, and shows all four handles.
     */
    public void alignToWidget(boolean animate) {
        DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) getLayoutParams();
        int newWidth = (this.widgetView.getWidth() + (this.handleSize * 2)) - this.paddingLeft - this.paddingRight;
        int newHeight = (this.widgetView.getHeight() + (this.handleSize * 2)) - this.paddingTop - this.paddingBottom;
        this.screenPosition[0] = this.widgetView.getLeft();
        this.screenPosition[1] = this.widgetView.getTop();
        IconUtils.mapCoordsToAncestor(this.cellLayout.getChildrenContainer(), this.dragLayer, this.screenPosition, false);
        int newX = (this.screenPosition[0] - this.handleSize) + this.paddingLeft;
        int newY = (this.screenPosition[1] - this.handleSize) + this.paddingTop;
        // For example, newY -20 gives widgetRelY 20. A frame at y 1800 and 300 tall in a 2000-high
        // layer gives rel_bottomy -100.
        this.widgetRelY = newY < 0 ? -newY : 0;
        int bottomOverflow = 0;
        if (newY + newHeight > this.dragLayer.getHeight()) {
            bottomOverflow = -((newY + newHeight) - this.dragLayer.getHeight());
        }
        this.rel_bottomy = bottomOverflow;
        if (animate) {
            ObjectAnimator frameAnimator = AnimatorFactory.createValuesAnimator(layoutParams, this, new PropertyValuesHolder[]{PropertyValuesHolder.ofInt("width", layoutParams.width, newWidth), PropertyValuesHolder.ofInt("height", layoutParams.height, newHeight), PropertyValuesHolder.ofInt("x", layoutParams.x, newX), PropertyValuesHolder.ofInt("y", layoutParams.y, newY)});
            ObjectAnimator leftAnimator = AnimatorFactory.ofFloat(this.handleLeft, "alpha", new float[]{1.0f});
            ObjectAnimator rightAnimator = AnimatorFactory.ofFloat(this.handleRight, "alpha", new float[]{1.0f});
            ObjectAnimator topAnimator = AnimatorFactory.ofFloat(this.handleTop, "alpha", new float[]{1.0f});
            ObjectAnimator bottomAnimator = AnimatorFactory.ofFloat(this.handleBottom, "alpha", new float[]{1.0f});
            frameAnimator.addUpdateListener(new ResizeFrameUpdateListener(this));
            AnimatorSet animatorSet = AnimatorFactory.createAnimatorSet();
            int sdkInt = Build.VERSION.SDK_INT;
            animatorSet.playTogether(frameAnimator, leftAnimator, rightAnimator, topAnimator, bottomAnimator);
            animatorSet.setDuration(150);
            animatorSet.start();
            return;
        }
        // Without animation, the new geometry is written straight into the layout params.
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;
        layoutParams.x = newX;
        layoutParams.y = newY;
        this.handleLeft.setAlpha(1.0f);
        this.handleRight.setAlpha(1.0f);
        this.handleTop.setAlpha(1.0f);
        this.handleBottom.setAlpha(1.0f);
        requestLayout();
    }

    /**
     * Decides from a touch point in frame coordinates which edges a drag will move and returns
     * whether any did. For example, width 600 and threshold 72 make x < 72 the left zone and x >
     * 528 the right. The top and bottom zones are widened by widgetRelY and rel_bottomy.
     */
    public boolean startResizeIfInHandle(int x, int y) {
        boolean resizing;
        this.leftActive = x < this.edgeThreshold;
        this.rightActive = x > getWidth() - this.edgeThreshold;
        this.topActive = y < this.edgeThreshold + this.widgetRelY;
        this.bottomActive = y > getHeight() - this.edgeThreshold + this.rel_bottomy;
        if (this.leftActive || this.rightActive || this.topActive || this.bottomActive) {
            resizing = true;
        } else {
            resizing = false;
        }
        // Starting geometry is recorded even when no handle is hit.
        this.measuredWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
        this.originX = getLeft();
        this.originY = getTop();
        // Only the active handles stay visible during the drag.
        if (resizing) {
            this.handleLeft.setAlpha(this.leftActive ? 1.0f : 0.0f);
            this.handleRight.setAlpha(this.rightActive ? 1.0f : 0.0f);
            this.handleTop.setAlpha(this.topActive ? 1.0f : 0.0f);
            this.handleBottom.setAlpha(this.bottomActive ? 1.0f : 0.0f);
        }
        return resizing;
    }

    /**
     * Ends one drag. Spans gained become a pixel offset for the next drag, for example spanDeltaX
     * 2 with a 200 px step gives deltaXOffset 400. The live deltas are then reset and alignment is
     * posted.
     */
    public void finishResize() {
        int cellStepX = this.cellLayout.getCellWidth() + this.cellLayout.getWidthGap();
        int cellStepY = this.cellLayout.getCellHeight() + this.cellLayout.getHeightGap();
        this.deltaXOffset = cellStepX * this.spanDeltaX;
        this.deltaYOffset = this.spanDeltaY * cellStepY;
        this.deltaX = 0;
        this.deltaY = 0;
        post(new ResizeFrameAlignTask(this));
    }

    /**
     * Clamps the drag so the left or top edge cannot pass the drag layer's start, and the right or
     * bottom edge cannot pass its end. The frame also never shrinks below two thresholds. For
     * example, originX 50, width 400 and threshold 72 turn a left dx of -80 into -50 and 300 into
     * 256.
     */
    public void updateDeltas(int dx, int dy) {
        if (this.leftActive) {
            this.deltaX = Math.max(-this.originX, dx);
            this.deltaX = Math.min(this.measuredWidth - (this.edgeThreshold * 2), this.deltaX);
        } else if (this.rightActive) {
            this.deltaX = Math.min(this.dragLayer.getWidth() - (this.originX + this.measuredWidth), dx);
            this.deltaX = Math.max(-this.measuredWidth + (this.edgeThreshold * 2), this.deltaX);
        }
        if (this.topActive) {
            this.deltaY = Math.max(-this.originY, dy);
            this.deltaY = Math.min(this.measuredHeight - (this.edgeThreshold * 2), this.deltaY);
        } else if (this.bottomActive) {
            this.deltaY = Math.min(this.dragLayer.getHeight() - (this.originY + this.measuredHeight), dy);
            this.deltaY = Math.max(-this.measuredHeight + (this.edgeThreshold * 2), this.deltaY);
        }
    }

    /**
     * The left and top edges shift position and shrink the size by the delta, while the right and
     * bottom edges only change size. For example, originX 50, width 400 and deltaX -30 on the left
     * give x 20 and width 430. It then tries whole-span changes.
     */
    public void resizeBy(int dx, int dy) {
        updateDeltas(dx, dy);
        DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) getLayoutParams();
        if (this.leftActive) {
            layoutParams.x = this.originX + this.deltaX;
            layoutParams.width = this.measuredWidth - this.deltaX;
        } else if (this.rightActive) {
            layoutParams.width = this.measuredWidth + this.deltaX;
        }
        if (this.topActive) {
            layoutParams.y = this.originY + this.deltaY;
            layoutParams.height = this.measuredHeight - this.deltaY;
        } else if (this.bottomActive) {
            layoutParams.height = this.measuredHeight + this.deltaY;
        }
        resizeWidgetCells(false);
        requestLayout();
    }
}
