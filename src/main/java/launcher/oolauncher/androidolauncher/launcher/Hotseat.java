/*
 * Paged dock at the bottom of the home screen. Each page is a HotseatCellLayout with screenId 1000
 * + 100 × page. The static helpers decode such ids: the hundreds digit is the page and the units
 * digit the cell. onInterceptTouchEvent records the down point, and handleTouchMove uses the move
 * angle to decide whether paging starts. While touchState is 5, touches go to a FlingDetector
 * whose direction callback opens a folder or runs launchHotseatItem. launchHotseatItem matches
 * records of five fields read from the dock-gesture setting. The landscape and transpose flags are
 * static and shared by every static helper.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.gesture.FlingDetector;
import launcher.oolauncher.androidolauncher.launcher.gesture.FlingListener;
import launcher.oolauncher.androidolauncher.launcher.setting.EdgeShapeDrawable;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;

/**
 * Hotseat界面元素，即桌面底部的工作区。
 */

public class Hotseat extends PagedView implements FlingListener, PagedViewMarker {
	Launcher launcher;
	private EdgeShapeDrawable backgroundDrawable;
	private int bottomInset = 0;
	private CellLayout currentLayout;
	private float downX;
	private float downY;
	private Rect insets = new Rect();
	/**
	 * Static and rewritten by every constructor, so isLayoutTransposed reflects the most recently
	 * built instance.
	 */
	private static boolean landscape;
	private int cellCount;

	private final FlingDetector gestureDetector;
	private static boolean transposeLayout;
	/**
	 * At most one delayed animation callback is outstanding; a new launch removes the previous one
	 * first.
	 */
	private static Runnable pendingAnimationRunnable;

	public Hotseat(Context context) {
		this(context, null);
	}

	public Hotseat(Context context, AttributeSet attrset) {
		this(context, attrset, 0);
	}

	public Hotseat(Context context, AttributeSet attrset, int defStyle) {
		super(context, attrset, defStyle);
		transposeLayout = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
		landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		verticalLayout = isLayoutTransposed();
		fadeAdjacentPages = false;
		setWillNotDraw(false);
		refreshableContent = false;
		initPages();
		gestureDetector = new FlingDetector();
		gestureDetector.setListener(this);
		if (SettingsHelper.isDockBackgroundEnabled(getContext())) {
			updateBackground();
		}
	}

	/**
	 * For encoded ids only the units digit is used: 1203 gives 3. When transposed with 5 columns
	 * this returns 5 - 4 = 1; otherwise it always returns 0.
	 */
	static int getReversedIndex(int screen, CellLayout layout) {
		int viewIndex = screen;
		if (screen >= 1000) {
			int xy = (screen % 1000) % 100;
			viewIndex = xy % 10;
		}
		if (isLayoutTransposed()) {
			return layout.getCountX() - (viewIndex + 1);
		}
		return 0;
	}

	/**
	 * Returns the cell's item id only if some gesture record starts with that id; otherwise it
	 * returns -1.
	 */
	public static long findHotseatItemId(Launcher launcher, CellInfo itemInfo) {
		long itemId = getItemId(itemInfo);
		if (itemId != -1L) {
			final String guestures = SettingsHelper.getDockGestures(launcher);
			String[] items = LauncherGestures.splitGestures(guestures);
			if (items != null) {
				// Records are five consecutive strings: item id, direction, action, parameter and
				// current action.
				for (int i = 0; i < items.length; i += 5) {
					if (items[i].equals(String.valueOf(itemId))) {
						return itemId;
					}
				}
			}
		}
		return -1L;
	}

	/**
	 * Any failure, such as a missing cell or a tag that is not an ItemInfo, yields -1.
	 */
	private static long getItemId(CellInfo itemInfo) {
		try {
			ItemInfo info = (ItemInfo) itemInfo.cell.getTag();
			return info.id;
		} catch (Exception e) {

		}
		return -1L;
	}

	/**
	 * Decodes 1203 as pageIndex 2 and screenId 3. The tens digit is discarded.
	 */
	public static void decodeHotseatScreen(ItemInfo info) {
		if (info.screenId >= 1000) {
			int hotseatScreen = (int) info.screenId;
			int xy = (hotseatScreen % 1000) % 100;
			int indexx = (hotseatScreen % 1000) / 100;
			int indexy = xy % 10;
			info.pageIndex = indexx;
			// encoded hotseat screen id: page in the hundreds digit, position in the units digit
			info.screenId = indexy;
		}
	}

