package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;

/**
 * The image of an item that follows the finger in the DragLayer during a drag (and that other
 * animations fly into place). When shown it grows from the initial scale to a slightly larger
 * size and lifts by dragViewOffsetY.
 */
public class AnimatedIconView extends View {
    /** Alpha the view fades to while it grows; 1 keeps it opaque. */
    public static float targetAlpha = 1.0f;

    private final Bitmap bitmap;
    private final Paint paint;
    private final int registrationX;
    private final int registrationY;
    private Rect dragRegion;
    private DragLayer dragLayer;
    private boolean hasDrawn;
    /** Pixels the show animation has moved the view so far. */
    public int offsetX;
    public int offsetY;
    /** Fraction of the show animation done. */
    public float animProgress;
    public ValueAnimator animator;

    /**
     * bitmap is drawn with the finger at (registrationX, registrationY) of it; (left, top,
     * width, height) is the part of the bitmap that counts as the item.
     */
    public AnimatedIconView(Context context, DragLayer dragLayer, Bitmap bitmap, int registrationX, int registrationY,
                            int left, int top, int width, int height, float initialScale) {
        super(context);
        this.dragLayer = dragLayer;
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        this.dragRegion = new Rect(0, 0, width, height);
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        float scaleDps = context.getResources().getDisplayMetrics().density * 12;
        float scale = (width + scaleDps) / Math.max(1, width);
        float deltaY = context.getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);
        setScaleX(initialScale);
        setScaleY(initialScale);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(150L);
        animator.addUpdateListener(new IconScaleAnimListener(this, 0f, deltaY, initialScale, scale));
        animator.addUpdateListener(new AnimFractionListener(this));
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hasDrawn = true;
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }

    /** Whether the view has been drawn at least once (so it can be animated into place). */
    public boolean hasDrawn() {
        return hasDrawn;
    }

    public Rect getDragRegion() {
        return dragRegion;
    }

    public void setDragRegion(Rect region) {
        dragRegion = region;
    }

    public int getIconWidth() {
        return dragRegion.width();
    }

    public int getIconHeight() {
        return dragRegion.height();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Adds the view to the drag layer under the finger at (touchX, touchY) and starts growing. */
    public void show(int touchX, int touchY) {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.width = bitmap.getWidth();
        lp.height = bitmap.getHeight();
        lp.customPosition = true;
        dragLayer.addView(this, lp);
        move(touchX, touchY);
        post(new StartAnimationTask(this));
    }

    /** Moves the view so the finger holds it at the registration point. */
    public void move(int touchX, int touchY) {
        setTranslationX(touchX - registrationX + offsetX);
        setTranslationY(touchY - registrationY + offsetY);
    }

    public void remove() {
        if (getParent() != null) {
            dragLayer.removeView(this);
        }
    }
}
