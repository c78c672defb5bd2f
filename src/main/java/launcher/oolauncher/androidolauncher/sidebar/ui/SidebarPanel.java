/*
 * Manages the sidebar overlay window. show() inflates the content once, resets it, adds the
 * container sized to the sidebar width and docked left or right, then either slides it in or calls
 * onShown() directly. hide() clears shown, drops any dim, and either slides out or calls
 * onHidden(), which removes the window and resumes the toolbar. The listeners in this package read
 * the package-visible shown, controller, container and listView fields. setController must run
 * before the panel is shown, because onShown() calls controller.getToolbar().
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.sidebar.KeyHelper;
import launcher.oolauncher.androidolauncher.sidebar.SampleListView;
import launcher.oolauncher.androidolauncher.sidebar.SidebarConfig;
import launcher.oolauncher.androidolauncher.sidebar.SidebarController;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public final class SidebarPanel {
	private Context context;
	private Handler handler = new Handler();

	SidebarController controller;
    SampleListView listView;
    FrameLayout container;
    private View contentView;
    private LayoutInflater inflater;

	private SidebarConfig settings;
	private WindowManager windowManager;

	private TranslateAnimation slideAnimation;
    private AnimationSet slideSet;
    /**
     * Becomes true only in onShown(), after any slide-in, and false at the start of hide(). The
     * back-key and outside-touch listeners act only while it is true.
     */
    boolean shown;
    private boolean pendingHide;

    public SidebarPanel(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        settings = SidebarConfig.getInstance(this.context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The window takes the sidebar's width and full height. When handlePinned is set, it dims what
     * is behind by dimAmount; otherwise no flags are set. dragHandleLocation 0 docks it right, and
     * any other value docks it left.
     */
    private WindowManager.LayoutParams createLayoutParams(float dimAmount) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(settings.getSidebarWidth(context), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE,
                settings.handlePinned ? WindowManager.LayoutParams.FLAG_DIM_BEHIND : 0,
                PixelFormat.TRANSLUCENT);
        if (settings.handlePinned) {
            params.dimAmount = dimAmount;
        }
        int gravity = Gravity.TOP;

        if (settings.dragHandleLocation == 0) {
            gravity |= Gravity.RIGHT;
        } else {
            gravity |= Gravity.LEFT;
        }
        params.gravity = gravity;
        return params;
    }

    /**
     * Builds a fresh 200 ms horizontal slide between zero and one sidebar width toward the docked
     * edge. For example, width 300 docked right slides from 300 to 0 when showing and from 0 to
     * 300 when hiding. fillAfter holds the end position until the window is removed, and
     * SlideAnimationListener finishes the show or hide when the slide ends.
     */
    private void animateSlide(final boolean show) {
    	int sidebarWidth = settings.getSidebarWidth(context);

        slideSet = new AnimationSet(true);
    	if (show) {
            if (settings.dragHandleLocation == 0) {
                slideAnimation = new TranslateAnimation(sidebarWidth, 0f, 0f, 0f);
            } else {
                slideAnimation = new TranslateAnimation(-sidebarWidth, 0f, 0f, 0f);
            }
            slideAnimation.setDuration(200);
		} else {
            if (settings.dragHandleLocation == 0) {
                slideAnimation = new TranslateAnimation(0f, sidebarWidth, 0f, 0f);
            } else {
                slideAnimation = new TranslateAnimation(0f, -sidebarWidth, 0f, 0f);
            }
            slideAnimation.setDuration(200);
		}
        slideSet.setFillAfter(true);
    	slideAnimation.setAnimationListener(new SlideAnimationListener(this, show));
    	slideSet.addAnimation(slideAnimation);
    	contentView.startAnimation(slideSet);
    }

    /**
     * Runs only once per panel, when container is still null. The container wraps the content so
     * that touches on it and Back keys can close the panel, while the content's listener never
     * consumes touches.
     */
    private synchronized void createView() {
        contentView = inflater.inflate(R.layout.new_view, null, false);
        int color = SettingsHelper.getSidebarBackgroundColor(context);
        contentView.setBackgroundColor(color);
        listView = (SampleListView) contentView.findViewById(R.id.new_samplelistfragment);
        contentView.setOnTouchListener(new IgnoreTouchListener(this));
        container = new FrameLayout(context);
        container.addView(contentView);
        container.setOnTouchListener(new OutsideTouchListener(this));
        container.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Runs on every show, including when the views are reused. It restores full size, unit
     * horizontal scale and a visible list, and clears pendingHide.
     */
    private synchronized void resetView() {
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        listView.setScaleX(1);
        listView.setVisibility(View.VISIBLE);
        contentView.setScaleX(1);
        pendingHide = false;
    }

    /**
     * Gives the container focus so BackKeyListener receives keys, schedules a list refresh 500 ms
     * later, marks the panel shown and pauses the controller's toolbar.
     */
    final synchronized void onShown() {
    	new StringBuilder("showDone ").append(System.currentTimeMillis());
        container.setFocusableInTouchMode(true);
        container.requestFocus();
    	container.postDelayed(new ListRefreshTask(this), 500);
    	shown = true;
        controller.getToolbar().pause();
    }

    final synchronized void onHidden() {
    	new StringBuilder("hideDone ").append(System.currentTimeMillis());
    	try {
    		// Removal errors are ignored, for example when the window is already gone, so the
    		// toolbar is still resumed.
    		windowManager.removeView(container);
    	} catch (Exception ignored) {}
        controller.getToolbar().resume();
        // A Back key is sent only when pendingHide is set and the sidebar is not configured as
        // visible.
        if (pendingHide && !settings.sidebarVisible) {
            KeyHelper.sendBackKey(handler);
        }
    }

    public final synchronized void show() {
        if (shown) {
			return;
		}
        if (container == null) {
            createView();
        }
		resetView();
		new StringBuilder("show ").append(System.currentTimeMillis());
        try {
            windowManager.addView(container, createLayoutParams(settings.handleScale));
        } catch (Exception e) {
			if (container.getParent() != null) {
				windowManager.removeView(container);
			}
            windowManager.addView(container, createLayoutParams(settings.handleScale));
        }
        // Without animation, onShown() runs at once; with animation, SlideAnimationListener calls
        // it when the slide ends.
        if (settings.animateHandle) {
        	animateSlide(true);
        } else {
        	onShown();
		}
        EventLogger.logEvent(context, "Sidebar_everywhere", "open");
    }

    public final void setController(SidebarController controller) {
        this.controller = controller;
    }

    public final synchronized void hide() {
        if (!shown) {
			return;
		}
        // Cleared before the slide-out, so the listeners stop reacting at once and a second hide()
        // is ignored.
        shown = false;
        try {
            // With a pinned handle, the dim is set to 0 first so the background clears while the
            // panel slides out. Update errors are ignored.
            if (settings.handlePinned) {
                windowManager.updateViewLayout(container, createLayoutParams(0f));
            }
        } catch (Exception ignored) {}
		if (settings.animateHandle) {
			animateSlide(false);
		} else {
			onHidden();
		}
        EventLogger.logEvent(context, "Sidebar_everywhere", "close");
    }

    public final boolean isShown() {
        return shown;
    }

	/**
	 * Reapplies size, dock side and dim from the current settings, but only while shown. Errors
	 * are ignored.
	 */
	public final void updateLayout() {
		try {
			if (shown) {
				windowManager.updateViewLayout(container, createLayoutParams(settings.handleScale));
			}
		} catch (Exception ignored) {}
	}

}