	/**
	 * The first record matching both id and direction, with an action other than "0", wins. It
	 * performs that action and returns true.
	 */
	public static boolean launchHotseatItem(int direction, CellInfo itemInfo, Launcher launcher, long hotseatItemId, Bundle extras) {
		boolean launched = false;
		final String guestures = SettingsHelper.getDockGestures(launcher);
		String[] items = LauncherGestures.splitGestures(guestures);
		if (items != null) {
			for (int i = 0; i < items.length; i += 5) {
				if (items[i].equals(String.valueOf(hotseatItemId)) &&
						items[i + 1].equals(String.valueOf(direction)) &&
						!items[i + 2].equals("0")) {
					if (itemInfo != null) {
						Animation anim = null;
						switch (direction) {
						// Only directions 3 and 4 play an animation; other directions launch
						// without one.
						case 3: {
							anim = AnimationUtils.loadAnimation(launcher, R.anim.guestures_dock_up);
							break;
						}
						case 4: {
							anim = AnimationUtils.loadAnimation(launcher, R.anim.guestures_dock_down);
							break;
						}
						}
						if (anim != null && itemInfo.cell != null) {
							Runnable runnable = new HotseatAnimationRunnable(itemInfo);
							itemInfo.cell.startAnimation(anim);
							if (pendingAnimationRunnable != null) {
								launcher.getWindow().getDecorView().getHandler().removeCallbacks(pendingAnimationRunnable);
							}
							pendingAnimationRunnable = runnable;
							// The animation callback runs 130 ms after the cell animation starts.
							launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, 130);
						}
					}
					final int action = LauncherGestures.parseAction(items[i + 2]);
					final String param = items[i + 3];
					final String mCurrentAction = items[i + 4];
					LauncherGestures.performAction(9,
							launcher, action, param, mCurrentAction, extras);
					return true;
				}
			}
		}
		// Fallback when no record matched and the dock is not transposed. An item in container
		// -101 opens the apps view, and any other cell is clicked. The method still returns false
		// in this case.
		if (!isLayoutTransposed()) {
			if (itemInfo != null && itemInfo.container == -101L) {
				launcher.showAppsView(true, ContentType.Applications, true);
			} else if (itemInfo != null && itemInfo.cell != null) {
				itemInfo.cell.performClick();
			}
		}
		return launched;
	}
	
	/**
	 * Decodes 1203 to 3; when transposed, every id maps to 0.
	 */
	static int getScreenIndex(int screen) {
		int viewIndex = screen;
		if (screen >= 1000) {
			int xy = (screen % 1000) % 100;
			viewIndex = xy % 10;
		}
		if (isLayoutTransposed()) {
			viewIndex = 0;
		}
		return viewIndex;
	}

	static boolean isLayoutTransposed() {
		return landscape && transposeLayout;
	}

	/**
	 * When transposed, rows become columns counted from the end: with 5 columns, y = 1 gives x =
	 * 3.
	 */
	final int getCellX(int x, int y) {
		currentLayout = findCurrentLayout();
		if (isLayoutTransposed()) {
			return currentLayout.getCountX() - y - 1;
		}
		return x;
	}

	final CellLayout getCurrentLayout() {
		return findCurrentLayout();
	}

	/**
	 * Matches on page number: screenId 1200 gives (1200 - 1000) / 100 = 2. Returns null when no
	 * page matches.
	 */
	final CellLayout getLayoutForScreen(int screen) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			CellLayout cellLayout = (CellLayout) getChildAt(i);
			if ((cellLayout.screenId - 1000) / 100 == screen) {
				return cellLayout;
			}
		}
		return null;
	}

	@Override
	protected final void handleTouchMove(MotionEvent motionevent) {
		if (Launcher.dockPagingEnabled || Launcher.dockGesturesEnabled) {
			if (launcher.workspace != null && !launcher.workspace.isInNormalMode()) {
				return;
			}
			float deltaX = motionevent.getX() - downX;
			float deltaY = motionevent.getY() - downY;
			float absX = Math.abs(deltaX);
			float absY = Math.abs(deltaY);
			if(Float.compare(absY,0.0F) != 0) {
				float angle = (float) Math.atan(absX / absY);
				if(absX > touchSlop || absY > touchSlop)
					cancelPendingLongPress();
				// Moves more than 60 degrees from vertical do not start a scroll.
				if(angle > (float) (Math.PI / 3D))
					return;
				float ratio;
				// Between 30 and 60 degrees the factor grows from 1 to 5. At 45 degrees it is
				// sqrt(0.5) × 4 + 1 ≈ 3.83; below 30 degrees it is 1.
				if(angle > (float) (Math.PI / 6D))
					ratio = (float) Math.sqrt((angle - (float) (Math.PI / 6D)) / (float) (Math.PI / 6D)) * 4F + 1.0F;
				else
					ratio = 1.0F;
				super.checkScrollStart(motionevent, 1.0F * ratio);
			}
		}
	}

	@Override
	public final void applyInsets(Rect rect) {
		FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) getLayoutParams();
		layoutparams.topMargin = layoutparams.topMargin + (rect.top - insets.top);
		layoutparams.leftMargin = layoutparams.leftMargin + (rect.left - insets.left);
		layoutparams.rightMargin = layoutparams.rightMargin + (rect.right - insets.right);
		boolean isTablet = false;
		LauncherApp app = LauncherApp.getInstance(); 
		if (app != null)
			isTablet = app.getGrid().getDeviceProfile().isTablet;
		boolean disabledPermanentMenuKey  = ViewConfiguration.get(this.getContext()).hasPermanentMenuKey();
		String strBrand = Build.BRAND;
		// With a permanent menu key, or for this one brand string, the bottom and right insets are
		// not applied.
		if(disabledPermanentMenuKey || ("Meizu".equals(strBrand))){//如果是魅族直接按手机无底边NavigationBar处理

		} else {
			bottomInset = IconUtils.getNavigationBarHeight(launcher.getResources());
			// Phones extend the bottom padding and height. Tablets extend the right padding and
			// width and pull the right margin back by the same amount.
			if(!isTablet) {
				setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (rect.bottom - insets.bottom));
				layoutparams.height = layoutparams.height + (rect.bottom - insets.bottom);
			} else {
				setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (rect.right - insets.right), getPaddingBottom());
				layoutparams.width = layoutparams.width + (rect.right - insets.right);
				layoutparams.rightMargin -= (rect.right - insets.right);
			}
			// Replaces the navigation-bar height assigned above with the actual bottom inset
			// before offsetting the background.
			bottomInset = rect.bottom;
			if(backgroundDrawable != null)
				backgroundDrawable.setOffset(bottomInset);
		}
		insets = rect;
	}

	/**
	 * Rebuilds the page order used by setHotseatScreens. With 3 children the list becomes [1, 0,
	 * 2], so current page 0 maps to getLayoutForScreen(1).
	 */
	final CellLayout findCurrentLayout() {
		int currentPageIndex = getCurrentPageIndex();
		int childCount = getChildCount();
		List<Integer> arradapter = new ArrayList<Integer>();
		for (int childIndex = 0; childIndex < childCount; childIndex++) {
			int position;
			if (childIndex % 2 == 1)
				position = 0;
			else
				position = childIndex;
			arradapter.add(position, Integer.valueOf(childIndex));
		}
		return getLayoutForScreen(arradapter.get(currentPageIndex));
	}

	final CellLayout getCellLayoutAt(int index) {
		return (CellLayout) getChildAt(index);
	}

	/**
	 * Like getReversedIndex, but it also refreshes currentLayout and uses that page's column
	 * count.
	 */
	final int getReversedScreenIndex(int screen) {
		int viewIndex = screen;
		if (screen >= 1000) {
			int withoutBase = screen % 1000;
			int xy = withoutBase % 100;
			viewIndex = xy % 10;
		}
		currentLayout = findCurrentLayout();
		if (isLayoutTransposed()) {
			viewIndex = currentLayout.getCountX() - (viewIndex + 1);
		} else {
			viewIndex = 0;
		}
		return viewIndex;
	}

	@Override
	protected final void onPagingStart() {
		super.onPagingStart();
		// Long-click is turned off during a swipe so dragging pages does not trigger it;
		// onPagingEnd turns it back on.
		setPagesLongClickable(false);
		setLongClickable(false);
	}

	@Override
	protected final void onPagingEnd() {
		super.onPagingEnd();
		setPagesLongClickable(true);
		setLongClickable(true);
	}

	/**
	 * Replaces every page. Odd pages are inserted at view index 0: for 3 pages the children end up
	 * with screenIds [1100, 1000, 1200].
	 */
	public final void setHotseatScreens(int hotseatCount) {
		removeAllViews();
		PagedViewLayoutParams params;
		params = new PagedViewLayoutParams(-1, -1);
		DeviceProfile mDeviceProfile = LauncherApp.getInstance().getGrid().getDeviceProfile();
		cellCount = (int) mDeviceProfile.screenInches;
		if (hotseatCount > 0) {
			for (int i = 0; i < hotseatCount; i++) {
				HotseatCellLayout cellLayout = new HotseatCellLayout(launcher);
				int screenIndex = i;
				if (i % 2 == 1) {
					screenIndex = 0;
				}
				cellLayout.markAsHotseat();

				// A vertical dock gets 1 column by N rows with edge padding top and bottom. A
				// horizontal dock gets N columns by 1 row with padding left and right.
				if (verticalLayout) {
					cellLayout.setPadding(0, (int) (mDeviceProfile.edgeMargin * 2 * mDeviceProfile.hotseatAlignmentScale +  mDeviceProfile.topInset), 0, (int) (mDeviceProfile.edgeMargin * 2 * mDeviceProfile.hotseatAlignmentScale));
				} else {
					cellLayout.setPadding((int) (mDeviceProfile.edgeMargin * 2 * mDeviceProfile.hotseatAlignmentScale), 0, (int) (mDeviceProfile.edgeMargin * 2 * mDeviceProfile.hotseatAlignmentScale), 0);
				}

				cellLayout.screenId = (i * 100) + 1000;
				if (verticalLayout) {
					cellLayout.setGridSize(1, SettingsHelper.getHotseatCellCount(launcher, cellLayout.screenId));
				} else {
					cellLayout.setGridSize(SettingsHelper.getHotseatCellCount(launcher, cellLayout.screenId), 1);
				}
				addView(cellLayout, screenIndex, params);
				new StringBuilder("add celllayout mHotseatScreenId=").append(cellLayout.screenId);
			}
			requestLayout();
		}

		// If we have less screens than the current hotseat screen, then we need
		// to set it back to the end
		if (currentPage >= hotseatCount) {
			// Clamps the current page to the last one left after the rebuild.
			currentPage = hotseatCount - 1;
			setCurrentPage(currentPage);
		}
	}

	/**
	 * Alpha is the inverse of the stored percentage: a setting of 20 gives 0.8 × 255 = 204.
	 */
	public final void updateBackground() {
		if (SettingsHelper.isDockBackgroundEnabled(getContext())) {
			int progress = SettingsHelper.getDockBackgroundProgress(getContext());
			int themeSelected = SettingsHelper.getDockBackgroundTheme(getContext());
			int progressAlpha = SettingsHelper.getDockBackgroundAlpha(getContext());
			boolean mTransition = SettingsHelper.isDockBackgroundTransition(getContext());

			int mAlpha = (int) ((100 - progressAlpha) / 100.0F * 255);
			backgroundDrawable = new EdgeShapeDrawable(getContext(), progress, themeSelected, mAlpha, mTransition);
			backgroundDrawable.setDrawShadow(false);
			// The background is offset by the current bottom inset so it lines up with the padding
			// set in applyInsets.
			backgroundDrawable.setOffset(bottomInset);
			setBackgroundDrawable(backgroundDrawable);
		} else {
			setBackgroundDrawable(null);
		}
	}

	final void clearScreen(int index) {
		((CellLayout) getChildAt(index)).removeAllViewsInLayout();
	}

	@Override
	public final void clearScreenAt(int index) {
		clearScreen(index);
	}

	@Override
	public final void onFlingDirection(int direction) {
		if (touchState == 5) {
			try {
				CellLayout cellLayout = findCurrentLayout();
				if (cellLayout != null && cellLayout.getTouchedCellInfo() != null
						&& (cellLayout.getTouchedCellInfo() instanceof CellInfo)
						&& cellLayout.getTouchedCellInfo().cell != null) {
					final CellInfo info = (CellInfo) cellLayout.getTouchedCellInfo();
					View box2 = info.cell;
					if (box2 instanceof FolderIcon && Launcher.dockGesturesEnabled && !((FolderIcon) box2).getFolderInfo().opened) {
						launcher.openFolder((FolderIcon) box2, true);
					} else {
						getContext();
						long hotseatItemId = getItemId(info);
						if (hotseatItemId != -1) {
							launchHotseatItem(direction, info, launcher, hotseatItemId, null);
						}
					}
				} else if (direction == 3 && launcher != null) {
					launcher.showAppsView(true, ContentType.Applications, true);
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionevent) {
		switch (motionevent.getAction() & 0xff) {
		case 0:
			if (Launcher.dockPagingEnabled || Launcher.dockGesturesEnabled) {
				downX = motionevent.getX();
				downY = motionevent.getY();
			}
			break;
		}
		return super.onInterceptTouchEvent(motionevent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		boolean flag = true;
		if (touchState == 5) {
			if(Launcher.touchHintEnabled && !Launcher.touchHintShown) 
				launcher.getTouchHint().dismiss(true);
			gestureDetector.onMotionEvent(motionevent);
		} else {
			flag = super.onTouchEvent(motionevent);
		}
		return flag;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		findCurrentLayout().setOnLongClickListener(listener);
	}


}
