package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Root view of the launcher. It hands touches to the DragController while a drag runs, holds
 * floating views (drag view, folders, widgets being placed, resize frames) at free positions,
 * and maps coordinates between itself and the views inside it.
 */
public class DragLayer extends FrameLayout {
    private DragController dragController;
    private Launcher launcher;
    private final float[] tmpXY = new float[2];
    private ValueAnimator dropAnim;
    private WidgetResizeFrame resizeFrame;
    private View resizeTarget;
    private boolean resizing;
    private int resizeDownX;
    private int resizeDownY;

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMotionEventSplittingEnabled(false);
    }

    public void setup(Launcher launcher, DragController controller) {
        this.launcher = launcher;
        this.dragController = controller;
    }

    public DragController getDragController() {
        return dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && resizeFrame != null) {
            // A touch on a handle of the resize frame resizes; any other touch closes the frame.
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            resizing = resizeFrame.getLeft() <= x && x < resizeFrame.getRight() && resizeFrame.getTop() <= y
                    && y < resizeFrame.getBottom()
                    && resizeFrame.startResizeIfInHandle(x - resizeFrame.getLeft(), y - resizeFrame.getTop());
            if (resizing) {
                resizeDownX = x;
                resizeDownY = y;
                return true;
            }
            clearResizeFrame();
        }
        if (dragController != null && dragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (resizing && resizeFrame != null) {
            int action = ev.getActionMasked();
            resizeFrame.resizeBy((int) ev.getX() - resizeDownX, (int) ev.getY() - resizeDownY);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                resizeFrame.finishResize();
                resizing = false;
            }
            return true;
        }
        if (dragController != null && dragController.isDragging()) {
            return dragController.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Removes the transient floating views (drag image, resize frames, popups placed at a free
     * position), ending a running drag first. Open folders (drop targets) stay.
     */
    public void clearOverlays() {
        if (dragController != null && dragController.isDragging()) {
            dragController.cancelDrag();
        }
        clearResizeFrame();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof LayoutParams && ((LayoutParams) lp).customPosition && !(child instanceof DropTarget)) {
                removeViewAt(i);
            }
        }
    }

    /**
     * Puts a resize frame around widget, a system widget or one of the launcher's own (BaseWidget)
     * on a desktop page (the item menu's resize). Its handles then resize the widget cell by cell
     * within bounds (the page), until a touch outside the handles closes the frame and saves the
     * new cells and spans.
     */
    public void startResize(View widget, Rect bounds) {
        clearResizeFrame();
        CellLayout layout = launcher.workspace.findCellLayout(widget);
        if (!(widget instanceof ResizableWidgetView || widget instanceof BaseWidget) || layout == null) {
            return;
        }
        resizeFrame = new WidgetResizeFrame(launcher, widget, layout, this);
        LayoutParams lp = new LayoutParams(-1, -1);
        lp.customPosition = true;
        addView(resizeFrame, lp);
        resizeFrame.alignToWidget(false);
        resizeTarget = widget;
    }

    /** Closes the resize frame, if one shows, keeping the widget's new cells and spans. */
    public void clearResizeFrame() {
        if (resizeFrame == null) {
            return;
        }
        resizeFrame.applyResize();
        removeView(resizeFrame);
        resizeFrame = null;
        resizing = false;
        if (resizeTarget.getTag() instanceof ItemInfo) {
            LauncherModel.updateItemInDatabase(getContext(), (ItemInfo) resizeTarget.getTag());
        }
        resizeTarget = null;
    }

    // ---------------------------------------------------------------- coordinates

    /**
     * Stores the bounds of descendant in this view's coordinates in r and returns the scale
     * applied to it on the way up.
     */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        int[] coord = new int[2];
        float scale = getDescendantCoordRelativeToSelf(descendant, coord);
        r.set(coord[0], coord[1], (int) (coord[0] + scale * descendant.getWidth()),
                (int) (coord[1] + scale * descendant.getHeight()));
        return scale;
    }

    /**
     * Maps coord, a point in descendant, to this view's coordinates; returns the scale of
     * descendant relative to this view.
     */
    public float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float scale = 1.0f;
        tmpXY[0] = coord[0];
        tmpXY[1] = coord[1];
        View v = descendant;
        while (v != this && v != null) {
            v.getMatrix().mapPoints(tmpXY);
            scale *= v.getScaleX();
            tmpXY[0] += v.getLeft();
            tmpXY[1] += v.getTop();
            ViewParent parent = v.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            v = (View) parent;
            if (v != this) {
                tmpXY[0] -= v.getScrollX();
                tmpXY[1] -= v.getScrollY();
            }
        }
        coord[0] = Math.round(tmpXY[0]);
        coord[1] = Math.round(tmpXY[1]);
        return scale;
    }

    /** Top-left corner of child in this view's coordinates. */
    public float getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoordRelativeToSelf(child, loc);
    }

    /**
     * Maps coord, a point in this view, to the coordinates of descendant (the inverse of
     * getDescendantCoordRelativeToSelf).
     */
    public void mapCoordInSelfToDescendant(View descendant, int[] coord) {
        java.util.ArrayList<View> chain = new java.util.ArrayList<View>();
        View v = descendant;
        while (v != this && v != null) {
            chain.add(v);
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        tmpXY[0] = coord[0];
        tmpXY[1] = coord[1];
        Matrix inverse = new Matrix();
        for (int i = chain.size() - 1; i >= 0; i--) {
            View child = chain.get(i);
            View parent = (View) child.getParent();
            if (parent != this) {
                tmpXY[0] += parent.getScrollX();
                tmpXY[1] += parent.getScrollY();
            }
            tmpXY[0] -= child.getLeft();
            tmpXY[1] -= child.getTop();
            child.getMatrix().invert(inverse);
            inverse.mapPoints(tmpXY);
        }
        coord[0] = Math.round(tmpXY[0]);
        coord[1] = Math.round(tmpXY[1]);
    }

    // ---------------------------------------------------------------- animations

    /**
     * Flies the drag view onto child (an item just dropped) and then shows child in its place.
     */
    public void animateViewIntoPosition(AnimatedIconView dragView, final View child, final Runnable onFinish) {
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            // Make sure the child has its final position before measuring it.
            parent.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY));
            parent.layout(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
        }
        Rect from = new Rect();
        getViewRectRelativeToSelf(dragView, from);
        int[] coord = new int[2];
        float scale = getDescendantCoordRelativeToSelf(child, coord);
        // Centre the drag view on the child.
        int toX = coord[0] + (int) ((child.getMeasuredWidth() * scale - dragView.getMeasuredWidth()) / 2);
        int toY = coord[1] + (int) ((child.getMeasuredHeight() * scale - dragView.getMeasuredHeight()) / 2);
        Rect to = new Rect(toX, toY, toX + dragView.getMeasuredWidth(), toY + dragView.getMeasuredHeight());
        child.setVisibility(INVISIBLE);
        Runnable onComplete = new DragLayerShowViewRunnable(child, onFinish);
        animateView(dragView, from, to, 1.0f, dragView.getScaleX(), scale, -1, null, null, onComplete, 0, null);
    }

    /** Bounds of v in this view, taken from its translation (floating views sit at 0, 0). */
    private void getViewRectRelativeToSelf(View v, Rect r) {
        int[] loc = new int[2];
        getLocationInDragLayer(v, loc);
        int left = v.getLeft() == 0 ? (int) v.getTranslationX() : loc[0];
        int top = v.getTop() == 0 ? (int) v.getTranslationY() : loc[1];
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    /**
     * Moves view (a floating view in this layer) from rect from to rect to, scaling it from
     * initScale to finalScale and fading it to finalAlpha, over duration ms (-1: from the
     * distance). animationEndStyle 0 removes the view at the end, any other value keeps it.
     * onComplete runs at the end. anchorView, when given, is kept in step with the view.
     */
    public void animateView(final AnimatedIconView view, Rect from, Rect to, final float finalAlpha,
                            final float initScale, final float finalScale, int duration,
                            Interpolator motionInterpolator, Interpolator alphaInterpolator,
                            final Runnable onComplete, final int animationEndStyle, View anchorView) {
        if (view.getParent() != this) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LayoutParams lp = new LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
            lp.customPosition = true;
            addView(view, lp);
        }
        float dist = (float) Math.hypot(to.left - from.left, to.top - from.top);
        if (duration < 0) {
            float maxDist = getResources().getDisplayMetrics().widthPixels;
            duration = (int) (200 + 200 * Math.min(1f, dist / Math.max(1f, maxDist)));
        }
        if (dropAnim != null) {
            dropAnim.cancel();
        }
        dropAnim = ValueAnimator.ofFloat(0f, 1f);
        dropAnim.setDuration(duration);
        dropAnim.addUpdateListener(new DragLayerMoveUpdater(view, from, to, initScale, finalScale, finalAlpha,
                motionInterpolator, alphaInterpolator, anchorView));
        dropAnim.addListener(new DragLayerMoveEndListener(this, view, onComplete, animationEndStyle));
        dropAnim.start();
    }

    /** Removes a floating view added for an animation. */
    void onAnimateViewEnd(View view, int animationEndStyle) {
        if (animationEndStyle == 0 && view.getParent() == this) {
            removeView(view);
        }
        dropAnim = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams flp = child.getLayoutParams();
            if (flp instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) flp;
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams flp = child.getLayoutParams();
            if (flp instanceof LayoutParams && ((LayoutParams) flp).customPosition && flp.width > 0 && flp.height > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(flp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(flp.height, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * Frame layout params that can also place the child at (x, y) with its own width and height
     * when customPosition is set.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
