/*
 * Runs the launcher's edit-mode pager, which shows one of four content types chosen by
 * contentType: settings, apps, widgets or wallpapers. onMeasure does a one-time setup and calls
 * syncPages, which builds one empty child page per page of the current type; loadPageContent then
 * fills a page. Widget previews are rendered on a thread pool by ItemLoadTask batches held in
 * loadTasks, and these are reprioritised or cancelled as the visible page moves. Taps place apps,
 * folders and launcher widgets on the current workspace page or open pickers, and long presses
 * start drags through the DragController given to attachLauncher, with pendingInfo and
 * pendingWidgetState tracking a system widget being prepared. attachLauncher must run before
 * measuring or clicks, and children are stored in reverse order, so page numbers always go through
 * getPageView.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.kkwidget.clock.ClockSettingActivity;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import launcher.oolauncher.androidolauncher.kkwidget.kkcontact.ContactWidget;
import launcher.oolauncher.androidolauncher.kkwidget.kkcontact.ContactsSelectActivity;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.SelectRahmenActivity;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.RahmenWidget;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;
import launcher.oolauncher.androidolauncher.wallpaper.KKLiveWallpaper;
import launcher.oolauncher.androidolauncher.wallpaper.TransparentWpaperService;
import launcher.oolauncher.androidolauncher.wallpaper.WallpaperItem;

public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener, View.OnKeyListener,
        DragSource, DragListener, PageDragCallbacks {
    /**
     * Shows a notice dialog whose single button has a null listener, so tapping it only dismisses
     * the dialog; the text comes from private_folder_unremove_dialog_msg.
     */
    public static void showPrivateFolderUnremoveDialog(Context context) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        localBuilder.setTitle(R.string.notice);
        localBuilder.setMessage(R.string.private_folder_unremove_dialog_msg);
        localBuilder.setPositiveButton(context.getString(R.string.got_it), null);
        localBuilder.show();
    }

    /** Opens edit mode from the desktop (the long-press menu's edit entry). */
    public static void enterEditMode(Launcher launcher) {
        Launcher.prepareEditMode();
        launcher.showEditMode();
    }

    /**
     * Preference key whose stored true value marks the super-folder intro dialog as already seen;
     * onClick reads it and SuperFolderIntroClickListener receives the same preferences.
     */
    private final String superFolderIntroKey;
    CanvasPool leftPageCache;
    /**
     * Set by onClick for launcher widgets that first open a picker activity (ids 8087, 8088, 8090,
     * 8091), and only after canPlaceAtWorkspace has been consulted, so the picker result can find
     * the widget it belongs to.
     */
    LauncherWidgetInfo pendingWidget;
    /**
     * Item index in the combined apps-then-widgets order that onMeasure turns into a starting
     * page; -1 means start at page 0, and onPageDetached resets it to -1.
     */
    private int pendingScrollIndex;
    /**
     * One of the ContentType constants; syncPages, loadPageContent and getPageIndicatorText branch
     * on it, and syncPages and getPageIndicatorText throw for any value outside the four handled
     * types.
     */
    int contentType;
    /**
     * Posted by prepareWidgetDrag and removed again by clearPendingWidget when a pending widget is
     * abandoned in state 0 or 1.
     */
    private Runnable pendingBindRunnable;
    /**
     * Posted together with pendingBindRunnable for providers without a configure activity;
     * clearPendingWidget removes it only in state 0.
     */
    private Runnable pendingConfigureRunnable;
    private DragController dragController;
    /**
     * True from the moment canStartDrag begins a widget drag until onDropCompleted; while it is
     * true, onDragFinished keeps the pending widget instead of clearing it.
     */
    private boolean isDraggingWidget;
    /**
     * Pixel gap between wallpaper tiles, applied as left and top margins in loadWallpapersPage and
     * subtracted when sizing cells.
     */
    private int pageGap;
    ArrayList wallpaperList;
    /**
     * Reused output rectangle for WidgetResizeFrame.getWidgetSizeRange; prepareWidgetDrag reads
     * its left, top, right and bottom as the minimum and maximum width and height.
     */
    private Rect widgetBounds;
    /**
     * Reused canvas for drawing a shortcut icon into a bitmap in canStartDrag; its bitmap is set
     * back to null afterwards so the canvas keeps no reference to it.
     */
    private Canvas scratchCanvas;
    ArrayList widgetList;
    private PagedViewIcon currentIcon;
    /**
     * Page counts per content type, computed by updatePageCounts as the ceiling of items divided
     * by items per page; syncPages creates exactly that many pages and getPageIndicatorText shows
     * the total.
     */
    private int appsPageCount;
    private int widgetPageCount;
    private int wallpaperPageCount;
    private int settingsPageCount;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Finished preview batches that onPageDataLoaded queues while isDeferringLoads is true;
     * cancelPendingLoads discards them.
     */
    ArrayList deferredLoads;
    Launcher launcher;
    /**
     * Cleared together with deferredLoads whenever pending loads are cancelled.
     */
    ArrayList deferredRemovals;
    /**
     * State of the system widget being prepared: -1 none, 0 runnables posted, 1 and 2 also hold an
     * app widget id, with 2 also holding a bound host view on the drag layer; clearPendingWidget
     * undoes whatever the state holds.
     */
    int pendingWidgetState;
    /**
     * App widget id allocated for the pending widget, or -1; on failure clearPendingWidget deletes
     * it from the widget host in states 1 and 2.
     */
    int pendingAppWidgetId;
    /**
     * Copy of the tapped tile's PendingWidgetInfo made by prepareWidgetDrag; canStartDrag refuses
     * a system-widget drag while it is null.
     */
    PendingWidgetInfo pendingInfo;
    private int wallpaperColumns;
    private int wallpaperRows;
    private int widgetVerticalGap;
    private int widgetHorizontalGap;
    private int widgetColumns;
    private int widgetRows;
    ArrayList appsList;
    /**
     * ItemLoadTask instances still rendering previews; each task's loadType holds its page number
     * and its loadCount the thread priority to run at.
     */
    ArrayList loadTasks;
    /**
     * When true, onPageDataLoaded queues results in deferredLoads instead of applying them to the
     * pages.
     */
    boolean isDeferringLoads;
    CanvasPool rightPageCache;
    private final LayoutInflater mInflater;
    private final PackageManager mPackageManager;
    protected IconProvider mIconProvider;
    BitmapCache mIconCache;
    LoadQueue loadQueue;
    LoadState widgetLoadState;
    LoadState wallpaperLoadState;
    LoadQueue settingsLoadState;
    PreviewLoadState widgetPreviewsLoadState;
    PagedViewCellLayout layoutHelper;
    /**
     * Page size inside this view's padding, fixed in the first onMeasure; page building, cell
     * sizing and child measuring all use it.
     */
    private int pageWidth;
    private int pageHeight;
    /**
     * Kept so a second tap cancels the previous toast before showing a new one, instead of queuing
     * them.
     */
    private Toast toast;

    /**
     * Sets defaults, then builds the widget catalogue: the items from GridSize, seven launcher
     * widgets with their spans, and three system entries in front. The starting content type is
     * SETTINGS unless the saved layout mode is 2, 3 or 4, which starts in APPS; any other mode
     * resets the icon layout instead.
     */
    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        contentType = ContentType.SETTINGS;
        pendingScrollIndex = -1;
        pendingBindRunnable = null;
        pendingConfigureRunnable = null;
        pendingWidgetState = -1;
        pendingAppWidgetId = -1;
        pendingInfo = null;
        isDraggingWidget = false;
        deferredLoads = new ArrayList();
        deferredRemovals = new ArrayList();
        widgetBounds = new Rect();
        widgetPreviewsLoadState = new PreviewLoadState();
        loadQueue = new LoadQueue();
        leftPageCache = new CanvasPool();
        rightPageCache = new CanvasPool();
        widgetLoadState = new LoadState();
        wallpaperLoadState = new LoadState();
        settingsLoadState = new LoadQueue();
        broadcastReceiver = new WidgetAddReceiver(this);
        superFolderIntroKey = "KEY_EVER_INTRO_SUPER_FOLDER";
        mInflater = LayoutInflater.from(context);
        mPackageManager = context.getPackageManager();
        mIconProvider = LauncherApp.getInstance().getIconProvider();
        scratchCanvas = new Canvas();
        loadTasks = new ArrayList();
        appsList = new ArrayList();

        // The list is a new copy, so adding the launcher's own widgets below leaves the GridSize
        // list unchanged.
        widgetList = new ArrayList(GridSize.getWidgetItems());

        WidgetInfo temp;
        // Each launcher widget gets a default span and a minimum span; for example id 8087 opens
        // at 4×3 cells but may shrink to GridSize.smallSize, while 8089 and 8093 use the wide and
        // tall minimum sizes.
        temp = new WidgetInfo(8087, 5);
        temp.spanX = 4;
        temp.spanY = 3;
        temp.minSpanX = GridSize.smallSize.x;
        temp.minSpanY = GridSize.smallSize.y;
        widgetList.add(temp);

        temp = new WidgetInfo(8088, 5);
        temp.spanX = 1;
        temp.spanY = 1;
        temp.minSpanX = GridSize.smallSize.x;
        temp.minSpanY = GridSize.smallSize.y;
        widgetList.add(temp);

        temp = new WidgetInfo(8089, 5);
        temp.spanX = 4;
        temp.spanY = 1;
        temp.minSpanX = GridSize.wideSize.x;
        temp.minSpanY = GridSize.wideSize.y;
        widgetList.add(temp);

        temp = new WidgetInfo(8091, 5);
        temp.spanX = 4;
        temp.spanY = 4;
        temp.minSpanX = GridSize.smallSize.x;
        temp.minSpanY = GridSize.smallSize.y;
        widgetList.add(temp);

        temp = new WidgetInfo(8090, 5);
        temp.spanX = 2;
        temp.spanY = 2;
        temp.minSpanX = GridSize.smallSize.x;
        temp.minSpanY = GridSize.smallSize.y;
        widgetList.add(temp);

        temp = new WidgetInfo(8092, 5);
        temp.spanX = 1;
        temp.spanY = 1;
        temp.minSpanX = GridSize.smallSize.x;
        temp.minSpanY = GridSize.smallSize.y;
        widgetList.add(temp);

        temp = new WidgetInfo(8093, 5);
        temp.spanX = 4;
        temp.spanY = 1;
        temp.minSpanX = GridSize.tallSize.x;
        temp.minSpanY = GridSize.tallSize.y;
        widgetList.add(temp);

        // Each insert goes to index 0, so the final order starts -1000, -1001, -1002 followed by
        // the GridSize items and then the seven launcher widgets.
        widgetList.add(0, GridSize.getSystemItem(-1002));
        widgetList.add(0, GridSize.getSystemItem(-1001));
        widgetList.add(0, GridSize.getSystemItem(-1000));
        wallpaperList = new ArrayList(KKLiveWallpaper.getWallpaperItems());
        pageGap = 5;
        // Wallpapers use a 3×1 grid and widgets a 2×2 grid, so with 12 widget entries
        // updatePageCounts yields ceil(12 / 4) = 3 widget pages.
        wallpaperColumns = 3;
        wallpaperRows = 1;
        // Widget tiles are spaced by the device profile's edge margin both across and down.
        widgetVerticalGap = LauncherApp.getInstance().getDeviceProfileHolder().getDeviceProfile().edgeMargin;
        widgetHorizontalGap = widgetVerticalGap;
        widgetColumns = 2;
        widgetRows = 2;

        layoutHelper = new PagedViewCellLayout(getContext());
        isFlipping = false;

        int mode = SettingsHelper.getLayoutMode(context);
        if (mode != 2 && mode != 4 && mode != 3) {
            Launcher.resetIconLayout();
        } else {
            contentType = ContentType.APPS;
        }

        // Only raises the accessibility importance when it was left at AUTO, so an explicit value
        // from layout attributes is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Applies one visibility to every direct child; syncPages hides an apps page's children while
     * measuring it and then shows them again.
     */
    private static void setChildrenVisibility(ViewGroup parent, int visibility) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    // Queues a background task that renders the widget previews of one page
    static void prepareLoadWidgetPreviewsTask(EditModePagedView view, int page, ArrayList widgets, int cellWidth,
            int cellHeight) {
        // First prunes the task list: tasks whose page lies within the lower and upper associated
        // bounds of the current page stay and get a fresh priority from getPageDelay, and all
        // others are cancelled and dropped.
        Iterator iterator = view.loadTasks.iterator();
        while (iterator.hasNext()) {
            ItemLoadTask task = (ItemLoadTask) iterator.next();
            int taskPage = task.loadType;
            if (taskPage >= view.getAssociatedLowerPageBound(view.currentPage)
                    && taskPage <= view.getAssociatedUpperPageBound(view.currentPage)) {
                task.loadCount = view.getPageDelay(taskPage);
                continue;
            }
            task.cancel(false);
            iterator.remove();
        }
        // Farther pages start later: a page distance of 2 gives 400 ms passed to the
        // DelayedTaskRunner, and distance 0 gives no wait.
        int sleepMs = Math.max(0, view.getPageDistance(page) * 200);
        IconBatch data = new IconBatch(page, widgets, cellWidth, cellHeight,
                new DelayedTaskRunner(view, sleepMs), new TaskCompleteCallback(view), view.mIconCache);
        // The task's loadType is the page number, which the pruning above, onPageScrolled and
        // cancelPendingLoads read to find its page.
        ItemLoadTask task = new ItemLoadTask(page, 0);
        task.loadCount = view.getPageDelay(page);
        // Runs on the shared thread pool so several pages can render at once; the task is recorded
        // in loadTasks so later scrolls can reprioritise or cancel it.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new IconBatch[]{data});
        view.loadTasks.add(task);
    }

    // Applies the rendered previews to the widgets of the loaded page
    static void onPageDataLoaded(EditModePagedView view, IconBatch data) {
        // Results wait in deferredLoads while loads are deferred; otherwise they are applied now
        // and the batch is flushed in the finally block, even if the page is not a WidgetPage or
        // applying it throws.
        if (view.isDeferringLoads) {
            view.deferredLoads.add(data);
        } else {
            try {
                // requestId is the page number the batch was created for; a page rebuilt since
                // then may hold fewer children, hence the null check below.
                View pageView = view.getPageView(data.requestId);
                if (pageView instanceof WidgetPage) {
                    WidgetPage layout = (WidgetPage) pageView;
                    int count = data.keys.size();
                    Resources resources = view.launcher.getResources();
                    // Bitmap i belongs to child i because loadPreviewsInBackground appends
                    // previews in the same order as the keys, which are the page's items in layout
                    // order.
                    for (int i = 0; i < count; i++) {
                        PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                        if (widget != null) {
                            Bitmap preview = (Bitmap) data.bitmaps.get(i);
                            widget.setPreviewDrawable(new FastBitmapDrawable(preview), false);
                            widget.setTint(resources.getColor(android.R.color.white));
                        }
                    }
                    // A newly filled page may now count as loaded, so the hardware layers and the
                    // priorities of the other tasks are recomputed.
                    view.updateVisiblePageLayers();
                    for (Object taskObject : view.loadTasks) {
                        ItemLoadTask task = (ItemLoadTask) taskObject;
                        task.loadCount = view.getPageDelay(task.loadType);
                    }
                }
            } finally {
                data.flush(false);
            }
        }
    }

    // Renders the previews of a page on the background thread
    static void loadPreviewsInBackground(EditModePagedView view, ItemLoadTask task, IconBatch data) {
        // loadCount is an Android thread priority (1 near the page, 19 farther away, where higher
        // numbers run at lower priority); it is re-read before every item so changes made by
        // onPageScrolled take effect mid-batch.
        if (task != null) {
            android.os.Process.setThreadPriority(task.loadCount);
        }
        ArrayList items = data.keys;
        ArrayList images = data.bitmaps;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (task != null) {
                // Stops between previews once the task is cancelled; previews already rendered
                // stay in data.bitmaps.
                if (task.isCancelled()) {
                    return;
                }
                android.os.Process.setThreadPriority(task.loadCount);
            }
            images.add(view.mIconCache.getWidgetPreview(items.get(i)));
        }
    }

    /**
     * Static entry point that delegates to the private addWidgetToWorkspace with the same
     * arguments and result.
     */
    static boolean addWidget(EditModePagedView view, WidgetInfo widget, Object localState, int[] position) {
        return view.addWidgetToWorkspace(widget, localState, position);
    }

    /**
     * Checks whether a widget of the given span fits on the workspace page in view, or on the
     * default page when none is current. It returns false for a negative screen id or a missing
     * cell layout. When the layout has no room, it also calls launcher.setDragEnabled with whether
     * that layout is the hotseat before returning false.
     */
    private boolean canPlaceAtWorkspace(int spanX, int spanY, int minSpanX, int minSpanY) {
        int[] cell = {spanX, spanY};
        Workspace workspace = launcher.workspace;
        int currentPageIndex = workspace.getCurrentPage();
        long screenId = workspace.getScreenId((CellLayout) workspace.getChildAt(
                currentPageIndex == -1 ? workspace.getDefaultPage() : currentPageIndex));
        boolean canPlace;
        if (screenId < 0L) {
            canPlace = false;
        } else {
            CellLayout layout = launcher.getCellLayout(-100L, screenId);
            if (layout == null) {
                canPlace = false;
            } else if (!layout.canPlace(cell, minSpanX, minSpanY)) {
                launcher.setDragEnabled(launcher.isHotseatLayout(layout));
                canPlace = false;
            } else {
                canPlace = true;
            }
        }
        return canPlace;
    }

    /**
     * Adds a launcher widget to the workspace page in view, or the default page when none is
     * current, and logs a per-widget event. localState must be a LauncherWidgetInfo, because it is
     * cast before being handed to launcher.addWidgetItem. A negative screen id returns false
     * without logging.
     */
    private boolean addWidgetToWorkspace(WidgetInfo widget, Object localState, int[] position) {
        int[] span = {widget.spanX, widget.spanY};

        Workspace workspace = launcher.workspace;
        int currentPageIndex = workspace.getCurrentPage();
        CellLayout layout = (CellLayout) workspace.getChildAt(
                currentPageIndex == -1 ? workspace.getDefaultPage() : currentPageIndex);
        long screenIndex = workspace.getScreenId(layout);
        boolean added;
        if (screenIndex < 0) {
            return false;
        }

        // A null position becomes {-1, -1}, which is passed to addWidgetItem unchanged;
        // onDropCompleted passes the workspace drop cell instead.
        if (position == null) {
            position = new int[]{-1, -1};
        }

        added = launcher.addWidgetItem((LauncherWidgetInfo) localState, -100L, screenIndex, position, span);
        String widgetName = null;
        // Maps each launcher widget id to the name in its log event; 8088 and 8089 share one name,
        // and ids with no case are added without logging.
        switch (widget.widgetId) {
            case 8080:
                widgetName = "KKCleaner";
                break;
            case 8081:
                widgetName = "KKSearch";
                break;
            case 8083:
                widgetName = "KKWeather";
                break;
            case 8087:
                widgetName = "KKFrame";
                break;
            case 8088:
            case 8089:
                widgetName = "KKSwitch";
                break;
            case 8090:
                widgetName = "KKAnalogClock";
                break;
            case 8091:
                widgetName = "KKFreeStyle";
                break;
            case 8092:
                widgetName = "KKBoost";
                break;
            case 8093:
                widgetName = "KKDigitalClock";
                break;
            default:
                break;
        }

        // The event is logged whenever a name was found, whether or not addWidgetItem reported
        // success.
        if (widgetName != null) {
            EventLogger.logEvent(launcher, "EditModePageView", "Widget_" + widgetName);
        }
        return added;
    }

    /**
     * Turns on child drawing caches for the children between two indexes, in either order, for
     * CellLayout and WidgetPage children.
     */
    private void enableDrawingCacheRange(int from, int to) {
        int min, max;

        if (from > to) {
            min = to;
            max = from;
        } else {
            min = from;
            max = to;
        }

        final int count = getChildCount();
        // The range is clamped to existing children: from 3 to 1 with 3 children becomes 1 to 2,
        // and from -1 to 1 becomes 0 to 1.
        min = Math.max(min, 0);
        max = Math.min(max, count - 1);
        for (int i = min; i <= max; i++) {
            final View layout = getChildAt(i);

            if (layout instanceof CellLayout) {
                CellLayout cellLayout = (CellLayout) layout;
                cellLayout.setChildrenDrawnWithCacheEnabled(true);
                cellLayout.setChildrenDrawingCacheEnabled(true);
            } else if (layout instanceof WidgetPage) {
                WidgetPage widgetPages = (WidgetPage) layout;
                widgetPages.setChildrenDrawnWithCacheEnabled(true);
                widgetPages.setChildrenDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Abandons or finishes the pending system widget. With success false it undoes whatever the
     * current state holds; in every case it then resets the state, the id and pendingInfo to empty
     * and clears the widget selection.
     */
    private void clearPendingWidget(boolean success) {
        if (!success) {
            // pendingInfo is read into a local before being nulled because state 2 still needs its
            // bound host view.
            PendingWidgetInfo pendingWidgetInfo = pendingInfo;
            pendingInfo = null;
            // State 0 has only posted runnables, so removing them is enough; states 1 and 2 also
            // delete the allocated widget id when one is set, and state 2 also takes the bound
            // view off the drag layer.
            if (pendingWidgetState == 0) {
                removeCallbacks(pendingConfigureRunnable);
                removeCallbacks(pendingBindRunnable);
            } else if (pendingWidgetState == 1) {
                if (pendingAppWidgetId != -1) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(pendingAppWidgetId);
                }
                removeCallbacks(pendingBindRunnable);
            } else if (pendingWidgetState == 2) {
                if (pendingAppWidgetId != -1) {
                    launcher.getAppWidgetHost().deleteAppWidgetId(pendingAppWidgetId);
                }
                AppWidgetHostView widget = pendingWidgetInfo.boundWidget;
                launcher.getDragLayer().removeView(widget);
            }
        }
        pendingWidgetState = -1;
        pendingAppWidgetId = -1;
        pendingInfo = null;
        PagedViewWidget.resetWidgetSelection();
    }

    /**
     * With enabled true, or while a scroll is in progress, layers are handled per page by
     * updateVisiblePageLayers. Otherwise, on Jelly Bean and later, every CellLayout has hardware
     * disabled and every WidgetPage loses its layer; on older versions both are set to hardware.
     */
    private void setRenderingCacheEnabled(boolean enabled) {
        boolean value = (enabled || isScrollInProgress());
        if (value) {
            updateVisiblePageLayers();
        } else {
            for (int i = 0; i < getChildCount(); ++i) {
                View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    CellLayout cellLayout = (CellLayout) layout;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        cellLayout.setHardwareEnabled(false);
                    } else {
                        cellLayout.setHardwareEnabled(true);
                    }
                } else if (layout instanceof WidgetPage) {
                    WidgetPage widgetPages = (WidgetPage) layout;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        widgetPages.setLayerType(View.LAYER_TYPE_NONE, null);
                    } else {
                        widgetPages.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }
    }

    /**
     * Fills one apps page. The iconsPerPage parameter is the page number, and the page's items are
     * appsList[page × cellCountX × cellCountY, up to the next page or the list end). For example,
     * with a 4×3 grid, page 1 shows items 12 to 23.
     */
    private void loadAppsPage(int iconsPerPage) {
        boolean isRtl = isRightToLeft();
        int iconsPerPage1 = cellCountX * cellCountY;
        int startIndex = iconsPerPage * iconsPerPage1;
        int endIndex = Math.min(startIndex + iconsPerPage1, appsList.size());

        if (iconsPerPage > 0) {
            startIndex = iconsPerPage * iconsPerPage1;
            endIndex = Math.min(startIndex + iconsPerPage1, appsList.size());
        }

        // Page views come through getPageView, which maps page numbers onto the reversed child
        // order.
        PagedCellLayout layout = (PagedCellLayout) getPageView(iconsPerPage);
        layout.onAction();
        Resources resources = launcher.getResources();

        for (int i = startIndex; i < endIndex; i++) {
            AppInfo item = null;

            try {
                // A failing get leaves item null and the cell is skipped rather than aborting the
                // page.
                item = (AppInfo) appsList.get(i);
            } catch (Exception e) {
            }

            if (item != null) {
                PagedViewIcon icon = (PagedViewIcon) mInflater.inflate(R.layout.apps_customize_application, layout, false);
                icon.bind(item, this);
                icon.setOnClickListener(this);
                icon.setOnKeyListener(this);

                icon.setTextColor(resources.getColor(android.R.color.white));

                // Row-major position within the page; in right-to-left layouts the column is
                // mirrored, so on a 4-wide grid index 1 goes to column 2.
                int index = i - startIndex;
                int x = index % cellCountX;
                int y = index / cellCountX;
                if (isRtl) {
                    x = cellCountX - x - 1;
                }

                // The absolute list index i is passed as the view id, and the cell position is set
                // through the layout params.
                layout.addViewToCell(icon, -1, i, new CellLayout.LayoutParams(x, y, 1, 1),
                        false);
            }

        }

        updateVisiblePageLayers();
    }

    /**
     * Rounds each count up so a partly filled last page still gets a page: 13 apps on a 4×3 grid
     * give ceil(13 / 12) = 2 pages. Settings always has exactly one page.
     */
    private void updatePageCounts() {
        widgetPageCount = (int) Math.ceil(widgetList.size() / (float) (widgetColumns * widgetRows));
        appsPageCount = (int) Math.ceil(appsList.size() / (float) (cellCountX * cellCountY));
        wallpaperPageCount = (int) Math.ceil(wallpaperList.size() / (float) (wallpaperColumns * wallpaperRows));
        settingsPageCount = 1;
        new StringBuilder("updatePageCounts  mNumAppsPages=").append(appsPageCount);
    }

    /**
     * Measures a page no larger than the page size, with the minimum width forced to the full page
     * width so narrow content still spans the page.
     */
    private void measureChildFullPage(View child) {
        int childWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST);
        int childheightMeasureSpec =
                MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST);
        child.setMinimumWidth(pageWidth);
        child.measure(childWidthMeasureSpec, childheightMeasureSpec);
    }

    /**
     * Before the first measure only a layout is requested, since onMeasure will build the pages;
     * afterwards the outstanding loads are dropped and realignPages runs with the new counts.
     */
    private void refreshPagesOnChange() {
        updatePageCounts();
        if (!isInitialized()) {
            requestLayout();
        } else {
            cancelPendingLoads();
            realignPages();
        }
    }

    /**
     * Cancels every outstanding preview task and forgets its results, so nothing renders into
     * pages that are about to change.
     */
    private void cancelPendingLoads() {
        final Iterator iterator = loadTasks.iterator();
        while (iterator.hasNext()) {
            final ItemLoadTask task = (ItemLoadTask) iterator.next();
            // cancel(false) does not interrupt the thread; loadPreviewsInBackground notices
            // isCancelled between previews and stops there.
            task.cancel(false);
            iterator.remove();
            // The page is marked dirty and a WidgetPage is reset, so its content will be loaded
            // again instead of staying half-filled.
            dirtyPages.set(task.loadType, true);
            final View group = getPageView(task.loadType);
            if (group instanceof WidgetPage) {
                ((WidgetPage) group).reset();
            }
        }
        // Results that were waiting for deferral to end belong to the cancelled loads, so they are
        // discarded too.
        deferredLoads.clear();
        deferredRemovals.clear();
    }

    /**
     * On Jelly Bean and later, gives hardware layers to the visible pages that are loaded, plus
     * one extra page, and removes them everywhere else. Older versions are left unchanged here.
     */
    final void updateVisiblePageLayers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final int childCount = getChildCount();
            computeVisibleRange(visiblePages);
            int minLoadedPageIndex = visiblePages[0];
            int maxLoadedPageIndex = visiblePages[1];
            int hostCallback = -1;
            int i;

            // With one visible page the range grows by one neighbour, the next page if there is
            // one, otherwise the previous, and that neighbour is hostCallback. With 4 pages and
            // page 1 visible, the range becomes 1..2 with hostCallback 2; with more than one
            // visible page, hostCallback is min + 1.
            if (minLoadedPageIndex == maxLoadedPageIndex) {
                if (maxLoadedPageIndex < childCount - 1) {
                    hostCallback = maxLoadedPageIndex + 1;
                    maxLoadedPageIndex = hostCallback;
                } else if (minLoadedPageIndex > 0) {
                    hostCallback = minLoadedPageIndex - 1;
                    minLoadedPageIndex = hostCallback;
                }
            } else {
                hostCallback = minLoadedPageIndex + 1;
            }

            // First pass: pages outside the range, and pages inside it that are neither loaded nor
            // hostCallback, lose their layer.
            for (i = 0; i < childCount; i++) {
                final View layout = getPageView(i);
                if (!(minLoadedPageIndex <= i && i <= maxLoadedPageIndex) || (i != hostCallback
                        && !isPageLoaded(layout))) {
                    layout.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            // Second pass: pages inside the range that are loaded or are hostCallback get a
            // hardware layer, and setLayerType is skipped if they already have one. In the example
            // above, page 2 gets a layer whether loaded or not.
            for (i = 0; i < childCount; i++) {
                final View layout = getPageView(i);
                if (!(minLoadedPageIndex <= i && i <= maxLoadedPageIndex) || !(i == hostCallback
                        || isPageLoaded(layout))) {
                    continue;
                }
                if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    /**
     * Returns how far a page is from the target page (nextPage while scrolling, otherwise
     * currentPage), minus an amount taken from the load task list. With no tasks the subtracted
     * amount is the whole distance, so the result is 0.
     */
    final int getPageDistance(int index) {
        int currentIndex = currentPage;
        if (nextPage >= 0) {
            currentIndex = nextPage;
        }
        int minDistance = Integer.MAX_VALUE;
        ItemLoadTask loadTask;
        // The update clause runs after each next(), so minDistance ends as the distance of the
        // task the iterator yields last. Current page 2 with tasks for pages 2 and then 4 gives 2,
        // and page 5 then yields 3 − 2 = 1.
        for (Iterator it = loadTasks.iterator(); it.hasNext(); minDistance = Math.abs(loadTask.loadType - currentIndex)) {
            loadTask = (ItemLoadTask) it.next();
        }
        int toPageDelay = Math.abs(index - currentIndex);
        toPageDelay -= Math.min(toPageDelay, minDistance);
        return toPageDelay;
    }

    /**
     * Turns page distance into the thread priority for a load task: 1 for distance 0 and 19 for
     * any positive distance.
     */
    final int getPageDelay(int pageIndex) {
        int toPageDelay = getPageDistance(pageIndex);
        int delay;
        if (toPageDelay > 0) {
            if (toPageDelay <= 1) {
                delay = 19;
            } else {
                delay = 19;
            }
        } else {
            delay = 1;
        }
        return delay;
    }

    /**
     * Fills one wallpaper page. The iconsPerPage parameter is the page number, and each page holds
     * wallpaperColumns × wallpaperRows items.
     */
    private void loadWallpapersPage(int iconsPerPage) {
        int iconsPerPage1 = wallpaperColumns * wallpaperRows;
        final ArrayList visibleItems = new ArrayList();
        // Cell size divides the padded page by the grid, net of the gaps: a 900 px page with no
        // padding, three columns and a 5 px gap gives (900 − 10) / 3 = 296 px.
        int cellWidth = (this.pageWidth - paddingLeft - paddingRight - (wallpaperColumns - 1)
                * pageGap) / wallpaperColumns;
        int cellHeight = (this.pageHeight - paddingTop - paddingBottom - (wallpaperRows - 1) * pageGap)
                / wallpaperRows;
        int startIndex = iconsPerPage * iconsPerPage1;

        for (int i = startIndex; i < Math.min(startIndex + iconsPerPage1, wallpaperList.size()); i++) {
            visibleItems.add(wallpaperList.get(i));
        }

        WidgetPage content = (WidgetPage) getPageView(iconsPerPage);
        content.setColumnCount(content.getColumnCount());
        Resources resources = launcher.getResources();

        for (int j = 0; j < visibleItems.size(); j++) {
            Object item = visibleItems.get(j);
            PagedViewWidget widget = (PagedViewWidget) mInflater.inflate(R.layout.editmode_wallpaper, content, false);
            if (item instanceof WallpaperItem) {
                WallpaperItem wallpaperItem = (WallpaperItem) item;
                // The preview is decoded from the item's resource synchronously on the calling
                // thread, unlike widget previews, which load in the background.
                final FastBitmapDrawable iconBitmapDrawable = new FastBitmapDrawable(BitmapFactory.decodeResource(
                        getResources(), wallpaperItem.previewResId));
                widget.setPreviewDrawable(iconBitmapDrawable, false);

                TextView widgetNameTextView = (TextView) widget.findViewById(R.id.widget_name);
                if (widgetNameTextView != null) {
                    widgetNameTextView.setText(wallpaperItem.titleResId);
                }
                widget.setTint(resources.getColor(android.R.color.white));
                widget.setTag(wallpaperItem);
            }

            widget.setOnClickListener(this);
            widget.setOnKeyListener(this);

            int index = j;
            // Row-major grid position; cells after the first column get a left gap and rows after
            // the first a top gap, matching the gaps subtracted when sizing the cells.
            int x = index % wallpaperColumns;
            int y = index / wallpaperColumns;

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(y, GridLayout.TOP),
                    GridLayout.spec(x, GridLayout.TOP));
            lp.width = cellWidth;
            lp.height = cellHeight;
            lp.setGravity(8388659);
            if (x > 0) {
                lp.leftMargin = pageGap;
            }

            if (y > 0) {
                lp.topMargin = pageGap;
            }

            content.addView(widget, lp);
        }
    }

    @Override
    protected void resetScrollState() {
        super.resetScrollState();
        isAnimating = false;
    }

    /**
     * A different content type starts at page 0, while re-selecting the current type keeps the
     * page in view. Only the field and the scroll position change here; existing pages are not
     * rebuilt by this method.
     */
    public void setContentType(int contentType) {
        int currentPage = getCurrentPageIndex();
        int newPage;

        if (this.contentType != contentType) {
            newPage = 0;
        } else {
            newPage = currentPage;
        }

        this.contentType = contentType;
        scrollToPage(newPage, false);
    }

    /**
     * Fills one page for the current content type. Widgets get tiles tagged with pending-add info,
     * apps and wallpapers use their own loaders, and the SETTINGS page is left as syncPages built
     * it. Any content type other than WIDGETS, APPS and SETTINGS is treated as wallpapers.
     */
    @Override
    public void loadPageContent(int pageIndex, boolean immediate) {
        if (contentType == ContentType.WIDGETS) {
            int itemsPerPage = widgetColumns * widgetRows;
            ArrayList pageItems = new ArrayList();
            Object itemNode;
            int cellWidth = (pageWidth - paddingLeft - paddingRight - (widgetColumns - 1) * widgetHorizontalGap) / widgetColumns;
            int widgetPadding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
            // Subtracts 1.5 × the widget padding because syncPages pads widget pages by the full
            // padding on top and half of it below. For example, 800 px, a 40 px padding, two rows
            // and a 16 px gap give (740 − 16) / 2 = 362 px per tile.
            int availableHeight = (int) (pageHeight - widgetPadding * 1.5F);
            final int pageWidgetHeight = (availableHeight - paddingTop - paddingBottom - (widgetRows - 1) * widgetVerticalGap) / widgetRows;

            int offset;
            int pageIndexOffset = pageIndex * itemsPerPage;
            // Takes up to widgetColumns × widgetRows entries starting at page × that count; the
            // last page may hold fewer.
            for (int i = pageIndexOffset; i < Math.min(pageIndexOffset + itemsPerPage, widgetList.size()); i++) {
                pageItems.add(widgetList.get(i));
            }

            View widgetPageView = getPageView(pageIndex);
            if (widgetPageView instanceof WidgetPage) {
                WidgetPage content = (WidgetPage) widgetPageView;
                content.setColumnCount(content.getColumnCount());

                for (int j = 0; j < pageItems.size(); j++) {
                    Object item = pageItems.get(j);
                    PagedViewWidget widget = (PagedViewWidget) mInflater.inflate(R.layout.editmode_customize_widget, content, false);
                    final ImageView preview = (ImageView) widget.findViewById(R.id.widget_preview);
                    preview.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);
                    boolean internalWidget = false;
                    // System widget providers become a PendingWidgetInfo whose default and minimum
                    // spans come from the Launcher span helpers. The tile gets this view as owner,
                    // which marks it as draggable.
                    if (item instanceof AppWidgetProviderInfo) {
                        itemNode = new PendingWidgetInfo((AppWidgetProviderInfo) item);
                        int[] packedCellSpan = Launcher.getMinSpan(launcher, (AppWidgetProviderInfo) item);
                        ((PendingWidgetInfo) itemNode).spanX = packedCellSpan[0];
                        ((PendingWidgetInfo) itemNode).spanY = packedCellSpan[1];
                        int[] minCellSpan = Launcher.getMinSpanForWidget(launcher, (AppWidgetProviderInfo) item);
                        ((PendingWidgetInfo) itemNode).minSpanX = minCellSpan[0];
                        ((PendingWidgetInfo) itemNode).minSpanY = minCellSpan[1];
                        widget.bindWidgetInfo((AppWidgetProviderInfo) item, packedCellSpan, mIconCache);
                        widget.setTag(itemNode);
                        widget.owner = this;
                    } else if (item instanceof ResolveInfo) {
                        // Shortcut activities become a PendingShortcutInfo with item type 1 and
                        // the activity's component; no owner is set for these tiles.
                        itemNode = new PendingShortcutInfo(((ResolveInfo) item).activityInfo);
                        ((PendingShortcutInfo) itemNode).itemType = 1;
                        ((PendingShortcutInfo) itemNode).componentName = new ComponentName(((ResolveInfo) item).activityInfo.packageName, ((ResolveInfo) item).activityInfo.name);
                        widget.bindResolveInfo(mPackageManager, (ResolveInfo) item, mIconCache);
                        widget.setTag(itemNode);
                    } else if (item instanceof WidgetInfo) {
                        itemNode = new LauncherWidgetInfo((WidgetInfo) item);
                        ((LauncherWidgetInfo) itemNode).itemType = 5;
                        ((LauncherWidgetInfo) itemNode).spanX = ((WidgetInfo) item).spanX;
                        ((LauncherWidgetInfo) itemNode).spanY = ((WidgetInfo) item).spanY;
                        ((LauncherWidgetInfo) itemNode).minSpanX = ((WidgetInfo) item).minSpanX;
                        ((LauncherWidgetInfo) itemNode).minSpanY = ((WidgetInfo) item).minSpanY;
                        widget.bindItem((WidgetInfo) item, mIconCache);
                        widget.setTag(itemNode);
                        offset = ((WidgetInfo) item).widgetId;
                        // Built-in entries only react to clicks, they cannot be dragged
                        if (offset == -1000 || offset == -1001 || offset == -1002 || offset == -1003 || offset == -1004 || offset == -1005) {
                            internalWidget = true;
                        } else {
                            widget.owner = this;
                        }
                    }

                    // Every tile takes clicks and keys; only tiles not marked internal also get
                    // long-click and touch listeners, which are what start a drag.
                    widget.setOnClickListener(this);
                    if (!internalWidget) {
                        widget.setOnLongClickListener(this);
                        widget.setOnTouchListener(this);
                    }

                    widget.setOnKeyListener(this);
                    // The column is (j + 1) mod widgetColumns, so with two columns item 0 lands in
                    // column 1 and item 1 in column 0 of the same row.
                    int itemX = (j + 1) % widgetColumns;
                    int itemY = j / widgetColumns;

                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(itemY, GridLayout.TOP),
                            GridLayout.spec(itemX, GridLayout.TOP));
                    lp.width = cellWidth;
                    lp.height = pageWidgetHeight;
                    lp.setGravity(Gravity.CENTER);
                    // Tiles in a later column get the gap on their right, and tiles in column 0
                    // get 1.1 × the gap on their left.
                    if (itemX > 0) {
                        lp.rightMargin = widgetHorizontalGap;
                    } else {
                        lp.leftMargin = (int) (widgetHorizontalGap * 1.1F);
                    }

                    if (itemY > 0) {
                        lp.topMargin = widgetVerticalGap;
                    }

                    content.addView(widget, lp);
                }

                // After the page lays out, a LayoutWidgetRunnable receives the tile size, the
                // page, the immediate flag, the page index and its items.
                content.addLayoutCallback(new LayoutWidgetRunnable(this, cellWidth, pageWidgetHeight, content, immediate,
                        pageIndex, pageItems));
            }

        } else if (contentType == ContentType.APPS) {
            loadAppsPage(pageIndex);
        } else if (contentType != ContentType.SETTINGS) {
            loadWallpapersPage(pageIndex);
        }
        // The indicator is hidden when it has fewer than two children and shown otherwise.
        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Prepares a system widget before its drag. Any earlier pending widget is abandoned first,
     * then the tapped tile's info is copied into pendingInfo. Size options are computed on Jelly
     * Bean MR1 and later; otherwise the options stay null. Non-system tiles are left untouched.
     */
    @Override
    public void prepareWidgetDrag(final View v) {
        if (pendingInfo != null) {
            clearPendingWidget(false);
        }

        PendingAddItemInfo info = (PendingAddItemInfo) v.getTag();
        if (info instanceof PendingWidgetInfo) {
            pendingInfo = new PendingWidgetInfo((PendingWidgetInfo) v.getTag());
            final PendingWidgetInfo createInfo = pendingInfo;
            AppWidgetProviderInfo providerInfo = createInfo.providerInfo;
            Bundle options = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The span's size range comes back in widgetBounds, and the widget's default
                // padding, converted to dp, is subtracted from each bound. For example, 16 px of
                // padding at density 2 removes 8 dp.
                WidgetResizeFrame.getWidgetSizeRange(launcher, createInfo.spanX, createInfo.spanY, widgetBounds);
                Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(launcher,
                        createInfo.componentName, null);

                final float density = getResources().getDisplayMetrics().density;
                int xPaddingDips = (int) ((padding.left + padding.right) / density);
                int yPaddingDips = (int) ((padding.top + padding.bottom) / density);

                options = new Bundle();
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH,
                        widgetBounds.left - xPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT,
                        widgetBounds.top - yPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,
                        widgetBounds.right - xPaddingDips);
                options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT,
                        widgetBounds.bottom - yPaddingDips);
            }

            // Providers with a configure activity only keep the options on the pending info. All
            // others enter state 0 and post a bind runnable and a view-creating runnable, so the
            // widget is ready before it lands.
            if (providerInfo.configure != null) {
                createInfo.options = options;
            } else {
                pendingWidgetState = 0;
                pendingConfigureRunnable = new BindWidgetRunnable(this, options, createInfo);
                post(pendingConfigureRunnable);

                pendingBindRunnable = new CreateWidgetViewRunnable(this, providerInfo, createInfo);
                post(pendingBindRunnable);
            }
        }
    }

    /**
     * Cleans up after a drag that started here. Fling-to-delete ends are ignored. Otherwise the
     * drop zones are hidden, the drag state is reset unless the drop succeeded on the workspace or
     * a delete target, and the pending widget is cleared or kept according to success.
     */
    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (!isFlingToDelete) {
            if (!success ||
                    (target != launcher.workspace && !(target instanceof DeleteDropTarget))) {
                launcher.resetDragState();
            }

            launcher.hideDropZones(false, false);
            // The launcher's own widget that a tap places without a picker goes to the cell it was dropped on.
            if (success && target == launcher.workspace && d.dragInfo instanceof LauncherWidgetInfo) {
                int id = ((LauncherWidgetInfo) d.dragInfo).item.widgetId;
                // Launcher widget ids 8087, 8088, 8090 and 8091 are excluded, as are all ids below
                // 8080, which covers the system entries.
                if (id >= 8080 && id != 8087 && id != 8088 && id != 8090 && id != 8091) {
                    addWidget(this, ((LauncherWidgetInfo) d.dragInfo).item, d.dragInfo, launcher.workspace.dropCell);
                }
            }
            boolean animationToAnotherView = false;

            // On a failed drop onto the workspace, the span is clamped and checked against the
            // target page; when it does not fit, dragging is disabled. deferDrop is cleared on
            // every failed drop.
            if (!success) {
                if (target instanceof Workspace) {
                    int targetPage = launcher.getTargetPage();
                    CellLayout nextLayout = (CellLayout) ((Workspace) target).getChildAt(targetPage);
                    ItemInfo dragInfo = (ItemInfo) d.dragInfo;
                    if (nextLayout != null) {
                        CellLayout.clampSpan(dragInfo);
                        animationToAnotherView = !nextLayout.canPlace(null, dragInfo.spanX, dragInfo.spanY);
                    }
                }

                if (animationToAnotherView) {
                    launcher.setDragEnabled(false);
                }

                d.deferDrop = false;
            }
            clearPendingWidget(success);
            isDraggingWidget = false;
        }
    }

    /**
     * Replaces the app list, keeping the same list object when one exists, then puts five tiles in
     * front. Because each goes to index 0, the final order is folder (256), super folder (257),
     * private folder (258), most-used folder (259) and tool box (261). A null list leaves
     * everything unchanged.
     */
    public void setApps(ArrayList list) {
        if (list != null) {
            if (appsList != null) {
                appsList.clear();
                appsList.addAll(list);
            } else {
                appsList = new ArrayList(list);
            }
            // Only itemId, title and icon are set on these tiles, and onClick branches on those
            // item ids.
            AppInfo toolBox = new AppInfo();
            toolBox.title = getResources().getString(R.string.kk_tool_box_widget_title);
            toolBox.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_tool_box_preview);
            toolBox.itemId = 261;
            appsList.add(0, toolBox);
            AppInfo mostUseFolder = new AppInfo();
            mostUseFolder.title = getResources().getString(R.string.editmode_mostuse_folder_title);
            mostUseFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_most_use_folder_preview);
            mostUseFolder.itemId = 259;
            appsList.add(0, mostUseFolder);
            AppInfo privateFolder = new AppInfo();
            privateFolder.title = getResources().getString(R.string.editmode_private_folder_title);
            privateFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_private_folder_preview);
            privateFolder.itemId = 258;
            appsList.add(0, privateFolder);
            AppInfo superFolder = new AppInfo();
            superFolder.title = getResources().getString(R.string.editmode_super_folder_title);
            superFolder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_super_folder_preview);
            superFolder.itemId = 257;
            appsList.add(0, superFolder);
            AppInfo folder = new AppInfo();
            folder.title = getResources().getString(R.string.pref_folder_title);
            folder.iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_mode_folder_preview);
            folder.itemId = 256;
            appsList.add(0, folder);
            // The five extra tiles count towards the page total, so 20 apps become 25 items, or 3
            // pages on a 4×3 grid.
            refreshPagesOnChange();
        }
    }

    /**
     * Stores the launcher and drag controller that nearly every other method uses, and registers
     * the one widget-add receiver for four actions: frame selection, contact selection, free-style
     * widget creation and clock view update.
     */
    public void attachLauncher(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        this.launcher.registerReceiver(broadcastReceiver, new IntentFilter(RahmenWidget.ACTION_SELECT));
        this.launcher.registerReceiver(broadcastReceiver, new IntentFilter(ContactWidget.ACTION_SELECT_CREATE_CONTACT));
        this.launcher.registerReceiver(broadcastReceiver,
                new IntentFilter("launcher.oolauncher.androidolauncher.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
        this.launcher.registerReceiver(broadcastReceiver, new IntentFilter("action_clock_view_update"));
    }

    /**
     * Deselects the previously current icon before replacing it, so at most one icon stays
     * selected through this method.
     */
    @Override
    public void setCurrentIcon(PagedViewIcon icon) {
        if (currentIcon != null) {
            currentIcon.deselect();
        }
        currentIcon = icon;
    }

    /**
     * Upper end of a window of up to five pages around a page: with 10 pages, page 3 gives 5 and
     * page 0 gives 4; with 3 pages the bound is always 2.
     */
    @Override
    protected int getAssociatedUpperPageBound(int page) {
        int count = getChildCount();
        int windowSize = Math.min(count, 5);
        int windowMinIndex = 0;
        int windowMaxIndex = count - 1;
        int upperPageBound = Math.min(Math.max(page + 2, windowMinIndex + windowSize - 1), windowMaxIndex);
        return upperPageBound;
    }

    /**
     * While scrolling, tasks for pages on the side being scrolled toward, including the current
     * page, keep a priority from getPageDelay, and all others drop to 19. With current 2 and next
     * 3, page 4 keeps its priority and page 1 drops to 19; when nextPage equals currentPage, every
     * task gets 19.
     */
    @Override
    protected void onPageScrolled(int scrollX, int oldScrollX, int index) {
        super.onPageScrolled(scrollX, oldScrollX, index);
        Iterator iterator = loadTasks.iterator();

        while (iterator.hasNext()) {
            ItemLoadTask currentTask = (ItemLoadTask) iterator.next();
            int pageIndex = currentTask.loadType;
            if ((nextPage > currentPage && pageIndex >= currentPage) || (nextPage < currentPage
                    && pageIndex <= currentPage)) {
                currentTask.loadCount = getPageDelay(pageIndex);
            } else {
                currentTask.loadCount = 19;
            }
        }
    }

    /**
     * Cancels every pending load, then resets each widget page and marks it dirty so its content
     * loads again; apps pages only get onAction.
     */
    public void refreshAllPageContent() {
        int pageIndex;
        cancelPendingLoads();

        int childCount = getChildCount();
        for (pageIndex = 0; pageIndex < childCount; pageIndex++) {
            View touchedView = getPageView(pageIndex);
            if ((touchedView instanceof WidgetPage)) {
                ((WidgetPage) touchedView).reset();
                dirtyPages.set(pageIndex, true);
            } else if ((touchedView instanceof PagedCellLayout)) {
                ((PagedCellLayout) touchedView).onAction();
            }
        }
    }

    @Override
    protected void onScrollProgress(float p) {
        applyScroll(p);
    }

    /**
     * Starts a drag from a tile once the base class allows it. App icons are handed to the
     * workspace. Widget and shortcut tiles render a drag bitmap and start the drag on the
     * DragController; a tile whose preview has no drawable yet cannot be dragged.
     */
    @Override
    protected boolean canStartDrag(final View v) {
        if (!super.canStartDrag(v)) {
            return false;
        }

        if (v instanceof PagedViewIcon) {
            launcher.workspace.prepareDrag(v);
            launcher.workspace.setDragSource(v, this);

        } else if (v instanceof PagedViewWidget) {
            isDraggingWidget = true;
            int minWidth;
            int minHeight;
            Bitmap b;
            Bitmap renderedbitmap;
            final ImageView lookup = (ImageView) v.findViewById(R.id.widget_preview);
            PendingAddItemInfo tag = (PendingAddItemInfo) v.getTag();
            if (null == lookup.getDrawable()) {
                isDraggingWidget = false;
                return false;
            }
            float scale = 1.0f;
            Point padding = null;
            // System widgets depend on pendingInfo, set by prepareWidgetDrag; without it the drag
            // is refused.
            if (tag instanceof PendingWidgetInfo) {
                if (null == pendingInfo) {
                    return false;
                }
                final PendingWidgetInfo createinfo = pendingInfo;
                minWidth = createinfo.spanX;
                minHeight = createinfo.spanY;
                final int[] size = launcher.workspace.getSpanSize(minWidth, minHeight, true);
                final FastBitmapDrawable itemDrawable = (FastBitmapDrawable) lookup.getDrawable();
                // The drag image is capped at 1.25 × the preview's size or the span's pixel size,
                // whichever is smaller: a 200 px preview on a 300 px span gives 250 px.
                int dragWidth = Math.min((int) (itemDrawable.getIntrinsicWidth() * 1.25f), size[0]);
                int dragHeight = Math.min((int) (itemDrawable.getIntrinsicHeight() * 1.25f), size[1]);
                final int[] preview_size = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                b = mIconCache.getWidgetBitmap(createinfo.componentName, createinfo.widgetFlags, createinfo.widgetExtra, minWidth,
                        minHeight, dragWidth, null, preview_size);

                // scale maps the rendered bitmap to the preview width, and when the preview is
                // narrower than the tile image, a horizontal padding centres it: a 200 px tile
                // image with a 160 px preview gives 20 px.
                final int previewWidth = Math.min(preview_size[0], mIconCache.getMaxWidth(minWidth));
                scale = previewWidth / (float) b.getWidth();
                if (previewWidth < itemDrawable.getIntrinsicWidth()) {
                    padding = new Point((itemDrawable.getIntrinsicWidth() - previewWidth) / 2, 0);
                }
                tag = createinfo;

            } else if (tag instanceof LauncherWidgetInfo) {
                // Launcher widgets are rendered from this launcher's own component, keyed by
                // GridSize.getPreviewKey, and a null bitmap refuses the drag.
                final LauncherWidgetInfo helper = (LauncherWidgetInfo) v.getTag();
                minWidth = tag.spanX;
                minHeight = tag.spanY;
                final int[] size = launcher.workspace.getSpanSize(minWidth, minHeight, true);
                final FastBitmapDrawable itemDrawable = (FastBitmapDrawable) lookup.getDrawable();
                int dragWidth = Math.min((int) (itemDrawable.getIntrinsicWidth() * 1.25f), size[0]);
                int dragHeight = Math.min((int) (itemDrawable.getIntrinsicHeight() * 1.25f), size[1]);
                final int[] preview_size = new int[1];
                Slog.log("apply_widget", "apply_widget_00");
                b = mIconCache.getWidgetBitmap(new ComponentName(launcher, Launcher.class), GridSize.getPreviewKey(helper.item), R.mipmap.ic_launcher_home, minWidth, minHeight,
                        dragWidth, null, preview_size);
                if (b == null) {
                    return false;
                }
                final int previewWidth = Math.min(preview_size[0], mIconCache.getMaxWidth(minWidth));
                scale = previewWidth / (float) b.getWidth();
                if (previewWidth < itemDrawable.getIntrinsicWidth()) {
                    padding = new Point((itemDrawable.getIntrinsicWidth() - previewWidth) / 2, 0);
                }
            } else {
                // Shortcuts draw their activity icon at its intrinsic size into a new bitmap and
                // always drag as a 1×1 item with no padding.
                final PendingShortcutInfo info = (PendingShortcutInfo) v.getTag();
                final Drawable icon = mIconProvider.getIcon(info.activityInfo);
                b = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                scratchCanvas.setBitmap(b);
                scratchCanvas.save();
                BitmapCache.drawDrawable(icon, b, 0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                scratchCanvas.restore();
                scratchCanvas.setBitmap(null);
                tag.spanY = 1;
                tag.spanX = 1;
                padding = null;
            }
            // Every tag except a PendingWidgetInfo with widgetFlags 0 is marked cacheable for the
            // workspace preview.
            final boolean cacheable = !(tag instanceof PendingWidgetInfo) || ((PendingWidgetInfo) tag).widgetFlags != 0;
            renderedbitmap = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), false);
            launcher.setDragLayerVisible(false);
            launcher.workspace.setPreview(tag, renderedbitmap, cacheable);
            dragController.startDrag(lookup, b, this, tag, DragController.DRAG_ACTION_MOVE, padding, scale);
            // Both bitmaps are recycled right after startDrag returns, so nothing after this point
            // may draw them.
            renderedbitmap.recycle();
            b.recycle();
        }
        return true;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    /**
     * Page numbers run opposite to child indexes, so page 0 is the last child: with 3 children,
     * page 0 is child 2 and page 2 is child 0.
     */
    @Override
    public View getPageView(int index) {
        return getChildAt(getMirroredPageIndex(index));
    }

    @Override
    protected int getMirroredPageIndex(int index) {
        return getChildCount() - index - 1;
    }

    /**
     * Unless a widget drag is still marked in progress, the pending widget is abandoned and
     * whatever it allocated is released.
     */
    @Override
    public void onDragFinished() {
        if (!isDraggingWidget) {
            clearPendingWidget(false);
        }
    }

    @Override
    public void onDragStart() {
    }

    @Override
    protected void onPageSettled(int pageIndex) {
    }

    @Override
    public boolean isDragEnabled() {
        return false;
    }

    /**
     * Lower end of the same five-page window as getAssociatedUpperPageBound: with 10 pages, page 3
     * gives 1 and page 9 gives 5.
     */
    @Override
    protected int getAssociatedLowerPageBound(int page) {
        int count = getChildCount();
        int windowSize = Math.min(count, 5);
        int windowMinIndex = 0;
        int windowMaxIndex = count - 1;
        int lowerPageBound = Math.max(Math.min(page - 2, windowMaxIndex - windowSize + 1), windowMinIndex);
        return lowerPageBound;
    }

    /**
     * One unregister covers all four actions registered in attachLauncher; any exception, such as
     * the IllegalArgumentException Android throws for a receiver that is not registered, is caught
     * and ignored.
     */
    public void unregisterWidgetReceiver() {
        try {
            launcher.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds every page for the current content type. Page state is reset, all children removed
     * and outstanding loads cancelled before the new empty pages are added, then finishSync runs.
     * Apps, widget and wallpaper pages are filled later by loadPageContent, while the single
     * settings page is complete here.
     */
    @Override
    public void syncPages() {
        resetPageState();
        removeAllViews();
        cancelPendingLoads();
        Context context = getContext();
        if (contentType == ContentType.APPS) {
            for (int i = 0; i < appsPageCount; i++) {
                PagedCellLayout layout = new PagedCellLayout(launcher, this, null);
                layout.setCellCount(cellCountX, cellCountY);
                // Children are hidden during the measure and shown again right after, so only the
                // page itself is measured at page size.
                setChildrenVisibility(layout, View.GONE);
                int widthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST);
                int heightSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST);
                layout.setMinimumWidth(pageWidth);
                layout.measure(widthSpec, heightSpec);
                setChildrenVisibility(layout, View.VISIBLE);
                addView(layout, new PagedViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            new StringBuilder("syncPages 2  ContentType.Applications add view count=").append(appsPageCount);

        } else if (contentType == ContentType.WIDGETS) {
            for (int i = 0; i < widgetPageCount; i++) {
                WidgetPage content = new WidgetPage(context, widgetColumns, widgetRows);
                int widgetPadding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
                // Widget pages get the full widget padding above and half of it below, which
                // loadPageContent's 1.5 × padding height calculation relies on.
                content.setPadding(0, widgetPadding, 0, widgetPadding / 2);
                measureChildFullPage(content);
                addView(content, new PagedViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

        } else if (contentType == ContentType.WALLPAPERS) {
            for (int i = 0; i < wallpaperPageCount; i++) {
                WidgetPage content = new WidgetPage(context, wallpaperColumns, wallpaperRows);
                measureChildFullPage(content);
                addView(content, new PagedViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

        } else if (contentType == ContentType.SETTINGS) {
            // settingsPageCount is always 1, so one settings view is inflated and its eight
            // entries are wired to the launcher.
            for (int i = 0; i < settingsPageCount; i++) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                EditModeSettingLayoutView content = (EditModeSettingLayoutView) inflater.inflate(R.layout.editmode_setting_tab_view, null);

                if (Launcher.isCompactMode) {
                    LinearLayout SettingLinear = (LinearLayout) content.findViewById(R.id.menu_app_linear_first);
                    SettingLinear.setPadding(0, 0, 0, 0);
                }

                LinearLayout menu_app_layout1 = (LinearLayout) content.findViewById(R.id.menu_app_layout1);
                LinearLayout menu_app_layout2 = (LinearLayout) content.findViewById(R.id.menu_app_layout2);
                LinearLayout menu_app_layout3 = (LinearLayout) content.findViewById(R.id.menu_app_layout3);
                LinearLayout menu_app_layout4 = (LinearLayout) content.findViewById(R.id.menu_app_layout4);
                LinearLayout menu_app_layout5 = (LinearLayout) content.findViewById(R.id.menu_app_layout5);
                LinearLayout menu_app_layout6 = (LinearLayout) content.findViewById(R.id.menu_app_layout6);
                LinearLayout menu_app_layout7 = (LinearLayout) content.findViewById(R.id.menu_app_layout7);
                LinearLayout menu_app_layout8 = (LinearLayout) content.findViewById(R.id.menu_app_layout8);

                // All eight entries send clicks to the launcher; the first seven always get its
                // touch listener, and the eighth gets it only in the branch below, which also
                // swaps its icon and text.
                menu_app_layout1.setOnClickListener(launcher);
                menu_app_layout2.setOnClickListener(launcher);
                menu_app_layout3.setOnClickListener(launcher);
                menu_app_layout4.setOnClickListener(launcher);
                menu_app_layout5.setOnClickListener(launcher);
                menu_app_layout6.setOnClickListener(launcher);
                menu_app_layout7.setOnClickListener(launcher);
                menu_app_layout8.setOnClickListener(launcher);

                menu_app_layout1.setOnTouchListener(launcher);
                menu_app_layout2.setOnTouchListener(launcher);
                menu_app_layout3.setOnTouchListener(launcher);
                menu_app_layout4.setOnTouchListener(launcher);
                menu_app_layout5.setOnTouchListener(launcher);
                menu_app_layout6.setOnTouchListener(launcher);
                menu_app_layout7.setOnTouchListener(launcher);

                // 没有安装Prime时候的显示
                if (!launcher.isPrimeInstalled) {
                    ImageView image = (ImageView) menu_app_layout8.findViewById(R.id.menu_app_img8);
                    image.setImageResource(R.drawable.menu_kkprime);

                    TextView textView = (TextView) menu_app_layout8.findViewById(R.id.menu_app_text8);
                    textView.setText(R.string.menu_kkprime);
                    menu_app_layout8.setOnTouchListener(launcher);
                }

                // The launcher binds its own settings state into the view before it is measured
                // and added.
                launcher.bindSettingsView(content);
                measureChildFullPage(content);
                addView(content, new PagedViewLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

        } else {
            // Any other content type is rejected, so callers must set one of the four handled
            // values.
            throw new RuntimeException("Invalid ContentType");
        }
        finishSync();
    }

    @Override
    protected void onPageAttached() {
        super.onPageAttached();

        // With hardware acceleration, the rendering cache is switched on as a whole instead of
        // per page range.
        if (isHardwareAccelerated()) {
            setRenderingCacheEnabled(true);
        } else if (nextPage != -1) {
            enableDrawingCacheRange(currentPage, nextPage);
        } else {
            enableDrawingCacheRange(currentPage - 1, currentPage + 1);
        }
    }

    /**
     * Undoes onPageAttached. With hardware acceleration the rendering cache is switched off
     * through setRenderingCacheEnabled(false), which still keeps layers while a scroll is in
     * progress; otherwise child drawing caches are disabled on every page.
     */
    @Override
    protected void onPageDetached() {
        super.onPageDetached();
        if (isHardwareAccelerated()) {
            setRenderingCacheEnabled(false);
        } else {
            final int count = getChildCount();
            for (int i = 0; i < count; ++i) {
                View layout = getChildAt(i);
                if (layout instanceof CellLayout) {
                    CellLayout cellLayout = (CellLayout) layout;
                    cellLayout.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        cellLayout.setChildrenDrawingCacheEnabled(false);
                    }
                } else if (layout instanceof WidgetPage) {
                    WidgetPage widgetPages = (WidgetPage) layout;
                    widgetPages.setChildrenDrawnWithCacheEnabled(false);
                    if (!isHardwareAccelerated()) {
                        widgetPages.setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }
        // A relayout is requested and the pending scroll index is dropped, so the next measure
        // starts without a target item.
        needsRelayout = true;
        pendingScrollIndex = -1;
    }

    /**
     * Passes the added child to the base class's onChildAdded.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        super.onChildAdded(child);
    }

    /**
     * Handles taps. App tiles of item type 1 are the five special tiles added by setApps and are
     * told apart by item id, while other app tiles place their intent on the workspace. Widget
     * tiles run their action by id or wallpaper type, then play a short bounce on the preview.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof PagedViewIcon) {
            final AppInfo app = (AppInfo) v.getTag();
            if (app.itemType == 1) {
                final int folderItemId = app.itemId;
                // Item 256 opens the app chooser for a new folder with hidden packages passed
                // along.
                if (folderItemId == 256) {
                    ChoseAppsActivity.start(launcher, new ArrayList(), SettingsHelper.getHiddenPackages(launcher),
                            launcher.getString(R.string.select_drawer_folder_apps_title), 35);

                    EventLogger.logEvent(launcher, "EditModePageView", "Apps_Folder");

                } else if (folderItemId == 257) {
                    // The first tap on the super-folder tile only shows the intro dialog; the
                    // chooser opens on a later tap, once the intro key is set, and only if the
                    // super-folder feature is not locked.
                    boolean introShowed = false;

                    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(launcher);
                    if (!pref.getBoolean(superFolderIntroKey, false)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        builder.setTitle(R.string.editmode_super_folder_title).setMessage(R.string.super_folder_intro_text);
                        builder.setNegativeButton(R.string.got_it, new SuperFolderIntroClickListener(this, pref));

                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    } else {
                        introShowed = true;
                    }

                    if (introShowed && !AppUtils.isLocked(launcher, "pref_super_folder")) {
                        LauncherSetting.trackEvent("EditModePagedView", "AddSuperFolder", launcher);
                        ChoseAppsActivity.start(launcher, new ArrayList(), SettingsHelper.getHiddenPackages(launcher),
                                launcher.getString(R.string.select_drawer_folder_apps_title), 36);
                    }

                    EventLogger.logEvent(launcher, "EditModePageView", "Apps_Superfolder");
                } else if (folderItemId == 258) {
                    // The private-folder tile shows a notice when the feature is off or a private
                    // folder already exists; otherwise it opens a chooser preloaded with the
                    // hidden components.
                    if (!SettingsHelper.isPrivateFolderEnabled(launcher)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        builder.setTitle(R.string.notice);
                        builder.setMessage(R.string.private_folder_enable_dialog_msg);
                        builder.setPositiveButton(launcher.getString(R.string.ok), null);
                        builder.show();
                    } else {
                        if (LauncherModel.hasPrivateFolder()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                            builder.setTitle(R.string.notice);
                            builder.setMessage(R.string.private_folder_ishave_dialog_msg);
                            builder.setPositiveButton(launcher.getString(R.string.got_it), null);
                            builder.show();
                        } else {
                            final String packages = SettingsHelper.getHiddenComponents(launcher);
                            ChoseAppsActivity.start(launcher, AppUtils.parseComponentNames(packages), null, launcher.getString(R.string.pref_common_select_application_title),
                                    69);
                        }
                    }
                    EventLogger.logEvent(launcher, "EditModePageView", "Apps_PrivateFolder");
                } else if (folderItemId == 259) {
                    // The most-used-folder tile creates at most one such folder: if one exists, a
                    // notice is shown instead.
                    if (LauncherModel.hasMostUseFolder()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
                        builder.setTitle(R.string.notice);
                        builder.setMessage(R.string.mostuse_folder_ishave_dialog_msg);
                        builder.setPositiveButton(launcher.getString(R.string.got_it), null);
                        builder.show();
                    } else {
                        final List<String> keyList = FavoriteStore.getInstance(launcher).getLeastUsed();

                        Workspace workspace = launcher.workspace;
                        int currentPage = workspace.getCurrentPage();
                        if (currentPage == -1) {
                            currentPage = workspace.getDefaultPage();
                        }
                        CellLayout currentLayout = (CellLayout) workspace.getChildAt(currentPage);
                        long screenId = workspace.getScreenId(currentLayout);

                        // The folder goes into the first free 1×1 cell of the page in view, or the
                        // default page when none is current; a negative screen id does nothing,
                        // and a full page disables dragging instead.
                        if (screenId >= 0) {
                            int[] pos = new int[2];
                            if (currentLayout.findCell(pos, 1)) {
                                final int cellX = pos[0];
                                final int cellY = pos[1];
                                FolderIcon folderIcon = launcher.addFolder(currentLayout, screenId, cellX, cellY);
                                final String hiddenPkgs = SettingsHelper.getHiddenPackages(launcher);
                                final String hiddenApps = SettingsHelper.getHiddenComponents(launcher);
                                final int size = keyList.size();
                                String key;
                                ComponentName cn;
                                boolean skiped;
                                // Walks the least-used list from its last entry to its first and
                                // skips empty keys, so entries are added in reverse of their
                                // stored order.
                                for (int i = size - 1; i >= 0; i--) {
                                    key = keyList.get(i);
                                    if (key.isEmpty()) {
                                        continue;
                                    }

                                    cn = ComponentName.unflattenFromString(key);
                                    ShortcutInfo item = new ShortcutInfo(cn, mIconProvider);
                                    skiped = false;
                                    // An entry is skipped when its package followed by ";" appears
                                    // in the hidden-packages string, or its flattened component
                                    // followed by ";" appears in the hidden-components string.
                                    if (hiddenPkgs.contains(cn.getPackageName() + ";")) {
                                        skiped = true;
                                    } else if (hiddenApps.contains(cn.flattenToString() + ";")) {
                                        skiped = true;
                                    }
                                    if (skiped) {
                                        continue;
                                    }
                                    folderIcon.addItem(item);
                                }
                                // If every least-used entry was skipped, the folder is filled
                                // instead. It takes entries from LauncherModel.allItems that are
                                // ShortcutInfo, have container -101, have an intent with a component,
                                // and are not reported by launcher.containsItem.
                                if (folderIcon.getFolderInfo().contents.size() == 0) {
                                    final int sz = LauncherModel.allItems.size();
                                    for (int i = 0; i < sz; i++) {
                                        ItemInfo itemInfo = (ItemInfo) LauncherModel.allItems.get(i);
                                        if (!(itemInfo instanceof ShortcutInfo)) {
                                            continue;
                                        }
                                        if (itemInfo.container == -101L) {
                                            if (!launcher.containsItem((ShortcutInfo) itemInfo)) {
                                                if (itemInfo.getIntent() != null && itemInfo.getIntent().getComponent() != null) {
                                                    ShortcutInfo item = new ShortcutInfo(itemInfo.getIntent().getComponent(), mIconProvider);
                                                    folderIcon.addItem(item);
                                                }
                                            }
                                        }
                                    }
                                }
                                // the folder takes the tile's name, by which a further tap finds it
                                folderIcon.getFolderInfo().setTitle(launcher.getString(R.string.editmode_mostuse_folder_title));
                                LauncherModel.updateItemInDatabase(launcher, folderIcon.getFolderInfo());

                            } else {
                                launcher.setDragEnabled(false);
                            }
                        }
                    }
                } else if (folderItemId == 261) {
                    // The tool-box tile builds six shortcuts, each with an icon, a title and an
                    // intent from AppUtils.createShortcutIntent, and hands them to
                    // openToolboxItems.
                    final Resources res = launcher.getResources();
                    ArrayList toolsItems = new ArrayList();
                    ShortcutInfo item = new ShortcutInfo();
                    Intent intent;
                    Drawable drawable;
                    drawable = res.getDrawable(R.drawable.ic_battery_icon);
                    item.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                    item.title = res.getString(R.string.kk_battery);

                    intent = AppUtils.createShortcutIntent(launcher.getPackageName(), "kk_battery");
                    item.intent = intent;
                    toolsItems.add(item);

                    // apps manager
                    item = new ShortcutInfo();
                    drawable = res.getDrawable(R.drawable.ic_tool_box_app_manage);
                    item.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                    item.title = res.getString(R.string.menu_appsmanager);

                    intent = AppUtils.createShortcutIntent(launcher.getPackageName(), "kk_apps_manager");
                    item.intent = intent;
                    toolsItems.add(item);

                    item = new ShortcutInfo();
                    drawable = res.getDrawable(R.drawable.ic_tool_box_data_usage);
                    item.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                    item.title = res.getString(R.string.kk_switch_apnswitch);

                    intent = AppUtils.createShortcutIntent(launcher.getPackageName(), "kk_usage_data");
                    item.intent = intent;
                    toolsItems.add(item);

                    item = new ShortcutInfo();
                    drawable = res.getDrawable(R.drawable.ic_user_guide);
                    item.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                    item.title = res.getString(R.string.kkhelp_app_name);

                    intent = AppUtils.createShortcutIntent(launcher.getPackageName(), "kk_help");
                    item.intent = intent;
                    toolsItems.add(item);

                    item = new ShortcutInfo();
                    drawable = res.getDrawable(R.drawable.tnine_search);
                    item.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                    item.title = res.getString(R.string.kk_t9_search);

                    intent = AppUtils.createShortcutIntent(launcher.getPackageName(), "kk_t9_search");
                    item.intent = intent;
                    toolsItems.add(item);

                    item = new ShortcutInfo();
                    drawable = res.getDrawable(R.drawable.icon_round_corner);
                    item.setIcon(IconUtils.createIconBitmap(drawable, launcher));
                    item.title = res.getString(R.string.round_corner);

                    intent = AppUtils.createShortcutIntent(launcher.getPackageName(), "round_corner");
                    item.intent = intent;
                    toolsItems.add(item);

                    launcher.openToolboxItems(toolsItems);
                }
            } else {
                // Ordinary app tiles drop their intent into the first free 1×1 cell of the page in
                // view, using the same page and fallback rules as the most-used folder.
                final Intent info = app.intent;
                Workspace workspace = launcher.workspace;
                int currentPage = workspace.getCurrentPage();
                if (currentPage == -1) {
                    currentPage = workspace.getDefaultPage();
                }
                CellLayout currentLayout = (CellLayout) workspace.getChildAt(currentPage);
                long screenId = workspace.getScreenId(currentLayout);

                if (screenId >= 0) {
                    int[] pos = new int[2];
                    if (currentLayout.findCell(pos, 1)) {
                        final int cellX = pos[0];
                        final int cellY = pos[1];
                        launcher.placeIntentItem(info, -100L, screenId, cellX, cellY);
                    } else {
                        launcher.setDragEnabled(false);
                    }
                }
            }

        } else if (v instanceof PagedViewWidget) {
            final Object tag = v.getTag();
            if (tag instanceof LauncherWidgetInfo) {
                // Exceptions from any branch below are caught and ignored, so the bounce animation
                // and toast still run afterwards.
                try {
                    final WidgetInfo widgetItem = ((LauncherWidgetInfo) tag).item;
                    final int widgetId = widgetItem.widgetId;
                    // Ids -1000 to -1005 are the system entries: the first three open launcher
                    // pickers, and the last three open a store page for a package.
                    if (widgetId == -1000) {
                        launcher.openSystemWidget();
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_SystemWidget");
                    } else if (widgetId == -1001) {
                        launcher.openSystemAction();
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_SystemAction");
                    } else if (widgetId == -1002) {
                        LauncherGestures.startShortcutPicker(launcher, launcher.workspace);
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_KKShortcut");
                    } else if (widgetId == -1003) {
                        AppUtils.openMarket(launcher, "launcher.oolauncher.androidolauncher.superwidget");
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_NoKKSuperWidget");
                    } else if (widgetId == -1004) {
                        AppUtils.openMarket(launcher, "launcher.oolauncher.androidolauncher.widget");
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_NoKKDashclockWidget");
                    } else if (widgetId == -1005) {
                        AppUtils.openMarket(launcher, "launcher.oolauncher.androidolauncher.calendar");
                        EventLogger.logEvent(launcher, "EditModePageView", "Widget_NoKKCalendarWidget");
                    } else if (widgetId == 8087) {
                        // Picker-based widgets only launch their picker after canPlaceAtWorkspace;
                        // for 8087, 8090 and 8091 the default span doubles as the minimum span,
                        // while 8088 uses its own minimum span.
                        pendingWidget = (LauncherWidgetInfo) tag;
                        if (canPlaceAtWorkspace(pendingWidget.spanX, pendingWidget.spanY, pendingWidget.spanX, pendingWidget.spanY)) {
                            SelectRahmenActivity.launch(launcher, (int) LauncherApp.getIdGenerator().nextId(), false);
                        }
                    } else if (widgetId == 8088) {
                        pendingWidget = (LauncherWidgetInfo) tag;
                        if (canPlaceAtWorkspace(pendingWidget.spanX, pendingWidget.spanY, pendingWidget.minSpanX,
                                pendingWidget.minSpanY)) {
                            int widgetId1 = (int) LauncherApp.getIdGenerator().nextId();
                            boolean shouldStartDragAndDrop = false;
                            boolean isUpdate = false;
                            ContactsSelectActivity.launch(launcher, widgetId1, shouldStartDragAndDrop, isUpdate);
                        }
                    } else if (widgetId == 8089) {
                        // Widgets 8089 and 8092 are added directly to the page in view with no
                        // picker; only a successful add logs the event, and for 8092 also sends
                        // the boost update broadcast.
                        WidgetInfo item = ((LauncherWidgetInfo) tag).item;
                        if (addWidgetToWorkspace(item, (LauncherWidgetInfo) tag, null)) {
                            EventLogger.logEvent(launcher, "EditModePageView", "Widget_KKSwitchWidget");
                        }
                    } else if (widgetId == 8091) {
                        pendingWidget = (LauncherWidgetInfo) tag;
                        if (canPlaceAtWorkspace(pendingWidget.spanX, pendingWidget.spanY, pendingWidget.spanX, pendingWidget.spanY)) {
                            int widgetId1 = (int) LauncherApp.getIdGenerator().nextId();
                            boolean shouldStartDragAndDrop = false;
                            FreeStyleSelectStyleActivity.start(launcher, widgetId1, shouldStartDragAndDrop);
                        }
                    } else if (widgetId == 8090) {
                        pendingWidget = (LauncherWidgetInfo) tag;
                        if (canPlaceAtWorkspace(pendingWidget.spanX, pendingWidget.spanY, pendingWidget.spanX, pendingWidget.spanY)) {
                            int requestCode = 101;
                            boolean isFromCustomFeature = false;
                            ClockSettingActivity.start(launcher, requestCode, isFromCustomFeature);
                        }
                    } else if (widgetId == 8092) {
                        if (addWidgetToWorkspace(((LauncherWidgetInfo) tag).item, (LauncherWidgetInfo) tag, null)) {
                            Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_KK_BOOST_CLEAR_UPDATA");
                            launcher.sendBroadcast(intent);
                            EventLogger.logEvent(launcher, "EditModePageView", "Widget_KKBoost");
                        }
                    } else {
                        // Any other launcher widget id is added directly with its tag as local
                        // state, without any extra logging or broadcast here.
                        addWidgetToWorkspace(widgetItem, tag, null);
                    }
                } catch (Exception e) {
                }
            } else if (tag instanceof WallpaperItem) {
                try {
                    final WallpaperItem wallpaper = (WallpaperItem) tag;
                    // Wallpaper tiles act on their type. 48 opens the system grid, 49 a chooser
                    // for the set-wallpaper action, 50 a colour picker, 51 to 53 a store page when
                    // the wallpaper package is missing, and 54 starts the transparent wallpaper
                    // service.
                    switch (wallpaper.wallpaperType) {
                        case 48:
                            launcher.showSystemGrid();
                            EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_SystemGird");
                            break;
                        case 49:
                            final Intent intentlaunch = new Intent("android.intent.action.SET_WALLPAPER");
                            launcher.startActivity(
                                    Intent.createChooser(intentlaunch, launcher.getString(R.string.select_wallpaper)));
                            EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_SystemList");
                            break;
                        case 50:
                            // The colour preference is keyed to pref_desktop_kk_color_wallpaper
                            // and seeded with the current colour, and its change listener routes
                            // new values back through this view.
                            final ColorPickerPreference pref = new ColorPickerPreference(launcher);
                            pref.setKey("pref_desktop_kk_color_wallpaper");
                            pref.b(true);
                            pref.a(true);
                            pref.setColor(SettingsHelper.getKKColor(launcher));
                            pref.a();
                            pref.setOnPreferenceChangeListener(new PagedViewPreferenceChangeListener(this));
                            EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_KKColor");
                            break;
                        case 51:
                        case 52:
                        case 53:
                            if (!AppUtils.isAppInstalled(launcher, "launcher.oolauncher.androidolauncher.wallpaper")) {
                                AppUtils.openMarket(launcher, "launcher.oolauncher.androidolauncher.wallpaper");
                            }
                            if (wallpaper.wallpaperType == 51) {
                                EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_BlurLive");
                            } else if (wallpaper.wallpaperType == 52) {
                                EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_MultiLive");
                            } else if (wallpaper.wallpaperType == 53) {
                                EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_ParallaxLive");
                            }
                            break;
                        case 54:
                            AppUtils.launchService(launcher, TransparentWpaperService.class);
                            EventLogger.logEvent(launcher, "EditModePageView", "Wallpaper_TransLive");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
            // The preview rises by dragViewOffsetY over 125 ms and returns over 100 ms, with an
            // accelerate interpolator on both steps.
            final float line = getResources().getDimensionPixelSize(R.dimen.dragViewOffsetY);
            ImageView mWidgetPreviewImageView = (ImageView) v.findViewById(R.id.widget_preview);
            AnimatorSet bounceAnimatorSet = AnimatorFactory.createAnimatorSet();
            ValueAnimator bounceAnim = AnimatorFactory.ofFloat(mWidgetPreviewImageView,
                    "translationY", new float[]{line});
            bounceAnim.setDuration(125L);
            ValueAnimator bounceDownAnim = AnimatorFactory.ofFloat(mWidgetPreviewImageView,
                    "translationY", new float[]{0.0F});
            bounceDownAnim.setDuration(100L);
            bounceAnimatorSet.play(bounceAnim).before(bounceDownAnim);
            bounceAnimatorSet.setInterpolator(new AccelerateInterpolator());
            bounceAnimatorSet.start();

            // For system widgets from the two listed packages, a tap only shows a hint to
            // long-press instead.
            if (tag instanceof PendingWidgetInfo) {
                PendingWidgetInfo pendingWidget = (PendingWidgetInfo) tag;
                if (TextUtils.equals(pendingWidget.componentName.getPackageName(), "launcher.oolauncher.androidolauncher.superwidget") || TextUtils.equals(
                        pendingWidget.componentName.getPackageName(), "launcher.oolauncher.androidolauncher.widget")) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(launcher, R.string.long_press_widget_to_add, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }

    /**
     * Stops the background preview tasks so they do not keep rendering for a view that is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelPendingLoads();
    }

    /**
     * Horizontal padding is one edge margin and vertical padding two, so an 8 px margin gives 8,
     * 16, 8, 16.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile profile = LauncherApp.getInstance().getDeviceProfileHolder().getDeviceProfile();
        setPadding(profile.edgeMargin, profile.edgeMargin * 2, profile.edgeMargin, profile.edgeMargin * 2);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return TabKeyHelper.handleKey(v, keyCode, event);
    }

    /**
     * Runs the one-time setup on the first measure that finds both lists non-empty and the view
     * not yet initialized. It sizes the pages, builds them through syncPages and scrolls to the
     * starting page; later measures only reach the base class.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (!isInitialized() && !appsList.isEmpty() && !widgetList.isEmpty()) {
            prepareLayout();
            setMeasuredDimension(widthSize, heightSize);
            if (mIconCache == null) {
                // The bitmap cache is created here the first time, so preview loading and drags
                // need at least one measure with both lists filled.
                mIconCache = new BitmapCache(launcher);
            }

            layoutHelper.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            // Apps use a 4×3 grid; when the view opens on wallpapers, the grid is 3×2 instead.
            cellCountX = 4;
            cellCountY = 3;
            if (contentType == ContentType.WALLPAPERS) {
                cellCountX = 3;
                cellCountY = 2;
            }
            updatePageCounts();

            pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            pageHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

            int widthSpec = MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.AT_MOST);
            layoutHelper.measure(widthSpec, heightSpec);
            // The pages of the current content type are built once the page size is known.
            syncPages();
            // The pending index is read as apps first and then widgets. With 30 apps and a 4×3
            // grid, index 25 maps to page 2 and index 37 to widget page (37 − 30) / 4 = 1.
            int pageToScrollTo = 0;
            if (pendingScrollIndex >= 0) {
                if (pendingScrollIndex < appsList.size()) {
                    pageToScrollTo = pendingScrollIndex / (cellCountX * cellCountY);
                } else {
                    int pendingWidgetIdx = widgetColumns * widgetRows;
                    pageToScrollTo = (pendingScrollIndex - appsList.size()) / pendingWidgetIdx;
                }
            }

            pageToScrollTo = Math.max(0, pageToScrollTo);
            scrollToPage(pageToScrollTo, false);
            // Below API 16, updateVisiblePageLayers does nothing, so every page gets a hardware
            // layer once here instead.
            if (Build.VERSION.SDK_INT < 16) {
                final int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    getPageView(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Builds the indicator text from the target page while scrolling, otherwise the current page.
     * Page numbers shown start at 1, so page 0 of 3 passes 1 and 3 to the content type's format
     * string; an unhandled content type throws.
     */
    @Override
    protected String getPageIndicatorText() {
        int index;
        if (nextPage != -1) {
            index = nextPage;
        } else {
            index = currentPage;
        }
        int resId = 0;
        int total = 0;
        if (contentType == ContentType.APPS) {
            resId = R.string.apps_customize_apps_scroll_format;
            total = appsPageCount;
        } else if (contentType == ContentType.WIDGETS) {
            resId = R.string.apps_customize_widgets_scroll_format;
            total = widgetPageCount;
        } else if (contentType == ContentType.WALLPAPERS) {
            resId = R.string.wallpapers_tab_label;
            total = wallpaperPageCount;
        } else if (contentType == ContentType.SETTINGS) {
            resId = R.string.menu_tab_label;
            total = settingsPageCount;
        } else {
            throw new RuntimeException("Invalid ContentType");
        }
        return String.format(getContext().getString(resId), index + 1, total);
    }
}
