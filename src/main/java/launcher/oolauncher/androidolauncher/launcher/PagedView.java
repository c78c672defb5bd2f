package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A view group that shows its children as pages side by side (stacked when verticalLayout is set)
 * and moves between them by swiping or from code. Base of Workspace, Hotseat,
 * AppsCustomizePagedView and PagedViewWithDraggableItems.
 * <p>
 * Subclasses that build their pages lazily override syncPages and loadPageContent: pages marked
 * in dirtyPages are filled when they come near the current page.
 */
public class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    static final int TOUCH_STATE_REST = 0;
    static final int TOUCH_STATE_SCROLLING = 1;
    /** Touch state of a swipe across the paging axis, handed to a gesture detector by subclasses. */
    static final int TOUCH_STATE_GESTURE = 5;
    static final int INVALID_PAGE = -1;
    private static final int PAGE_SNAP_DURATION = 550;
    private static final int MIN_SNAP_DURATION = 180;
    private static final int MIN_FLING_VELOCITY = 500;
    /** A swipe must cover this fraction of a page to move there without a fling. */
    private static final float SWIPE_PAGE_FRACTION = 0.4f;

    public int currentPage;
    public int nextPage = INVALID_PAGE;
    /** Pages are stacked and scrolled vertically instead of horizontally. */
    public boolean verticalLayout;
    /** Pages other than the current one fade with their distance from the viewport. */
    public boolean fadeAdjacentPages = true;
    /** Page content is loaded lazily: pages near the current one are loaded when it settles. */
    public boolean refreshableContent = true;
    public float touchSlop;
    public int touchState = TOUCH_STATE_REST;
    public int pageSpacing;
    public long reorderDuration = 300L;
    public long deleteAnimDuration = 250L;
    /** The page being dragged to a new position, or null. */
    public View reorderingPage;
    public Scroller scroller;
    public int[] visiblePageRange = new int[2];
    public int[] visiblePages = new int[2];
    public PageIndicator pageIndicator;
    public PagedViewListener pageChangeListener;

    /** Grid of the lazily built pages (used by subclasses). */
    public int cellCountX;
    public int cellCountY;
    /** For each page, whether its content still has to be loaded. */
    public ArrayList<Boolean> dirtyPages = new ArrayList<Boolean>();
    public boolean isAnimating;
    public boolean isFlipping;
    public boolean needsRelayout;
    /** Padding of the page content, read from the view padding by prepareLayout. */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    private boolean initialized;
    private boolean firstLayout = true;
    private boolean pageMoving;
    private boolean deferringForDelete;
    /** Page the dragged page hovers over while pages are reordered. */
    int sidePageHoverIndex = INVALID_PAGE;
    /** Where the current touch went down, in this view. */
    float downMotionX;
    float downMotionY;
    private float lastMotionPrimary;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator(1.5f));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        minFlingVelocity = (int) (MIN_FLING_VELOCITY * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setOnHierarchyChangeListener(this);
        setHapticFeedbackEnabled(false);
    }

    /**
     * Resets the paging state; subclasses call it from their constructors.
     */
    protected void initPages() {
        currentPage = 0;
        nextPage = INVALID_PAGE;
        touchState = TOUCH_STATE_REST;
        firstLayout = true;
    }

    // ---------------------------------------------------------------- geometry

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public boolean isRtl() {
        return !verticalLayout && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public boolean isRightToLeft() {
        return isRtl();
    }

    /** Offset of the viewport inside this view; pages fill the whole view, so it is 0. */
    public int getViewportOffsetX() {
        return 0;
    }

    private int getViewportSize() {
        return verticalLayout ? getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                : getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Width of page index (its height when vertical). */
    public int getChildWidth(int index) {
        View child = getChildAt(index);
        if (child == null) {
            return 0;
        }
        return verticalLayout ? child.getMeasuredHeight() : child.getMeasuredWidth();
    }

    /**
     * Left edge (top edge when vertical) of page index in this view's scroll coordinates. Pages
     * run right to left in RTL.
     */
    public int getChildOffset(int index) {
        int count = getChildCount();
        if (index < 0 || index >= count) {
            return 0;
        }
        int offset = verticalLayout ? getPaddingTop() : getPaddingLeft();
        int start = isRtl() ? count - 1 : 0;
        int step = isRtl() ? -1 : 1;
        for (int i = start; i != index; i += step) {
            offset += getChildWidth(i) + pageSpacing;
        }
        return offset;
    }

    /** Scroll position at which page index fills the viewport. */
    public int getScrollForPage(int index) {
        return getChildOffset(index) - (verticalLayout ? getPaddingTop() : getPaddingLeft());
    }

    private int getScrollPrimary() {
        return verticalLayout ? getScrollY() : getScrollX();
    }

    private int getMaxScroll() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        return isRtl() ? getScrollForPage(0) : getScrollForPage(count - 1);
    }

    private int getMinScroll() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        return isRtl() ? getScrollForPage(count - 1) : getScrollForPage(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int wSpec = lp != null && lp.width == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int hSpec = lp != null && lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            child.measure(wSpec, hSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A subclass that keeps its pages reversed has page getMirroredPageIndex(i) in child i.
            int offset = getChildOffset(getMirroredPageIndex(i));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (verticalLayout) {
                int childLeft = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - w) / 2;
                child.layout(childLeft, offset, childLeft + w, offset + h);
            } else {
                int childTop = getPaddingTop() + (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
                child.layout(offset, childTop, offset + w, childTop + h);
            }
        }
        if (count > 0 && !deferringForDelete
                && (firstLayout || changed || (scroller.isFinished() && touchState == TOUCH_STATE_REST))) {
            currentPage = Math.max(0, Math.min(currentPage, count - 1));
            int page = Math.max(0, Math.min(getNextPage(), count - 1));
            scrollToPrimary(getScrollForPage(page));
            firstLayout = false;
        }
        needsRelayout = false;
        if (pageIndicator != null && pageIndicator.getChildCount() != count) {
            updatePageIndicator();
        }
    }

    private void scrollToPrimary(int value) {
        if (verticalLayout) {
            scrollTo(getScrollX(), value);
        } else {
            scrollTo(value, getScrollY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int scroll = verticalLayout ? t : l;
        int oldScroll = verticalLayout ? oldt : oldl;
        onPageScrolled(scroll, oldScroll, currentPage);
        int size = getViewportSize();
        if (size > 0) {
            onScrollProgress((scroll - getScrollForPage(currentPage)) / (float) size);
        }
    }

    /** Called when the scroll position changes. */
    protected void onPageScrolled(int scroll, int oldScroll, int index) {
    }

    /** Called with the scroll distance from the current page, in pages (-1..1 while moving to a neighbour). */
    protected void onScrollProgress(float progress) {
        applyScroll(progress);
    }

    /**
     * Fades the pages by their distance from the viewport when fadeAdjacentPages is set, so the
     * current page stays opaque and its neighbours fade in as they scroll into view.
     */
    public void applyScroll(float progress) {
        if (!fadeAdjacentPages) {
            return;
        }
        int size = getViewportSize();
        if (size <= 0) {
            return;
        }
        int scroll = getScrollPrimary();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == reorderingPage) {
                continue;
            }
            float distance = Math.abs(getScrollForPage(getMirroredPageIndex(i)) - scroll) / (float) size;
            child.setAlpha(Math.max(0f, 1f - Math.min(1f, distance)));
        }
    }

    // ---------------------------------------------------------------- page changes

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPageIndex() {
        return currentPage;
    }

    /** The page being scrolled to, or the current page when none is. */
    public int getNextPage() {
        return nextPage != INVALID_PAGE ? nextPage : currentPage;
    }

    /**
     * Shows page at once, without animation.
     */
    public void setCurrentPage(int page) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            currentPage = Math.max(0, page);
            return;
        }
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = INVALID_PAGE;
        scrollToPrimary(getScrollForPage(currentPage));
        notifyPageSwitched();
        invalidate();
    }

    /** Sets the current page index without moving the pages (used while pages are removed). */
    public void setCurrentPageIndex(int page) {
        setCurrentPage(page);
    }

    /** Moves to page, animated or at once. */
    public void scrollToPage(int page, boolean animate) {
        if (animate) {
            snapToPage(page);
        } else {
            setCurrentPage(page);
        }
    }

    public void scrollToPage(int page) {
        snapToPage(page);
    }

    public void scrollToPageIndex(int page) {
        snapToPage(page);
    }

    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_DURATION);
    }

    protected void snapToPage(int page, int duration) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, count - 1));
        nextPage = page;
        int start = getScrollPrimary();
        int delta = getScrollForPage(page) - start;
        pageBeginMoving();
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (verticalLayout) {
            scroller.startScroll(getScrollX(), start, 0, delta, duration);
        } else {
            scroller.startScroll(start, getScrollY(), delta, 0, duration);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (nextPage != INVALID_PAGE) {
            currentPage = Math.max(0, Math.min(nextPage, getChildCount() - 1));
            nextPage = INVALID_PAGE;
            notifyPageSwitched();
            if (touchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
        }
    }

    private void notifyPageSwitched() {
        updatePageIndicator();
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage);
        }
        if (refreshableContent) {
            loadAssociatedPages(currentPage);
        }
        onPageSettled(currentPage);
        String text = getPageIndicatorText();
        if (text != null) {
            setContentDescription(text);
        }
    }

    private void pageBeginMoving() {
        if (!pageMoving) {
            pageMoving = true;
            onPageAttached();
        }
    }

    private void pageEndMoving() {
        if (pageMoving) {
            pageMoving = false;
            onPageDetached();
        }
    }

    /** Called when the pages start moving (touch scroll or snap). */
    protected void onPageAttached() {
    }

    /** Called when the pages have stopped moving. */
    protected void onPageDetached() {
    }

    /** Called when a touch scroll starts. */
    protected void onPagingStart() {
    }

    /** Called when a touch scroll ends. */
    protected void onPagingEnd() {
    }

    /** Called when page has become the current page. */
    protected void onPageSettled(int page) {
    }

    /** Text that describes the current page, e.g. "2 / 5". */
    protected String getPageIndicatorText() {
        return (getNextPage() + 1) + " / " + getChildCount();
    }

    public void setPageIndicator(PageIndicator indicator) {
        pageIndicator = indicator;
        updatePageIndicator();
    }

    public PageIndicator getPageIndicator() {
        return pageIndicator;
    }

    protected void updatePageIndicator() {
        if (pageIndicator != null) {
            pageIndicator.update(getNextPage(), getChildCount());
        }
    }

    /** Stores the first and last page that overlap the viewport in range. */
    public void getVisiblePageRange(int[] range) {
        int count = getChildCount();
        range[0] = -1;
        range[1] = -1;
        if (count == 0) {
            return;
        }
        int scroll = getScrollPrimary();
        int size = getViewportSize();
        for (int i = 0; i < count; i++) {
            int start = getScrollForPage(i);
            int end = start + getChildWidth(i);
            if (end > scroll && start < scroll + size) {
                if (range[0] == -1 || i < range[0]) {
                    range[0] = i;
                }
                if (i > range[1]) {
                    range[1] = i;
                }
            }
        }
        if (range[0] == -1) {
            range[0] = range[1] = currentPage;
        }
    }

    public void computeVisibleRange(int[] range) {
        getVisiblePageRange(range);
    }

    /** Page index as stored in the children; subclasses that keep pages reversed mirror it. */
    protected int getMirroredPageIndex(int index) {
        return index;
    }

    public View getPageView(int index) {
        return getChildAt(getMirroredPageIndex(index));
    }

    // ---------------------------------------------------------------- lazy page content

    /** Rebuilds the (empty) pages; subclasses with lazy pages override it. */
    public void syncPages() {
    }

    /** Fills page with its content; subclasses with lazy pages override it. */
    public void loadPageContent(int page, boolean immediate) {
    }

    protected int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getChildCount() - 1);
    }

    /**
     * Loads the dirty pages around page, so the pages the user can scroll to next have content.
     */
    protected void loadAssociatedPages(int page) {
        int count = getChildCount();
        if (page < 0 || page >= count) {
            return;
        }
        int lower = getAssociatedLowerPageBound(page);
        int upper = getAssociatedUpperPageBound(page);
        for (int i = lower; i <= upper && i < dirtyPages.size(); i++) {
            if (dirtyPages.get(i)) {
                dirtyPages.set(i, false);
                loadPageContent(i, i == page);
            }
        }
    }

    public boolean isPageLoaded(View page) {
        int index = indexOfChild(page);
        return index >= 0 && index < dirtyPages.size() && !dirtyPages.get(index);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Reads the content padding and marks the pages ready to be built. */
    public void prepareLayout() {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        initialized = true;
    }

    /** Drops every page and its load state. */
    public void resetPageState() {
        dirtyPages.clear();
        nextPage = INVALID_PAGE;
    }

    /**
     * Ends a syncPages pass: every page is dirty, the ones around the current page are loaded.
     */
    public void finishSync() {
        dirtyPages.clear();
        for (int i = 0; i < getChildCount(); i++) {
            dirtyPages.add(Boolean.TRUE);
        }
        loadAssociatedPages(currentPage);
        updatePageIndicator();
        requestLayout();
    }

    /** Brings the scroll position back in line with the current page. */
    public void realignPages() {
        setCurrentPage(currentPage);
    }

    /** Rebuilds and reloads all pages. */
    public void refreshPages() {
        syncPages();
        finishSync();
    }

    /** Called when pages were added, removed or reordered. */
    public void onPageSetChanged() {
        updatePageIndicator();
        requestLayout();
    }

    /** Called after child was removed; deleted is false when it is only moved. */
    public void onChildRemoved(View child, boolean deleted) {
        if (deleted) {
            currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
        }
        updatePageIndicator();
    }

    /** Called when a page was added. */
    public void onChildAdded(View child) {
        needsRelayout = true;
        updatePageIndicator();
        invalidate();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        onChildAdded(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
        updatePageIndicator();
    }

    /** Stops or resumes deferring page changes while a deleted page animates away. */
    public void setDeferringForDelete(boolean deferring) {
        deferringForDelete = deferring;
        if (!deferring) {
            requestLayout();
        }
    }

    /** Forgets the page the dragged page hovered over. */
    public void clearSidePageHover() {
        sidePageHoverIndex = INVALID_PAGE;
    }

    /** Ends a page reorder once its animation is done. */
    public void onPostReorderingAnimationCompleted() {
        if (reorderingPage != null) {
            reorderingPage.setVisibility(VISIBLE);
            reorderingPage = null;
        }
        onPageSetChanged();
    }

    /** Makes the views of every page long-clickable or not. */
    public void setPagesLongClickable(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLongClickable(enabled);
        }
    }

    /** Hook for subclasses with window insets. */
    public void applyInsets(android.graphics.Rect insets) {
    }

    /** Clears the content of page index. */
    public void clearScreenAt(int index) {
    }

    /** Called when the user swipes on towards a page before the first one. */
    protected void onSwipePastFirstPage() {
    }

    /** Whether swiping past the last page continues at the first one (and back). */
    protected boolean isCircular() {
        return false;
    }

    // ---------------------------------------------------------------- touch

    public boolean isScrollInProgress() {
        return touchState == TOUCH_STATE_SCROLLING || !scroller.isFinished();
    }

    /** Cancels a long press waiting on the touched page or child. */
    public void cancelPendingLongPress() {
        View page = getChildAt(currentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    protected void resetScrollState() {
        touchState = TOUCH_STATE_REST;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        if (getChildCount() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downMotionX = ev.getX();
                downMotionY = ev.getY();
                lastMotionPrimary = verticalLayout ? downMotionY : downMotionX;
                if (!scroller.isFinished()
                        && Math.abs(scroller.getFinalX() - scroller.getCurrX()) + Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
                    scroller.abortAnimation();
                    touchState = TOUCH_STATE_SCROLLING;
                } else {
                    touchState = TOUCH_STATE_REST;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkPagingStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    snapToPage(currentPage);
                    onPagingEnd();
                }
                resetScrollState();
                break;
            default:
                break;
        }
        return touchState != TOUCH_STATE_REST;
    }

    /**
     * Starts scrolling once the move along the paging axis passes the touch slop and is larger
     * than the move across it; other moves go to handleTouchMove.
     */
    private void checkPagingStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downMotionX);
        float dy = Math.abs(ev.getY() - downMotionY);
        float primary = verticalLayout ? dy : dx;
        float cross = verticalLayout ? dx : dy;
        if (primary > touchSlop && primary >= cross) {
            touchState = TOUCH_STATE_SCROLLING;
            lastMotionPrimary = verticalLayout ? ev.getY() : ev.getX();
            cancelPendingLongPress();
            pageBeginMoving();
            onPagingStart();
        } else {
            handleTouchMove(ev);
        }
    }

    /**
     * A move that did not start paging. Subclasses that react to swipes across the pages call
     * checkScrollStart from here; by default such moves are left to the children.
     */
    protected void handleTouchMove(MotionEvent ev) {
    }

    /**
     * Puts the view in TOUCH_STATE_GESTURE once the move across the paging axis passes the touch
     * slop times slopScale and is larger than the move along it.
     */
    protected void checkScrollStart(MotionEvent ev, float slopScale) {
        float dx = Math.abs(ev.getX() - downMotionX);
        float dy = Math.abs(ev.getY() - downMotionY);
        float primary = verticalLayout ? dy : dx;
        float cross = verticalLayout ? dx : dy;
        if (cross > Math.round(touchSlop * slopScale) && cross > primary) {
            touchState = TOUCH_STATE_GESTURE;
            cancelPendingLongPress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev);
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downMotionX = ev.getX();
                downMotionY = ev.getY();
                lastMotionPrimary = verticalLayout ? downMotionY : downMotionX;
                if (touchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    float position = verticalLayout ? ev.getY() : ev.getX();
                    float delta = lastMotionPrimary - position;
                    lastMotionPrimary = position;
                    int target = (int) (getScrollPrimary() + delta);
                    // Past either end the pages move at a third of the finger speed.
                    if (target < getMinScroll() || target > getMaxScroll()) {
                        target = (int) (getScrollPrimary() + delta / 3f);
                    }
                    scrollToPrimary(target);
                } else if (touchState == TOUCH_STATE_REST) {
                    checkPagingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) (verticalLayout ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity());
                    float moved = (verticalLayout ? ev.getY() - downMotionY : ev.getX() - downMotionX);
                    int size = Math.max(1, getViewportSize());
                    boolean isFling = Math.abs(velocity) > minFlingVelocity;
                    boolean farEnough = Math.abs(moved) > size * SWIPE_PAGE_FRACTION;
                    int page = currentPage;
                    int step = isRtl() ? -1 : 1;
                    float direction = isFling ? velocity : moved;
                    if ((isFling || farEnough) && direction < 0) {
                        page = currentPage + step;
                    } else if ((isFling || farEnough) && direction > 0) {
                        page = currentPage - step;
                    }
                    if (page < 0 && !isCircular() && (isFling || farEnough)) {
                        onSwipePastFirstPage();
                    }
                    if (isCircular() && getChildCount() > 1) {
                        page = (page + getChildCount()) % getChildCount();
                    } else {
                        page = Math.max(0, Math.min(page, getChildCount() - 1));
                    }
                    int distance = Math.abs(getScrollForPage(page) - getScrollPrimary());
                    int duration = Math.max(MIN_SNAP_DURATION, Math.min(PAGE_SNAP_DURATION, distance * PAGE_SNAP_DURATION / size));
                    snapToPage(page, duration);
                    onPagingEnd();
                }
                resetScrollState();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    snapToPage(currentPage);
                    onPagingEnd();
                }
                resetScrollState();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int page = indexOfChild(child);
        if (page >= 0 && page != currentPage && touchState == TOUCH_STATE_REST && !isInTouchMode()) {
            snapToPage(page);
        }
    }

    // ---------------------------------------------------------------- saved state

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (saved.currentPage != -1) {
            currentPage = saved.currentPage;
        }
    }

    /**
     * The current page, kept across activity restarts.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new PagedViewSavedStateCreator();
        int currentPage = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /** Reads the state; the byte only tells this constructor apart. */
        SavedState(Parcel in, byte unused) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
