/*
 * Stand-in for the sliding-menu library the app ships repackaged under its own package (its members carry the
 * library's names where it has them; what each does is taken from the callers in slidingmenu/BaseActivity and
 * KKtoolsContainerView). Own code: a menu that lies behind the content on the left and is uncovered when the
 * content is dragged aside from the screen's edge.
 */
package launcher.oolauncher.androidolauncher.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The sliding menu: the content above, the menu behind it. A drag that starts in the touch margin at the left
 * edge pulls the content right and uncovers the menu; let go past half way it opens, else it falls back. While
 * open, the strip of content still in view closes it on a tap or drags it back.
 */
public class SlidingMenu extends FrameLayout implements ValueAnimator.AnimatorUpdateListener, Runnable {
    /** Touch mode: a drag anywhere on the content moves it. */
    public static final int TOUCHMODE_FULLSCREEN = 0;
    /** Touch mode: only a drag from the touch margin (closed) or on the content strip (open) moves it. */
    public static final int TOUCHMODE_MARGIN = 1;
    /** Touch mode: touches never move the content. */
    public static final int TOUCHMODE_NONE = 2;
    private static final int DURATION = 250;

    /** Whether taps on the menu's content are taken; false while the menu slides. */
    public static boolean tapsEnabled = true;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private int touchMargin;
    private int behindOffsetRes;
    private int behindOffset;
    private boolean slidingEnabled = true;
    private float scrollScale = 1f;
    private OnOpenedListener openCallback;
    private OnClosedListener closeCallback;
    private boolean showing;
    private boolean canDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The menu's view. */
    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The content's view. */
    public void setContent(View content, ViewGroup.LayoutParams params) {
        above.removeAllViews();
        above.addView(content, params);
    }

    /** Touch mode of the content while the menu is closed. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** Touch mode of the content strip while the menu is open. */
    public void setTouchModeBehind(int mode) {
        touchModeBehind = mode;
    }

    /** Width of the edge margin where a drag opens the menu. */
    public void setTouchmodeMarginThreshold(int margin) {
        touchMargin = margin;
    }

    /**
     * How much of the content stays in view when the menu is open: the dimension resource, or the pixels when it is 0
     * (the library's setBehindOffsetRes and setBehindOffset in one).
     */
    public void setBehindOffset(int offsetRes, int offset) {
        behindOffsetRes = offsetRes;
        behindOffset = offset;
        requestLayout();
    }

    /** Whether the menu can be opened at all. */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** How many times as fast as the menu the content moves as the menu opens. */
    public void setBehindScrollScale(float scale) {
        scrollScale = scale;
    }

    public void setOnOpenedListener(OnOpenedListener callback) {
        openCallback = callback;
    }

    public void setOnClosedListener(OnClosedListener callback) {
        closeCallback = callback;
    }

    /** Whether the menu is open. */
    public boolean isMenuShowing() {
        return showing;
    }

    /** Slides the menu shut and shows the content. */
    public void showContent() {
        settle(false);
    }

    /** The colour is the menu's: the content (a launcher over its wallpaper) is not tinted. */
    @Override
    public void setBackgroundColor(int color) {
        behind.setBackgroundColor(color);
    }

    private int menuWidth() {
        int offset = behindOffsetRes != 0 ? getResources().getDimensionPixelSize(behindOffsetRes) : behindOffset;
        return Math.max(0, getMeasuredWidth() - offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        behind.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            moveTo(showing ? menuWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slidingEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                if (showing) {
                    canDrag = touchModeBehind != TOUCHMODE_NONE && downX >= above.getTranslationX();
                    // the content strip of an open menu takes the touch: a tap there closes it
                    return canDrag;
                }
                canDrag = touchModeAbove == TOUCHMODE_FULLSCREEN || (touchModeAbove == TOUCHMODE_MARGIN && downX <= touchMargin);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(event)) {
                    moveTo(Math.max(0, Math.min(menuWidth(), startOffset + event.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle(dragging && above.getTranslationX() > menuWidth() / 2f);
                dragging = false;
                canDrag = false;
                return true;
            default:
                return true;
        }
    }

    /** Starts a drag once a mostly sideways move passes the touch slop. */
    private boolean startDrag(MotionEvent event) {
        float dx = event.getX() - downX;
        if (canDrag && !dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            dragging = true;
            tapsEnabled = false;
            startOffset = above.getTranslationX();
            downX = event.getX();
        }
        return dragging;
    }

    /** Places the content this far to the right, the menu following it; only the uncovered part of the menu shows. */
    private void moveTo(float offset) {
        float menuX = Math.min(0, (offset - menuWidth()) / scrollScale);
        above.setTranslationX(offset);
        behind.setTranslationX(menuX);
        behind.setClipBounds(new Rect((int) -menuX, 0, (int) (offset - menuX), getHeight()));
    }

    /** Slides to open or shut; the callbacks hear of it once the slide ends. */
    private void settle(boolean open) {
        tapsEnabled = false;
        boolean changed = open != showing;
        showing = open;
        ValueAnimator slide = ValueAnimator.ofFloat(above.getTranslationX(), open ? menuWidth() : 0);
        slide.setDuration(DURATION);
        slide.addUpdateListener(this);
        slide.start();
        if (changed) {
            removeCallbacks(this);
            postDelayed(this, DURATION);
        } else {
            tapsEnabled = true;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        moveTo((Float) animation.getAnimatedValue());
    }

    /** The slide has ended: taps are taken again and the callback is told. */
    @Override
    public void run() {
        tapsEnabled = true;
        if (showing && openCallback != null) {
            openCallback.onOpened();
        } else if (!showing && closeCallback != null) {
            closeCallback.onClosed();
        }
    }
}
