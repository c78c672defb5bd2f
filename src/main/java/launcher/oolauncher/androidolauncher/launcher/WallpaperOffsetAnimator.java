/*
 * Moves the wallpaper's horizontal offset to follow the workspace's scroll position.
 * updateScrollOffset turns scrollX into a target offset between 0 and 1, starts a 250 ms
 * transition when the visible page count changes, and applies the offset at once. Later frames
 * come through the Choreographer callback, which keeps stepping the offset while it is short of
 * the target. markDirty posts a frame callback only when the dirty flag is clear. Offsets reach
 * WallpaperManager only when they actually change, the workspace has a window token and wallpaper
 * scrolling is on.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.util.Log;
import android.view.Choreographer;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class WallpaperOffsetAnimator implements Choreographer.FrameCallback {
    final Workspace workspace;
    /**
     * The visible page count seen at the last update. A change in it starts a timed transition,
     * while the initial 0 makes the first update jump straight to the target.
     */
    int pageCount;
    private final int minPages;
    /**
     * The offset last computed. It starts at the midpoint 0.5 and is sent to the manager as the
     * horizontal offset.
     */
    float currentOffset;
    float targetOffset;
    private final int animDuration;
    /**
     * True only during a transition started by a page-count change. It clears on the first apply
     * at or after 250 ms.
     */
    boolean animating;
    long startTime;
    float startOffset;
    Interpolator interpolator;
    /**
     * Set by markDirty and cleared at the start of each apply, so a frame callback does work only
     * when something was marked.
     */
    boolean dirty;
    Choreographer choreographer;

    public WallpaperOffsetAnimator(Workspace workspace) {
        this.workspace = workspace;
        this.animDuration = 250;
        this.minPages = 3;
        this.currentOffset = 0.5f;
        this.targetOffset = 0.0f;
        this.choreographer = Choreographer.getInstance();
        this.interpolator = new DecelerateInterpolator(1.5f);
    }

    /**
     * Children minus leading pages, minus the trailing empty page when it is counted. For example,
     * 7 children with 1 leading page and an empty trailing page give 6 non-leading pages, 1 extra,
     * and 5 visible.
     */
    private int getVisiblePageCount() {
        return this.workspace.getChildCount() - getExtraPageCount() - this.workspace.getLeadingPageCount();
    }

    /**
     * Counts the trailing empty page as extra only when there are at least minPages non-leading
     * pages and the workspace reports such a page. For example, 2 non-leading pages give 0 even
     * with an empty page.
     */
    private int getExtraPageCount() {
        return ((this.workspace.getChildCount() - this.workspace.getLeadingPageCount()) < this.minPages || !this.workspace.hasTrailingEmptyPage()) ? 0 : 1;
    }

    /**
     * Posting only when the flag is clear stops repeated calls from queuing a callback each.
     */
    private void markDirty() {
        if (!this.dirty) {
            this.dirty = true;
            this.choreographer.postFrameCallback(this);
        }
    }

    /**
     * The horizontal step comes from the workspace, and the vertical step is fixed at 1.
     */
    final void applyWallpaperSteps() {
        this.workspace.wallpaperManager.setWallpaperOffsetSteps(this.workspace.getWallpaperOffsetStep(), 1.0f);
    }

    /**
     * Target comes from the scroll fraction across the counted pages, scaled by (visible pages - 1
     * + RTL shift) / max(3, visible - 1), then clamped to 0..1.
     */
    public final void updateScrollOffset() {
        float totalScrollRange;
        // With one page or none, there is nothing to scroll across, so the target is 0.
        if (this.workspace.getChildCount() <= 1) {
            totalScrollRange = 0.0f;
        } else {
            int extraPages = getExtraPageCount();
            int ag = this.workspace.getLeadingPageCount();
            int childCount = (this.workspace.getChildCount() - 1) - extraPages;
            // After the swap, in left-to-right layouts childCount holds the first non-leading page
            // and ag the last counted page. In right-to-left layouts the order is reversed, so the
            // first scroll value is always taken at the start of reading order.
            if (!this.workspace.isRtl()) {
                int temp = ag;
                ag = childCount;
                childCount = temp;
            }
            int firstPageScroll = this.workspace.getScrollForPage(childCount);
            // childCount is reused from here on as the scroll distance between the two end pages.
            childCount = this.workspace.getScrollForPage(ag) - firstPageScroll;
            // A zero distance means the end pages share one scroll value, so the target is 0 and
            // no division by zero happens.
            if (childCount == 0) {
                totalScrollRange = 0.0f;
            } else {
                // In right-to-left layouts, the last child's left edge minus the viewport offset
                // is subtracted from scrollX. Left-to-right layouts subtract nothing.
                int rtlOffset = this.workspace.isRtl() ? this.workspace.getPageAt(this.workspace.getChildCount() - 1).getLeft() - this.workspace.getViewportOffsetX() : 0;
                int scrollX = this.workspace.getScrollX();
                int visibleCount = getVisiblePageCount();
                // When scrolling wraps around, overscroll past either end moves the wallpaper across the pages
                if (this.workspace.circularScrolling && this.workspace.state != WorkspaceStateMode.OVERVIEW) {
                    // Past the far end, the overshoot is multiplied by the visible count and taken
                    // back from the range: range 3000, scrollX 3100 and 4 pages give 3000 - 400 =
                    // 2600. Past the start, scrollX -100 becomes 400.
                    if (scrollX > childCount) {
                        scrollX = childCount - (scrollX - childCount) * visibleCount;
                    } else if (scrollX < 0) {
                        scrollX = -scrollX * visibleCount;
                    }
                }
                // The scroll fraction across the range, clamped to 0..1. In a left-to-right layout
                // with first scroll 0, scrollX 1500 and range 3000, it is 0.5.
                float max = Math.max(0.0f, Math.min(1.0f, ((float) ((scrollX - firstPageScroll) - rtlOffset)) / childCount));
                // The divisor never drops below minPages, so with few pages only part of the
                // wallpaper is used. With 3 visible pages, 0.5 progress gives 0.5 * 2 / 3, about
                // 0.333. With 5 pages, maxPages is 4 and the target is 0.5 * 4 / 4 = 0.5.
                int maxPages = Math.max(this.minPages, visibleCount - 1);
                // The right-to-left shift pushes the range to the far end. With 3 visible pages
                // the shift is 1, the multiplier becomes 3, and full progress gives 1.
                int rtlShift = this.workspace.isRtl() ? (maxPages - visibleCount) + 1 : 0;
                totalScrollRange = (max * ((float) ((rtlShift + visibleCount) - 1))) / maxPages;
            }
        }
        WallpaperOffsetAnimator wallpaperOffsetAnimator = this.workspace.wallpaperOffset;
        wallpaperOffsetAnimator.markDirty();
        wallpaperOffsetAnimator.targetOffset = Math.max(0.0f, Math.min(totalScrollRange, 1.0f));
        // A change in the visible page count starts a transition from the current offset, unless
        // no count was recorded yet, in which case the offset jumps.
        if (wallpaperOffsetAnimator.getVisiblePageCount() != wallpaperOffsetAnimator.pageCount) {
            if (wallpaperOffsetAnimator.pageCount > 0) {
                wallpaperOffsetAnimator.animating = true;
                wallpaperOffsetAnimator.startOffset = wallpaperOffsetAnimator.currentOffset;
                wallpaperOffsetAnimator.startTime = System.currentTimeMillis();
            }
            wallpaperOffsetAnimator.pageCount = wallpaperOffsetAnimator.getVisiblePageCount();
        }
        // The apply is forced so the offset updates in this call, not only on the next frame.
        this.workspace.wallpaperOffset.applyOffsetAnimation(true);
    }

    /**
     * While animating, the offset moves along a 1.5 decelerate curve from startOffset toward
     * targetOffset. For start 0.2, target 0.6 and 125 ms elapsed, the fraction is 0.5, the curve
     * gives 1 - 0.5^3 = 0.875, and the offset is 0.55. Otherwise it snaps to the target.
     */
    private void applyOffsetAnimation(boolean force) {
        if (this.dirty || force) {
            this.dirty = false;
            float previousOffset = this.currentOffset;
            if (this.animating) {
                long elapsed = System.currentTimeMillis() - this.startTime;
                float interpolation = this.interpolator.getInterpolation(elapsed / (float) this.animDuration);
                this.currentOffset = this.startOffset + (interpolation * (this.targetOffset - this.startOffset));
                this.animating = elapsed < this.animDuration;
            } else {
                this.currentOffset = this.targetOffset;
            }
            // If the offset is still short of the target by more than 1e-7, another frame is
            // requested.
            if (Math.abs(this.currentOffset - this.targetOffset) > 1.0E-7f) {
                markDirty();
            }
            // Only a real change is sent to the manager, and the vertical offset is always 0.5.
            boolean changed = Math.abs(previousOffset - this.currentOffset) > 1.0E-7f;
            if (changed && this.workspace.windowToken != null && this.workspace.wallpaperScrolling) {
                try {
                    this.workspace.wallpaperManager.setWallpaperOffsets(this.workspace.windowToken, this.workspace.wallpaperOffset.currentOffset, 0.5f);
                    this.workspace.wallpaperOffset.applyWallpaperSteps();
                } catch (IllegalArgumentException e) {
                    Log.e("Launcher.Workspace", "Error updating wallpaper offset: " + e);
                }
            }
        }
    }

    /**
     * Called by Choreographer on the frame after markDirty posts it. Because the call is not
     * forced, it does nothing unless the dirty flag is still set.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        applyOffsetAnimation(false);
    }
}
