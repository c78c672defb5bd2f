/*
 * Turns the cell coordinates in each child's CellLayout.LayoutParams into pixel positions and
 * places the children there. setCellDimensions must run before measuring, since setupLp reads the
 * stored geometry. onMeasure calls setupLp for every child, which writes the pixel rectangle into
 * its params and sizes the child exactly. onLayout then reads those stored positions.
 * getChildAt(x, y) finds the child whose span covers a given cell.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view group inside a CellLayout that holds the item views (shortcuts, folders, widgets) and
 * places each one on the pixel position of its cells.
 */
public class ChildContainer extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;
    private int countX;
    private boolean invertX;

    public ChildContainer(Context context) {
        super(context);
    }

    /**
     * Sets the cell geometry used to place the children; invertX mirrors the columns (RTL).
     */
    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap, int countX, boolean invertX) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        this.countX = countX;
        this.invertX = invertX;
    }

    /** Child whose cells cover (x, y), or null. */
    public View getChildAt(int x, int y) {
        // Scans from the last child down, so when spans overlap the last-added child is the one
        // returned.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /** Computes the pixel rectangle of lp from its cells and stores it in lp.x/y/width/height. */
    void setupLp(CellLayout.LayoutParams lp) {
        // Lets a temporary cell be laid out while cellX and cellY stay unchanged.
        int cellX = lp.useTmpCoords ? lp.tmpCellX : lp.cellX;
        int cellY = lp.useTmpCoords ? lp.tmpCellY : lp.cellY;
        if (invertX) {
            // Mirrors the span's left edge: with countX 4, cellX 0 and span 2 this gives 4 - 0 - 2
            // = 2, so the item covers columns 2 and 3.
            cellX = countX - cellX - lp.cellHSpan;
        }
        // Gaps count only between spanned cells: span 2, cellWidth 100 and gap 10 give 210, minus
        // the margins.
        lp.width = lp.cellHSpan * cellWidth + (lp.cellHSpan - 1) * widthGap - lp.leftMargin - lp.rightMargin;
        lp.height = lp.cellVSpan * cellHeight + (lp.cellVSpan - 1) * heightGap - lp.topMargin - lp.bottomMargin;
        // Each column step is one cell plus one gap, so cellX 2 starts at 2 * 110 = 220 plus
        // leftMargin.
        lp.x = cellX * (cellWidth + widthGap) + lp.leftMargin;
        lp.y = cellY * (cellHeight + heightGap) + lp.topMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            setupLp(lp);
            // Clamps to zero when the margins are wider than the spanned cells.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
        // Takes the size the parent offers, whatever the children need.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Uses the positions that setupLp stored during onMeasure, so a cell change needs a
            // new measure pass before it shows.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returns false so children show their pressed state at once instead of after a delay.
        return false;
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}
