/*
 * Shows an open launcher folder as a panel over the workspace: a name field and a menu, a
 * scrollable grid of shortcut icons and, for toolbox folders, a one-row strip of promoted entries.
 * bindFolder sizes the grid, places each item and fills the promoted strip. After that,
 * layoutItems and ensureGridSize reshape the grid as items come and go, and every moved cell is
 * written to LauncherModel. The drag callbacks (onLongClick, onDragOver, onDrop, onDropCompleted)
 * share draggedView, draggedInfo, the cell arrays and a set of flags, and hand work to the hover
 * and exit DelayedRunners and to deferredAction. animateOpen and animateClosed show and hide the
 * panel, and onCloseComplete cleans up and may dismiss a folder left with one item or none.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.widget.AutoScrollHelper;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;
import com.charging.model.AdItem;
import com.charging.model.AdLoader;
import com.charging.tracker.ChargingAdTracker;
import com.squareup.picasso.Picasso;
import com.lib.ch.ChargingVersionService;
import com.reveal.widget.RevealBackgroundView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Set;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.ad.AdAppRecommendActivity;
import launcher.oolauncher.androidolauncher.ad.AdShortcutInfo;
import launcher.oolauncher.androidolauncher.ad.BatMobiAdService;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.CenterScaleAnimation;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.util.TipUtils;
import launcher.oolauncher.androidolauncher.launcher.widget.DropDownAdapter;
import launcher.oolauncher.androidolauncher.launcher.widget.DropDownItem;
import launcher.oolauncher.androidolauncher.launcher.widget.SimpleSpinner;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

import org.json.JSONException;

public class Folder extends RevealBackgroundView implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnLongClickListener,
		TextView.OnEditorActionListener, IAdListener, DragSource,
		DropTarget, FolderListener {

	/**
	 * Static and set elsewhere; while it is true, removeFolderIfEmpty puts the last remaining item
	 * back on the workspace, and a call with onClose true clears it.
	 */
	public static boolean pendingIconDrop = false;
	/**
	 * Starts at -1 and animateOpen sets it to 0; while it is 1, removeItem leaves the regrid to
	 * onCloseComplete.
	 */
	int animationState = -1;

	/**
	 * Set when a regrid was skipped (removeItem during animationState 1, or resetDragState);
	 * onCloseComplete consumes it.
	 */
	boolean needsRelayout = false;
	/**
	 * Measured height of the promoted strip with its header, set in bindFolder; while it is 0,
	 * onMeasure does not measure adContainer.
	 */
	private int adHeight;

	/**
	 * Default folder name, loaded once per process; bindFolder shows an empty field for a folder
	 * that still has it, so the hint appears.
	 */
	private static String sFolderName;
	private static String folderHintText;

	private final LayoutInflater inflater;
	private final IconProvider iconCache;
	protected DragController dragController;

	private ScrollView scrollView;
	private LinearLayout actionBar;
	private SimpleSpinner menuSpinner;
	private int actionBarHeight;
	protected CellLayout contentLayout;
	CellLayout adLayout;
	private LinearLayout adContainer;

	protected Launcher launcher;
	protected FolderInfo folderInfo;
	FolderIcon folderIcon;
	/**
	 * Cell the dragged item left in onLongClick; onDrop puts the item back there when it is
	 * dropped into this folder again.
	 */
	int[] originalCell;
	int[] targetCell; // Currently hovered cell
	private int[] lastTargetCell; // previously-hovered cell
	private View draggedView;
	private ShortcutInfo draggedInfo;
	private AutoScrollHelper autoScroller;

	private InputMethodManager inputMethodManager;

	/**
	 * Row-major snapshot of the grid's item views, rebuilt by getItemViews only while dirtyItems
	 * is true; the same list object is returned every time.
	 */
	private ArrayList<View> cachedItemViews = new ArrayList<View>();
	boolean dirtyItems = false;
	/**
	 * Set by onDrop when the dragged item returns to this folder, so that onAdd does not bind a
	 * second view; cleared when the drag ends.
	 */
	boolean pendingRefresh = false;

	FolderEditText nameEditText;
	/**
	 * Stored by onDropCompleted while animationDeferred is set and run by setAcceptingDrop; while
	 * it is non-null, onDropCompleted also needs dropAccepted before it counts a drop.
	 */
	Runnable deferredAction;
	Runnable openAnimationEnd;
	Runnable openCompleteAction;
	// Posted 3 s after the folder has opened, when set.
	Runnable closeAnimationEnd;
	private Drawable dragDrawable; // shown during animation

	View contentContainer;

	private int cellsPerRow;
	private int maxRows;
	/**
	 * Hard cap read by isFull, and so by acceptDrop.
	 */
	private int maxItems;

	/**
	 * Values for currentState and dragMode; stateCover marks that the dragged item has already
	 * left the folder during this hover.
	 */
	private int stateIdle = 0;
	private int stateTarget = 1;
	private int stateCover = 2;
	private int currentState = stateIdle;
	private int dragMode = stateIdle;

	private ActionMode.Callback actionModeCallback;

	private float scaleOriginX;
	private float scaleOriginY;

	private static final String TAG = "Launcher.Folder";

	private boolean animatedIn;
	/**
	 * Restarted for 250 ms on each change of hovered cell and fired into dragListener.
	 */
	private DelayedRunner hoverTimer;
	/**
	 * Scheduled for 800 ms on drag exit with hoverListener; onDragEnter cancels it, and
	 * onDropCompleted checks whether it is still pending.
	 */
	private DelayedRunner exitTimer;

	private int animDuration;
	private int expandDuration;
	private int expandStagger;

	public static final int ACTION_ADD = 0;
	public static final int ACTION_SORT = 1;
	public static final int ACTION_COVER = 2;

	ActionCallback dragListener;
	ActionCallback hoverListener;
	private Rect hitRect = new Rect();

	boolean dragStarted = false;
	/**
	 * Set by lockAnimation; while it is true, onDropCompleted stores its work in deferredAction
	 * instead of running it.
	 */
	private boolean animationDeferred;
	boolean closeAfterDrag = false;
	boolean closeOnDone = false;
	private boolean dropAccepted;
	/**
	 * Set by markDropPending during a drag from this folder; it keeps onDropCompleted from
	 * dismissing the folder.
	 */
	private boolean dropPending = false;
	private boolean editingName = false;

	boolean itemsEnabled = true;

	/**
	 * Native ad used by fillAdSlots; bindFolder takes it from AdLoader, and onAdLoadFinish
	 * refreshes it for toolbox folders.
	 */
	BatNativeAd nativeAd;
	int adCount;
	private BroadcastReceiver fbAdReceiver;

	/**
	 * Reads folder settings and resources once; the context is cast to Launcher, so it must be the
	 * launcher activity. Child views are looked up later, in onFinishInflate.
	 */
	public Folder(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.targetCell = new int[2];
		this.lastTargetCell = new int[2];
		this.originalCell = new int[2];
		this.hoverTimer = new DelayedRunner();
		this.exitTimer = new DelayedRunner();

		this.actionModeCallback = new FolderActionModeCallback(this);
		this.dragListener = new FolderRefreshCallback(this);
		this.hoverListener = new FolderHoverListener(this);

		LauncherApp app = LauncherApp.getInstance();
		DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
		setAlwaysDrawnWithCacheEnabled(false);

		inflater = LayoutInflater.from(context);
		iconCache = app.getIconCache();
		Resources res = getResources();

		// the columns the folder settings chose (pref_max_folder_grid_size)
		cellsPerRow = SettingsHelper.getFolderColumns(context);
		// Rounds 50 / cellsPerRow up, so maxRows rows always hold maxItems. With 4 columns: 12 + 1
		// = 13 rows (52 cells); with 5 columns: exactly 10. The column count must be positive, or
		// the integer division throws ArithmeticException.
		maxRows = 50 / cellsPerRow + ((50 / (float) cellsPerRow) - (50 / cellsPerRow) > 0 ? 1 : 0);
		maxItems = 50;

		inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		animDuration = res
				.getInteger(R.integer.config_folderAnimDuration);

		expandDuration = res
				.getInteger(R.integer.config_materialFolderExpandDuration);
		expandStagger = res
				.getInteger(R.integer.config_materialFolderExpandStagger);

		// Both strings are static: the first folder built loads them and later folders reuse them.
		if (sFolderName == null) {
			sFolderName = res.getString(R.string.folder_name);
		}

		if (folderHintText == null) {
			folderHintText = res.getString(R.string.folder_hint_text);
		}

		launcher = (Launcher) context;

		setFocusableInTouchMode(true);
	}

	/**
	 * Fills the promoted strip from up to four stored entries; bindFolder uses this when the older
	 * ad SDK is active. Each entry is a ';;'-separated record that must have exactly six fields,
	 * of which the first five are read. An entry is kept only if its icon file exists at one of
	 * the two icon paths. Kept entries take cells (0,0), (1,0) and so on in order, so with two
	 * usable entries only the first two cells are filled.
	 */
	private void loadAdItems() {
		if (adLayout == null)
			return;

		// Clears earlier entries, so a repeated call does not stack views.
		adLayout.removeAllViews();
		ArrayList<PendingAppInfo> items = new ArrayList<PendingAppInfo>();
		for (int i = 0; i < 4; i++) {
			String item = SettingsHelper.getToolboxAdInfo(launcher, i);
			String[] itemStr = item.split(";;");
			if (itemStr.length == 6) {
				PendingAppInfo info = new PendingAppInfo();
				info.id = itemStr[0];
				info.description = itemStr[1];
				info.iconUrl = itemStr[2];
				info.clickUrl = itemStr[3];
				info.title = itemStr[4];
				if (FileUtils.fileExists(BatMobiAdService
						.getIconPath(info.id))
						|| FileUtils
								.fileExists(AppPicksConfigService
										.iconPath(info.id)))
					items.add(info);
			}
		}
		for (int i = 0; i < items.size(); i++) {
			PendingAppInfo info = items.get(i);
			ShortcutInfo amigoHotSeatsItem = new ShortcutInfo();
			amigoHotSeatsItem.title = info.title;
			// The icon is read from the first path and, if that fails, from the second, matching
			// the existence check above.
			Bitmap iconBitmap = BitmapUtils.decodeFile(BatMobiAdService
					.getIconPath(info.id));
			if (iconBitmap == null)
				iconBitmap = BitmapUtils
						.decodeFile(AppPicksConfigService
								.iconPath(info.id));
			amigoHotSeatsItem.setIcon(iconBitmap);

			BubbleTextView hotseatTextView = (BubbleTextView) inflater
					.inflate(R.layout.application, this, false);
			hotseatTextView.setSingleLine(false);
			hotseatTextView.setMaxLines(2);
			amigoHotSeatsItem.intent = AppUtils.createShortcutIntent(launcher
					.getPackageName(), "kk_toolbox_ad_" + (i + 1));
			amigoHotSeatsItem.adId = info.id;
			hotseatTextView.setCompoundDrawables(null,
					IconUtils.createIconDrawable(getContext(), iconBitmap, 4), null, null);
			hotseatTextView
					.setText(amigoHotSeatsItem.title);
			amigoHotSeatsItem.cellX = i;
			amigoHotSeatsItem.cellY = 0;
			CellLayout.LayoutParams lp = new CellLayout.LayoutParams(
					amigoHotSeatsItem.cellX,
					amigoHotSeatsItem.cellY,
					amigoHotSeatsItem.spanX,
					amigoHotSeatsItem.spanY);
			hotseatTextView
					.setTextColor(SettingsHelper.getFolderTextColor(launcher));
			// These views live in adLayout rather than contentLayout, so getItemCount and
			// getItemViews never see them.
			adLayout.addViewToCellLayout(hotseatTextView, -1, -1,
					lp, true);
			amigoHotSeatsItem.id = -1;
			hotseatTextView.setTag(amigoHotSeatsItem);
			hotseatTextView.setOnClickListener(this);

			hotseatTextView.setShadowsEnabled(false);

		}
	}

	/**
	 * Inflated with no parent; ensureGridSize later supplies DragLayer layout params if none were
	 * set.
	 */
	static Folder inflateFolder(Context context) {
		return (Folder) LayoutInflater.from(context).inflate(
				R.layout.user_folder, null);
	}

	// Grows or shrinks the grid until it just fits childCount items, then
	// re-lays out the item views in reading order.
	private void layoutItems(int childCount) {
		// Read before setGridSize and removeAllViews below, which would leave an empty grid to
		// read; the views are re-added in this order.
		ArrayList<View> items = getItemViews();

		int itemsPerRow = contentLayout.getCountX();
		int rowCount = contentLayout.getCountY();

		boolean layoutComplete = false;
		// Each pass changes one dimension by one and stops when nothing changed. Growth adds a
		// column while columns are no more than rows (or rows are at maxRows) and columns are
		// below cellsPerRow, and otherwise adds a row. Shrinking drops a row or a column while the
		// rest still holds childCount. From 0x0 with 5 items and 4 columns the grid goes 1x1, 2x1,
		// 2x2, 3x2, then stops, because 3x2 holds 5 and neither 3x1 nor 2x2 does.
		while (!layoutComplete) {
			int oldItemsPerRow = itemsPerRow;
			int oldRowCount = rowCount;

			if (itemsPerRow * rowCount < childCount) {
				if ((itemsPerRow <= rowCount || rowCount == maxRows)
						&& itemsPerRow < cellsPerRow) {
					itemsPerRow++;
				} else if (rowCount < maxRows) {
					rowCount++;
				}
				// Guards the 0x0 start, where adding a column alone would still hold no item.
				if (rowCount == 0)
					rowCount++;
			} else if (((rowCount - 1) * itemsPerRow >= childCount)
					&& (rowCount >= itemsPerRow)) {
				rowCount = Math.max(0, rowCount - 1);
			} else if (((itemsPerRow - 1) * rowCount >= childCount)) {
				itemsPerRow = Math.max(0, itemsPerRow - 1);
			}
			layoutComplete = itemsPerRow == oldItemsPerRow
					&& rowCount == oldRowCount;
		}

		// Toolbox folders always use the full column count with just enough rows: 5 items in 4
		// columns give (4 + 5 - 1) / 4 = 2 rows.
		if (folderInfo.isToolbox)
			contentLayout.setGridSize(cellsPerRow,
					(cellsPerRow + childCount - 1) / cellsPerRow);
		else
			contentLayout.setGridSize(itemsPerRow, rowCount);
		int[] vacant = new int[2];
		if (items == null) {
			items = getItemViews();
		}

		contentLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			View v = items.get(i);
			// Fills cells in reading order, so the items close up without gaps.
			contentLayout.findVacantCell(vacant, 1);
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v
					.getLayoutParams();
			lp.cellX = vacant[0];
			lp.cellY = vacant[1];

			ItemInfo info = (ItemInfo) v.getTag();

			// Only items whose cell actually changed are written to the database.
			if (info.cellX != vacant[0] || info.cellY != vacant[1]) {
				info.cellX = vacant[0];
				info.cellY = vacant[1];
				LauncherModel.moveItemInDatabase(launcher, info,
						folderInfo.id,
						0, info.cellX, info.cellY);
			}
			contentLayout.addViewToCellLayout(v, -1, (int) info.id, lp, true);
		}
		// The cached list reflects the old grid, so the next getItemViews call rebuilds it.
		dirtyItems = true;
	}

	/**
	 * Sends msg as a window-state event, and only when both the launcher flag and the system
	 * accessibility manager are on.
	 */
	private void announceAccessibility(String msg) {
		if (Launcher.sAccessibilityEnabled) {
			AccessibilityManager am = (AccessibilityManager) getContext()
					.getSystemService(Context.ACCESSIBILITY_SERVICE);
			if (am.isEnabled()) {
				AccessibilityEvent event = AccessibilityEvent
						.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				onInitializeAccessibilityEvent(event);
				event.getText().add(msg);
				am.sendAccessibilityEvent(event);
			}
		}
	}

	/**
	 * Puts up to four promoted entries into adLayout, drawn from the native ad and from picks
	 * loaded by AdAppRecommendActivity. ids holds the ';;'-terminated ids already shown and grows
	 * as slots fill. childViews holds existing strip views, which are reused slot by slot before
	 * new ones are appended. needAnim picks a scale-in animation instead of directly resetting
	 * each icon.
	 */
	private void fillAdSlots(String ids, ArrayList<AdItem> adItems,
			ArrayList<View> childViews, boolean needAnim) {
		if (adLayout == null)
			return;
		AdLoader.fillAdItems(nativeAd, adItems);

		ArrayList<AdItem> hasInstalledItems = new ArrayList<AdItem>();
		try {
			AdAppRecommendActivity.loadPicks(launcher, hasInstalledItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Removes at most the first entry from each list whose id occurs in
		// LauncherApplication.appLabel.
		if (LauncherApplication.appLabel != null) {
			String label = LauncherApplication.appLabel;

			for (int j = 0; j < adItems.size(); j++) {
				if (label.contains(adItems.get(j).id)) {
					adItems.remove(j);
					break;
				}
			}

			for (int j = 0; j < hasInstalledItems.size(); j++) {
				if (label.contains(hasInstalledItems
						.get(j).id)) {
					hasInstalledItems.remove(j);
					break;
				}
			}
		}

		// Never more than four slots, and fewer when the two lists together hold less: 2 ads and 1
		// pick give 3 slots.
		int emptySlots = Math.min(
				adItems.size() + hasInstalledItems.size(), 4);
		int slot = 0;
		Random r = new Random();

		while (emptySlots > 0) {
			AdItem adItem = null;
			// In toolbox folders, slots filled while emptySlots is 4 or 3 prefer a random
			// installed pick, and later slots prefer a random ad; each falls back to the other
			// list. Starting from 4 slots, slots 0 and 1 take picks first and slots 2 and 3 take
			// ads first.
			if (folderInfo.isToolbox) {
				if (emptySlots == 3 || emptySlots == 4) {
					if (hasInstalledItems.size() > 0)
						adItem = hasInstalledItems
								.get(r.nextInt(hasInstalledItems.size()));
					else if (adItems.size() > 0)
						adItem = adItems.get(r.nextInt(adItems.size()));
				} else {
					if (adItems.size() > 0)
						adItem = adItems.get(r.nextInt(adItems.size()));
					else if (hasInstalledItems.size() > 0)
						adItem = hasInstalledItems
								.get(r.nextInt(hasInstalledItems.size()));
				}
			} else {
				if (adItems.size() > 0) {
					adItem = adItems.get(r.nextInt(adItems.size()));
				}
			}

			// A toolbox strip stops as soon as both lists are used up, and the remaining slots
			// stay empty.
			if (adItem == null && folderInfo.isToolbox) {
				break;
			} else if ((";;" + ids).contains(";;" + adItem.id + ";;")) {
				adItems.remove(adItem);
				hasInstalledItems.remove(adItem);
				continue;
			}

			ids += adItem.id
					+ ";;";
			// Reuses the view already at this slot and rebinds its tag to the new entry; otherwise
			// a new view is built and appended to childViews.
			if (slot < childViews.size()
					&& childViews.get(slot) instanceof BubbleTextView) {
				BubbleTextView hotseatTextView = (BubbleTextView) childViews
						.get(slot);
				AdShortcutInfo item = (AdShortcutInfo) hotseatTextView
						.getTag();
				item.title = adItem.title;
				// Type 1 entries are native ads bound to the view, and Picasso loads their remote
				// icon into the item. Other entries use a local icon file, and an
				// IconBitmapLoadTask runs when that file can't be decoded. They keep adItem.link
				// in packageName, which onClick opens.
				if (adItem.adType == 1) {
					item.ad = adItem.ad;
					item.bindView(hotseatTextView);
					if (!TextUtils.isEmpty(adItem.iconUrl))
						Picasso.with(launcher)
								.load(adItem.iconUrl).into(item);
				} else {
					Bitmap iconBitmap = BitmapUtils
							.decodeFile(AppPicksConfigService
									.iconPath(adItem.id));
					if (iconBitmap == null) {
						IconBitmapLoadTask task = new IconBitmapLoadTask(
								this, hotseatTextView, item);
						task.execute(adItem);
					}
					item.setIcon(iconBitmap);
					item.ad = null;
					item.packageName = adItem.link;
				}
				item.adId = adItem.id;
				adItems.remove(adItem);
				hasInstalledItems.remove(adItem);
			} else {
				AdShortcutInfo amigoHotSeatsItem = new AdShortcutInfo();
				amigoHotSeatsItem.title = adItem.title;
				amigoHotSeatsItem.container = -200L;
				BubbleTextView hotseatTextView = (BubbleTextView) inflater
						.inflate(R.layout.application, this, false);
				hotseatTextView.setSingleLine(false);
				hotseatTextView.setMaxLines(2);
				amigoHotSeatsItem.intent = AppUtils
						.createShortcutIntent(launcher.getPackageName(),
								"kk_toolbox_ad_" + (slot + 1));
				amigoHotSeatsItem.adId = adItem.id;
				if (adItem.adType == 1) {
					amigoHotSeatsItem.ad = adItem.ad;
					amigoHotSeatsItem.bindView(hotseatTextView);
					if (!TextUtils.isEmpty(adItem.iconUrl))
						Picasso.with(launcher)
								.load(adItem.iconUrl).into(amigoHotSeatsItem);
				} else {
					Bitmap iconBitmap = BitmapUtils
							.decodeFile(AppPicksConfigService
									.iconPath(adItem.id));
					if (iconBitmap == null) {
						IconBitmapLoadTask task = new IconBitmapLoadTask(
								this, hotseatTextView, amigoHotSeatsItem);
						task.execute(adItem);
					}
					amigoHotSeatsItem.setIcon(iconBitmap);
					amigoHotSeatsItem.packageName = adItem.link;
				}
				adItems.remove(adItem);
				hasInstalledItems.remove(adItem);
				hotseatTextView.setText(amigoHotSeatsItem.title);
				amigoHotSeatsItem.cellX = slot;
				amigoHotSeatsItem.cellY = 0;
				CellLayout.LayoutParams lp = new CellLayout.LayoutParams(
						amigoHotSeatsItem.cellX,
						amigoHotSeatsItem.cellY,
						amigoHotSeatsItem.spanX,
						amigoHotSeatsItem.spanY);
				hotseatTextView
						.setTextColor(SettingsHelper.getFolderTextColor(launcher));
				adLayout.addViewToCellLayout(hotseatTextView, -1, -1,
						lp, true);
				amigoHotSeatsItem.id = -1;
				hotseatTextView.setTag(amigoHotSeatsItem);
				hotseatTextView.setOnClickListener(this);

				hotseatTextView.setShadowsEnabled(false);

				// Appending keeps slot indexes in line with childViews for later refills.
				childViews.add(hotseatTextView);
			}
			slot++;
			emptySlots--;

		}

		// Without animation, each strip view's drawable is rebuilt from its item's icon; if
		// getIcon throws, a null icon is used.
		if (needAnim)
			animateItemsIn(childViews);
		else {
			for (int i = 0; i < childViews.size(); i++) {
				BubbleTextView child = (BubbleTextView) childViews
						.get(i);
				ShortcutInfo item = (ShortcutInfo) child
						.getTag();
				Bitmap iconBitmap = null;
				try {
					iconBitmap = item
							.getIcon((IconProvider) null);
				} catch (Exception e) {
				}
				child.setCompoundDrawables(null, IconUtils
						.createIconDrawable(getContext(), iconBitmap, 4), null,
						null);
			}
		}
	}

	/**
	 * Orders children, then assigns cells row by row using the grid's current column count, so
	 * ensureGridSize must have run first. Folders listed in the sorted-folder setting use the
	 * model's item comparator. Others use FolderItemComparator, seeded with one more than the
	 * largest stored cellX.
	 */
	private void sortItems(ArrayList<ShortcutInfo> children) {
		int count = children.size();

		Set<String> folderExpanded = SettingsHelper
				.getSortedFolderIds(launcher);

		if (folderExpanded.contains("" + folderInfo.id)) {
			Collections.sort(children, LauncherModel.getItemComparator());
		} else {

			// Get the largest position
			int maxRows = 0;
			for (int i = 0; i < count; ++i) {
				ShortcutInfo info = children.get(i);
				maxRows = info.cellX > maxRows ? info.cellX : maxRows;
			}
			maxRows++;

			Collections.sort(children, new FolderItemComparator(this,
					maxRows));
		}
		int columns = contentLayout.getCountX();

		// Index i goes to cellX = i % columns and cellY = i / columns: with 4 columns, item 5
		// lands at (1, 1).
		for (int i = 0; i < count; ++i) {
			int row = i % columns;
			int col = i / columns;
			ShortcutInfo info = children.get(i);
			info.cellX = row;
			info.cellY = col;
		}
	}

	static void sendAccessibilityAnnouncement(Folder folder, String msg) {
		folder.announceAccessibility(msg);
	}

	static void refillAdSlots(Folder folder, String ids,
			ArrayList<AdItem> adItems, ArrayList<View> childViews) {
		folder.fillAdSlots(ids, adItems, childViews, true);
	}

	static void sortFolderItems(Folder folder, ArrayList<ShortcutInfo> children) {
		folder.sortItems(children);
	}

	// Shifts the items between the empty cell and the target cell one step
	// towards the empty cell, with a growing stagger delay.
	static void realTimeReorder(Folder folder, int[] empty, int[] target) {
		int delay = 0;
		float delayAmount = 30.0F;
		// Forward case: the target comes after the hole in reading order, so each item from the
		// cell after the hole through the target steps back one cell. With 4 columns, hole (1,0)
		// and target (2,1), the cells (2,0), (3,0), (0,1), (1,1) and (2,1) move in turn.
		if (target[1] > empty[1]
				|| (target[1] == empty[1] && target[0] > empty[0])) {
			// A hole in the last column means the scan starts on the next row.
			int startY = empty[0] >= folder.contentLayout.getCountX() - 1 ? empty[1] + 1
					: empty[1];
			for (int y = startY; y <= target[1]; y++) {
				int startX = y == empty[1] ? empty[0] + 1 : 0;
				int endX = y < target[1] ? folder.contentLayout.getCountX() - 1
						: target[0];
				for (int x = startX; x <= endX; x++) {
					View v = folder.contentLayout.getChildAt(x, y);
					// After each successful move, the vacated cell becomes the hole for the next
					// item. Moves take 230 ms each, and their start delays run 0, 30, 57, 81 and
					// 102 ms as the step shrinks by a tenth each time.
					if (folder.contentLayout.animateChildToPosition(v,
							empty[0], empty[1], 230, delay, true, true)) {
						empty[0] = x;
						empty[1] = y;
						delay = (int) (delay + delayAmount);
						delayAmount = (float) (delayAmount * 0.9);
					}
				}
			}
		} else {
			// The backward case mirrors it: items from the cell before the hole down to the target
			// step forward, and a hole in column 0 starts the scan on the previous row.
			int startY = empty[0] == 0 ? empty[1] - 1 : empty[1];
			for (int y = startY; y >= target[1]; y--) {
				int startX = y == empty[1] ? empty[0] - 1
						: folder.contentLayout.getCountX() - 1;
				int endX = y > target[1] ? 0 : target[0];
				for (int x = startX; x >= endX; x--) {
					View v = folder.contentLayout.getChildAt(x, y);
					if (folder.contentLayout.animateChildToPosition(v,
							empty[0], empty[1], 230, delay, true, true)) {
						empty[0] = x;
						empty[1] = y;
						delay = (int) (delay + delayAmount);
						delayAmount = (float) (delayAmount * 0.9);
					}
				}
			}
		}
	}

	/**
	 * Reshapes the grid for childCount items and repositions the panel. On first use it gives the
	 * folder DragLayer params with customPosition set, so positionFolder can place it.
	 */
	private void ensureGridSize(int childCount) {
		layoutItems(childCount);

		DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
		if (lp == null) {
			lp = new DragLayer.LayoutParams(0, 0);
			lp.customPosition = true;
			setLayoutParams(lp);
		}
		positionFolder();
	}

	/**
	 * Scales each view in around its center; a view not yet laid out (width or height 0) takes its
	 * pivot from adLayout's size. AnimEndListener is told which view finished.
	 */
	private void animateItemsIn(final ArrayList<View> views) {
		for (int i = 0; i < views.size(); i++) {
			final View v = views.get(i);
			int width = v.getWidth() != 0 ? v.getWidth() : adLayout.getWidth();
			int height = v.getHeight() != 0 ? v.getHeight() : adLayout.getHeight();
			float xPivot = width / 2f;
			float yPivot = height / 2f;

			CenterScaleAnimation scaleAnimSet = new CenterScaleAnimation(xPivot, yPivot);
			scaleAnimSet.setFillAfter(true);
			scaleAnimSet.setEndListener(new AnimEndListener(this, v));

			v.clearAnimation();
			v.startAnimation(scaleAnimSet);
		}
	}

	/**
	 * Does nothing when the grid is empty. With onClose, it goes straight to removeFolderIfEmpty;
	 * otherwise the folder icon plays its destroy animation with the first item's view, and
	 * DismissCallback follows. animatedIn is set either way.
	 */
	private void dismissFolder(boolean onClose) {
		final DismissCallback dismissCallback = new DismissCallback(this);
		View centralView = getCellView(0);
		if (centralView != null) {
			if (onClose)
				removeFolderIfEmpty(onClose);
			else
				folderIcon.performDestroyAnimation(centralView, dismissCallback);
		}
		animatedIn = true;
	}

	private View getCellView(int index) {
		return contentLayout.getShortcutsAndWidgets().getChildAt(index);
	}

	/**
	 * Folders with container -200 are left alone, as are fixed and toolbox folders. With a single
	 * item, that item is recreated as a shortcut view and moved in the database to the folder's
	 * container, screen and cell. With one item or none, the folder's row, icon and drop target
	 * are removed. The recreated view goes onto the workspace only while pendingIconDrop is set.
	 */
	void removeFolderIfEmpty(boolean onClose) {

		CellLayout cl = launcher.getCellLayout(
				folderInfo.container,
				folderInfo.screenId);

		View finalItem = null;
		if (folderInfo.container != -200L) {
			// If this folder only contains one item, add that item to the
			// workspace at the folder's position.
			if (getItemCount() == 1 && !this.folderInfo.isFixed
					&& !folderInfo.isToolbox) {
				ShortcutInfo finalChild = (ShortcutInfo) this.folderInfo.contents
						.get(0);
				finalItem = launcher.createShortcut(cl,
						finalChild);
				if (cl != null) {
					long id = cl.screenId;
				}
				LauncherModel.moveItemInDatabase(launcher, finalChild,
						folderInfo.container,
						folderInfo.screenId,
						folderInfo.cellX,
						folderInfo.cellY);
			}

			// The grid still counts the moved item, so a one-item folder is removed here as well.
			if (getItemCount() <= 1 && !this.folderInfo.isFixed
					&& !folderInfo.isToolbox) {
				// Remove the folder
				LauncherModel.deleteItemFromDatabase((Context) launcher,
						(ItemInfo) this.folderInfo);
				if (cl != null) {
					cl.removeView(folderIcon);
				}
				if (folderIcon instanceof DropTarget) {
					this.dragController
							.removeDropTarget((DropTarget) folderIcon);
				}
				Launcher.removeFolder(this.folderInfo);
			}
			if (finalItem != null) {
				if (pendingIconDrop) {
					if (onClose) {
						pendingIconDrop = false;
					}
					launcher.workspace.addInScreenFromBind(finalItem,
							folderInfo.container,
							folderInfo.screenId,
							folderInfo.cellX,
							folderInfo.cellY, 1);
				}
			}
		}
	}

	/**
	 * Writes the first cell with room for the item's span into its cellX and cellY; on failure the
	 * item keeps its old cell and false is returned.
	 */
	private boolean findFreeCell(ShortcutInfo info) {
		int[] loc = new int[2];
		if (contentLayout.findCellForSpan(loc, info.spanX, info.spanY)) {
			info.cellX = loc[0];
			info.cellY = loc[1];
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Builds the icon view for one item and adds it to the grid at its stored cell, or else at the
	 * first free one; false means the grid had no room and nothing was added.
	 */
	private boolean bindItemView(ShortcutInfo item) {
		BubbleTextView hotseatTextView = (BubbleTextView) inflater.inflate(
				R.layout.application, this, false);
		hotseatTextView.setCompoundDrawables(null,
				IconUtils.createIconDrawable(
						getContext(),
						item
								.getIcon(iconCache), 4), null,
				null);
		// Marks the icon as new only when a tracker exists and the intent names a component that
		// the tracker reports as new.
		if (iconCache.getNewAppsTracker() != null){
		if(item.intent !=null && item.intent.getComponent() !=null)
		{
			if(iconCache.getNewAppsTracker().isNew(item.intent.getComponent()))
			{
				launcher.markAsNew(hotseatTextView);
			}

		}}
		hotseatTextView.setText(item.title);
		hotseatTextView.setTag(item);

		DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();

		// With folderScale (the folder label size) 0, text size comes from gridScale / 10000
		// (120000 gives 12 sp), and no folder text colour or typeface is applied.
		if (grid.folderScale == 0) {
			hotseatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					grid.gridScale * 0.0001f);
		} else {
			hotseatTextView.setTextColor(SettingsHelper.getFolderTextColor(launcher));
			hotseatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					grid.folderScale);
			if (grid.typeface != null) {
				hotseatTextView.setTypeface(grid.typeface, grid.typefaceStyle);
			}
		}

		hotseatTextView.setShadowsEnabled(Launcher.sShadowsEnabled);

		hotseatTextView.setOnClickListener(this);
		hotseatTextView.setOnLongClickListener(this);

		// The stored cell must be free and inside the grid, otherwise the
		// item is placed in the next free cell.
		if (contentLayout.getChildAt(item.cellX, item.cellY) != null
				|| item.cellX < 0
				|| item.cellY < 0
				|| item.cellX >= contentLayout.getCountX()
				|| item.cellY >= contentLayout.getCountY()) {
			Log.e(TAG, "Folder order not properly persisted during bind");
			if (!findFreeCell(item)) {
				return false;
			}
		}

		CellLayout.LayoutParams lp = new CellLayout.LayoutParams(item.cellX,
				item.cellY, item.spanX, item.spanY);
		hotseatTextView.setOnKeyListener(new FolderKeyListener());
		contentLayout.addViewToCellLayout(hotseatTextView, -1,
				(int) item.id, lp, true);
		return true;
	}

	/**
	 * Matches by identity of the view's tag, scanning row by row; the result is null when the item
	 * has no view, as for an item being dragged.
	 */
	private View findItemView(ShortcutInfo info) {
		for (int y = 0; y < contentLayout.getCountY(); y++) {
			for (int x = 0; x < contentLayout.getCountX(); x++) {
				View v = contentLayout.getChildAt(x, y);
				if (v != null && v.getTag() == info) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * Focuses the top-left item, if there is one.
	 */
	static void focusFirstItem(Folder folder) {
		View v = folder.contentLayout.getChildAt(0, 0);
		if (v != null) {
			v.requestFocus();
		}
	}

	/**
	 * Runs after closing: detaches the panel, stops it being a drop target and returns focus to
	 * the folder icon. A regrid skipped while the folder was open is done now. A non-fixed,
	 * non-toolbox folder left with one item or none is then dismissed. This does not happen while
	 * a drag from it is running (closeAfterDrag then lets onDropCompleted dismiss it) or when
	 * closeOnDone asked to skip it once.
	 */
	static void onCloseComplete(Folder folder) {
		DragLayer parent = (DragLayer) folder.getParent();
		if (parent != null) {
			parent.removeView(folder);
		}
		folder.dragController.removeDropTarget(folder);
		folder.clearFocus();
		folder.folderIcon.requestFocus();
		if (folder.needsRelayout) {
			folder.ensureGridSize(folder.getItemCount());
			folder.needsRelayout = false;
		}
		if (folder.getItemCount() <= 1 && !folder.folderInfo.isFixed
				&& !folder.folderInfo.isToolbox) {
			if (!folder.dragStarted && !folder.closeOnDone) {
				folder.dismissFolder(false);
			} else if (folder.dragStarted) {
				folder.closeAfterDrag = true;
			}
		}
		folder.closeOnDone = false;
	}

	/**
	 * Drops any stored drag-end action; the result is always null.
	 */
	static Runnable clearDeferredAction(Folder folder) {
		folder.deferredAction = null;
		return null;
	}

	/**
	 * Writes every item view's cell under this folder's id with screen 0, one call per item.
	 */
	private void saveItemPositions() {
		ArrayList<View> list = getItemViews();
		for (int i = 0; i < list.size(); i++) {
			ItemInfo info = (ItemInfo) list.get(i).getTag();
			LauncherModel.addOrMoveItemInDatabase(launcher, info,
					folderInfo.id, 0, info.cellX, info.cellY);
		}
	}

	/**
	 * Sends all items, in grid order, to the model in one batch call.
	 */
	final void persistItemOrder() {
		ArrayList<View> list = getItemViews();
		ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		for (int i = 0; i < list.size(); i++) {
			items.add((ItemInfo) list.get(i).getTag());
		}
		LauncherModel.moveItemsInDatabase(launcher, items, folderInfo.id);
	}

	/**
	 * Attaches a FolderInfo: sizes the grid, sorts and binds the items and discards those that
	 * don't fit, then sets up the name field, the menu and the promoted strip.
	 */
	void bindFolder(FolderInfo folderInfo) {

		this.folderInfo = folderInfo;
		ArrayList<ShortcutInfo> children = folderInfo.contents;
		ArrayList<ShortcutInfo> overflow = new ArrayList<ShortcutInfo>();

		// Sizing for the full count comes first because sortItems assigns cells using the grid's
		// column count.
		ensureGridSize(children.size());

		sortItems(children);

		int childCount = 0;
		for (int i = 0; i < children.size(); ++i) {

			ShortcutInfo info = children.get(i);
			boolean success = bindItemView(info);
			if (!success) {
				overflow.add(info);
			} else {
				childCount++;
			}
		}
		// The grid is resized for the items actually bound; items that found no cell are then
		// deleted from the folder and the database.
		ensureGridSize(childCount);
		for (ShortcutInfo info : overflow) {
			this.folderInfo.remove(info);
			LauncherModel.deleteItemFromDatabase(launcher, info);
		}

		dirtyItems = true;
		updateFocusLinks();
		this.folderInfo.addListener(this);

		// A folder still carrying the default name shows an empty field, which leaves the hint
		// visible.
		if (!sFolderName
				.contentEquals(this.folderInfo.title)) {
			nameEditText.setText(this.folderInfo.title);
		} else {
			nameEditText.setText("");
		}
		// Stores the cells given by sorting and binding.
		saveItemPositions();

		Resources res = getResources();
		SimpleSpinner menu = (SimpleSpinner) findViewById(R.id.menu_button);
		ArrayList<DropDownItem> menuItems = new ArrayList<DropDownItem>();
		menuItems.add(new DropDownItem(ACTION_ADD, res
				.getString(R.string.folder_inside_menu_add)));
		menuItems.add(new DropDownItem(ACTION_SORT, res
				.getString(R.string.folder_inside_menu_sort)));
		int coverText = this.folderInfo.folderMode ? R.string.folder_make_cover
				: R.string.folder_make_folder;
		menuItems.add(new DropDownItem(ACTION_COVER,
				res.getString(coverText)));

		menu.setAdapter(new DropDownAdapter(getContext(),
				menuItems));
		menu.setOnItemSelectedListener(new FolderSpinnerListener(
				this));
		menuSpinner = menu;
		// Fixed folders hide the menu.
		if (menuSpinner != null && this.folderInfo.isFixed) {
			menuSpinner.setVisibility(GONE);
			menuSpinner.setOnClickListener(this);
		} else {
			menuSpinner.setVisibility(VISIBLE);
		}

		// The promoted strip is added only for toolbox folders, for users who are not prime, with
		// a network available and with this ad setting on. It sits at index 1 of the content
		// container.
		if (this.folderInfo.isToolbox && !AppUtils.isPrimeUser(launcher)
				&& AppUtils.isNetworkAvailable(launcher)
				&& SettingsHelper.isAdEnabled(launcher, "ad_other_afthour_0100")) {
			adContainer = (LinearLayout) inflater.inflate(
					R.layout.folder_ad_celllayout, null);

			((ViewGroup) contentContainer).addView(adContainer, 1,
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT));
			adLayout = (CellLayout) adContainer.findViewById(
					R.id.folder_ad_celllayout);
			DeviceProfile profile = LauncherApp.getInstance().getDynamicGrid()
					.getDeviceProfile();
			// One row of cellsPerRow cells, each 40 taller than the folder grid's cells.
			adLayout.setCellDimensions(profile.folderWidth,
					profile.folderHeight + 40);
			adLayout.setGridSize(cellsPerRow, 1);

			TextView title = (TextView) adContainer
					.findViewById(R.id.folder_ad_title);
			title.setText(R.string.app_promoted);
			adContainer.measure(
					View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);

			// adHeight adds the container's unconstrained height to the grid's desired height;
			// onMeasure later forces adContainer to that height.
			adHeight = adContainer.getMeasuredHeight()
					+ adLayout.getDesiredHeight();

		}
		// With the older SDK the strip is filled from stored entries. Otherwise it uses an ad that
		// AdLoader already holds, or requests one, and onAdLoadFinish or onAdError answers.
		if (ChargingVersionService
				.isUseOldBatSdk(launcher)) {
			if (adContainer != null) {
				TextView title = (TextView) adContainer
						.findViewById(R.id.folder_ad_title);
				title.setText(R.string.app_promoted);
			}
			loadAdItems();
		} else {
			ArrayList<AdItem> adItems = new ArrayList<AdItem>();
			nativeAd = AdLoader.getInstance(
					launcher).getNativeAd();
			if (nativeAd != null) {
				AdLoader.fillAdItems(nativeAd, adItems);
				fillAdSlots("", adItems, new ArrayList<View>(), false);
			} else
				AdLoader.getInstance(
						launcher).loadAd(this);
		}
	}

	@Override
	public final void getHitRectRelativeToDragLayer(Rect outRect) {
		getHitRect(outRect);
	}

	/**
	 * Puts the dragged item back in place when the drop did not land
	 * successfully.
	 */
	@Override
	public final void onDropCompleted(View target, DragObject d,
			boolean isFlingToDelete, boolean success) {
		// While lockAnimation is in effect, the whole handling is stored and rerun later by
		// setAcceptingDrop.
		if (this.animationDeferred) {
			deferredAction = new DeferredDragEnd(this, target, d,
					isFlingToDelete, success);
		} else {

			boolean acceptDrop = (this.deferredAction != null);
			// With a deferred action, the drop counts only if setAcceptingDrop passed true;
			// without one, success alone decides.
			boolean drop = success && (!acceptDrop || dropAccepted);

			if (drop) {
				if (closeAfterDrag && !dropPending) {
					dismissFolder(false);
				}
			} else {
				// A failed drop regrids and hands the item back through the folder icon's onDrop.
				ensureGridSize(getItemCount());
				folderIcon.onDrop(d);
			}

			// Dropping elsewhere while the exit timer is pending cancels the timer and closes the
			// folder through resetDragState. After a failed drop, closeOnDone keeps
			// onCloseComplete from dismissing the folder.
			if (target != this) {
				if (exitTimer.isPending()) {
					exitTimer.cancel();
					if (!drop)
						closeOnDone = true;
					resetDragState();
				}
			} else {
				final Set<String> folderExpanded = SettingsHelper
						.getSortedFolderIds(launcher);

				// A drop back into this folder removes it from the sorted-folder set, so sortItems
				// then keeps the stored order instead of using the model comparator.
				if (folderExpanded.contains("" + this.folderInfo.id)) {
					if (folderExpanded.remove("" + this.folderInfo.id))
						SettingsHelper
								.saveSortedFolderIds(launcher, folderExpanded);
				}
			}
			// Clears all drag state, then saves the grid order.
			closeAfterDrag = false;
			dragStarted = false;
			dropPending = false;
			draggedInfo = null;
			draggedView = null;
			pendingRefresh = false;
			persistItemOrder();
		}
	}

	@Override
	public final void onTitleChanged(CharSequence title) {
	}

	final void setFolderIcon(FolderIcon icon) {
		folderIcon = icon;
	}

	public final void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	@Override
	public final void onFlingToDelete(DragObject d, PointF vec) {
	}

	public final void hideItem(ShortcutInfo info) {
		View v = findItemView(info);
		if (v != null)
			v.setVisibility(INVISIBLE);
	}

	/**
	 * The item being dragged is skipped, since onLongClick already removed its view. While
	 * animationState is 1, the regrid waits for onCloseComplete. A folder left with at most one
	 * item that is neither fixed nor toolbox is dismissed.
	 */
	@Override
	public final void removeItem(ShortcutInfo item, boolean animate) {
		dirtyItems = true;

		if (item != draggedInfo) {
			View cell = findItemView(item);
			contentLayout.removeView(cell);

			if (animationState == 1) {
				this.needsRelayout = true;
			} else {
				ensureGridSize(getItemCount());
			}

			if (getItemCount() <= 1 && !this.folderInfo.isFixed
					&& !this.folderInfo.isToolbox)
				dismissFolder(animate);
		}
	}

	/**
	 * Ends the lock set by lockAnimation and runs any stored onDropCompleted, which then reads
	 * dropAccepted.
	 */
	public final void setAcceptingDrop(boolean accepted) {
		this.animationDeferred = false;
		this.dropAccepted = accepted;
		if (this.deferredAction != null) {
			this.deferredAction.run();
		}
	}

	public final boolean isEditingName() {
		return this.editingName;
	}

	@Override
	public final boolean acceptDrop(DragObject d) {
		// Accepts item types 0 and 1 only, and only while the folder has fewer than 50 items.
		int itemType = ((ItemInfo) d.dragInfo).itemType;
		return (itemType == 0 || itemType == 1) && !isFull();
	}

	@Override
	public final void onDrop(DragObject d) {
		ShortcutInfo item;
		// ShortcutInfo (a shortcut) extends AppInfo here: only a drawer entry is copied
		if (d.dragInfo instanceof AppInfo && !(d.dragInfo instanceof ShortcutInfo)) {
			// Came from all apps -- make a copy
			item = ((AppInfo) d.dragInfo).makeShortcut();
			item.spanX = 1;
			item.spanY = 1;
		} else {
			item = (ShortcutInfo) d.dragInfo;
		}

		// When the item dragged out of this folder comes back, its original view is restored at
		// originalCell. The drag view then animates into it, or the view is simply shown if the
		// drag view never drew. pendingRefresh keeps onAdd from binding a second view.
		if (item == draggedInfo) {
			final ShortcutInfo draggedInfoInFolder = (ShortcutInfo) draggedView
					.getTag();
			final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) draggedView
					.getLayoutParams();
			draggedInfoInFolder.cellX = lp.cellX = originalCell[0];
			draggedInfoInFolder.cellY = lp.cellY = originalCell[1];
			contentLayout.addViewToCellLayout(draggedView, -1,
					(int) item.id, lp, true);
			if (d.dragView.hasDrawn()) {
				launcher.getDragLayer().animateViewIntoPosition(
						d.dragView, draggedView, null);
			} else {
				d.deferDragViewCleanupPostAnimation = false;
				draggedView.setVisibility(View.VISIBLE);
			}
			dirtyItems = true;

			layoutItems(getItemCount());
			pendingRefresh = true;
		}

		// Every drop adds the item to the FolderInfo, including a returning item.
		folderInfo.add(item);
	}

	public final void showItem(ShortcutInfo info) {
		View v = findItemView(info);
		if (v != null)
			v.setVisibility(VISIBLE);
	}

	@Override
	public final boolean isDropEnabled() {
		return true;
	}

	/**
	 * Also commits the name field, so closing the keyboard through here saves the title.
	 */
	public final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		commitRename();
	}

	@Override
	public final void onDragEnter(DragObject d) {
		// The -1 values make the first onDragOver see a new cell and start the hover timer;
		// re-entering cancels a pending exit.
		lastTargetCell[0] = -1;
		lastTargetCell[1] = -1;
		exitTimer.cancel();
	}

	/**
	 * Skipped while onDrop has set pendingRefresh. Otherwise the item gets a free cell, and when
	 * the grid is full it first grows to hold one more item. Then its view is bound and its
	 * database row is moved.
	 */
	@Override
	public final void onAdd(ShortcutInfo item) {
		this.dirtyItems = true;
		if (!pendingRefresh) {
			if (!findFreeCell(item)) {
				ensureGridSize(getItemCount() + 1);
				findFreeCell(item);
			}
			bindItemView(item);
			LauncherModel.moveItemInDatabase(launcher, item,
					folderInfo.id, 0, item.cellX, item.cellY);
		}
	}

	/**
	 * Saves the field's text as the title, tells every listener, updates the database and
	 * announces the new name; selection errors are ignored.
	 */
	public final void commitRename() {
		nameEditText.setHint(folderHintText);
		String newName = nameEditText.getText().toString();

		FolderInfo info = this.folderInfo;
		info.title = newName;
		for (int i = 0; i < info.listeners.size(); i++) {
			((FolderListener) info.listeners.get(i)).onTitleChanged(newName);
		}
		LauncherModel.updateItemInDatabase((Context) launcher,
				(ItemInfo) this.folderInfo);
		announceAccessibility(String.format(getContext()
				.getString(R.string.folder_renamed), newName));
		requestFocus();
		try {
			Selection.setSelection(nameEditText.getText(), 0, 0);
		} catch (Exception e) {
		}
		editingName = false;
	}

	@Override
	public final void onDragOver(DragObject d) {
		AnimatedIconView dragView = d.dragView;
		int scrollY = scrollView.getScrollY();
		int x = d.x;
		int y = d.y;
		int xOffset = d.xOffset;
		int yOffset = d.yOffset;
		// Visual center of the drag view, relative to the content container
		float[] center = {
				x - xOffset + dragView.getDragRegion().width() / 2,
				dragView.getDragRegion().height() / 2 + (y - yOffset) };
		// Example: x 300, xOffset 40 and a 100 px wide region give 310 before the padding is
		// subtracted.
		center[0] -= (float) contentContainer.getPaddingLeft();
		center[1] -= (float) contentContainer.getPaddingTop();

		// A synthetic move event lets the scroll view auto-scroll near its edges; if the scroller
		// consumes the event, no cell is targeted this time.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now,
				MotionEvent.ACTION_MOVE, d.x, d.y, 0);
		if (!autoScroller.isEnabled()) {
			autoScroller.setEnabled(true);
		}
		boolean handled = autoScroller.onTouch(this, event);
		event.recycle();

		Rect rect = new Rect();
		contentLayout.getHitRect(rect);
		// Dragging outside the grid moves the item out of the folder
		if (launcher.state != LauncherState.APPS_CUSTOMIZE_SPRING_LOADED
				&& dragMode != stateCover && launcher.canDragOutOfFolder()
				&& !rect.contains((int) center[0], (int) center[1])) {
			// The drag info is swapped for the all-apps entry with the same component, and the
			// last match in the list wins. The item is put back into folderInfo, and
			// DragOutRunnable runs 150 ms later. dragMode becomes stateCover, so this branch runs
			// only once until onDragExit resets it.
			Object tag;
			if (draggedView != null) {
				tag = draggedView.getTag();
			} else {
				tag = null;
			}
			if (tag != null) {
				if (tag instanceof ShortcutInfo) {
					ShortcutInfo info = (ShortcutInfo) tag;
					AppInfo match = null;
					for (AppInfo app : (ArrayList<AppInfo>) launcher
							.getModel().allAppsList.apps) {
						if (app.componentName.compareTo(info.intent
								.getComponent()) == 0) {
							match = app;
						}
					}
					if (match != null) {
						d.dragInfo = match;
					}
				}
				this.folderInfo.add(draggedInfo);
				launcher.workspace.dragOutOfFolder = true;
				postDelayed(new DragOutRunnable(this), 150L);
				dragMode = stateCover;
			}
			handled = true;
		}

		if (handled) {
			hoverTimer.cancel();
		} else {
			// Adding the scroll offset turns the view point into grid coordinates; in RTL the
			// column is mirrored, so with 4 columns, column 0 becomes 3.
			targetCell = contentLayout.findNearestArea((int) center[0],
					(int) center[1] + scrollY, 1, 1, targetCell);
			if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				targetCell[0] = contentLayout.getCountX() - targetCell[0] - 1;
			}
			// Only a change of cell restarts the 250 ms hover timer; hovering over the same cell
			// leaves it counting.
			if (targetCell[0] == lastTargetCell[0]
					&& targetCell[1] == lastTargetCell[1]) {
				currentState = stateIdle;
			} else {
				hoverTimer.cancel();
				hoverTimer.setListener(dragListener);
				hoverTimer.schedule(250L);
				lastTargetCell[0] = targetCell[0];
				lastTargetCell[1] = targetCell[1];
				currentState = stateTarget;
			}
		}
	}

	/**
	 * Returns true without adding text, so the children's text is not collected;
	 * announceAccessibility adds its own message.
	 */
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return true;
	}

	@Override
	public final void prepareAccessibilityDrop() {
	}

	@Override
	public final void onDragExit(DragObject d) {
		// Unless the drag finished, the 800 ms exit timer starts, and onDragEnter cancels it on
		// return. Hover and cover modes are reset.
		autoScroller.setEnabled(false);
		if (!d.dragComplete) {
			exitTimer.setListener(hoverListener);
			exitTimer.schedule(800L);
		}
		hoverTimer.cancel();
		currentState = stateIdle;
		dragMode = stateIdle;
	}

	@Override
	public final boolean isDropTarget() {
		return true;
	}

	final FolderInfo getFolderInfo() {
		return folderInfo;
	}

	/**
	 * Works only while attached to a DragLayer. 'Zoom' fades in and scales up from 0.8. 'Circle'
	 * and 'CircleSpeedy' reveal the panel from its pivot, fade the content in after expandStagger
	 * and slide the panel in from a small offset.
	 */
	public final void animateOpen() {
		if (getParent() instanceof DragLayer) {
			Animator openAnimator = null;
			openAnimationEnd = null;
			String style = SettingsHelper.getFolderAnimation(launcher);
			boolean circle = TextUtils.equals(style, "Circle");
			if (TextUtils.equals(style, "Zoom")) {
				setToFinishedFrame();
				setScaleX(0.8F);
				setScaleY(0.8F);
				setAlpha(0.0F);
				this.animationState = 0;
				positionFolder();
				ObjectAnimator zoomAnimator = AnimatorFactory.ofPropertyValuesHolder(this,
						new PropertyValuesHolder[] {
								PropertyValuesHolder.ofFloat("alpha", 1.0F),
								PropertyValuesHolder.ofFloat("scaleX", 1.0F),
								PropertyValuesHolder.ofFloat("scaleY", 1.0F) });
				openAnimator = zoomAnimator;
				zoomAnimator.setDuration(animDuration);
				setLayerType(LAYER_TYPE_HARDWARE, null);
				openAnimationEnd = new ZoomAnimEndAction(this);
			} else if (TextUtils.equals(style, "CircleSpeedy") || circle) {
				setLayerType(LAYER_TYPE_HARDWARE, null);
				setScaleX(1.0F);
				setScaleY(1.0F);
				setAlpha(1.0F);
				this.animationState = 0;
				positionFolder();
				int width = contentContainer.getPaddingLeft()
						+ contentContainer.getPaddingRight()
						+ contentLayout.getDesiredWidth();
				int height = computeFolderHeight();
				// The start offset is 7.5% of the pivot's distance from the center: with a width
				// of 600 and pivotX 100, transX is -0.075 * (300 - 100) = -15, which then animates
				// to 0.
				float transX = -0.075F * (width / 2 - getPivotX());
				float transY = -0.075F * (height / 2 - getPivotY());
				setTranslationX(transX);
				setTranslationY(transY);
				PropertyValuesHolder tx = PropertyValuesHolder.ofFloat(
						"translationX", transX, 0.0F);
				PropertyValuesHolder ty = PropertyValuesHolder.ofFloat(
						"translationY", transY, 0.0F);
				int radiusX = (int) Math.max(
						Math.max(width - getPivotX(), 0.0F), getPivotX());
				int radiusY = (int) Math.max(
						Math.max(height - getPivotY(), 0.0F), getPivotY());
				Math.sqrt(radiusX * radiusX + radiusY * radiusY);
				AnimatorSet animSet = AnimatorFactory.createAnimatorSet();
				openAnimator = animSet;
				int[] revealCenter = { (int) getPivotX(), (int) getPivotY() };
				setDuration(expandDuration);
				setToFinishedFrame();
				animSet.playTogether(startFromLocationWithWH(revealCenter, -100,
						width, height));
				contentContainer.setLayerType(LAYER_TYPE_HARDWARE, null);
				contentContainer.setAlpha(0.0F);
				Animator fadeIn = AnimatorFactory.ofFloat(contentContainer,
						"alpha", new float[] { 0.0F, 1.0F });
				fadeIn.setDuration(expandDuration);
				fadeIn.setStartDelay(expandStagger);
				fadeIn.setInterpolator(new AccelerateInterpolator(1.5F));
				animSet.play(fadeIn);
				Animator translate = AnimatorFactory.ofPropertyValuesHolder(this,
						new PropertyValuesHolder[] { tx, ty });
				translate.setDuration(expandDuration);
				translate.setStartDelay(expandStagger);
				translate.setInterpolator(new LogDecelerateInterpolator(60));
				animSet.play(translate);
				// On Lollipop and above, the grid also renders in a hardware layer, which
				// FolderLayerResetRunnable resets after opening.
				if (IconUtils.isLmpOrAbove()) {
					contentLayout.setLayerType(LAYER_TYPE_HARDWARE, null);
					openAnimationEnd = new FolderLayerResetRunnable(this);
				}
			}
			openCompleteAction = new OpenCompleteAction(this);
			openAnimator.addListener(new FolderOpenListener(this));
			openAnimator.start();
			// Forces a move event, so an ongoing drag is checked again against the open panel.
			if (dragController.isDragging()) {
				dragController.forceTouchMove();
			}
			new StringBuilder("\u4e3b\u7ebf\u7a0b").append(Thread
					.currentThread().toString());
		}
	}

	/**
	 * Fades to 0 and scales to 0.9. circleFallback stays true only below Lollipop with a Circle
	 * style; in that case no hardware layer is used, and the flag is passed to
	 * FolderCloseListener. A pending openCompleteAction is cancelled so it cannot run after
	 * closing has started.
	 */
	public final void animateClosed() {
		boolean circleFallback = true;
		if (getParent() instanceof DragLayer) {
			ObjectAnimator closeAnimator = AnimatorFactory.ofPropertyValuesHolder(this,
					new PropertyValuesHolder[] {
							PropertyValuesHolder.ofFloat("alpha", 0.0F),
							PropertyValuesHolder.ofFloat("scaleX", 0.9F),
							PropertyValuesHolder.ofFloat("scaleY", 0.9F) });
			String style = SettingsHelper.getFolderAnimation(launcher);
			if (IconUtils.isLmpOrAbove() || !TextUtils.equals(style, "Circle")
					&& !TextUtils.equals(style, "CircleSpeedy")) {
				circleFallback = false;
			}
			closeAnimator.addListener(new FolderCloseListener(this,
					circleFallback));
			closeAnimator.setDuration(animDuration);
			if (!circleFallback) {
				setLayerType(LAYER_TYPE_HARDWARE, null);
			}
			closeAnimator.start();
			if (openCompleteAction != null) {
				removeCallbacks(openCompleteAction);
				openCompleteAction = null;
			}
		}
	}

	/**
	 * Closes the folder through the launcher and forgets the dragged item; needsRelayout makes
	 * onCloseComplete regrid.
	 */
	public final void resetDragState() {
		launcher.closeFolder();
		draggedInfo = null;
		draggedView = null;
		pendingRefresh = false;
		needsRelayout = true;
	}

	public final void lockAnimation() {
		this.animationDeferred = true;
	}

	/**
	 * Has an effect only during a drag started from this folder.
	 */
	public final void markDropPending() {
		if (dragStarted)
			dropPending = true;
	}

	public final boolean isFull() {
		return getItemCount() >= maxItems;
	}

	final float getScaleOriginX() {
		return scaleOriginX;
	}

	final float getScaleOriginY() {
		return scaleOriginY;
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdClosed() {
	}

	/**
	 * Posts HideAdViewsAction to the view's queue when a strip exists.
	 */
	@Override
	public void onAdError(AdError errorCode) {
		if (adLayout != null) {
			post(new HideAdViewsAction(this));
		}
	}

	@Override
	public void onAdLoadFinish(Object ad) {
		// Collects the strip's current views and their ';;'-joined ad ids, so fillAdSlots reuses
		// those views and skips ads already shown. The strip is refilled with animation, and only
		// for toolbox folders.
		if (folderInfo.isToolbox) {
			nativeAd = AdLoader.getInstance(
					launcher).getNativeAd();
		}
		if (nativeAd != null && adLayout != null) {
			ArrayList<View> views = new ArrayList<View>();
			StringBuilder idss = new StringBuilder();
			for (int i = 0; i < adLayout.getShortcutsAndWidgets().getChildCount(); i++) {
				View v = adLayout.getShortcutsAndWidgets().getChildAt(i);
				BubbleTextView view = (BubbleTextView) v;
				views.add(view);
				if (view instanceof BubbleTextView) {
					ShortcutInfo item = (ShortcutInfo) view
							.getTag();
					idss.append(item.adId + ";;");

				}
			}
			ArrayList<AdItem> adItems = new ArrayList<AdItem>();
			AdLoader.fillAdItems(nativeAd, adItems);
			if (folderInfo.isToolbox) {
				getContext();
				fillAdSlots(new String(idss), adItems, views, true);
			}
		}
	}

	@Override
	public void onAdShowed() {
	}

	/**
	 * The receiver, when set, is registered on attach and unregistered on detach. Failures are
	 * ignored in both cases, since unregistering a receiver that was never registered throws.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (fbAdReceiver != null) {
			try {
				launcher.registerReceiver(fbAdReceiver, new IntentFilter(
						"launcher.oolauncher.androidolauncher.launcher.GAME_FOLDER_FB_AD_ACTION"));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Promoted items with the older SDK: an entry without a package goes through the launcher,
	 * otherwise its link opens and a click is reported. With the newer SDK, only the click is
	 * reported. Other shortcuts launch through the launcher, and the menu button toggles its
	 * dropdown.
	 */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof AdShortcutInfo) {
			AdShortcutInfo info = (AdShortcutInfo) tag;
			if (ChargingVersionService.isUseOldBatSdk(launcher)) {

				if (TextUtils.isEmpty(info.packageName))
					launcher.onClick(v);
				else {
					AdAppRecommendActivity.openLink(launcher,
							info.packageName, "");
					ChargingAdTracker.getInstance(launcher).reportClick(info.adId, 7);
				}
			} else {
				ChargingAdTracker.getInstance(launcher).reportClick(info.adId, 7);
			}

			if (folderInfo.isToolbox) {
				EventLogger.logEvent(launcher, "click_ad_in_tool_box");
			}

		} else if (tag instanceof ShortcutInfo) {
			launcher.onClick(v);
		}
		if (v == menuSpinner) {
			menuSpinner.toggleDropDown(v);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (fbAdReceiver != null) {
			try {
				launcher.unregisterReceiver(fbAdReceiver);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Done closes the keyboard and commits the name; other actions fall through to the default
	 * handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			hideKeyboard();
			return true;
		}
		return false;
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

		// The grid starts at 0x0, and layoutItems grows it from there.
		contentContainer = findViewById(R.id.folder_view);
		// the colour the folder settings chose for the panel
		contentContainer.setBackgroundColor(SettingsHelper.getFolderBackgroundColor(getContext()));
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		contentLayout = ((CellLayout) findViewById(R.id.folder_content));
		DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid()
				.getDeviceProfile();
		contentLayout.setCellDimensions(grid.folderWidth, grid.folderHeight);
		contentLayout.setGridSize(0, 0);
		contentLayout.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);

		contentLayout.invertIfRtl();
		nameEditText = ((FolderEditText) findViewById(R.id.folder_name));
		nameEditText.setFolder(this);
		nameEditText.setOnFocusChangeListener(this);
		actionBar = (LinearLayout) findViewById(R.id.action_bar);
		// Measured once without constraints, so actionBarHeight is known before the first layout.
		actionBar.measure(0, 0);
		actionBarHeight = actionBar.getMeasuredHeight();
		menuSpinner = (SimpleSpinner) actionBar
				.findViewById(R.id.menu_button);
		nameEditText
				.setCustomSelectionActionModeCallback(actionModeCallback);
		nameEditText.setOnEditorActionListener(this);
		this.nameEditText.setSelectAllOnFocus(true);
		this.nameEditText.setInputType(this.nameEditText.getInputType()
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
				| InputType.TYPE_TEXT_FLAG_CAP_WORDS);

		this.autoScroller = new ScrollViewAutoScroller(this.scrollView);

	}

	/**
	 * Gaining focus clears the hint and marks editing; losing focus changes nothing here, and
	 * commitRename restores both.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == nameEditText) {
			if (hasFocus) {
				nameEditText.setHint("");
				editingName = true;
			}

		}
	}

	/**
	 * Returns true when dragging is globally off, so the press is used up without a drag. Returns
	 * false on a locked desktop (after showing a tip) and outside touch mode. Otherwise the view
	 * and the item leave the folder before the drag, and originalCell records where to put them
	 * back.
	 */
	@Override
	public boolean onLongClick(View v) {
		// Return if global dragging is not enabled
		if (!launcher.isDraggingEnabled()) {
			return true;
		}
		if (SettingsHelper.isDesktopLocked(this.getContext())
				&& !SettingsHelper.isDesktopTempUnlocked(launcher)) {
			TipUtils.showLockTip(launcher, launcher.rootLayout);
			return false;
		}

		Object tag = v.getTag();
		if (tag instanceof ShortcutInfo) {
			ShortcutInfo item = (ShortcutInfo) tag;
			if (!v.isInTouchMode()) {
				return false;
			}

			launcher.dismissFolderCling(null);
			launcher.workspace.onDragStartedWithItem(v);
			launcher.workspace.beginDragShared(v,
					this);

			dragDrawable = ((TextView) v).getCompoundDrawables()[1];
			draggedInfo = item;
			originalCell[0] = item.cellX;
			originalCell[1] = item.cellY;
			draggedView = v;
			contentLayout.removeView(draggedView);
			folderInfo.removeItem(draggedInfo, false);

			dragStarted = true;

			dropPending = false;
		}
		return true;
	}

	/**
	 * Capped at the grid's max content height and at the rows the folder settings chose; the rest
	 * scrolls inside scrollView.
	 */
	private int computeCellHeight() {
		DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid()
				.getDeviceProfile();
		grid.getHotseatPadding(grid.isLandscape ? 0 : 1);
		// rows is at least 1. Example: cell height 100, gap 10, padding 8 + 8 and 3 rows give 16 +
		// 300 + 20 = 336, which is then capped by the max and desired heights.
		int rows = Math.max(1, Math.min(contentLayout.getCountY(), SettingsHelper.getFolderRows(getContext())));
		int rowsHeight = contentLayout.getPaddingTop() + contentLayout.getPaddingBottom()
				+ rows * contentLayout.getCellHeight() + (rows - 1) * contentLayout.getHeightGap();
		return Math.min(Math.min(contentLayout.getMaxContentHeight(), rowsHeight),
				contentLayout.getDesiredHeight());
	}

	private int computeFolderHeight() {

		// Adds the action bar, the container padding and the visible grid height. With a promoted
		// strip, it also adds the smaller of the strip's max and desired heights, each raised by
		// the name field's measured height. Without a strip both are 0.
		int top = contentContainer.getPaddingTop();
		int bottom = contentContainer.getPaddingBottom();
		int cellHeight = computeCellHeight();
		int verticalPadding = top + bottom;
		int cellAndPadding = cellHeight + verticalPadding;
		int folderHeight = actionBarHeight + cellAndPadding;

		DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid()
				.getDeviceProfile();
		grid.getHotseatPadding(grid.isLandscape ? 0 : 1);

		int maxAdCellHeight = 0;
		int hotseatAppCellHeight = 0;
		if (adLayout != null) {
			maxAdCellHeight = adLayout.getMaxContentHeight()
					+ nameEditText.getMeasuredHeight();
			hotseatAppCellHeight = adLayout.getDesiredHeight()
					+ nameEditText.getMeasuredHeight();
		}

		int dockedHeight = Math.min(maxAdCellHeight, hotseatAppCellHeight);

		dockedHeight += folderHeight;
		return dockedHeight;
	}

	private void positionFolder() {

		// Returns early until the workspace has pages.
		if (launcher == null || launcher.workspace == null
				|| launcher.workspace.getChildCount() == 0) {
			return;
		}

		DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
		DragLayer dragLayer = (DragLayer) launcher.findViewById(R.id.drag_layer);

		int contentWidth = contentContainer.getPaddingLeft()
				+ contentContainer.getPaddingRight() + contentLayout.getDesiredWidth();
		int contentHeight = computeFolderHeight();

		float scaleRelativeToDragLayer = dragLayer.getDescendantRectRelativeToSelf(
				folderIcon, hitRect);

		DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid()
				.getDeviceProfile();

		// Center the folder against the center of the FolderIcon
		int centerX = (int) (hitRect.left + hitRect.width()
				* scaleRelativeToDragLayer / 2f);
		int centerY = (int) (hitRect.top + hitRect.height()
				* scaleRelativeToDragLayer / 2f);
		int folderLeft = centerX - contentWidth / 2;
		int folderTop = centerY - contentHeight / 2;

		// Constrain the position to the bounds of the current page
		int pageId = launcher.workspace.getNextPage();
		launcher.workspace.setFinalScrollForPageChange(pageId);
		CellLayout layout = (CellLayout) launcher.workspace.getChildAt(pageId);

		if (layout != null) {
			ChildContainer content = layout.getShortcutsAndWidgets();
			Rect bounds = new Rect();
			dragLayer.getDescendantRectRelativeToSelf(content, bounds);
			launcher.workspace.resetFinalScrollForPageChange(pageId);

			// Clamps the panel to the page: on a page 0 to 1080 wide, an 800-wide panel centered
			// on x 900 starts at 500, which is capped to 1080 - 800 = 280.
			int left = Math.max(bounds.left, folderLeft);
			left = Math.min(left, bounds.left + bounds.width() - contentWidth);

			int top = Math.max(bounds.top, folderTop);
			top = Math.min(top, bounds.top + bounds.height() - contentHeight);

			// On phones where the spare width is less than one icon, or when the panel is at least
			// as wide as the page, the panel is centered instead; a panel taller than the page is
			// centered vertically.
			if (grid.isPhone()
					&& ((grid.maxWidth - contentWidth) < grid.iconSizePx)) {
				left = (grid.maxWidth - contentWidth) / 2;
			} else if (contentWidth >= bounds.width()) {
				left = bounds.left + (bounds.width() - contentWidth) / 2;
			}

			if (contentHeight >= bounds.height()) {
				top = bounds.top + (bounds.height() - contentHeight) / 2;
			}

			// The pivot moves by the clamping shift, so scaling stays anchored on the icon: in the
			// example above, 400 + (500 - 280) = 620.
			int folderPivotX = contentWidth / 2 + (folderLeft - left);
			int folderPivotY = contentHeight / 2 + (folderTop - top);
			setPivotX(folderPivotX);
			setPivotY(folderPivotY);

			// Maps the pivot's fraction of the panel onto the folder icon's measured size.
			scaleOriginX = (int) (folderPivotX * 1.0f / contentWidth * folderIcon
					.getMeasuredWidth());
			scaleOriginY = (int) (folderPivotY * 1.0f / contentHeight * folderIcon
					.getMeasuredHeight());

			lp.width = contentWidth;
			lp.height = contentHeight;
			lp.x = left;
			lp.y = top;
			contentContainer.setLayoutParams(lp);
		}
	}

	private void updateFocusLinks() {
		// Points every focus direction of the name field at the last item view; an empty folder
		// leaves them unchanged.
		View lastChild = getCellView(getItemCount() - 1);
		getCellView(getItemCount() - 1);
		if (lastChild != null) {
			nameEditText.setNextFocusDownId(lastChild.getId());
			nameEditText.setNextFocusRightId(lastChild.getId());
			nameEditText.setNextFocusLeftId(lastChild.getId());
			nameEditText.setNextFocusUpId(lastChild.getId());
		}
	}

	/**
	 * The panel and its container get the computed size exactly. The scroll view gets only the
	 * visible grid height, so rows beyond it scroll, while both grids are fixed at their full
	 * desired size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = this.contentContainer.getPaddingLeft()
				+ this.contentContainer.getPaddingRight()
				+ this.contentLayout.getDesiredWidth();
		int height = computeFolderHeight();

		int contentWidthSpec = MeasureSpec.makeMeasureSpec(
				contentLayout.getDesiredWidth(), MeasureSpec.EXACTLY);
		int contentHeightSpec = MeasureSpec.makeMeasureSpec(
				computeCellHeight(), MeasureSpec.EXACTLY);

		contentContainer.measure(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

		contentLayout.setFixedSize(contentLayout.getDesiredWidth(),
				contentLayout.getDesiredHeight());

		if (adLayout != null) {
			adLayout.setFixedSize(adLayout.getDesiredWidth(),
					adLayout.getDesiredHeight());

			if (adHeight > 0) {
				int adHeightSpec = MeasureSpec.makeMeasureSpec(adHeight,
						MeasureSpec.EXACTLY);
				adContainer.measure(contentWidthSpec, adHeightSpec);

			}

		}

		scrollView.measure(contentWidthSpec, contentHeightSpec);
		actionBar.measure(contentWidthSpec, MeasureSpec.makeMeasureSpec(
				actionBarHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	/**
	 * Consumes every touch, so it does not reach views under the panel.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * Counts views in the grid only, so a dragged item and the promoted strip are not included.
	 */
	public final int getItemCount() {
		return contentLayout.getShortcutsAndWidgets().getChildCount();
	}

	protected final void closeFolder() {
		// Only runs the empty-folder cleanup, with onClose false.
		removeFolderIfEmpty(false);
	}

	final boolean isAnimatedIn() {
		return animatedIn;
	}

	@Override
	public final void onItemsChanged() {
		updateFocusLinks();
	}

	public final ArrayList<View> getItemViews() {
		// Rebuilt in reading order only while dirtyItems is set; otherwise the cached list is
		// returned as it stands.
		if (dirtyItems) {
			cachedItemViews.clear();
			for (int y = 0; y < contentLayout.getCountY(); y++) {
				for (int x = 0; x < contentLayout.getCountX(); x++) {
					View v = contentLayout.getChildAt(x, y);
					if (v != null) {
						cachedItemViews.add(v);
					}
				}
			}
			dirtyItems = false;
		}
		return cachedItemViews;
	}
}
