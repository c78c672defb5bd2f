/*
 * ListView that hosts the sidebar. Its constructor builds six container views, all given the
 * shared SampleListHandler, and shows them through a SampleListAdapter with one container per row.
 * refreshContainers calls onResume on each container and, only in landscape, tells the adapter to
 * rebind. dispatchTouchEvent classifies each gesture before normal ListView handling: a move that
 * clears the threshold horizontally but not vertically is fed to a FlingDetector, which reports
 * back through onFlingDirection.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.gesture.FlingDetector;
import launcher.oolauncher.androidolauncher.launcher.gesture.FlingListener;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.slidingmenu.BaseContainer;
import launcher.oolauncher.androidolauncher.slidingmenu.CleanupToolView;
import launcher.oolauncher.androidolauncher.slidingmenu.FavoriteAppContainerView;
import launcher.oolauncher.androidolauncher.slidingmenu.PopularAppsContainerView;
import launcher.oolauncher.androidolauncher.slidingmenu.RecentAppsContainerView;
import launcher.oolauncher.androidolauncher.slidingmenu.ShortcutContainerView;
import launcher.oolauncher.androidolauncher.slidingmenu.SidebarSettingsContainerView;

public class SampleListView extends ListView implements FlingListener {
	SampleListAdapter adapter;
	Context context;
	/**
	 * Raw list of BaseContainer views in row order; SampleListAdapter reads it directly by
	 * position.
	 */
	List containers;
	FavoriteAppContainerView favoriteAppContainer;
	private float downX;
	private float downY;
	private FlingDetector gestureHandler;
	private Handler handler;
	private boolean landscape;
	/**
	 * -1 means not yet read; the first down event loads the paging touch slop from
	 * ViewConfiguration.
	 */
	private int touchSlop;

	public SampleListView(Context context) {
		this(context, null);
	}

	public SampleListView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SampleListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.adapter = null;
		this.landscape = false;
		this.handler = new SampleListHandler(this);
		this.touchSlop = -1;
		this.context = context;
		containers = new ArrayList();
		// fullScreenMode is true only when the stored display mode equals "full screen" exactly.
		// It is passed to several containers and picks the cleanup tool's side padding.
		boolean fullScreenMode = TextUtils.equals(
				SettingsHelper.getSidebarDisplayMode(this.context), "full screen");
		// Created first but added fifth, so the row order is shortcuts, popular apps, recent apps,
		// cleanup, favorites, settings.
		this.favoriteAppContainer = new FavoriteAppContainerView(this.context,
				handler, fullScreenMode);
		containers.add(new ShortcutContainerView(this.context, handler));
		containers.add(new PopularAppsContainerView(this.context, this.handler));
		this.containers.add(new RecentAppsContainerView(this.context, handler, fullScreenMode));
		CleanupToolView cleanupToolView = new CleanupToolView(this.context);
		// Only the left and right padding differ between the modes; top and bottom use the same
		// dimensions.
		if (fullScreenMode)
			cleanupToolView.setPadding(
					getResources().getDimensionPixelOffset(
							R.dimen.sidebar_clean_padding_left),
					getResources().getDimensionPixelOffset(
							R.dimen.sidebar_clean_padding_top),
					getResources().getDimensionPixelOffset(
							R.dimen.sidebar_clean_padding_right),
					getResources().getDimensionPixelOffset(
							R.dimen.sidebar_clean_padding_bottom));

		else
			cleanupToolView.setPadding(
					getResources().getDimensionPixelOffset(
							R.dimen.sidebar_clean_padding_left_not_full_screen),
					getResources().getDimensionPixelOffset(
							R.dimen.sidebar_clean_padding_top),
					getResources().getDimensionPixelOffset(
							R.dimen.sidebar_clean_padding_right_not_full_screen),
					getResources().getDimensionPixelOffset(
							R.dimen.sidebar_clean_padding_bottom));
		containers.add(cleanupToolView);
		this.containers.add(this.favoriteAppContainer);
		this.containers.add(new SidebarSettingsContainerView(this.context, this.handler, fullScreenMode));
		this.adapter = new SampleListAdapter(this);
		setAdapter(this.adapter);
		// 2 is Configuration.ORIENTATION_LANDSCAPE. The flag is read once here, so a later
		// rotation does not change it on this instance.
		if (this.context.getResources().getConfiguration().orientation == 2)
			this.landscape = true;
		else
			this.landscape = false;
		this.gestureHandler = new FlingDetector();

		this.gestureHandler.setListener(this);
	}

	public final void refreshContainers() {
		if (this.containers != null) {
			for (Object container : this.containers) {
				((BaseContainer) container).onResume();
			}
			// Outside landscape the containers refresh themselves, but the list is not told to
			// rebind its rows.
			if (this.landscape) {
				if(adapter == null) {
					adapter = new SampleListAdapter(this);
				}
				this.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Masking with 0xFF drops the pointer index, so 0, 1, 2 and 3 are down, up, move and
		// cancel.
		switch (0xFF & event.getAction()) {
		case 0:
			if (this.touchSlop == -1)
				this.touchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
			this.downX = event.getX();
			this.downY = event.getY();
			this.gestureHandler.trackMovement(event);
			this.scrollingVertically = false;
			this.gestureIntercepted = false;
			break;
		case 1:
		case 3:
			// On up or cancel, computeFling runs only for a gesture that was claimed as
			// horizontal.
			if (this.gestureIntercepted)
				this.gestureHandler.computeFling(event, true);
			break;
		case 2:
			// Once either flag is set, later moves skip classification until the next down event.
			if ((!this.scrollingVertically) && (!this.gestureIntercepted)) {
				int deltaX = (int) Math.abs(event.getX() - this.downX);
				int deltaY = (int) Math.abs(event.getY() - this.downY);
				// Both axes share one threshold of 40% of the slop. For example, a slop of 32
				// gives round(12.8) = 13 px, so a move of dx 20, dy 5 is claimed as horizontal,
				// while dx 20, dy 20 marks the gesture as vertical.
				int threshold = Math.round(0.4F * this.touchSlop);
				boolean movedHorizontally = deltaX > threshold;
				boolean movedVertically = deltaY > threshold;
				// a mostly horizontal move is handed to the fling detector
				if (!movedVertically && movedHorizontally) {
					this.gestureHandler.trackMovement(event);
					this.gestureIntercepted = true;
					break;
				}
				// A move past the threshold only vertically sets neither flag, so classification
				// is tried again on the next move.
				if (movedVertically && movedHorizontally)
					this.scrollingVertically = true;
			}
			break;
		default:
			break;
		}
		// Every event still goes on to the ListView, whether or not the gesture was claimed.
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final void onFlingDirection(int direction) {
		// Other direction values are ignored.
		if (direction == 1) {
			getContext().sendBroadcast(new Intent(
					"launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY"));
		}
	}

	private boolean gestureIntercepted;
	private boolean scrollingVertically;
}
