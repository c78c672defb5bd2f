/*
 * Draws and animates the translucent circle shown behind a folder icon while it is a drop target.
 * setup sizes the ring from the device profile. showAt and hide both run a 100 ms scale-and-alpha
 * animation through animateTo, and each frame's updater writes scale and alpha back here and calls
 * updatePath. The show runnable attaches the ring to a CellLayout when an animation starts, and
 * the hide runnable detaches it when hiding ends. draw, drawStroke and clipToBackground all work
 * in a local frame whose origin is (getDrawX, getDrawY), so clipPath must track scale for them to
 * agree.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.View;

public final class FolderBackgroundRing
{
    /**
     * Fill opacity factor, 1.0 at rest; showAt drives it to 1.5 and hide brings it back to 1.0.
     */
    float alpha;
    /**
     * Radius multiplier applied to size / 2, rebuilt into clipPath by updatePath on every change.
     */
    float scale;
    private View view;
    public boolean visible;
    /**
     * Circle of the current scaled radius in the local frame, centred at (r, r).
     */
    private Path clipPath;
    public int cellY;
    public int cellX;
    public int size;
    /**
     * Top-left of the unscaled ring in the host's coordinates, set by setup.
     */
    private int originY;
    private int originX;
    private int strokeWidth;
    ValueAnimator animator;
    /**
     * Non-null exactly while isAttached reports true; written by the show and hide runnables.
     */
    CellLayout cellLayout;
    final FolderIcon icon;
    
    public FolderBackgroundRing(final FolderIcon icon) {
        this.icon = icon;
        visible = true;
        clipPath = new Path();
        alpha = 1.0f;
        scale = 1.0f;
    }
    
    public final void draw(final Canvas canvas, final Paint paint) {
        canvas.save();
        canvas.translate((float)this.getDrawX(), (float)this.getDrawY());
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(null);
        paint.setAntiAlias(true);
        // Fill alpha is 160 times the alpha factor, capped at 225: at the showAt target of 1.5
        // that gives 240, so the cap applies.
        paint.setColor(Color.argb((int)Math.min(225.0f, 160.0f * alpha), 245, 245, 245));
        final float n = (float)this.getScaledRadius();
        canvas.drawCircle(n, n, n, paint);
        // Clipping out the circle's interior leaves only the outside drawable, so the transparent
        // stroke below shows nothing but its shadow, a soft edge offset downward by strokeWidth.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0);
        paint.setShadowLayer((float)strokeWidth, 0.0f, (float)strokeWidth, Color.argb(80, 0, 0, 0));
        canvas.drawCircle(n, n, n, paint);
        canvas.restore();
    }
    
    public final void drawStroke(final Canvas canvas, final Paint paint) {
        canvas.save();
        canvas.translate((float)this.getDrawX(), (float)this.getDrawY());
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(255, 245, 245, 245));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)strokeWidth);
        final float v = (float)this.getScaledRadius();
        // The radius is one pixel smaller so the stroke sits just inside the fill edge.
        canvas.drawCircle(v, v, v - 1.0f, paint);
        canvas.restore();
    }
    
    public final void hide() {
        // The start action re-registers the ring with its current layout and cell, which adds
        // nothing when it is already attached there; the end action detaches it once the ring is
        // back at scale 1.
        this.animateTo(1.0f, 1.0f, new FolderBackgroundRingShowRunnable(this, cellLayout, cellX, cellY), new FolderBackgroundRingHideRunnable(this));
    }
    
    public final boolean isAttached() {
        return cellLayout != null;
    }
    
    public final void setup(final DisplayMetrics displayMetrics, final DeviceProfile deviceProfile, final View view, final int n, final int n2) {
        this.view = view;
        final int cellBoxSize = deviceProfile.cellBoxSize;
        final int folderPreviewPadding = deviceProfile.folderPreviewPadding;
        // Example: cellBoxSize 100 and padding 10 give size 80; with a width n of 120, originX is
        // (120 - 80) / 2 = 20, centring the ring.
        size = cellBoxSize - folderPreviewPadding * 2;
        originX = (n - size) / 2;
        originY = folderPreviewPadding + n2 + deviceProfile.negativeMargin;
        strokeWidth = IconUtils.dpToPx(1.0f, displayMetrics);
        this.updatePath();
    }
    
    public final void showAt(final CellLayout cellLayout, final int n, final int n2) {
        // Grows to 1.25 times size and raises alpha to 1.5; there is no end action, so the ring
        // stays attached.
        this.animateTo(1.25f, 1.5f, new FolderBackgroundRingShowRunnable(this, cellLayout, n, n2), null);
    }
    
    private void animateTo(final float n, final float n2, final Runnable runnable, final Runnable runnable2) {
        // The current values become the start point, so a show that interrupts a hide, or the
        // reverse, continues from wherever the ring is instead of jumping.
        final float scale = this.scale;
        final float alpha = this.alpha;
        if (this.animator != null) {
            // A cancelled ValueAnimator still calls onAnimationEnd, so the previous animation's
            // end action runs here.
            this.animator.cancel();
        }
        (this.animator = AnimatorFactory.ofFloat(new float[] { 0.0f, 1.0f })).addUpdateListener(new FolderBackgroundRingUpdater(this, n, scale, n2, alpha));
        this.animator.addListener(new FolderBackgroundRingListener(this, runnable, runnable2));
        this.animator.setDuration(100L);
        this.animator.start();
    }
    
    final void setView(final View view) {
        this.view = view;
        this.updatePath();
    }
    
    protected final void clipToBackground(final Canvas canvas) {
        canvas.translate((float)this.getDrawX(), (float)this.getDrawY());
        // The clip is set in the translated frame but stays in effect after the translation is
        // undone, so later drawing is limited to the ring's circle.
        canvas.clipPath(clipPath);
        canvas.translate((float)(-this.getDrawX()), (float)(-this.getDrawY()));
    }
    
    final int getDrawX() {
        // Shifts left by the radius's growth so the ring stays centred: size 80 at scale 1.25
        // gives radius 50 and a draw position of originX - 10.
        return originX - (this.getScaledRadius() - size / 2);
    }
    
    final int getDrawY() {
        return originY - (this.getScaledRadius() - size / 2);
    }
    
    final int getOriginX() {
        return originX;
    }
    
    final int getOriginY() {
        return originY;
    }
    
    final void updatePath() {
        // Same integer arithmetic as getScaledRadius, so the clip matches the drawn circle; an odd
        // size loses half a pixel in size / 2.
        final int n = (int)((float)(size / 2) * scale);
        clipPath.reset();
        clipPath.addCircle((float)n, (float)n, (float)n, Path.Direction.CW);
        // Redraws the host view and, while attached, the layout as well.
        if (view != null) {
            view.invalidate();
        }
        if (cellLayout != null) {
            cellLayout.invalidate();
        }
    }
    
    private int getScaledRadius() {
        return (int)((float)(size / 2) * scale);
    }
}
