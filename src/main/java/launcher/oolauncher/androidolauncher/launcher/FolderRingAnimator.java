/*
 * Animates the ring drawn around a folder icon while an item is dragged over it. animateGrow and
 * animateShrink each run a 100 ms animator. Its updater writes scaleX and scaleY as pixel sizes
 * derived from the shared cellSize, and its listener hides or restores the icon's preview
 * background. Ring metrics are loaded into static fields that every instance shares.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import launcher.oolauncher.androidolauncher.R;

public final class FolderRingAnimator
{
    public int offsetY;
    public int offsetX;
    /**
     * scaleX and scaleY are pixel sizes, not factors: with cellSize 100, a finished grow leaves
     * them at 130 and 115.
     */
    public float scaleX;
    public float scaleY;
    private ValueAnimator growAnimator;
    private ValueAnimator shrinkAnimator;
    public FolderIcon folderIcon;
    CellLayout cellLayout;
    /**
     * Null and -1 until a construction finds FolderIcon's static values dirty and loads them.
     */
    public static Drawable ringDrawable = null;
    public static int cellSize = -1;
    public static int padding = -1;
    
    public FolderRingAnimator(final Launcher launcher, final FolderIcon icon) {
        this.folderIcon = null;
        this.folderIcon = icon;
        final Resources resources = launcher.getResources();
        // Loads only while FolderIcon marks its static values dirty, and only on the main thread;
        // any other thread gets a RuntimeException.
        if (FolderIcon.staticValuesDirty) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("FolderRingAnimator loading drawables on non-UI thread " + Thread.currentThread());
            }
            cellSize = LauncherApp.getInstance().getGrid().getDeviceProfile().cellBoxSize;
            padding = resources.getDimensionPixelSize(R.dimen.folder_preview_padding);
            ringDrawable = resources.getDrawable(R.drawable.portal_ring_outer_holo);
            FolderIcon.onStaticValuesLoaded();
        }
    }
    
    public final void animateGrow() {
        if (shrinkAnimator != null) {
            // Cancelling the opposite animator leaves only one of them writing scaleX and scaleY.
            shrinkAnimator.cancel();
        }
        growAnimator = AnimatorFactory.ofFloat(new float[] { 0.0f, 1.0f });
        growAnimator.setDuration(100L);
        // Captured when the animation starts, so later changes to cellSize don't affect it.
        final int baseSize = cellSize;
        growAnimator.addUpdateListener(new FolderRingGrowUpdater(this, baseSize));
        growAnimator.addListener(new FolderRingGrowListener(this));
        growAnimator.start();
    }
    
    public final void animateShrink() {
        if (growAnimator != null) {
            // Same rule as animateGrow: a running grow is stopped first.
            growAnimator.cancel();
        }
        shrinkAnimator = AnimatorFactory.ofFloat(new float[] { 0.0f, 1.0f });
        shrinkAnimator.setDuration(100L);
        final int baseSize = cellSize;
        shrinkAnimator.addUpdateListener(new FolderRingShrinkUpdater(this, baseSize));
        shrinkAnimator.addListener(new FolderRingShrinkListener(this));
        shrinkAnimator.start();
    }
    
    public final void setOffset(final int offsetX, final int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    public final void setCellLayout(final CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }
}
