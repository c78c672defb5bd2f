/*
 * Full-screen dimmed overlay for placing the sidebar's gesture handle. show() reads the saved
 * span, side and color, builds three image views (a top cap, a stretchable bar and a bottom cap)
 * in the left or right column, and attaches the overlay to the window manager. The touch listeners
 * for the handles and buttons write into the package-visible fields handleTop, handleBottom,
 * touchStartY and dragDelta, then call layoutHandles() or rebuildHandles() to redraw. The preset
 * and size methods recompute the span from SidebarConfig and rebuild. show() sends an
 * ACTION_HANDLE_HIDE broadcast and hide() sends ACTION_HANDLE_SHOW.
 */
package launcher.oolauncher.androidolauncher.sidebar.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.sidebar.SidebarConfig;

public final class GestureHandleSettings {

	Context context;
	/**
	 * Side of the screen for the handle: 1 selects the left column and the mirrored drawables, and
	 * any other value selects the right column. show() overwrites it from preferences.
	 */
	int handleLocation = 1;
	private WindowManager windowManager;
	private LinearLayout handleContainer;
	private LinearLayout leftBar;
	private LinearLayout rightBar;
	private Drawable handleDrawable;
	private Drawable handleEndDrawable;
	private Drawable handleStartDrawable;
	/**
	 * leftHandle is the stretchable middle bar, with height handleBottom minus handleTop.
	 * topHandle and bottomHandle are the caps added before and after it.
	 */
	ImageView leftHandle;
	ImageView topHandle;
	ImageView bottomHandle;
	private Button cancelButton;
	Button locationButton;
	private Button okButton;
	private Button topButton;
	private Button middleButton;
	private Button bottomButton;
	private float density;
	int touchSlop;
	SidebarConfig settings;
	SharedPreferences prefs;

	/**
	 * Pixel span of the bar, with handleTop as its top edge and handleBottom as its bottom edge.
	 * Each cap is handleHeight tall and sits outside this span.
	 */
	int handleTop;
	int handleBottom;
	int handleHeight;
	/**
	 * Minimum gap that TopHandleTouchListener keeps between the dragged top edge and handleBottom.
	 */
	int handleMargin;
	private int handleColor;

	private boolean attached;
	/**
	 * Raw screen Y at ACTION_DOWN, and the last accepted offset from it. Both are shared by the
	 * handle touch listeners.
	 */
	float touchStartY;
	float dragDelta;

	/**
	 * Snapshot taken by each layoutHandles() call. percentStep is handleTop as a whole percentage
	 * of screen height and travelRange is the bar length; applySizeStep() rebuilds the span from
	 * them.
	 */
	private int percentStep;
	private int travelRange;

