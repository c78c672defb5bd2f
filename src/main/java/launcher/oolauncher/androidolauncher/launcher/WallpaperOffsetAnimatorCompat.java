/*
 * Computes the same scroll-following wallpaper offset as WallpaperOffsetAnimator, but without a
 * frame callback. A single updateScrollOffset call works out the target, then runs one animation
 * step inline. markDirty only sets a flag here, so a transition advances only when
 * updateScrollOffset is called again. The final write to WallpaperManager branches on API level.
 * On API 16 and above, it sends the workspace's wallpaperOffset animator's current offset and
 * steps, not those of this instance.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.os.Build;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class WallpaperOffsetAnimatorCompat {
    final Workspace workspace;
    /**
     * The visible page count from the last update. 0 means none recorded, so the first update
     * jumps to the target with no transition.
     */
    int pageCount;
    private final int minPages;
    float currentOffset;
    float targetOffset;
    private final int animDuration;
    boolean animating;
    long startTime;
    float startOffset;
    Interpolator interpolator;
    /**
     * Only set and cleared, never read to schedule work, because this class posts no frame
     * callback.
     */
    boolean dirty;

    public WallpaperOffsetAnimatorCompat(Workspace workspace) {
        this.workspace = workspace;
        this.animDuration = 250;
        this.minPages = 3;
        this.currentOffset = 0.5f;
        this.targetOffset = 0.0f;
        this.interpolator = new DecelerateInterpolator(1.5f);
    }

    /**
     * The same count as in the frame-based animator: non-leading children minus the trailing empty
     * page when it is counted.
     */
    private int getVisiblePageCount() {
        return this.workspace.getChildCount() - getExtraPageCount() - this.workspace.getLeadingPageCount();
    }

    /**
     * The trailing empty page counts only with at least minPages non-leading pages. For example, 1
     * leading page plus 3 others, including an empty trailing one, gives 1.
     */
    private int getExtraPageCount() {
        return ((this.workspace.getChildCount() - this.workspace.getLeadingPageCount()) < this.minPages || !this.workspace.hasTrailingEmptyPage()) ? 0 : 1;
    }

    /**
     * Unlike the Choreographer version, nothing is posted, so a pending transition waits for the
     * next updateScrollOffset call.
     */
    private void markDirty() {
        if (!this.dirty) {
            this.dirty = true;
        }
    }

    /**
     * Target comes from scroll progress times (visible - 1 + RTL shift) / max(3, visible - 1),
     * clamped to 0..1. One interpolation step is then applied in the same call.
     */
    public final void updateScrollOffset() {
        float scrollProgress;
        // With at most one child there is no scroll range, so the progress is 0.
        if (this.workspace.getChildCount() <= 1) {
            scrollProgress = 0.0f;
        } else {
            int extraPages = getExtraPageCount();
            int ag = this.workspace.getLeadingPageCount();
            int childCount = (this.workspace.getChildCount() - 1) - extraPages;
            // The swap makes childCount the page at the start of reading order, and ag the page at
            // its end, in both layout directions.
            if (!this.workspace.isRtl()) {
                int temp = ag;
                ag = childCount;
                childCount = temp;
            }
            int firstPageScroll = this.workspace.getScrollForPage(childCount);
            // childCount now holds the scroll distance between the end pages, and is used as the
            // divisor and wrap limit below.
            childCount = this.workspace.getScrollForPage(ag) - firstPageScroll;
            // Equal end scrolls give progress 0 and avoid dividing by zero.
            if (childCount == 0) {
                scrollProgress = 0.0f;
            } else {
                int left;
                // Right-to-left layouts subtract the last child's left edge minus the viewport
                // offset from scrollX.
                if (this.workspace.isRtl()) {
                    left = this.workspace.getPageAt(this.workspace.getChildCount() - 1).getLeft() - this.workspace.getViewportOffsetX();
                } else {
                    left = 0;
                }
                int scrollX = this.workspace.getScrollX();
                int visiblePageCount = getVisiblePageCount();
                // When scrolling wraps around, overscroll past either end moves the wallpaper across the pages
                if (this.workspace.circularScrolling && this.workspace.state != WorkspaceStateMode.OVERVIEW) {
                    // Wrap-around example: range 2000, scrollX -50 and 3 visible pages give 150.
                    // scrollX 2100 gives 2000 - 300 = 1700.
                    if (scrollX > childCount) {
                        scrollX = childCount - ((scrollX - childCount) * visiblePageCount);
                    } else if (scrollX < 0) {
                        scrollX = (-scrollX) * visiblePageCount;
                    }
                }
                // Progress is clamped to 0..1. With first scroll 0, range 2000 and scrollX 500, it
                // is 0.25.
                float max = Math.max(0.0f, Math.min(1.0f, ((float) ((scrollX - firstPageScroll) - left)) / childCount));
                // The literal 3 matches minPages. With 3 visible pages and 0.25 progress, the
                // result is 0.25 * 2 / 3, about 0.167.
                int maxPages = Math.max(3, visiblePageCount - 1);
                int rtlShift;
                // In right-to-left layouts with 2 visible pages, maxPages is 3 and the shift is 2,
                // so full progress gives (2 + 2 - 1) / 3 = 1.
                if (this.workspace.isRtl()) {
                    rtlShift = (maxPages - visiblePageCount) + 1;
                } else {
                    rtlShift = 0;
                }
                scrollProgress = ((rtlShift + visiblePageCount) - 1) * max / maxPages;
            }
        }
        WallpaperOffsetAnimatorCompat wallpaperOffsetAnimatorCompat = this.workspace.wallpaperOffsetCompat;
        wallpaperOffsetAnimatorCompat.markDirty();
        wallpaperOffsetAnimatorCompat.targetOffset = Math.max(0.0f, Math.min(scrollProgress, 1.0f));
        // The visible page count changed since the last recorded value, so a transition starts
        // from the current offset. The very first count jumps instead.
        if (wallpaperOffsetAnimatorCompat.getVisiblePageCount() != wallpaperOffsetAnimatorCompat.pageCount) {
            if (wallpaperOffsetAnimatorCompat.pageCount > 0) {
                wallpaperOffsetAnimatorCompat.animating = true;
                wallpaperOffsetAnimatorCompat.startOffset = wallpaperOffsetAnimatorCompat.currentOffset;
                wallpaperOffsetAnimatorCompat.startTime = System.currentTimeMillis();
            }
            wallpaperOffsetAnimatorCompat.pageCount = wallpaperOffsetAnimatorCompat.getVisiblePageCount();
        }
        WallpaperOffsetAnimatorCompat wallpaperOffsetAnimatorCompat2 = this.workspace.wallpaperOffsetCompat;
        // The flag is cleared before stepping and set again below if the target is still not
        // reached.
        wallpaperOffsetAnimatorCompat2.dirty = false;
        float previousOffset = wallpaperOffsetAnimatorCompat2.currentOffset;
        if (wallpaperOffsetAnimatorCompat2.animating) {
            long elapsed = System.currentTimeMillis() - wallpaperOffsetAnimatorCompat2.startTime;
            // The literal 250 is used here rather than animDuration, which holds the same value,
            // so changing the duration means changing both. With 100 ms elapsed, the fraction is
            // 0.4 and the curve gives 1 - 0.6^3 = 0.784.
            float interpolation = wallpaperOffsetAnimatorCompat2.interpolator.getInterpolation(elapsed / 250.0f);
            wallpaperOffsetAnimatorCompat2.currentOffset = wallpaperOffsetAnimatorCompat2.startOffset + (interpolation * (wallpaperOffsetAnimatorCompat2.targetOffset - wallpaperOffsetAnimatorCompat2.startOffset));
            // The transition ends on the first call at or after 250 ms, keeping the offset
            // computed in that call.
            wallpaperOffsetAnimatorCompat2.animating = elapsed < 250L;
        } else {
            wallpaperOffsetAnimatorCompat2.currentOffset = wallpaperOffsetAnimatorCompat2.targetOffset;
        }
        // A gap above 1e-7 only marks dirty here, so the next call continues the step.
        if (Math.abs(wallpaperOffsetAnimatorCompat2.currentOffset - wallpaperOffsetAnimatorCompat2.targetOffset) > 1.0E-7f) {
            wallpaperOffsetAnimatorCompat2.markDirty();
        }
        // previousOffset is this instance's value before stepping, so the write below happens only
        // if this instance's offset moved.
        boolean changed = Math.abs(previousOffset - wallpaperOffsetAnimatorCompat2.currentOffset) > 1.0E-7f;
        if (changed && wallpaperOffsetAnimatorCompat2.workspace.windowToken != null && wallpaperOffsetAnimatorCompat2.workspace.wallpaperScrolling) {
            try {
                // On API 16 and above, the value written is currentOffset of the workspace's
                // wallpaperOffset animator, and that animator also sets the steps.
                if (Build.VERSION.SDK_INT >= 16) {
                    wallpaperOffsetAnimatorCompat2.workspace.wallpaperManager.setWallpaperOffsets(wallpaperOffsetAnimatorCompat2.workspace.windowToken, wallpaperOffsetAnimatorCompat2.workspace.wallpaperOffset.currentOffset, 0.5f);
                    wallpaperOffsetAnimatorCompat2.workspace.wallpaperOffset.applyWallpaperSteps();
                } else {
                    // Below API 16, this instance's own currentOffset is written, and the steps
                    // are set inline with the same x-step and y-step 1.
                    wallpaperOffsetAnimatorCompat2.workspace.wallpaperManager.setWallpaperOffsets(wallpaperOffsetAnimatorCompat2.workspace.windowToken, wallpaperOffsetAnimatorCompat2.workspace.wallpaperOffsetCompat.currentOffset, 0.5f);
                    WallpaperOffsetAnimatorCompat applyWallpaperSteps = wallpaperOffsetAnimatorCompat2.workspace.wallpaperOffsetCompat;
                    applyWallpaperSteps.workspace.wallpaperManager.setWallpaperOffsetSteps(applyWallpaperSteps.workspace.getWallpaperOffsetStep(), 1.0f);
                }
            } catch (IllegalArgumentException e) {
                // The manager's IllegalArgumentException is only logged, so scrolling carries on.
                Log.e("Launcher.Workspace", "Error updating wallpaper offset: " + e);
            }
        }
    }
}
