/*
 * Owns a floating handle window shown over other apps, together with all the gesture state its
 * listeners and runnables share. The constructor builds a root layout holding the handle image,
 * plus three horizontal scroll views, one per page. show and hide attach and detach the root
 * through the WindowManager. A press on the handle falls through to the root layout, whose move
 * listener maps the finger to a page with sectionFor and to a slot with slotFor. That listener
 * swaps scroll views with animations posted on the handler and rebuilds the window on release.
 * updateHandle picks, tints and animates the handle's icon.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.analytics.agent.ActivityTracker;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.sidebar.KeyHelper;
import launcher.oolauncher.androidolauncher.sidebar.SidebarConfig;
import launcher.oolauncher.androidolauncher.sidebar.SidebarController;
import launcher.oolauncher.androidolauncher.sidebar.SidebarEverywhereHandleOnclickDialog;

public final class SidebarHandleController {

    /**
     * Page that was in effect before the finger last left the touch area.
     */
    int previousPage;
    /**
     * Current page as given by sectionFor, or -2 once the finger is outside the touch area;
     * toScrollIndex maps only -1, 0 and 1 to scroll views.
     */
    int currentPage;
    /**
     * Icon last chosen by updateHandle; ScaleAnimatorListener applies it after a shrink.
     */
    Drawable currentIcon;

    /**
     * True while an auto-hidden handle is collapsed; the down listener then treats a press as a
     * reveal.
     */
    boolean hidden;
    ImageView handleView;
    Handler handler;
    public SharedPreferences preferences;
    SidebarConfig settings;
    /**
     * Slot under the finger as given by slotFor; -1 means none has been recorded for the current
     * section.
     */
    int currentSlot = -1;
    /**
     * Set when the sidebar is not visible; it changes the value scrollOffset returns for scroll
     * index 1.
     */
    boolean mirrored;
    WindowManager windowManager;
    FrameLayout rootLayout;
    Context context;
    /**
     * Set by claimQuickShowcase whether or not the showcase was already done, so the claim is
     * attempted once per controller.
     */
    boolean quickShowcaseShown;
    /**
     * Minimum change in x, in pixels, before the move listener reacts.
     */
    int touchSlop;

    /**
     * Horizontal pixels from the press point that a not-ready drag must exceed to request the
     * overlay.
     */
    int swipeThreshold = 50;

    /**
     * Raw screen [x, y] pairs. lastTouch[0] is the reference x for slop and slot changes, and
     * startTouch is the press point used for swipe detection.
     */
    float[] lastTouch = new float[2];
    float[] startTouch = new float[2];

    /**
     * Gate for both touch listeners. sendShowOverlay, hide and pause clear it; show and resume set
     * it.
     */
    boolean touchEnabled = true;

    Runnable showcaseRunnable = new ShowcaseDelayRunnable(this);
    boolean handleShowcaseShown;
    Runnable hideRunnable = new HideHandleRunnable(this);

    /**
     * Starts false; updateOverlays, removeOverlays and showSectionOverlay do nothing while it is
     * false.
     */
    boolean overlaysEnabled = false;
    View topOverlay;
    View bottomOverlay;
    /**
     * Read by recreateWindow to decide whether to send a back key.
     */
    boolean overlaysShown;

    private Drawable handleDrawable;
    private Drawable handleOverlayDrawable;

    private LinearInterpolator interpolator = new LinearInterpolator();
    private Animator currentAnimator;
    private boolean showing;
    private SidebarController listener;
    private boolean gestureEnabled = true;
    /**
     * False from each press until ShowcaseDelayRunnable runs; it decides whether a drag is treated
     * as a swipe or as section tracking.
     */
    boolean ready;
    /**
     * Ascending y limits read by sectionFor and used as top margins for the overlay views.
     */
    int[] sectionBounds = new int[4];
    /**
     * Indexed by toScrollIndex: 0 for page -1, 1 for page 0 and 2 for page 1.
     */
    HorizontalScrollView[] scrollViews = new HorizontalScrollView[3];

    /**
     * Builds the view tree but does not attach it; show adds the root layout to the window.
     */
    public SidebarHandleController(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.settings = SidebarConfig.getInstance(this.context);

        // Created on the constructing thread, so every posted and delayed callback runs on that
        // thread's looper.
        this.handler = new Handler();

        HorizontalScrollView scrollTop = new HorizontalScrollView(this.context);
        scrollTop.setHorizontalScrollBarEnabled(false);
        LinearLayout scrollLayoutTop = new LinearLayout(this.context);
        scrollLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
        scrollTop.addView(scrollLayoutTop);
        scrollViews[0] = scrollTop;

        HorizontalScrollView scrollBottom = new HorizontalScrollView(this.context);
        scrollBottom.setHorizontalScrollBarEnabled(false);
        LinearLayout scrollLayoutBottom = new LinearLayout(this.context);
        scrollLayoutBottom.setOrientation(LinearLayout.HORIZONTAL);
        scrollBottom.addView(scrollLayoutBottom);
        scrollViews[1] = scrollBottom;

        HorizontalScrollView scrollEdge = new HorizontalScrollView(this.context);
        scrollEdge.setHorizontalScrollBarEnabled(false);
        LinearLayout scrollLayoutEdge = new LinearLayout(this.context);
        scrollLayoutEdge.setOrientation(LinearLayout.HORIZONTAL);
        scrollEdge.addView(scrollLayoutEdge);
        scrollViews[2] = scrollEdge;

        mirrored = !settings.sidebarVisible;

        handleDrawable = this.context.getResources().getDrawable(R.drawable.drag_handle);
        handleOverlayDrawable = this.context.getResources().getDrawable(R.drawable.drag_handle_overlay);

        // System slop for this display, used by the move listener to ignore small changes in x.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        rootLayout = (FrameLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gesture_view, null, false);

        // The handle's own listener returns false for ordinary presses, so the press falls through
        // to this clickable root. The root then receives the rest of the gesture and fires the
        // click listener on a tap.
        rootLayout.setOnTouchListener(new HandleMoveListener(this));
        rootLayout.setOnClickListener(new HandleClickListener(this));

        handleView = new ImageView(this.context);
        handleView.setScaleType(ImageView.ScaleType.FIT_XY);
        handleView.setOnTouchListener(new HandleDownListener(this));
        rootLayout.addView(handleView, createHandleParams());

        // Sets the initial icon: collapsed when auto-hide is on, full otherwise.
        refreshIcon();
    }

    // Maps a page (-1, 0, 1) to its scroll view index, or -1 for any other page.
    static int toScrollIndex(int page) {
        if (page == -1) {
            return 0;
        } else if (page == 0) {
            return 1;
        } else if (page == 1) {
            return 2;
        }
        return -1;
    }

    /**
     * Asks the launcher to show its overlay by broadcast. It then disables touch and cancels the
     * pending ShowcaseDelayRunnable, so this gesture goes no further.
     */
    protected final void sendShowOverlay() {
        context.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_SHOW_OVERLAY"));
        touchEnabled = false;
        handler.removeCallbacks(showcaseRunnable);
    }

    /**
     * Rect.contains includes the left and top edges but excludes the right and bottom ones. On a
     * 1080 x 1920 screen with the handle at location 0, the area is x 10..1079 and y 10..1899; at
     * location 1 it is x 0..1059 and y 10..1899.
     */
    boolean isTouchInside(int x, int y) {
        int handleOffset = settings.dragHandleLocation == 1 ? 0 : 10;
        int touchWidth = settings.getScreenWidth() - (settings.dragHandleLocation == 1 ? 20 : 0);
        Rect handleTouchRect = new Rect(handleOffset, 10, touchWidth, settings.getScreenHeight() - 20);
        return handleTouchRect.contains(x, y);
    }

    /**
     * With auto-hide on, hidden becomes !shown and the overlay drawable is used when hidden; with
     * it off, the overlay drawable is used whenever shown is false. The icon then goes through
     * DrawableTinter.mirror for location 1 and DrawableTinter.tint with the handle color. Its
     * alpha comes from the opacity (0.5 gives 127 after truncation), and it is animated last.
     */
    void updateHandle(boolean shown) {
        currentIcon = handleDrawable;
        if (settings.autoHideHandle) {
            hidden = !shown;
            if (hidden) {
                currentIcon = handleOverlayDrawable;
            }
        } else if (!shown) {
            currentIcon = handleOverlayDrawable;
        }
        if (settings.dragHandleLocation == 1) {
            currentIcon = DrawableTinter.mirror(context.getResources(), currentIcon);
        }
        currentIcon = DrawableTinter.tint(context.getResources(), settings.handleColor, currentIcon);
        currentIcon.setAlpha((int) (255.0F * settings.handleOpacity));
        animateIcon(shown);
    }

    // Returns the section for a vertical position, or -2 when outside all sections.
    int sectionFor(int y) {
        int section = -2;

        if (settings.dragHandleLocation == 0) {
            settings.getScreenWidth();
        }

        // With bounds {100, 300, 500, 700}, y 50 gives -2, 200 gives 0, 400 gives 1, and both 600
        // and 800 give 2. Section -1 is never returned.
        if (y >= sectionBounds[0]) {
            section = 0;
            if (y >= sectionBounds[1] && y < sectionBounds[2]) {
                section = 1;
            } else if (y >= sectionBounds[2] && y < sectionBounds[3]) {
                section = 2;
            } else if (y >= sectionBounds[3]) {
                section = 2;
            }
        }
        return section;
    }

    /**
     * Any running scale animation is cancelled first. The cancelled animator's listener still gets
     * onAnimationEnd, which applies currentIcon, already updated by the caller.
     */
    final void animateIcon(boolean firstTime) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        // The pivot sits on the screen-edge side of the handle: its right edge at handleGrabPx for
        // location 0 (a top-right window) and its left edge otherwise. This makes the handle grow
        // out of, and shrink into, that edge.
        if (settings.dragHandleLocation == 0) {
            handleView.setPivotX(settings.handleGrabPx);
        } else {
            handleView.setPivotX(0);
        }
        // Growing sets the new icon before scaling 0 to 1. Shrinking keeps the old icon while
        // scaling 1 to 0 and lets ScaleAnimatorListener swap it in at the end.
        if (firstTime) {
            handleView.setScaleX(1.0f);
            handleView.setImageDrawable(currentIcon);
            Animator animator = ObjectAnimator.ofFloat(handleView, View.SCALE_X, 0.0f, 1.0f);
            animator.setInterpolator(interpolator);
            currentAnimator = animator.setDuration(200);
            currentAnimator.start();
        } else {
            handleView.setScaleX(1.0f);
            Animator animator = ObjectAnimator.ofFloat(handleView, View.SCALE_X, 1.0f, 0.0f);
            animator.setInterpolator(interpolator);
            currentAnimator = animator.setDuration(200);
            currentAnimator.start();
        }

        // The listener is added after start but still receives the end and cancel callbacks of
        // this run.
        currentAnimator.addListener(new ScaleAnimatorListener(this, firstTime));
    }


    /**
     * While the done flag is absent from the default preferences, this saves it synchronously with
     * commit and returns true; once it is saved, calls return false. Both paths set
     * quickShowcaseShown.
     */
    boolean claimQuickShowcase() {
        if (!preferences.getBoolean("showcase_quick_done", false)) {
            preferences.edit().putBoolean("showcase_quick_done", true).commit();
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            quickShowcaseShown = true;
            return true;
        } else {
            quickShowcaseShown = true;
            return false;
        }
    }

    /**
     * Slot width is thumbnailOffset when that is above 1, otherwise 1. For location 0, slots count
     * from the right screen edge: screen 1080, x 900 and offset 60 give 3. For other locations
     * they count from the left, which gives 15 for the same values.
     */
    int slotFor(int x) {
        int slotWidth = 1;
        if (settings.thumbnailOffset > 1) {
            slotWidth = settings.thumbnailOffset;
        }
        if (settings.dragHandleLocation == 0) {
            return (settings.getScreenWidth() - x) / slotWidth;
        }
        return x / slotWidth;
    }

    /**
     * Takes the previous page. Its scroll view, if it has one, fades out over 200 ms and is hidden
     * at the end. The current page's view is made visible at zero scale when there is a previous
     * view, or at zero alpha when there is not, and ScrollToSectionRunnable animates it in.
     */
    void switchScrollView(int i) {
        HorizontalScrollView scv = null;
        if (toScrollIndex(i) != -1) {
            scv = scrollViews[toScrollIndex(i)];
        }
        final HorizontalScrollView scrollViewCopy = scv;
        if (scrollViewCopy != null) {
            scrollViewCopy.animate().alpha(0.0F).setDuration(200).withEndAction(new HideScrollRunnable(this, scrollViewCopy));
        }
        HorizontalScrollView scrollView = scrollViews[toScrollIndex(currentPage)];
        scrollView.setVisibility(View.VISIBLE);
        if (scrollViewCopy != null) {
            scrollView.setScaleY(0.0F);
        } else {
            scrollView.setAlpha(0.0F);
        }
        final HorizontalScrollView scrollViewCopy1 = scrollView;
        // Posted, so the scroll and the reveal animations run after the current move event has
        // been handled.
        handler.post(new ScrollToSectionRunnable(this, scrollViewCopy1, scrollViewCopy));
    }

    /**
     * While x is within handleDefaultSize of the handle's screen edge, this shows a
     * half-transparent black block at the first section bound, handleDefaultSize wide and three
     * thumbnail margins tall. The block is removed once x leaves that band, and it is created only
     * when none exists.
     */
    void updateOverlays(int x) {
        if (overlaysEnabled) {
            boolean showOverlays;
            if (settings.dragHandleLocation == 0) {
                showOverlays = x >= settings.getScreenWidth() - settings.handleDefaultSize;
            } else {
                showOverlays = x <= settings.handleDefaultSize;
            }
            if (!showOverlays) {
                if (bottomOverlay != null) {
                    rootLayout.removeView(bottomOverlay);
                    bottomOverlay = null;
                }
            } else if (bottomOverlay == null) {
                bottomOverlay = new View(context);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(settings.handleDefaultSize, settings.thumbnailMargin * 3);
                if (settings.dragHandleLocation == 0) {
                    param.leftMargin = settings.getScreenWidth() - settings.handleDefaultSize;
                } else {
                    param.rightMargin = settings.handleDefaultSize;
                }
                param.topMargin = sectionBounds[0];
                bottomOverlay.setLayoutParams(param);
                bottomOverlay.setBackgroundColor(0xff000000);
                bottomOverlay.setAlpha(0.5f);
                rootLayout.addView(bottomOverlay);
            }
        }
    }

    /**
     * Called with a scroll index. Index 1 on a mirrored sidebar uses the thumbnail width plus the
     * inset; every other case uses a third of the sidebar width.
     */
    int scrollOffset(int page) {
        if (page == 1 && mirrored) {
            return settings.thumbnailWidth + settings.handleInset;
        }
        return settings.getSidebarWidth(context) / 3;
    }

    /**
     * Detaches and reattaches the root window with only the handle inside, which drops any overlay
     * views added to the root. Failures to remove or add, such as removing a root that is not
     * attached, are reported and skipped, so the handle is still rebuilt.
     */
    void recreateWindow() {
        try {
            windowManager.removeView(rootLayout);
        } catch (Exception e) {
            ActivityTracker.reportException(context, e);
        }
        rootLayout.removeAllViews();
        handleView.setScaleX(1.0F);
        rootLayout.addView(handleView, createHandleParams());
        try {
            windowManager.addView(rootLayout, createWindowParams());
        } catch (Exception e) {
            ActivityTracker.reportException(context, e);
        }
        // Plays the grow animation; with auto-hide on, the handle collapses again after 3 seconds.
        animateIcon(true);
        if (settings.autoHideHandle) {
            handler.postDelayed(hideRunnable, 3000);
        }
        if (overlaysShown && !settings.sidebarVisible) {
            KeyHelper.sendBackKey(handler);
        }
    }

    /**
     * The window is sized to the handle and does not take focus. Touches outside it reach the
     * windows below, and it is notified of those outside touches. Location 1 pins it top-left and
     * every other value top-right, shifted down by the handle start.
     */
    final WindowManager.LayoutParams createWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                settings.handleGrabPx, settings.handleHeight,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity = settings.dragHandleLocation != 0 && settings.dragHandleLocation == 1 ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.RIGHT;
        params.y = settings.getHandleStartPx();
        return params;
    }

    /**
     * Centers the handle image in the root at the same size as the window.
     */
    final FrameLayout.LayoutParams createHandleParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(settings.handleGrabPx, settings.handleHeight);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * With auto-hide on, the handle starts collapsed. Otherwise it is shown and hidden is cleared,
     * because updateHandle writes hidden only when auto-hide is on.
     */
    private void refreshIcon() {
        if (settings.autoHideHandle) {
            updateHandle(false);
        } else {
            updateHandle(true);
            hidden = false;
        }
    }

    /**
     * When the click dialog setting is on, this opens the dialog activity unless it is already
     * showing; NEW_TASK is required when an activity is started from a context that is not an
     * activity. When the setting is off, a tap requests the overlay just as a swipe does.
     */
    protected final void onHandleClicked() {
        if (SettingsHelper.isHandleClickDialogEnabled(context)) {
            if (!SidebarEverywhereHandleOnclickDialog.isShowing) {
                Intent intent = new Intent(context, SidebarEverywhereHandleOnclickDialog.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            sendShowOverlay();
        }
    }

    /**
     * Removes both overlay views and nulls the fields, so later calls create fresh ones.
     */
    void removeOverlays() {
        if (overlaysEnabled) {
            if (bottomOverlay != null) {
                rootLayout.removeView(bottomOverlay);
                bottomOverlay = null;
            }
            if (topOverlay != null) {
                rootLayout.removeView(topOverlay);
                topOverlay = null;
            }
        }
    }

    /**
     * Fades the current page's scroll view over 200 ms, then hides all three; when the current
     * page has no scroll view, all three are hidden at once. The move listener calls this before
     * it sets currentPage to -2.
     */
    void hideScrollViews() {
        HorizontalScrollView scv = null;
        if (toScrollIndex(currentPage) != -1) {
            scv = scrollViews[toScrollIndex(currentPage)];
        }
        final HorizontalScrollView scrollViewRef = scv;
        if (scrollViewRef != null) {
            scrollViewRef.animate().alpha(0.0F).setDuration(200).withEndAction(new HideScrollViewRunnable(this, scrollViewRef));
        } else {
            scrollViews[0].setVisibility(View.GONE);
            scrollViews[1].setVisibility(View.GONE);
            scrollViews[2].setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same one-time pattern as claimQuickShowcase for the handle showcase.
     * handleShowcaseShown is set on both paths, so show posts the claim only until it has run
     * once.
     */
    boolean claimHandleShowcase() {
        if (!preferences.getBoolean("showcase_handle_done", false)) {
            preferences.edit().putBoolean("showcase_handle_done", true).commit();
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            handleShowcaseShown = true;

            return true;
        } else {
            handleShowcaseShown = true;

            return false;
        }
    }

    /**
     * Replaces the full-width strip, thumbnailMargin tall, at the top of the current page's range:
     * page -1 at bound 0, page 0 at bound 1 and page 1 at bound 2. Any other page leaves no strip.
     */
    void showSectionOverlay() {
        if (overlaysEnabled) {
            if (topOverlay != null) {
                rootLayout.removeView(topOverlay);
                topOverlay = null;
            }
            int fromCenter;
            boolean shouldShow = true;
            if (currentPage == -1) {
                fromCenter = sectionBounds[0];
            } else if (currentPage == 0) {
                fromCenter = sectionBounds[1];
            } else if (currentPage == 1) {
                fromCenter = sectionBounds[2];
            } else {
                shouldShow = false;
                fromCenter = 0;
            }
            if (shouldShow) {
                topOverlay = new View(context);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(settings.getScreenWidth(), settings.thumbnailMargin);
                param.topMargin = fromCenter;
                topOverlay.setLayoutParams(param);
            }
            if (topOverlay != null) {
                topOverlay.setBackgroundColor(0xff000000);
                topOverlay.setAlpha(0.5f);
                rootLayout.addView(topOverlay);
            }
        }
    }

    /**
     * Every setting change refreshes the icon; only a null key also re-applies handleEnabled by
     * showing or hiding the window.
     */
    public final void onSettingChanged(String settingKey) {
        refreshIcon();
        if (settingKey == null) {
            if (settings.handleEnabled) {
                show();
            } else {
                hide();
            }
        }
    }

    public final void setListener(SidebarController listener) {
        this.listener = listener;
    }

    public final void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    /**
     * Synchronized with hide, so the showing flag and the attach or detach stay paired; repeated
     * calls do nothing while attached. Touch is re-enabled, and the handle showcase claim is
     * posted until claimHandleShowcase has run once.
     */
    public final synchronized void show() {
        if (!showing) {
            handleView.setLayoutParams(createHandleParams());
            try {
                windowManager.addView(rootLayout, createWindowParams());
            } catch (Exception e) {
                ActivityTracker.reportException(context, e);
            }
            if (!handleShowcaseShown) {
                rootLayout.post(new ShowcaseHandleRunnable(this));
            }
            showing = true;
            touchEnabled = true;
        }
    }

    /**
     * Detaches the root and disables touch, and does nothing when not attached. A failed removal
     * is reported, but showing still becomes false.
     */
    public final synchronized void hide() {
        if (showing) {
            try {
                windowManager.removeView(rootLayout);
            } catch (Exception e) {
                ActivityTracker.reportException(context, e);
            }
            showing = false;
            touchEnabled = false;
        }
    }

    /**
     * Cancels the pending ready and auto-hide callbacks, collapses the handle and disables touch.
     * resume restores the icon for the current auto-hide setting and re-enables touch.
     */
    public final void pause() {
        handler.removeCallbacks(showcaseRunnable);
        handler.removeCallbacks(hideRunnable);
        updateHandle(false);
        touchEnabled = false;
    }

    public final void resume() {
        if (settings.autoHideHandle) {
            updateHandle(false);
        } else {
            updateHandle(true);
        }
        touchEnabled = true;
    }

    public final boolean isShowing() {
        return showing;
    }

    /**
     * Re-applies the window's size, gravity and offset; skipped when not attached, since
     * updateViewLayout needs a view that is attached.
     */
    public final void refresh() {
        if (showing) {
            windowManager.updateViewLayout(rootLayout, createWindowParams());
        }
    }
}
