package launcher.oolauncher.androidolauncher.launcher;

import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.gesture.MoveGestureEvent;
import launcher.oolauncher.androidolauncher.launcher.gesture.RotationGestureDetector;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;
import launcher.oolauncher.androidolauncher.launcher.util.TipUtils;
import launcher.oolauncher.androidolauncher.launcher.widget.QuickActionPopup;

/**
 * The desktop: a PagedView of CellLayout pages, one per workspace screen, holding the
 * shortcuts, folders and widgets bound from the favorites. The wallpaper follows the scroll.
 * Items are picked up by a long press, dragged over the pages and the dock, and dropped on a
 * free cell (or on an icon to make a folder, or on a folder to add to it); the move is saved.
 * It also turns pinch, double-tap, two-finger shove and rotate gestures into the configured actions.
 */
public class Workspace extends PagedView implements DropTarget, DragSource, View.OnLongClickListener {
    static final int DRAG_MODE_NONE = 0;
    static final int DRAG_MODE_CREATE_FOLDER = 1;
    static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    static final int DRAG_MODE_REORDER = 3;
    private static final int REORDER_TIMEOUT = 150;
    private static final int EDGE_SCROLL_DELAY = 500;
    private static final String PREF_INFINITE_SCROLL = "pref_destop_enable_infinite_scrolling";
    private static final String PREF_SWIPE_LEFT = "pref_enable_allow_swipe_left";
    private static final String GOOGLE_SEARCH_PACKAGE = "com.google.android.googlequicksearchbox";

    public static boolean useLauncherGestures = true;
    public static boolean gestureSettingsChanged;
    public static boolean swipeDownGestureChanged;
    public static boolean swipeGestureEnabled;
    public static boolean pinchGestureEnabled;
    public static boolean doubleTapGestureEnabled;
    public static boolean twoFingerSwipeGestureEnabled;
    public static boolean rotateGestureEnabled;
    /** Hidden pages are set GONE instead of INVISIBLE when the workspace fades out. */
    public static boolean hideWithGone;

    public Launcher launcher;
    public WallpaperManager wallpaperManager;
    public IBinder windowToken;
    public boolean wallpaperScrolling = true;
    public WallpaperOffsetAnimator wallpaperOffset;
    public WallpaperOffsetAnimatorCompat wallpaperOffsetCompat;
    public boolean circularScrolling;
    public WorkspaceStateMode state = WorkspaceStateMode.NORMAL;
    public boolean gesturesEnabled = true;
    /** Dock layout updates are held back while this is set. */
    public boolean suppressLayoutUpdates = true;
    /** The dock uses its default (not transposed) layout. */
    public boolean isDefaultLayout = true;
    public HotseatParams hotseatParams = new HotseatParams();

    // Drag state, read by the drop callbacks.
    public CellLayout targetLayout;
    public Bitmap dragBitmap;
    public float[] dragPosition = new float[2];
    public int[] placementResult = new int[2];
    public int[] dropCell = new int[] {-1, -1};
    public int dropX;
    public int dropY;
    public FolderRingAnimator folderRingAnimator;
    public boolean dragOutOfFolder;

