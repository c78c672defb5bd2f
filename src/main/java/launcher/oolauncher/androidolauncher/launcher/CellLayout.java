package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A grid of countX by countY cells. Item views are placed on it by their
 * LayoutParams(cellX, cellY, spanX, spanY) inside one ChildContainer, and the grid keeps track
 * of which cells are occupied so free places can be found. It also draws the drop preview and
 * the folder rings while an item is dragged over it.
 */
public class CellLayout extends ViewGroup {
    /** Screen id of this page (desktop screen id, or 1000 + page * 100 for a dock page). */
    public long screenId = -1;

    private int countX;
    private int countY;
    private int cellWidth;
    private int cellHeight;
    private boolean fixedCellSize;
    private int widthGap;
    private int heightGap;
    private int fixedWidth = -1;
    private int fixedHeight = -1;
    private boolean invertX;
    private boolean isHotseat;
    private boolean[][] occupied;
    private final ChildContainer container;
    private final CellInfo touchedCellInfo = new CellInfo();
    private final ArrayList<FolderRingAnimator> folderRings = new ArrayList<FolderRingAnimator>();
    private final ArrayList<FolderBackgroundRing> backgroundRings = new ArrayList<FolderBackgroundRing>();
    private final Paint paint = new Paint();
    private Bitmap previewBitmap;
    private final Rect previewRect = new Rect();
    private boolean previewResize;
    private final int[] tmpPoint = new int[2];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClipToPadding(false);
        container = new ChildContainer(context);
        addView(container);
        setGridSize(4, 4);
    }

    // ---------------------------------------------------------------- grid

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellCountX() {
        return countX;
    }

    public int getCellCountY() {
        return countY;
    }

    /**
     * Sets the grid to x columns and y rows. Items keep their cells; occupancy is rebuilt.
     */
    public void setGridSize(int x, int y) {
        countX = Math.max(0, x);
        countY = Math.max(0, y);
        occupied = new boolean[countX][countY];
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            markCellsForView((LayoutParams) child.getLayoutParams(), true);
        }
        requestLayout();
    }

    public void setCellCount(int x, int y) {
        setGridSize(x, y);
    }

    /** Called by the pager with the page range shown; a plain grid has nothing to update. */
    public void updatePages(int first, int last) {
    }

    /** Fixes the cell size in pixels instead of dividing the measured size among the cells. */
    public void setCellDimensions(int width, int height) {
        cellWidth = width;
        cellHeight = height;
        fixedCellSize = true;
        requestLayout();
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getWidthGap() {
        return widthGap;
    }

    public int getHeightGap() {
        return heightGap;
    }

    /** Width the grid needs with its fixed cell size and padding. */
    public int getDesiredWidth() {
        return getPaddingLeft() + getPaddingRight() + countX * cellWidth + Math.max(0, countX - 1) * widthGap;
    }

    /** Height the grid needs with its fixed cell size and padding. */
    public int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + countY * cellHeight + Math.max(0, countY - 1) * heightGap;
    }

    /**
     * Largest height shown at once: as many whole rows as fit in two thirds of the screen; more
     * rows scroll.
     */
    public int getMaxContentHeight() {
        int available = getResources().getDisplayMetrics().heightPixels * 2 / 3 - getPaddingTop() - getPaddingBottom();
        int rowHeight = Math.max(1, cellHeight + heightGap);
        int rows = Math.max(1, Math.min(countY, (available + heightGap) / rowHeight));
        return getPaddingTop() + getPaddingBottom() + rows * cellHeight + (rows - 1) * heightGap;
    }

    /** Measures to exactly width by height, whatever the parent offers. */
    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    /** Mirrors the columns when the layout direction is RTL. */
    public void invertIfRtl() {
        invertX = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        requestLayout();
    }

    public void markAsHotseat() {
        isHotseat = true;
    }

    public boolean isHotseat() {
        return isHotseat;
    }

    // ---------------------------------------------------------------- children

    public ChildContainer getShortcutsAndWidgets() {
        return container;
    }

    public ChildContainer getChildContainer() {
        return container;
    }

    public ChildContainer getChildrenContainer() {
        return container;
    }

    public ChildContainer getItemContainer() {
        return container;
    }

    /** Item view whose cells cover (x, y), or null. */
    public View getChildAt(int x, int y) {
        return container.getChildAt(x, y);
    }

    /**
     * Adds child at the cells of params. markCells occupies those cells. Returns false, adding
     * nothing, when the cells lie outside the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > countX
                || params.cellY + params.cellVSpan > countY) {
            return false;
        }
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        child.setScaleX(1.0f);
        child.setScaleY(1.0f);
        if (childId != -1) {
            child.setId(childId);
        }
        container.addView(child, index, params);
        if (markCells) {
            markCellsForView(params, true);
        }
        return true;
    }

    public boolean addViewToCell(View child, int index, int childId, LayoutParams params, boolean markCells) {
        return addViewToCellLayout(child, index, childId, params, markCells);
    }

    @Override
    public void removeAllViews() {
        clearOccupiedCells();
        container.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        if (container.getChildCount() > 0) {
            clearOccupiedCells();
            container.removeAllViewsInLayout();
        }
    }

    /** Removes an item view (from the child container, freeing its cells) or another direct child. */
    @Override
    public void removeView(View view) {
        if (view == container) {
            return;
        }
        if (view != null && view.getParent() == this) {
            super.removeView(view);
            return;
        }
        markCellsAsEmptyForView(view);
        container.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        if (view != null && view.getParent() == this) {
            super.removeViewInLayout(view);
            return;
        }
        markCellsAsEmptyForView(view);
        container.removeViewInLayout(view);
    }

    /** Clears the page before it is thrown away. */
    public void prepareForRemoval() {
        removeAllViews();
        setLayerType(LAYER_TYPE_NONE, null);
    }

    private void clearOccupiedCells() {
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                occupied[x][y] = false;
            }
        }
    }

    private void markCellsForView(LayoutParams lp, boolean value) {
        if (lp == null) {
            return;
        }
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < countX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    public void markCellsAsOccupiedForView(View view) {
        if (view != null && view.getParent() == container) {
            markCellsForView((LayoutParams) view.getLayoutParams(), true);
        }
    }

    public void markCellsAsEmptyForView(View view) {
        if (view != null && view.getParent() == container) {
            markCellsForView((LayoutParams) view.getLayoutParams(), false);
        }
    }

    public boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < countX && y < countY && occupied[x][y];
    }

    /**
     * Moves child to (cellX, cellY), sliding it there over duration ms after delay ms. permanent
     * also changes the item's own cells; adjustOccupied moves the occupied marks. Returns false
     * when child is not on this grid.
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration, int delay,
                                          boolean permanent, boolean adjustOccupied) {
        if (child == null || child.getParent() != container) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        ItemInfo info = child.getTag() instanceof ItemInfo ? (ItemInfo) child.getTag() : null;
        if (adjustOccupied) {
            markCellsForView(lp, false);
        }
        int oldX = lp.x;
        int oldY = lp.y;
        if (permanent) {
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.useTmpCoords = false;
            if (info != null) {
                info.cellX = cellX;
                info.cellY = cellY;
            }
        } else {
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
            lp.useTmpCoords = true;
        }
        if (adjustOccupied) {
            markCellsForView(permanent ? lp : tmpLp(lp), true);
        }
        container.setupLp(lp);
        child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        child.setTranslationX(oldX - lp.x);
        child.setTranslationY(oldY - lp.y);
        child.animate().translationX(0f).translationY(0f).setStartDelay(delay).setDuration(duration).start();
        return true;
    }

    private static LayoutParams tmpLp(LayoutParams lp) {
        return new LayoutParams(lp.tmpCellX, lp.tmpCellY, lp.cellHSpan, lp.cellVSpan);
    }

    // ---------------------------------------------------------------- free cells

    private boolean isAreaFree(int x, int y, int spanX, int spanY, View ignore) {
        if (x < 0 || y < 0 || x + spanX > countX || y + spanY > countY) {
            return false;
        }
        LayoutParams ignoreLp = ignore != null && ignore.getParent() == container ? (LayoutParams) ignore.getLayoutParams() : null;
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupied[i][j] && !(ignoreLp != null && i >= ignoreLp.cellX && i < ignoreLp.cellX + ignoreLp.cellHSpan
                        && j >= ignoreLp.cellY && j < ignoreLp.cellY + ignoreLp.cellVSpan)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first free spanX by spanY area in reading order; stores it in cellXY (may be
     * null) and returns whether one was found.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaFree(x, y, spanX, spanY, null)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a spanX by spanY item fits somewhere; the place found is stored in cell (may be null). */
    public boolean canPlace(int[] cell, int spanX, int spanY) {
        return findCellForSpan(cell, spanX, spanY);
    }

    /** Finds a free square area of span cells. */
    public boolean findCell(int[] cell, int span) {
        return findCellForSpan(cell, span, span);
    }

    /** Stores the first free square area of span cells in vacant, (-1, -1) when there is none. */
    public void findVacantCell(int[] vacant, int span) {
        if (!findCellForSpan(vacant, span, span)) {
            vacant[0] = -1;
            vacant[1] = -1;
        }
    }

    /** Top-left pixel (in this view) of cell (cellX, cellY). */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        int x = invertX ? countX - cellX - 1 : cellX;
        result[0] = getPaddingLeft() + x * (cellWidth + widthGap);
        result[1] = getPaddingTop() + cellY * (cellHeight + heightGap);
    }

    private double distanceToArea(int pixelX, int pixelY, int x, int y, int spanX, int spanY) {
        cellToPoint(x, y, tmpPoint);
        double cx = tmpPoint[0] + (spanX * cellWidth + (spanX - 1) * widthGap) / 2.0;
        double cy = tmpPoint[1] + (spanY * cellHeight + (spanY - 1) * heightGap) / 2.0;
        if (invertX) {
            cx = tmpPoint[0] + cellWidth - (spanX * cellWidth + (spanX - 1) * widthGap) / 2.0;
        }
        return Math.hypot(pixelX - cx, pixelY - cy);
    }

    /**
     * The spanX by spanY area, occupied or not, whose centre is nearest to the pixel.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearest(pixelX, pixelY, spanX, spanY, false, null, result);
    }

    /**
     * The free spanX by spanY area nearest to the pixel; cells of ignore count as free. (-1, -1)
     * when nothing fits.
     */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, View ignore, int[] result) {
        return findNearest(pixelX, pixelY, spanX, spanY, true, ignore, result);
    }

    private int[] findNearest(int pixelX, int pixelY, int spanX, int spanY, boolean vacantOnly, View ignore, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        double best = Double.MAX_VALUE;
        result[0] = -1;
        result[1] = -1;
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (vacantOnly && !isAreaFree(x, y, spanX, spanY, ignore)) {
                    continue;
                }
                double d = distanceToArea(pixelX, pixelY, x, y, spanX, spanY);
                if (d < best) {
                    best = d;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return result;
    }

    /**
     * Where an item of spanX by spanY dropped at the pixel lands: the nearest free area of that
     * size, else of the smaller minSpanX by minSpanY. The dragged view's own cells count as free.
     * resultSpan gets the span that fits. (-1, -1) when even the minimum does not fit.
     */
    public int[] findDropPosition(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
                                  View dragView, int[] result, int[] resultSpan, int mode) {
        result = findNearestVacantArea(pixelX, pixelY, spanX, spanY, dragView, result);
        if (resultSpan != null) {
            resultSpan[0] = spanX;
            resultSpan[1] = spanY;
        }
        if (result[0] < 0 && (minSpanX < spanX || minSpanY < spanY)) {
            // Shrink from the full span towards the minimum until an area fits.
            for (int sx = spanX; sx >= Math.max(1, minSpanX) && result[0] < 0; sx--) {
                for (int sy = spanY; sy >= Math.max(1, minSpanY) && result[0] < 0; sy--) {
                    result = findNearestVacantArea(pixelX, pixelY, sx, sy, dragView, result);
                    if (result[0] >= 0 && resultSpan != null) {
                        resultSpan[0] = sx;
                        resultSpan[1] = sy;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Tries to give widgetView the cells (cellX, cellY, spanX, spanY). When they are free (its own
     * cells count as free) and commit is set, the view moves there. Returns whether they are free.
     */
    public boolean createAreaForResize(int cellX, int cellY, int spanX, int spanY, View widgetView,
                                       int[] direction, boolean commit) {
        if (!isAreaFree(cellX, cellY, spanX, spanY, widgetView)) {
            return false;
        }
        if (commit && widgetView != null && widgetView.getParent() == container) {
            LayoutParams lp = (LayoutParams) widgetView.getLayoutParams();
            markCellsForView(lp, false);
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
            lp.useTmpCoords = false;
            markCellsForView(lp, true);
            if (widgetView.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) widgetView.getTag();
                info.cellX = cellX;
                info.cellY = cellY;
                info.spanX = spanX;
                info.spanY = spanY;
            }
            container.requestLayout();
        } else if (widgetView != null) {
            // While resizing, the widget is laid out at the cell the resize frame reserves.
            ((LayoutParams) widgetView.getLayoutParams()).useTmpCoords = true;
        }
        return true;
    }

    /**
     * Limits the item's span to the desktop grid.
     */
    public static void clampSpan(ItemInfo info) {
        DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        info.spanX = Math.max(1, Math.min(info.spanX, grid.numCols));
        info.spanY = Math.max(1, Math.min(info.spanY, grid.numRows));
    }

    // ---------------------------------------------------------------- touch

    /** The cell under the last touch down. */
    public CellInfo getTouchedCellInfo() {
        return touchedCellInfo;
    }

    /** Cell (x, y) under the pixel (in this view), clamped to the grid. */
    public void pointToCell(int pixelX, int pixelY, int[] result) {
        int x = (pixelX - getPaddingLeft()) / Math.max(1, cellWidth + widthGap);
        int y = (pixelY - getPaddingTop()) / Math.max(1, cellHeight + heightGap);
        x = Math.max(0, Math.min(x, countX - 1));
        y = Math.max(0, Math.min(y, countY - 1));
        result[0] = invertX ? countX - x - 1 : x;
        result[1] = y;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setTouchedCell((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    private void setTouchedCell(int touchX, int touchY) {
        int x = touchX + getScrollX();
        int y = touchY + getScrollY();
        touchedCellInfo.cell = null;
        touchedCellInfo.screenId = screenId;
        touchedCellInfo.container = isHotseat ? -101L : -100L;
        Rect frame = new Rect();
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child.getVisibility() != VISIBLE && child.getAnimation() == null) {
                continue;
            }
            child.getHitRect(frame);
            frame.offset(container.getLeft(), container.getTop());
            if (frame.contains(x, y)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                touchedCellInfo.cell = child;
                touchedCellInfo.cellX = lp.cellX;
                touchedCellInfo.cellY = lp.cellY;
                touchedCellInfo.spanX = lp.cellHSpan;
                touchedCellInfo.spanY = lp.cellVSpan;
                return;
            }
        }
        pointToCell(x, y, tmpPoint);
        touchedCellInfo.cellX = tmpPoint[0];
        touchedCellInfo.cellY = tmpPoint[1];
        touchedCellInfo.spanX = 1;
        touchedCellInfo.spanY = 1;
    }

    // ---------------------------------------------------------------- measure, layout, draw

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = fixedWidth > 0 ? fixedWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = fixedHeight > 0 ? fixedHeight : MeasureSpec.getSize(heightMeasureSpec);
        if (fixedCellSize && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && fixedWidth <= 0) {
            width = getDesiredWidth();
        }
        if (fixedCellSize && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && fixedHeight <= 0) {
            height = getDesiredHeight();
        }
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (fixedCellSize) {
            // Fixed cells: what is left over is spread as gaps between them.
            widthGap = countX > 1 ? Math.max(0, (innerWidth - countX * cellWidth) / (countX - 1)) : 0;
            heightGap = countY > 1 ? Math.max(0, (innerHeight - countY * cellHeight) / (countY - 1)) : 0;
            if (fixedWidth <= 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                widthGap = 0;
            }
            if (fixedHeight <= 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                heightGap = 0;
            }
        } else {
            widthGap = 0;
            heightGap = 0;
            cellWidth = countX > 0 ? innerWidth / countX : 0;
            cellHeight = countY > 0 ? innerHeight / countY : 0;
        }
        container.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap, countX, invertX);
        // The child container and any other direct child (a list page of the drawer) fill the
        // padded area.
        int innerWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerWidth), MeasureSpec.EXACTLY);
        int innerHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(innerWidthSpec, innerHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < backgroundRings.size(); i++) {
            FolderBackgroundRing ring = backgroundRings.get(i);
            cellToPoint(ring.cellX, ring.cellY, tmpPoint);
            canvas.save();
            canvas.translate(tmpPoint[0], tmpPoint[1]);
            ring.draw(canvas, paint);
            ring.drawStroke(canvas, paint);
            canvas.restore();
        }
        for (int i = 0; i < folderRings.size(); i++) {
            FolderRingAnimator ring = folderRings.get(i);
            Drawable d = FolderRingAnimator.ringDrawable;
            if (d == null) {
                continue;
            }
            cellToPoint(ring.offsetX, ring.offsetY, tmpPoint);
            int centerX = tmpPoint[0] + cellWidth / 2;
            int centerY = tmpPoint[1] + cellHeight / 2;
            int size = (int) ring.scaleX;
            canvas.save();
            canvas.translate(centerX - size / 2, centerY - size / 2);
            d.setBounds(0, 0, size, size);
            d.draw(canvas);
            canvas.restore();
        }
        if (previewBitmap != null && !previewRect.isEmpty()) {
            paint.reset();
            paint.setAlpha(previewResize ? 96 : 160);
            canvas.drawBitmap(previewBitmap, null, previewRect, paint);
        }
    }

    /** Redraws the grid decorations (rings, drop preview). */
    public void invalidateCells() {
        invalidate();
    }

    // ---------------------------------------------------------------- drag feedback

    public void setFolderRingAnimator(FolderRingAnimator ring) {
        if (!folderRings.contains(ring)) {
            folderRings.add(ring);
        }
        invalidate();
    }

    public void hideFolderRing(FolderRingAnimator ring) {
        folderRings.remove(ring);
        invalidate();
    }

    public void addBackgroundRing(FolderBackgroundRing ring) {
        if (!backgroundRings.contains(ring)) {
            backgroundRings.add(ring);
        }
        invalidate();
    }

    public void removeBackgroundRing(FolderBackgroundRing ring) {
        backgroundRings.remove(ring);
        invalidate();
    }

    /**
     * Shows outline (the dragged item's image) on cells (cellX, cellY, spanX, spanY), centred
     * at its own size iconWidth by iconHeight; resize draws it fainter as a hint that the item
     * will be resized. A negative cell hides it.
     */
    public void showDragPreview(View dragView, Bitmap outline, int cellX, int cellY, int spanX, int spanY,
                                boolean resize, int iconWidth, int iconHeight) {
        if (cellX < 0 || cellY < 0 || outline == null) {
            clearHover();
            return;
        }
        cellToPoint(cellX + (invertX ? spanX - 1 : 0), cellY, tmpPoint);
        int areaWidth = spanX * cellWidth + (spanX - 1) * widthGap;
        int areaHeight = spanY * cellHeight + (spanY - 1) * heightGap;
        int w = iconWidth > 0 ? Math.min(iconWidth, areaWidth) : areaWidth;
        int h = iconHeight > 0 ? Math.min(iconHeight, areaHeight) : areaHeight;
        int left = tmpPoint[0] + (areaWidth - w) / 2;
        int top = tmpPoint[1] + (areaHeight - h) / 2;
        previewBitmap = outline;
        previewResize = resize;
        previewRect.set(left, top, left + w, top + h);
        invalidate();
    }

    /** Removes the drop preview. */
    public void clearHover() {
        previewBitmap = null;
        previewRect.setEmpty();
        invalidate();
    }

    public void setHardwareEnabled(boolean enabled) {
        container.setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /** Turns the drawing cache of the item views on or off (callable from this package). */
    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        container.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        container.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Cells taken by one item: column cellX, row cellY, cellHSpan columns by cellVSpan rows.
     * tmpCellX/tmpCellY hold a temporary place while useTmpCoords is set. x and y are the
     * pixel position computed from the cells.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = spanX;
            this.cellVSpan = spanY;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }
    }
}