	public GestureHandleSettings(Context c) {
        context = c;
        windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(c);
        density = c.getResources().getDisplayMetrics().density;
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        touchSlop = ViewConfiguration.get(c).getScaledTouchSlop();
        settings = SidebarConfig.getInstance(c);
        // Cap height is 40 dp and the minimum gap is 60 dp, both converted to pixels and rounded.
        // For example, density 2.0 gives 80 and 120.
        handleHeight = (int)(40f * density + 0.5);
        handleMargin = (int)(60f * density + 0.5);
		handleDrawable = c.getResources().getDrawable(R.drawable.drag_handle);
		handleStartDrawable = c.getResources().getDrawable(R.drawable.drag_handle_start);
		handleEndDrawable = c.getResources().getDrawable(R.drawable.drag_handle_end);
        // The inflated layout holds the two side columns and the buttons. The handle images are
        // created in code below and placed in a column by rebuildHandles().
        handleContainer = (LinearLayout) ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings_gesture_view, null, false);
        leftBar = (LinearLayout) handleContainer.findViewById(R.id.drag_handle_view_left);
        rightBar = (LinearLayout) handleContainer.findViewById(R.id.drag_handle_view_right);
        okButton = (Button) handleContainer.findViewById(R.id.ok_button);
        cancelButton = (Button) handleContainer.findViewById(R.id.cancel_button);
        locationButton = (Button) handleContainer.findViewById(R.id.location_button);
        topButton = (Button) handleContainer.findViewById(R.id.top_button);
        middleButton = (Button) handleContainer.findViewById(R.id.middle_button);
        bottomButton = (Button) handleContainer.findViewById(R.id.bottom_button);
        leftHandle = new ImageView(c);
        leftHandle.setOnTouchListener(new LeftHandleTouchListener(this));
        topHandle = new ImageView(c);
        topHandle.setOnTouchListener(new TopHandleTouchListener(this));
        bottomHandle = new ImageView(c);
        bottomHandle.setOnTouchListener(new BottomHandleTouchListener(this));
        okButton.setOnTouchListener(new OkButtonTouchListener(this));
        cancelButton.setOnTouchListener(new CancelButtonTouchListener(this));
        locationButton.setOnTouchListener(new LocationButtonTouchListener(this));
        topButton.setOnTouchListener(new TopButtonTouchListener(this));
        middleButton.setOnTouchListener(new MiddleButtonTouchListener(this));
        bottomButton.setOnTouchListener(new BottomButtonTouchListener(this));
        // Lets the container take focus in touch mode, so that key events can reach
        // HandleBackKeyListener.
        handleContainer.setFocusableInTouchMode(true);
        handleContainer.setOnKeyListener(new HandleBackKeyListener(this));
    }

	/**
	 * Both columns are emptied first because the three handle views may already have a parent,
	 * which would make addView throw, and a side change moves them to the other column. The method
	 * then picks drawables, sets sizes and adds top cap, bar and bottom cap in that order.
	 */
	final void rebuildHandles() {
		leftBar.removeAllViews();
		rightBar.removeAllViews();
		Drawable mainDrawable = handleDrawable;
		Drawable topDrawable = handleStartDrawable;
		Drawable bottomDrawable = handleEndDrawable;
		// On the left side, each drawable goes through DrawableTinter.mirror and the start and end
		// images swap roles: the top cap uses the end drawable and the bottom cap uses the start
		// drawable.
		if (handleLocation == 1) {
			mainDrawable = DrawableTinter.mirror(context.getResources(), mainDrawable);
			topDrawable = DrawableTinter.mirror(context.getResources(), handleEndDrawable);
			bottomDrawable = DrawableTinter.mirror(context.getResources(), handleStartDrawable);
		}
		leftHandle.setScaleType(ImageView.ScaleType.FIT_XY);
		// Only the bar gets the handle color, both through DrawableTinter.tint and an SRC_ATOP
		// color filter. The caps keep their drawables' own colors.
		leftHandle.setImageDrawable(DrawableTinter.tint(context.getResources(), handleColor, mainDrawable));
		leftHandle.getDrawable().setColorFilter(handleColor, PorterDuff.Mode.SRC_ATOP);
		topHandle.setScaleType(ImageView.ScaleType.FIT_XY);
		topHandle.setImageDrawable(topDrawable);
		bottomHandle.setScaleType(ImageView.ScaleType.FIT_XY);
		bottomHandle.setImageDrawable(bottomDrawable);
		layoutHandles();
		currentBar().addView(topHandle);
		currentBar().addView(leftHandle);
		currentBar().addView(bottomHandle);
	}

	private LinearLayout currentBar() {
		return handleLocation == 1 ? leftBar : rightBar;
	}

	// lowest position the bottom of the handle may be dragged to
	int getMaxHandleBottom() {
		return settings.getScreenHeight() - settings.thumbnailMargin;
	}

	/**
	 * Applies handleTop and handleBottom to the existing views without re-adding them: the bar
	 * gets a 20 dp width and the span's height, and the caps get handleHeight on the active side.
	 * The drag listeners call this after changing the span.
	 */
	final void layoutHandles() {
		int barThickness = (int) (20f * density + 0.5);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barThickness, (handleBottom - handleTop));
		barParams.gravity = handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
		leftHandle.setLayoutParams(barParams);
		LinearLayout.LayoutParams aboveParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, handleHeight);
		// The margin ends the top cap exactly at handleTop. For example, handleTop 500 with
		// handleHeight 80 gives a margin of 420; TopHandleTouchListener keeps this positive by
		// requiring handleTop minus handleHeight above 0.
		aboveParams.topMargin = handleTop - handleHeight;
		aboveParams.gravity = handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
		topHandle.setLayoutParams(aboveParams);
		LinearLayout.LayoutParams belowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, handleHeight);
		belowParams.gravity = handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT;
		bottomHandle.setLayoutParams(belowParams);
		// Uses integer math. With a screen height of 2000, one percent is 20 px, so handleTop 510
		// gives percentStep 25 and the remainder is dropped.
		percentStep = handleTop / (settings.getScreenHeight() / 100);
		travelRange = handleBottom - handleTop;
	}

	// highest position the top of the handle may be dragged to
	int getMinHandleTop() {
		return settings.thumbnailMargin / 2;
	}

    /**
     * Does nothing while attached. Otherwise it reloads the orientation settings, span, side and
     * color, redraws the handles, and adds the overlay full screen with an 80% dim behind it.
     */
    public final void show() {
        if (!attached) {
			settings.loadOrientationSettings(context, prefs);
			handleTop = SidebarConfig.getInstance(context).getHandleStartPx();
			handleBottom = SidebarConfig.getInstance(context).getHandleEnd();
			handleLocation = prefs.getInt("drag_handle_location_new", 1);
			if (handleLocation == 1) {
				// The location button shows arrows pointing away from the current side.
				locationButton.setText(">>");
			} else {
				locationButton.setText("<<");
			}
			handleColor = prefs.getInt("drag_handle_color", context.getResources().getColor(R.color.sidebar_color_transparent));
			rebuildHandles();
			windowManager.addView(handleContainer, new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_DIM_BEHIND,
					PixelFormat.TRANSLUCENT) {{
				gravity = Gravity.CENTER;
				dimAmount = 0.8f;
			}});
			// attached guards both show() and hide(), so repeated calls never add the view twice
			// or remove it when it is not attached.
			attached = true;
			Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_HIDE");
			context.sendBroadcast(intent);
		}
    }

    public final void hide() {
		if (attached) {
			windowManager.removeView(handleContainer);
			attached = false;
			Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HANDLE_SHOW");
			context.sendBroadcast(intent);
		}
    }

	/**
	 * Each preset replaces the span with one of three bound pairs from SidebarConfig and redraws.
	 */
	public final void applyFirstSetting() {
		handleTop = SidebarConfig.getInstance(context).getTopBound();
		handleBottom = SidebarConfig.getInstance(context).getTopBoundEnd();
		rebuildHandles();
	}

	public final void applySecondSetting() {
		handleTop = SidebarConfig.getInstance(context).getCenterBound();
		handleBottom = SidebarConfig.getInstance(context).getCenterBoundEnd();
		rebuildHandles();
	}

	public final void applyThirdSetting() {
		handleTop = SidebarConfig.getInstance(context).getBottomBound();
		handleBottom = SidebarConfig.getInstance(context).getBottomBoundEnd();
		rebuildHandles();
	}

	public final boolean isShown() {
		return attached;
	}

	/**
	 * Rebuilds the span from the last layoutHandles() snapshot. The top comes from percentStep,
	 * and the bottom comes from the same percentage with travelRange passed as the offset, both
	 * computed by SidebarConfig.
	 */
	public final void applySizeStep() {
		handleTop  = SidebarConfig.getInstance(context).percentOfHeight(percentStep);
		handleBottom  = SidebarConfig.getInstance(context).percentOfHeightWithOffset(percentStep, travelRange);
		rebuildHandles();
	}
}