    /** In edit mode: the last page, a "+" whose tap keeps it as a new desktop page. */
    CellLayout addPage;
    private DragController dragController;
    private int dragState = DRAG_MODE_NONE;
    private CellInfo dragInfo;
    private View dragSourceView;
    private final DelayedRunner reorderRunner = new DelayedRunner();
    private final DelayedRunner folderRunner = new DelayedRunner();
    private final DelayedRunner edgeRunner = new DelayedRunner();
    private int edgeDirection;
    private final int[] lastTargetCell = new int[] {-1, -1};
    private final int[] tmpXY = new int[2];
    private float backgroundAlpha;
    private int savedScrollX;
    private float savedTranslationX;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private final RotationGestureDetector rotationDetector;
    private final MoveGestureEvent shoveDetector;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
        }
        fadeAdjacentPages = false;
        refreshableContent = false;
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        wallpaperManager = WallpaperManager.getInstance(context);
        if (Build.VERSION.SDK_INT >= 16) {
            wallpaperOffset = new WallpaperOffsetAnimator(this);
        } else {
            wallpaperOffsetCompat = new WallpaperOffsetAnimatorCompat(this);
        }
        scaleDetector = new ScaleGestureDetector(context, new WorkspacePinchListener(this, (byte) 0));
        tapDetector = new GestureDetector(context, new WorkspaceDoubleTapListener(this));
        rotationDetector = new RotationGestureDetector(context, new WorkspaceVerticalSwipeListener(this, (byte) 0));
        shoveDetector = new MoveGestureEvent(context, new WorkspaceHorizontalShoveListener(this, (byte) 0));
        initPages();
    }

    /**
     * Connects the workspace to the drag controller (as drop target), finds the desktop page
     * indicator and loads the gesture and scrolling settings.
     */
    public void setup(DragController controller) {
        dragController = controller;
        controller.addDropTarget(this);
        if (launcher != null) {
            View indicator = launcher.findViewById(R.id.page_indicator);
            if (indicator instanceof PageIndicator) {
                setPageIndicator((PageIndicator) indicator);
            }
        }
        loadSettings();
    }

    private void loadSettings() {
        Context context = getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        circularScrolling = prefs.getBoolean(PREF_INFINITE_SCROLL, false);
        pinchGestureEnabled = SettingsHelper.getGesturePinchInAction(context) != 0
                || SettingsHelper.getGesturePinchOutAction(context) != 0;
        doubleTapGestureEnabled = SettingsHelper.getGestureDoubleTapAction(context) != 0;
        swipeGestureEnabled = SettingsHelper.getGestureSwipeDownAction(context) != 0
                || SettingsHelper.getGestureSwipeUpAction(context) != 0;
        twoFingerSwipeGestureEnabled = SettingsHelper.getGestureTwoFingersUpAction(context) != 0
                || SettingsHelper.getGestureTwoFingersDownAction(context) != 0;
        rotateGestureEnabled = SettingsHelper.getGestureRotateCcwAction(context) != 0
                || SettingsHelper.getGestureRotateCwAction(context) != 0;
        gestureSettingsChanged = false;
        swipeDownGestureChanged = false;
    }

    @Override
    protected boolean isCircular() {
        return circularScrolling && state != WorkspaceStateMode.OVERVIEW;
    }

    /**
     * With the swipe-left option on, swiping right on the first page opens Google (the Google
     * app, else the system's global search).
     */
    @Override
    protected void onSwipePastFirstPage() {
        Context context = getContext();
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_SWIPE_LEFT, false)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(GOOGLE_SEARCH_PACKAGE);
        if (intent == null) {
            SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
            ComponentName globalSearch = searchManager != null ? searchManager.getGlobalSearchActivity() : null;
            if (globalSearch == null) {
                return;
            }
            intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH).setComponent(globalSearch);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing to open.
        }
    }

    // ---------------------------------------------------------------- screens

    /** Removes every page. */
    public void removeAllWorkspaceScreens() {
        removeAllViews();
        addPage = null;
        setCurrentPage(0);
    }

    /** Appends an empty page for screenId and returns it. */
    public CellLayout insertNewWorkspaceScreen(long screenId) {
        CellLayout existing = getScreenWithId(screenId);
        if (existing != null) {
            return existing;
        }
        CellLayout page = new CellLayout(getContext());
        DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        page.setGridSize(grid.numCols, grid.numRows);
        page.screenId = screenId;
        page.setOnLongClickListener(this);
        page.setSoundEffectsEnabled(false);
        addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    /**
     * Edit mode shows the "+" page after the desktop pages (show), or takes it away again; one that
     * an item was placed on stays as a desktop page.
     */
    public void showAddPage(boolean show) {
        if (show && addPage == null) {
            addPage = insertNewWorkspaceScreen(LauncherApp.getLauncherProvider().getNextScreenId());
            addPage.setBackgroundResource(R.drawable.workspace_add_page);
            addPage.setContentDescription("+");
            addPage.setOnClickListener(new AddScreenClickListener(this));
        } else if (!show && addPage != null) {
            if (addPage.getShortcutsAndWidgets().getChildCount() > 0) {
                keepAddPage();
                return;
            }
            removeView(addPage);
            addPage = null;
            if (getCurrentPage() >= getChildCount()) {
                setCurrentPage(getChildCount() - 1);
            }
        }
    }

    /**
     * The "+" page becomes a desktop page, stored after the others (LauncherProvider.addScreen);
     * in edit mode a new "+" page follows it.
     */
    public void keepAddPage() {
        CellLayout page = addPage;
        LauncherApp.getLauncherProvider().addScreen(page.screenId);
        synchronized (LauncherModel.sBgLock) {
            LauncherModel.sBgWorkspaceScreens.add(page.screenId);
        }
        page.setBackground(null);
        page.setContentDescription(null);
        page.setOnClickListener(null);
        page.setClickable(false);
        addPage = null;
        if (launcher != null && launcher.editModeActive) {
            showAddPage(true);
        }
    }

    public CellLayout getScreenWithId(long screenId) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CellLayout && ((CellLayout) child).screenId == screenId) {
                return (CellLayout) child;
            }
        }
        return null;
    }

    public long getScreenId(CellLayout layout) {
        return layout == null ? -1L : layout.screenId;
    }

    /** Screen ids of the pages, left to right. */
    public ArrayList<Long> getScreenOrder() {
        ArrayList<Long> order = new ArrayList<Long>();
        for (int i = 0; i < getChildCount(); i++) {
            order.add(((CellLayout) getChildAt(i)).screenId);
        }
        return order;
    }

    /** Page shown when going home: the first one. */
    public int getDefaultPage() {
        return 0;
    }

    /** Pages before the first desktop page (none). */
    public int getLeadingPageCount() {
        return 0;
    }

    /** Whether the last page holds no item. */
    public boolean hasTrailingEmptyPage() {
        int count = getChildCount();
        if (count == 0) {
            return false;
        }
        View last = getChildAt(count - 1);
        return last instanceof CellLayout && ((CellLayout) last).getShortcutsAndWidgets().getChildCount() == 0;
    }

    public boolean isInNormalMode() {
        return state == WorkspaceStateMode.NORMAL;
    }

    /** The CellLayout (desktop page or dock page) that holds view. */
    public CellLayout findCellLayout(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (parent instanceof ChildContainer && parent.getParent() instanceof CellLayout) {
            return (CellLayout) parent.getParent();
        }
        return parent instanceof CellLayout ? (CellLayout) parent : null;
    }

    /** The icon on the desktop or dock whose item has the given id, or null. */
    public BubbleTextView findIconView(int id) {
        ArrayList<CellLayout> layouts = getAllLayouts();
        for (int i = 0; i < layouts.size(); i++) {
            ChildContainer container = layouts.get(i).getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                View child = container.getChildAt(j);
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo
                        && ((ItemInfo) child.getTag()).id == id) {
                    return (BubbleTextView) child;
                }
            }
        }
        return null;
    }

    /** Desktop pages followed by dock pages. */
    ArrayList<CellLayout> getAllLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) getChildAt(i));
            }
        }
        Hotseat hotseat = getHotseat();
        if (hotseat != null) {
            for (int i = 0; i < hotseat.getChildCount(); i++) {
                if (hotseat.getChildAt(i) instanceof CellLayout) {
                    layouts.add((CellLayout) hotseat.getChildAt(i));
                }
            }
        }
        return layouts;
    }

    private Hotseat getHotseat() {
        if (launcher == null) {
            return null;
        }
        View v = launcher.findViewById(R.id.hotseat);
        return v instanceof Hotseat ? (Hotseat) v : null;
    }

    /** Dock page of an encoded dock screen id (1000 + page * 100 + position). */
    private CellLayout getHotseatLayout(long screenId) {
        Hotseat hotseat = getHotseat();
        if (hotseat == null) {
            return null;
        }
        int page = screenId >= 1000 ? (int) ((screenId % 1000) / 100) : 0;
        CellLayout layout = hotseat.getLayoutForScreen(page);
        if (layout == null && hotseat.getChildCount() > 0) {
            layout = (CellLayout) hotseat.getChildAt(0);
        }
        return layout;
    }

    // ---------------------------------------------------------------- binding

    /**
     * Puts child on the desktop page screenId (made if missing) for container -100, or on the
     * dock page of the encoded screen id for container -101, at the given cells.
     */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout layout;
        if (container == -101L) {
            layout = getHotseatLayout(screenId);
            if (Hotseat.isLayoutTransposed() && layout != null) {
                // A transposed (vertical) dock stacks its cells in one column.
                int position = x;
                x = 0;
                y = layout.getCountY() - position - 1;
            }
        } else {
            layout = getScreenWithId(screenId);
            if (layout == null) {
                layout = insertNewWorkspaceScreen(screenId);
            }
        }
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp;
        ViewGroup.LayoutParams current = child.getLayoutParams();
        if (current instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) current;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
            lp.useTmpCoords = false;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        if (spanX < 0 && spanY < 0) {
            lp.cellHSpan = 1;
            lp.cellVSpan = 1;
        }
        int childId = child.getTag() instanceof ItemInfo ? (int) ((ItemInfo) child.getTag()).id : -1;
        if (!layout.addViewToCellLayout(child, -1, childId, lp, true)) {
            // The cells lie outside this grid (e.g. after a grid change): use the first free place.
            int[] cell = new int[2];
            if (layout.findCellForSpan(cell, Math.min(spanX, layout.getCountX()), Math.min(spanY, layout.getCountY()))) {
                lp.cellX = cell[0];
                lp.cellY = cell[1];
                lp.cellHSpan = Math.min(spanX, layout.getCountX());
                lp.cellVSpan = Math.min(spanY, layout.getCountY());
                layout.addViewToCellLayout(child, -1, childId, lp, true);
            }
        }
        child.setHapticFeedbackEnabled(false);
        child.setOnLongClickListener(this);
    }

    /** addInScreen for a one-row item of spanX columns, used when binding a single view. */
    public void addInScreenFromBind(View child, long container, long screenId, int x, int y, int spanX) {
        addInScreen(child, container, screenId, x, y, spanX, 1);
    }

    /** Removes the views of these items from the desktop and the dock. */
    public void removeItems(ArrayList items) {
        ArrayList<CellLayout> layouts = getAllLayouts();
        for (int i = 0; i < layouts.size(); i++) {
            CellLayout layout = layouts.get(i);
            ChildContainer container = layout.getShortcutsAndWidgets();
            for (int j = container.getChildCount() - 1; j >= 0; j--) {
                View child = container.getChildAt(j);
                if (items.contains(child.getTag())) {
                    layout.removeView(child);
                }
            }
        }
    }

    /** Re-applies icon and title to the icons bound to these shortcuts. */
    public void updateShortcuts(ArrayList shortcuts) {
        ArrayList<CellLayout> layouts = getAllLayouts();
        for (int i = 0; i < layouts.size(); i++) {
            ChildContainer container = layouts.get(i).getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                View child = container.getChildAt(j);
                if (child instanceof BubbleTextView && shortcuts.contains(child.getTag())) {
                    ((BubbleTextView) child).applyFromAppInfo((ShortcutInfo) child.getTag(), 0);
                }
            }
        }
    }

    // ---------------------------------------------------------------- wallpaper

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowToken = getWindowToken();
        computeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowToken = null;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // the settings screens (gestures, launcher mode, scrolling) may have changed them while the desktop was hidden
            loadSettings();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (wallpaperOffset != null) {
            wallpaperOffset.updateScrollOffset();
        } else if (wallpaperOffsetCompat != null) {
            wallpaperOffsetCompat.updateScrollOffset();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (wallpaperOffset != null && wallpaperOffset.dirty) {
            // Keeps easing the wallpaper towards its target on the next frames.
            wallpaperOffset.choreographer.removeFrameCallback(wallpaperOffset);
            wallpaperOffset.choreographer.postFrameCallback(wallpaperOffset);
        }
    }

    /** Wallpaper step between two pages: one over the number of page gaps (at least 3). */
    public float getWallpaperOffsetStep() {
        int pages = getChildCount() - getLeadingPageCount();
        return 1.0f / Math.max(3, pages - 1);
    }

    // ---------------------------------------------------------------- look

    public void setBackgroundAlpha(float alpha) {
        if (alpha != backgroundAlpha) {
            backgroundAlpha = alpha;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundAlpha > 0f) {
            canvas.drawColor(Color.argb((int) (backgroundAlpha * 128), 0, 0, 0));
        }
    }

    /** Tapping the page indicator moves to the next page (the first after the last). */
    public void onIndicatorSelected() {
        if (getChildCount() > 0) {
            snapToPage((getNextPage() + 1) % getChildCount());
        }
    }

    /** Primary action of the desktop buttons: go to the default page. */
    public void onPrimaryClick() {
        snapToPage(getDefaultPage());
    }

    /** Secondary action of the desktop buttons: go to the last page. */
    public void onSecondaryClick() {
        if (getChildCount() > 0) {
            snapToPage(getChildCount() - 1);
        }
    }

    // ---------------------------------------------------------------- gestures

    /** Runs the action configured for gesture n. */
    public void performGesture(int gesture) {
        if (gesturesEnabled && launcher != null) {
            LauncherGestures.runGestureAction(gesture, launcher);
        }
    }

    private void feedGestureDetectors(MotionEvent ev) {
        if (!gesturesEnabled || dragController != null && dragController.isDragging()) {
            return;
        }
        if (pinchGestureEnabled) {
            scaleDetector.onTouchEvent(ev);
        }
        if (doubleTapGestureEnabled) {
            tapDetector.onTouchEvent(ev);
        }
        if (rotateGestureEnabled) {
            rotationDetector.dispatchEvent(ev);
        }
        if (twoFingerSwipeGestureEnabled) {
            shoveDetector.dispatchEvent(ev);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        feedGestureDetectors(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** A second finger, or a running pinch (touch state 6), takes the touch from the pages. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1 || touchState == 6) {
            return true;
        }
        // in edit mode the shrunken pages take every touch: a swipe pages, a tap is the page's
        boolean intercept = super.onInterceptTouchEvent(ev);
        return intercept || launcher != null && launcher.editModeActive;
    }

    /** A vertical swipe on the desktop becomes swipe-up/down gesture when one is set. */
    @Override
    protected void handleTouchMove(MotionEvent ev) {
        if (swipeGestureEnabled && gesturesEnabled) {
            checkScrollStart(ev, 1.0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchState == TOUCH_STATE_GESTURE) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                // Gesture 3 is swipe up, 4 swipe down.
                performGesture(ev.getY() < downMotionY ? 3 : 4);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                resetScrollState();
            }
            return true;
        }
        if (launcher != null && launcher.editModeActive && ev.getActionMasked() == MotionEvent.ACTION_UP
                && touchState == TOUCH_STATE_REST) {
            // a tap in edit mode: the "+" page adds a page, any other page leaves edit mode
            View page = getPageAt(getNextPage());
            if (page != null && page == addPage) {
                page.performClick();
            } else {
                launcher.editModeTabHost.performClick();
            }
        }
        if (touchState == 6 || ev.getPointerCount() > 1) {
            if (touchState == TOUCH_STATE_SCROLLING) {
                // A second finger ends the swipe: the pages settle first.
                snapToPage(getNextPage());
                resetScrollState();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    // ---------------------------------------------------------------- metrics

    /**
     * Cell size and gaps of a desktop page in the given orientation (0 landscape, 1 portrait),
     * as Rect(cellWidth, cellHeight, widthGap, heightGap).
     */
    public static Rect getCellLayoutMetrics(Launcher launcher, int orientation) {
        DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        DisplayMetrics dm = launcher.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int width = orientation == 0 ? longSide : shortSide;
        int height = orientation == 0 ? shortSide : longSide;
        Workspace workspace = launcher.workspace;
        if (workspace != null) {
            width -= workspace.getPaddingLeft() + workspace.getPaddingRight();
            height -= workspace.getPaddingTop() + workspace.getPaddingBottom();
        }
        int cellWidth = width / Math.max(1, grid.numCols);
        int cellHeight = height / Math.max(1, grid.numRows);
        return new Rect(cellWidth, cellHeight, 0, 0);
    }

    private CellLayout getMetricsLayout() {
        View page = getChildAt(getNextPage());
        return page instanceof CellLayout ? (CellLayout) page : null;
    }

    /** Pixel size of spanX by spanY cells on a desktop page. */
    public int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        int[] size = new int[2];
        CellLayout layout = getMetricsLayout();
        if (layout != null && layout.getCellWidth() > 0) {
            size[0] = spanX * layout.getCellWidth() + (spanX - 1) * layout.getWidthGap();
            size[1] = spanY * layout.getCellHeight() + (spanY - 1) * layout.getHeightGap();
        } else if (launcher != null) {
            boolean landscape = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
            Rect m = getCellLayoutMetrics(launcher, landscape ? 0 : 1);
            size[0] = spanX * m.left + (spanX - 1) * m.right;
            size[1] = spanY * m.top + (spanY - 1) * m.bottom;
        }
        return size;
    }

    /** Cells needed on a desktop page for an item of at least width by height pixels. */
    public int[] getSpanSize(int width, int height, boolean clamp) {
        int[] unit = estimateItemSize(1, 1, false);
        int[] spans = new int[2];
        spans[0] = Math.max(1, (int) Math.ceil(width / (double) Math.max(1, unit[0])));
        spans[1] = Math.max(1, (int) Math.ceil(height / (double) Math.max(1, unit[1])));
        if (clamp) {
            DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
            spans[0] = Math.min(spans[0], grid.numCols);
            spans[1] = Math.min(spans[1], grid.numRows);
        }
        return spans;
    }

    /** Bounds of the current page in DragLayer coordinates, where widgets can be resized. */
    public Rect getWidgetBounds() {
        Rect r = new Rect();
        CellLayout layout = getMetricsLayout();
        if (layout != null && launcher != null) {
            launcher.getDragLayer().getDescendantRectRelativeToSelf(layout.getShortcutsAndWidgets(), r);
        }
        return r;
    }

    /** Temporarily scrolls to page, so its position can be measured. */
    public void setFinalScrollForPageChange(int page) {
        View child = getChildAt(page);
        if (child != null) {
            savedScrollX = getScrollX();
            savedTranslationX = child.getTranslationX();
            setScrollX(getScrollForPage(page));
            child.setTranslationX(0f);
        }
    }

    /** Undoes setFinalScrollForPageChange. */
    public void resetFinalScrollForPageChange(int page) {
        View child = getChildAt(page);
        if (child != null) {
            setScrollX(savedScrollX);
            child.setTranslationX(savedTranslationX);
        }
    }

    // ---------------------------------------------------------------- dock state

    /**
     * Closes the gaps on each dock page: the remaining icons move to the first cells in order,
     * and the moves are saved. The per-page icon counts are kept in hotseatParams.
     */
    public void refreshHotseat() {
        Hotseat hotseat = getHotseat();
        if (hotseat == null || suppressLayoutUpdates) {
            return;
        }
        StringBuilder counts = new StringBuilder();
        for (int p = 0; p < hotseat.getChildCount(); p++) {
            CellLayout layout = (CellLayout) hotseat.getChildAt(p);
            ChildContainer container = layout.getShortcutsAndWidgets();
            ArrayList<View> items = new ArrayList<View>();
            for (int i = 0; i < container.getChildCount(); i++) {
                items.add(container.getChildAt(i));
            }
            java.util.Collections.sort(items, new CellPositionComparator());
            for (int i = 0; i < items.size(); i++) {
                View v = items.get(i);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                boolean vertical = layout.getCountX() == 1 && layout.getCountY() > 1;
                int x = vertical ? 0 : i;
                int y = vertical ? i : 0;
                if (lp.cellX != x || lp.cellY != y) {
                    layout.animateChildToPosition(v, x, y, 150, 0, true, true);
                    if (v.getTag() instanceof ItemInfo) {
                        ItemInfo info = (ItemInfo) v.getTag();
                        LauncherModel.moveItemInDatabase(getContext(), info, -101L, layout.screenId + i, x, y);
                    }
                }
            }
            if (counts.length() > 0) {
                counts.append(';');
            }
            counts.append(items.size());
        }
        hotseatParams.set(isDefaultLayout, counts.toString());
    }

    /** Gives the dock page back its configured cell count after a change. */
    public void restoreHotseatLayout(HotseatCellLayout layout) {
        int count = SettingsHelper.getHotseatCellCount(getContext(), layout.screenId);
        if (Hotseat.isLayoutTransposed()) {
            layout.setGridSize(1, count);
        } else {
            layout.setGridSize(count, 1);
        }
        layout.requestLayout();
    }

    // ---------------------------------------------------------------- drag start

    @Override
    public boolean onLongClick(View v) {
        if (launcher == null || dragController == null || !isInNormalMode() || isScrollInProgress()) {
            return false;
        }
        if (!launcher.isDraggingEnabled()) {
            return true;
        }
        if (SettingsHelper.isDesktopLocked(getContext()) && !SettingsHelper.isDesktopTempUnlocked(getContext())) {
            // the padlock shows and the long press takes the touch: the item does not also open
            TipUtils.showLockTip(launcher, launcher.rootLayout);
            return true;
        }
        View item = v;
        if (v instanceof CellLayout) {
            item = ((CellLayout) v).getTouchedCellInfo().cell;
            if (item == null) {
                return false;
            }
        }
        if (!(item.getTag() instanceof ItemInfo) || findCellLayout(item) == null) {
            return false;
        }
        startDrag(item);
        return true;
    }

    /** Picks up the item view child from its page or the dock. */
    public void startDrag(View child) {
        CellLayout layout = findCellLayout(child);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        dragInfo = new CellInfo();
        dragInfo.cell = child;
        dragInfo.cellX = lp.cellX;
        dragInfo.cellY = lp.cellY;
        dragInfo.spanX = lp.cellHSpan;
        dragInfo.spanY = lp.cellVSpan;
        dragInfo.screenId = layout.screenId;
        dragInfo.container = layout.isHotseat() ? -101L : -100L;
        layout.markCellsAsEmptyForView(child);
        child.clearFocus();
        child.setPressed(false);
        beginDragShared(child, this);
        // The item stays hidden in its cell until the drop or the cancel shows it again.
        child.setVisibility(INVISIBLE);
    }

    /** Makes the image of child that is dragged and shown as the drop preview. */
    public void onDragStartedWithItem(View child) {
        dragBitmap = createDragBitmap(child);
    }

    /** Remembers the view an outside source (edit mode) is about to drag. */
    public void prepareDrag(View v) {
        dragSourceView = v;
        dragInfo = null;
    }

    /** Remembers view v as the one the next drag from source starts from. */
    public void setDragSource(View v, DragSource source) {
        dragSourceView = v;
    }

    /** Uses bitmap as the drop preview of the pending item info. */
    public void setPreview(Object info, Bitmap bitmap, boolean cacheable) {
        dragBitmap = bitmap;
    }

    /** Starts dragging child (from a page, the dock, or a folder given as source). */
    public void beginDragShared(View child, DragSource source) {
        Bitmap b = createDragBitmap(child);
        if (dragBitmap == null || source == this) {
            dragBitmap = b;
        }
        dragController.startDrag(child, b, source, child.getTag(), DragController.DRAG_ACTION_MOVE, null, 1.0f);
    }

    private static Bitmap createDragBitmap(View v) {
        int w = Math.max(1, v.getWidth());
        int h = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return b;
    }

    // ---------------------------------------------------------------- drop target

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public boolean isDropTarget() {
        return true;
    }

    @Override
    public void prepareAccessibilityDrop() {
    }

    /** The workspace takes drops anywhere on the screen, including over the dock. */
    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        View root = launcher != null ? launcher.getDragLayer() : null;
        if (root != null) {
            outRect.set(0, 0, root.getWidth(), root.getHeight());
        } else {
            getHitRect(outRect);
        }
    }

    /** Layout under the drag layer point (x, y): the current dock page or desktop page. */
    private CellLayout findTargetLayout(int x, int y) {
        Hotseat hotseat = getHotseat();
        if (hotseat != null && hotseat.getVisibility() == VISIBLE && hotseat.getChildCount() > 0) {
            Rect r = new Rect();
            launcher.getDragLayer().getDescendantRectRelativeToSelf(hotseat, r);
            if (r.contains(x, y)) {
                return hotseat.getCurrentLayout();
            }
        }
        View page = getChildAt(getNextPage());
        return page instanceof CellLayout ? (CellLayout) page : null;
    }

    /** Visual centre of the dragged image in drag layer coordinates. */
    private void getDragCenterInDragLayer(DragObject d, int[] out) {
        out[0] = d.x;
        out[1] = d.y;
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(this, out);
        Rect region = d.dragView != null ? d.dragView.getDragRegion() : null;
        if (region != null && d.xOffset >= 0) {
            out[0] = out[0] - d.xOffset + region.centerX();
            out[1] = out[1] - d.yOffset + region.centerY();
        }
    }

    /**
     * The minSpanX by minSpanY area of layout nearest to the pixel (x, y), occupied or not; the
     * cell the dragged item points at.
     */
    public static int[] computeDropPosition(int x, int y, int minSpanX, int minSpanY, CellLayout layout, int[] result) {
        return layout.findNearestArea(x, y, minSpanX, minSpanY, result);
    }

    private int[] getDragSpans(DragObject d) {
        int[] spans = new int[] {1, 1, 1, 1};
        if (d.dragInfo instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) d.dragInfo;
            spans[0] = Math.max(1, info.spanX);
            spans[1] = Math.max(1, info.spanY);
            spans[2] = Math.max(1, Math.min(info.minSpanX, spans[0]));
            spans[3] = Math.max(1, Math.min(info.minSpanY, spans[1]));
        }
        return spans;
    }

    @Override
    public void onDragEnter(DragObject d) {
        lastTargetCell[0] = -1;
        lastTargetCell[1] = -1;
        setDragState(DRAG_MODE_NONE);
    }

    @Override
    public void onDragOver(DragObject d) {
        int[] center = new int[2];
        getDragCenterInDragLayer(d, center);
        checkEdgeScroll(center[0]);
        CellLayout layout = findTargetLayout(center[0], center[1]);
        if (layout != targetLayout) {
            cleanupTargetLayout();
            targetLayout = layout;
        }
        if (layout == null) {
            return;
        }
        launcher.getDragLayer().mapCoordInSelfToDescendant(layout, center);
        dragPosition[0] = center[0];
        dragPosition[1] = center[1];
        int[] spans = getDragSpans(d);
        placementResult = layout.findNearestArea(center[0], center[1], spans[2], spans[3], placementResult);
        View dragged = dragInfo != null ? dragInfo.cell : null;
        View under = layout.getChildAt(placementResult[0], placementResult[1]);
        if (under == dragged) {
            under = null;
        }
        boolean cellChanged = placementResult[0] != lastTargetCell[0] || placementResult[1] != lastTargetCell[1];
        lastTargetCell[0] = placementResult[0];
        lastTargetCell[1] = placementResult[1];
        if (under != null && willCreateFolder(d.dragInfo, under, layout)) {
            if (cellChanged || dragState != DRAG_MODE_CREATE_FOLDER) {
                reorderRunner.cancel();
                layout.clearHover();
                folderRunner.setListener(new WorkspaceNewLayerCallback(this, layout, placementResult[0], placementResult[1]));
                folderRunner.schedule(0);
            }
            return;
        }
        if (under instanceof FolderIcon && willAddToFolder(d.dragInfo, (FolderIcon) under)) {
            if (dragState != DRAG_MODE_ADD_TO_FOLDER) {
                reorderRunner.cancel();
                folderRunner.cancel();
                layout.clearHover();
                setDragState(DRAG_MODE_ADD_TO_FOLDER);
            }
            return;
        }
        if (dragState == DRAG_MODE_CREATE_FOLDER || dragState == DRAG_MODE_ADD_TO_FOLDER) {
            setDragState(DRAG_MODE_NONE);
        }
        if (cellChanged || dragState == DRAG_MODE_NONE) {
            folderRunner.cancel();
            View child = dragged != null ? dragged : dragSourceView;
            reorderRunner.setListener(new WorkspaceDragPlacementCallback(this, new float[] {dragPosition[0], dragPosition[1]},
                    spans[2], spans[3], spans[0], spans[1], d.dragView, child));
            reorderRunner.schedule(REORDER_TIMEOUT);
        }
    }

    private boolean isShortcut(Object info) {
        return info instanceof ItemInfo && (((ItemInfo) info).itemType == 0 || ((ItemInfo) info).itemType == 1);
    }

    private boolean willCreateFolder(Object dragged, View under, CellLayout layout) {
        return !layout.isHotseat() && isShortcut(dragged) && isShortcut(under.getTag())
                && under.getTag() != dragged;
    }

    private boolean willAddToFolder(Object dragged, FolderIcon icon) {
        return isShortcut(dragged) && icon.getFolderInfo() != null && !icon.getFolderInfo().opened;
    }

    /** Sets what dropping now would do (0 none, 1 new folder, 2 into folder, 3 move). */
    public void setDragState(int mode) {
        if (mode == dragState) {
            return;
        }
        if (dragState == DRAG_MODE_CREATE_FOLDER && folderRingAnimator != null) {
            folderRingAnimator.animateShrink();
            folderRingAnimator = null;
        }
        if (dragState == DRAG_MODE_REORDER && mode != DRAG_MODE_REORDER && targetLayout != null) {
            targetLayout.clearHover();
        }
        dragState = mode;
    }

    private void cleanupTargetLayout() {
        reorderRunner.cancel();
        folderRunner.cancel();
        if (targetLayout != null) {
            targetLayout.clearHover();
        }
        setDragState(DRAG_MODE_NONE);
    }

    /** Leaving the workspace clears the feedback; at the drop it is kept for onDrop to use. */
    @Override
    public void onDragExit(DragObject d) {
        edgeRunner.cancel();
        edgeDirection = 0;
        if (!d.dragComplete) {
            cleanupTargetLayout();
        }
    }

    private void checkEdgeScroll(int dragLayerX) {
        int edge = (int) (getResources().getDisplayMetrics().density * 24);
        int width = launcher.getDragLayer().getWidth();
        int direction = dragLayerX < edge ? -1 : dragLayerX > width - edge ? 1 : 0;
        if (direction != edgeDirection) {
            edgeDirection = direction;
            edgeRunner.cancel();
            if (direction != 0) {
                edgeRunner.setListener(new WorkspaceEdgeScrollCallback(this, direction));
                edgeRunner.schedule(EDGE_SCROLL_DELAY);
            }
        }
    }

    /** Moves one page in direction while an item is held at the edge; keeps going while held. */
    void scrollForDrag(int direction) {
        int step = isRtl() ? -direction : direction;
        int page = getNextPage() + step;
        if (page >= 0 && page < getChildCount()) {
            cleanupTargetLayout();
            snapToPage(page);
        }
        edgeDirection = 0;
        if (dragController != null && dragController.isDragging()) {
            dragController.forceTouchMove();
        }
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        CellLayout layout = targetLayout;
        if (layout == null || d.dragInfo == null) {
            return false;
        }
        if (dragState == DRAG_MODE_CREATE_FOLDER || dragState == DRAG_MODE_ADD_TO_FOLDER) {
            return true;
        }
        int[] spans = getDragSpans(d);
        View dragged = dragInfo != null ? dragInfo.cell : null;
        int[] resultSpan = new int[2];
        placementResult = layout.findDropPosition((int) dragPosition[0], (int) dragPosition[1], spans[2], spans[3],
                spans[0], spans[1], dragged, placementResult, resultSpan, 0);
        if (placementResult[0] < 0 || placementResult[1] < 0) {
            cleanupTargetLayout();
            return false;
        }
        return true;
    }

    @Override
    public void onDrop(DragObject d) {
        CellLayout layout = targetLayout;
        reorderRunner.cancel();
        folderRunner.cancel();
        edgeRunner.cancel();
        if (layout == null) {
            return;
        }
        layout.clearHover();
        View dragged = dragInfo != null ? dragInfo.cell : null;
        if (dragState == DRAG_MODE_CREATE_FOLDER && dropOnNewFolder(d, layout, dragged)) {
            setDragState(DRAG_MODE_NONE);
            return;
        }
        if (dragState == DRAG_MODE_ADD_TO_FOLDER) {
            View under = layout.getChildAt(lastTargetCell[0], lastTargetCell[1]);
            if (under instanceof FolderIcon) {
                removeDraggedView(dragged);
                ((FolderIcon) under).onDrop(d);
                setDragState(DRAG_MODE_NONE);
                return;
            }
        }
        setDragState(DRAG_MODE_NONE);
        int[] spans = getDragSpans(d);
        int[] resultSpan = new int[] {spans[0], spans[1]};
        placementResult = layout.findDropPosition((int) dragPosition[0], (int) dragPosition[1], spans[2], spans[3],
                spans[0], spans[1], dragged, placementResult, resultSpan, 0);
        dropCell[0] = placementResult[0];
        dropCell[1] = placementResult[1];
        long container = layout.isHotseat() ? -101L : -100L;
        long screenId = layout.isHotseat() ? layout.screenId + placementResult[0] : layout.screenId;
        if (dragged != null) {
            moveDraggedView(d, dragged, layout, container, screenId, resultSpan);
        } else if (d.dragInfo instanceof ShortcutInfo || d.dragInfo instanceof AppInfo) {
            ShortcutInfo info = d.dragInfo instanceof ShortcutInfo ? (ShortcutInfo) d.dragInfo : ((AppInfo) d.dragInfo).makeShortcut();
            if (d.dragSource instanceof Folder) {
                info = takeFromFolder((Folder) d.dragSource, d.dragInfo, info);
            }
            View view = launcher.createShortcut(layout, info);
            addToLayout(view, layout, container, screenId, placementResult[0], placementResult[1], 1, 1);
            LauncherModel.addOrMoveItemInDatabase(launcher, info, container, screenId, placementResult[0], placementResult[1]);
            if (d.dragView != null && d.dragView.hasDrawn()) {
                d.deferDragViewCleanupPostAnimation = true;
                launcher.getDragLayer().animateViewIntoPosition(d.dragView, view, null);
            }
        } else if (d.dragInfo instanceof PendingWidgetInfo) {
            // A system widget from edit mode: the launcher binds it and places it on dropCell.
            launcher.addAppWidget((PendingWidgetInfo) d.dragInfo, container, screenId, dropCell, resultSpan);
        }
        // The launcher's own widgets from edit mode are placed by their source from dropCell.
    }

    /**
     * An item dropped here from a folder leaves it. A drag that went out over the folder's edge
     * carries the app's drawer entry (Folder.onDragOver put the item back): the folder's item of
     * that app is the one that moves. A folder left with one item gives way to it on the desktop
     * (Folder.pendingIconDrop).
     */
    private ShortcutInfo takeFromFolder(Folder folder, Object dragged, ShortcutInfo info) {
        Folder.pendingIconDrop = true;
        if (!dragOutOfFolder || !(dragged instanceof AppInfo)) {
            return info;
        }
        dragOutOfFolder = false;
        FolderInfo folderInfo = folder.getFolderInfo();
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folderInfo.contents)) {
            if (item.intent != null && ((AppInfo) dragged).componentName.equals(item.intent.getComponent())) {
                folder.resetDragState();
                folderInfo.removeItem(item, false);
                return item;
            }
        }
        return info;
    }

    private void addToLayout(View view, CellLayout layout, long container, long screenId, int x, int y, int spanX, int spanY) {
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        int id = view.getTag() instanceof ItemInfo ? (int) ((ItemInfo) view.getTag()).id : -1;
        layout.addViewToCellLayout(view, -1, id, lp, true);
        view.setOnLongClickListener(this);
        if (view.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) view.getTag();
            info.container = container;
            info.screenId = screenId;
            info.cellX = x;
            info.cellY = y;
            info.spanX = spanX;
            info.spanY = spanY;
        }
    }

    private void moveDraggedView(DragObject d, View dragged, CellLayout layout, long container, long screenId, int[] span) {
        CellLayout oldLayout = findCellLayout(dragged);
        if (oldLayout != null) {
            oldLayout.removeView(dragged);
        }
        ItemInfo info = (ItemInfo) dragged.getTag();
        addToLayout(dragged, layout, container, screenId, placementResult[0], placementResult[1], span[0], span[1]);
        LauncherModel.moveItemInDatabase(launcher, info, container, screenId, placementResult[0], placementResult[1]);
        if (oldLayout != null && oldLayout.isHotseat() && oldLayout != layout) {
            suppressLayoutUpdates = false;
            refreshHotseat();
            suppressLayoutUpdates = true;
        }
        if (d.dragView != null && d.dragView.hasDrawn()) {
            d.deferDragViewCleanupPostAnimation = true;
            launcher.getDragLayer().animateViewIntoPosition(d.dragView, dragged, null);
        } else {
            dragged.setVisibility(VISIBLE);
        }
    }

    private void removeDraggedView(View dragged) {
        if (dragged != null) {
            CellLayout oldLayout = findCellLayout(dragged);
            if (oldLayout != null) {
                oldLayout.removeView(dragged);
            }
        }
    }

    /** Replaces the icon under the drop with a new folder holding it and the dragged item. */
    private boolean dropOnNewFolder(DragObject d, CellLayout layout, View dragged) {
        int x = lastTargetCell[0];
        int y = lastTargetCell[1];
        View under = layout.getChildAt(x, y);
        if (under == null || !(under.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        ShortcutInfo target = (ShortcutInfo) under.getTag();
        ShortcutInfo item = d.dragInfo instanceof ShortcutInfo ? (ShortcutInfo) d.dragInfo
                : d.dragInfo instanceof AppInfo ? ((AppInfo) d.dragInfo).makeShortcut() : null;
        if (item == null) {
            return false;
        }
        layout.removeView(under);
        removeDraggedView(dragged);
        FolderIcon folder = launcher.addFolder(layout, layout.screenId, x, y);
        target.cellX = -1;
        target.cellY = -1;
        item.cellX = -1;
        item.cellY = -1;
        folder.addItem(target);
        folder.addItem(item);
        folder.performCreateAnimation(target, under);
        if (folderRingAnimator != null) {
            folderRingAnimator.animateShrink();
            folderRingAnimator = null;
        }
        return true;
    }

    @Override
    public void onFlingToDelete(DragObject d, PointF vec) {
    }

    /**
     * Shows the long-press menu of item (a view on a page or in the dock) next to it: app info,
     * remove, uninstall, edit, share and gestures for apps; remove, edit and gestures for folders;
     * remove, resize and the settings of the launcher's clock and free-style widgets (the search bar's
     * style: edit) for widgets.
     */
    void showItemMenu(View item, DragObject d) {
        ItemInfo info = (ItemInfo) item.getTag();
        int[] loc = new int[2];
        item.getLocationOnScreen(loc);
        Rect anchor = new Rect(loc[0], loc[1], loc[0] + item.getWidth(), loc[1] + item.getHeight());
        QuickActionPopup menu = new QuickActionPopup(launcher, d, anchor, item, new WorkspaceItemMenuHandler(this, info, item));
        boolean app = info instanceof AppInfo && ((AppInfo) info).getIntent() != null
                && ((AppInfo) info).getIntent().getComponent() != null;
        if (app) {
            menu.addAction(101, R.drawable.ic_menu_app_info, R.string.item_menu_app_info);
        }
        menu.addAction(102, R.drawable.ic_menu_remove, R.string.item_menu_remove);
        if (app) {
            menu.addAction(103, R.drawable.ic_menu_uninstall, R.string.item_menu_uninstall);
        }
        if (item instanceof ResizableWidgetView || item instanceof BaseWidget) {
            menu.addAction(104, R.drawable.ic_menu_resize, R.string.item_menu_resize);
        }
        // the search bar widget's Edit opens its style screen
        if (info instanceof AppInfo || info instanceof FolderInfo
                || info instanceof WidgetInfo && ((WidgetInfo) info).widgetId == 8081) {
            menu.addAction(105, R.drawable.ic_menu_edit, R.string.item_menu_edit);
        }
        if (app) {
            menu.addAction(106, R.drawable.ic_menu_share, R.string.item_menu_share);
        }
        if (info instanceof FolderInfo || info instanceof AppInfo && info.container == -101L) {
            menu.addAction(107, R.drawable.ic_menu_gestures, R.string.item_menu_gestures);
        }
        if (info instanceof WidgetInfo && ((WidgetInfo) info).widgetId == 8091) {
            menu.addAction(108, R.drawable.ic_menu_settings, R.string.item_menu_settings);
        } else if (info instanceof WidgetInfo && ((WidgetInfo) info).widgetId == 8090) {
            menu.addAction(109, R.drawable.ic_menu_settings, R.string.item_menu_settings);
        }
        menu.show();
    }

    // ---------------------------------------------------------------- drag source

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        if (dragInfo != null && dragInfo.cell != null) {
            View cell = dragInfo.cell;
            ItemInfo dropped = (ItemInfo) cell.getTag();
            if (success && target == this && dropped.container == dragInfo.container
                    && dropped.screenId == (dragInfo.container == -101L ? dragInfo.screenId + dragInfo.cellX : dragInfo.screenId)
                    && dropped.cellX == dragInfo.cellX && dropped.cellY == dragInfo.cellY) {
                // Let go where it was picked up: the long press opens the item's menu.
                showItemMenu(cell, d);
            }
            if (!success) {
                // Back to where it was picked up.
                CellLayout layout = findCellLayout(cell);
                if (layout != null) {
                    layout.markCellsAsOccupiedForView(cell);
                }
                cell.setVisibility(VISIBLE);
            } else if (target != this && cell.getParent() != null) {
                // Taken by another target (e.g. a folder): the view leaves the desktop.
                CellLayout layout = findCellLayout(cell);
                if (layout != null) {
                    layout.removeView(cell);
                }
            }
            if (!d.deferDragViewCleanupPostAnimation) {
                cell.setVisibility(VISIBLE);
            }
        }
        dragInfo = null;
        dragSourceView = null;
        dragBitmap = null;
        dragOutOfFolder = false;
        targetLayout = null;
    }
}
