package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.ad.RecentAdManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.draggablegridviewpager.LaunchOrderComparator;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.widget.FastScrollCallbacks;
import launcher.oolauncher.androidolauncher.launcher.widget.FastScrollPopup;

/**
 * The pages of the app drawer, inside AppsCustomizeTabHost. It shows the device's apps (and the
 * drawer folders) as the drawer orientation setting says: pages of icon grids side by side
 * ("Horizontal", the default), one vertically scrolled grid (VerticalAppsView, "Vertical" and "Vertical
 * with category") or one list with pinned section headers (PinnedHeaderAppsView, "List"). Tapping
 * an app launches it, a long press puts it on the desktop, and the A-Z ruler scrolls to a letter.
 * Pages are filled lazily around the current one (PagedView.syncPages / loadPageContent).
 */
public class AppsCustomizePagedView extends PagedView implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener, View.OnKeyListener, FastScrollCallbacks {
    /** Lets DeviceProfile keep an even dock icon count (otherwise it is made odd). */
    static boolean allowEvenHotseat;
    /** When set, every added app is handed to the games binding, not only the games. */
    static boolean allAppsAsGames;
    /** Container id of the folders that live in the drawer. */
    static final long CONTAINER_DRAWER = -200L;

    final Launcher launcher;
    /** The drawer's apps, hidden ones and apps inside drawer folders left out, in drawer order. */
    final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    /** The apps the drawer's add-shortcuts button puts on the desktop (picked in the drawer). */
    List appItems = new ArrayList();
    /** The drawer groups (tabs), also read as appGroups. */
    final ArrayList<AppGroup> groups = new ArrayList<AppGroup>();
    final ArrayList<AppGroup> appGroups = groups;
    /** Tag of the shown content type ("APPS", "WIDGETS", "NEWWIDGETS"); see getContentType. */
    String contentType = "APPS";
    /** Tab shown: "APPS" or a group title. */
    String currentTag = "APPS";
    /** The next AppsGridAdapter.setApps rebinds visible icons in place instead of reloading. */
    boolean needsPartialUpdate;
    /** While set (during the drawer animation), page loads wait in deferredRunnables. */
    boolean deferLoading;
    final ArrayList<Runnable> deferredRunnables = new ArrayList<Runnable>();
    /** Running widget-preview loads. */
    final ArrayList<ItemLoadTask> runningTasks = new ArrayList<ItemLoadTask>();
    /** Widget being added from the drawer: its allocated id and 0 none, 1 bound, 2 view made. */
    int pendingWidgetId = -1;
    int widgetBindState;
    /** Layout whose size the widget previews are fitted to (none: the loader's own size). */
    View previewLayout;
    final BitmapCache widgetPreviewLoader;

    private boolean animationFinished = true;
    /** Orientation and grid the pages were built for; a change rebuilds them when shown. */
    private String builtOrientation;
    private int builtCells;
    private FastScrollPopup fastScrollPopup;
    /** Sorting mode the apps were sorted by; a change re-sorts them when shown. */
    private int builtSortMode;

    public AppsCustomizePagedView(Context context) {
        this(context, null);
    }

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
        initPages();
        updateGridSize();
        Object cache = LauncherApp.getInstance().getBitmapCache();
        if (cache instanceof BitmapCache) {
            widgetPreviewLoader = (BitmapCache) cache;
        } else {
            widgetPreviewLoader = new BitmapCache(launcher);
            LauncherApp.getInstance().setBitmapCache(widgetPreviewLoader);
        }
    }

    /** Takes the drawer grid (rows and columns) of the current orientation from the profile. */
    private void updateGridSize() {
        DeviceProfile profile = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int columns = landscape ? profile.drawerLandscapeColumns : profile.drawerColumns;
        int rows = landscape ? profile.drawerLandscapeRows : profile.drawerRows;
        cellCountX = columns > 0 ? columns : 4;
        cellCountY = rows > 0 ? rows : 5;
    }

    // ---------------------------------------------------------------- the app list

    /**
     * Sets the drawer's apps (AppInfo entries of the model's all-apps list): hidden apps, private
     * folder apps and apps in drawer folders are left out, the rest sorted as the drawer sorting
     * says. Call refreshPages after it.
     */
    public void setApps(ArrayList list) {
        apps.clear();
        for (Object item : list) {
            if (item instanceof AppInfo) {
                apps.add((AppInfo) item);
            }
        }
        Launcher.filterApps(launcher, apps);
        HashSet<ComponentName> inFolders = new HashSet<ComponentName>();
        for (FolderInfo folder : getDrawerFolders()) {
            for (ShortcutInfo shortcut : folder.contents) {
                if (shortcut.intent != null && shortcut.intent.getComponent() != null) {
                    inFolders.add(shortcut.intent.getComponent());
                }
            }
        }
        HashSet<String> hiddenPackages = new HashSet<String>();
        Collections.addAll(hiddenPackages, SettingsHelper.getHiddenApps(launcher).split(";"));
        Iterator<AppInfo> it = apps.iterator();
        while (it.hasNext()) {
            ComponentName component = it.next().componentName;
            if (inFolders.contains(component)
                    || (component != null && hiddenPackages.contains(component.getPackageName()))) {
                it.remove();
            }
        }
        sortApps();
        groups.clear();
        groups.addAll(Launcher.drawerGroups);
        AppsCustomizeTabHost host = getTabHost();
        if (host != null) {
            ((AppsSearchView) host.findViewById(R.id.apps_search_view)).setApps(apps);
        }
    }

    /**
     * Sorting 1 puts the newest installs first, 2 the oldest first, 3 follows the custom order
     * saved by the order editor (sort.db), 4 the most launched first (sort_favorite.db), others
     * sort by name.
     */
    private void sortApps() {
        int mode = SettingsHelper.getDrawerSortMode(launcher);
        builtSortMode = mode;
        if (mode == 1 || mode == 2) {
            Collections.sort(apps, new InstallTimeComparator(mode == 1));
        } else if (mode == 3) {
            Collections.sort(apps, new LaunchOrderComparator(launcher));
        } else if (mode == 4) {
            Collections.sort(apps, FavoriteStore.getInstance(launcher).getComparator());
        } else {
            Collections.sort(apps, LauncherModel.getAppComparator());
        }
    }

    /**
     * Drops apps from the drawer: those moved into a new drawer folder and those removed, then
     * rebuilds the pages.
     */
    public void updateApps(ArrayList<ComponentName> movedToFolder, ArrayList<ComponentName> removed) {
        HashSet<ComponentName> gone = new HashSet<ComponentName>(movedToFolder);
        gone.addAll(removed);
        Iterator<AppInfo> it = apps.iterator();
        while (it.hasNext()) {
            if (gone.contains(it.next().componentName)) {
                it.remove();
            }
        }
        refreshPages();
    }

    /** The folders kept in the drawer (container -200), in the order they were made. */
    ArrayList<FolderInfo> getDrawerFolders() {
        TreeMap<Long, FolderInfo> folders = new TreeMap<Long, FolderInfo>();
        for (Object folder : LauncherModel.folders.values()) {
            FolderInfo info = (FolderInfo) folder;
            if (info.container == CONTAINER_DRAWER && info.itemType == 2) {
                folders.put(info.id, info);
            }
        }
        return new ArrayList<FolderInfo>(folders.values());
    }

    /**
     * What the pages show for the current tab: the drawer folders then the apps, or only the
     * members of the group whose title is the tab.
     */
    ArrayList<ItemInfo> getItems() {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        for (AppGroup group : groups) {
            if (!"APPS".equals(currentTag) && TextUtils.equals(currentTag, group.title)) {
                items.addAll(group.items);
                return items;
            }
        }
        items.addAll(getDrawerFolders());
        items.addAll(apps);
        return items;
    }

    // ---------------------------------------------------------------- pages

    /** Whether the drawer orientation is one of value indexes of pref_drawer_slide_orientation_values. */
    private boolean isOrientation(String orientation, int index) {
        String[] values = getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
        return TextUtils.equals(orientation, values[index]);
    }

    /** Builds the empty pages for the current orientation; finishSync then fills those near. */
    @Override
    public void syncPages() {
        cancelLoads();
        removeAllViews();
        updateGridSize();
        String orientation = SettingsHelper.getDrawerSlideOrientation(launcher);
        builtOrientation = orientation;
        builtCells = cellCountX * 100 + cellCountY;
        if (getContentType() != ContentType.Applications) {
            return;
        }
        PagedCellLayout page;
        if (isOrientation(orientation, 3)) {
            page = new PinnedHeaderAppsView(launcher, this, currentTag);
            page.setGridSize(cellCountX, cellCountY);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (isOrientation(orientation, 1) || isOrientation(orientation, 2)) {
            page = new VerticalAppsView(launcher, this, currentTag);
            page.setGridSize(cellCountX, cellCountY);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            int perPage = cellCountX * cellCountY;
            int pages = Math.max(1, (getItems().size() + perPage - 1) / perPage);
            for (int i = 0; i < pages; i++) {
                page = new PagedCellLayout(launcher, this, currentTag);
                page.setGridSize(cellCountX, cellCountY);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (SettingsHelper.isDrawerPagesAsCards(launcher)) {
            // pages as cards: each page lies on a rounded card of the card colour
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                GradientDrawable card = new GradientDrawable();
                card.setColor(SettingsHelper.getDrawerCardColor(launcher));
                card.setCornerRadius(8 * density);
                getChildAt(i).setBackground(new InsetDrawable(card, (int) (4 * density)));
            }
        }
        currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
        if (pageIndicator == null && getTabHost() != null) {
            setPageIndicator((PageIndicator) getTabHost().findViewById(R.id.apps_customize_page_indicator));
        }
    }

    /** Fills a page: the list or grid page rebuilds its adapter, a grid page gets its icons. */
    @Override
    public void loadPageContent(int index, boolean immediate) {
        View view = getPageAt(index);
        if (view instanceof PinnedHeaderAppsView || view instanceof VerticalAppsView) {
            ((PagedCellLayout) view).onPageScrolled();
            return;
        }
        if (!(view instanceof PagedCellLayout)) {
            return;
        }
        PagedCellLayout page = (PagedCellLayout) view;
        page.removeAllViews();
        page.clearSelection();
        ArrayList<ItemInfo> items = getItems();
        int perPage = cellCountX * cellCountY;
        int start = index * perPage;
        int end = Math.min(items.size(), start + perPage);
        for (int i = start; i < end; i++) {
            int slot = i - start;
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(slot % cellCountX, slot / cellCountX, 1, 1);
            page.addViewToCellLayout(createItemView(items.get(i), page), -1, i, lp, true);
        }
    }

    /** An icon for an app or a folder icon for a drawer folder, with the drawer's listeners. */
    View createItemView(ItemInfo item, ViewGroup parent) {
        if (item instanceof FolderInfo) {
            FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, launcher, parent, (FolderInfo) item);
            icon.setInDrawer(true);
            icon.setOnKeyListener(this);
            return icon;
        }
        PagedViewIcon icon = (PagedViewIcon) LayoutInflater.from(launcher)
                .inflate(R.layout.apps_customize_application, parent, false);
        icon.applyFromAppInfo((AppInfo) item, this);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(this);
        icon.setOnKeyListener(this);
        icon.setOnTouchListener(this);
        return icon;
    }

    /** Rebuilds all pages (after the apps or the drawer settings changed). */
    public void resetPages() {
        refreshPages();
    }

    public void refreshContent() {
        refreshPages();
    }

    /** Fills page (a page view of this drawer) again. */
    public void refreshPage(Object page) {
        int index = indexOfChild((View) page);
        if (index >= 0) {
            loadPageContent(index, true);
        }
    }

    /** The page on screen, or the one being scrolled to. */
    public View getDisplayedPage() {
        return getPageAt(getNextPage());
    }

    /** Back on the first page, with no icon highlighted. */
    public void reset() {
        setCurrentPage(0);
        View page = getPageAt(0);
        if (page instanceof PagedCellLayout) {
            ((PagedCellLayout) page).clearSelection();
        }
    }

    public void setCurrentPage(int page, boolean animate) {
        if (animate) {
            snapToPage(page);
        } else {
            setCurrentPage(page);
        }
    }

    /**
     * Shows the app at index of the drawer order (0 = the top): its page, or the list or grid
     * scrolled so its row is offset pixels below the top, and highlights it.
     */
    public void setCurrentPosition(int index, int offset, boolean animate) {
        View first = getPageAt(0);
        int position = index + (TextUtils.equals(currentTag, "APPS") ? getDrawerFolders().size() : 0);
        if (first instanceof VerticalAppsView) {
            ((VerticalAppsView) first).showPosition(position, offset);
        } else if (first instanceof PinnedHeaderAppsView) {
            if (index > 0 && index < apps.size()) {
                scrollToSection(getSectionName(apps.get(index).title));
            } else {
                ((PinnedHeaderAppsView) first).getListView().setSelectionFromTop(0, offset);
            }
        } else if (getChildCount() > 0) {
            int perPage = cellCountX * cellCountY;
            int page = Math.min(getChildCount() - 1, position / perPage);
            setCurrentPage(page, animate);
            if (page < dirtyPages.size() && dirtyPages.get(page)) {
                dirtyPages.set(page, false);
                loadPageContent(page, true);
            }
            if (index >= 0) {
                ((PagedCellLayout) getPageAt(page)).setSelectedIndex(position % perPage);
            }
        }
    }

    /**
     * Horizontal pages move as the page transition setting says: "Cube" turns them about the
     * edge they share, "Tablet" tilts them about their centre, "Standard" fades the neighbours.
     */
    @Override
    public void applyScroll(float progress) {
        String effect = SettingsHelper.getDrawerTransitionEffect(launcher);
        int size = getMeasuredWidth();
        if (SettingsHelper.isDrawerTransitionEffectDisabled(launcher) || TextUtils.equals(effect, "Standard") || size <= 0) {
            super.applyScroll(progress);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // -1 left of the screen, 0 on it, 1 right of it
            float offset = Math.max(-1f, Math.min(1f, (getScrollForPage(getMirroredPageIndex(i)) - getScrollX()) / (float) size));
            page.setAlpha(1f);
            page.setCameraDistance(size * 8f);
            page.setPivotY(page.getMeasuredHeight() / 2f);
            if (TextUtils.equals(effect, "Cube")) {
                page.setPivotX(offset < 0 ? page.getMeasuredWidth() : 0);
                page.setRotationY(90f * offset);
            } else {
                page.setPivotX(page.getMeasuredWidth() / 2f);
                page.setRotationY(-45f * offset);
            }
        }
    }

    // ---------------------------------------------------------------- content type, tab host

    /**
     * Shows content of type; the pages are rebuilt when it, the orientation setting or the drawer
     * grid changed since they were built.
     */
    public void setContentType(ContentType type) {
        String tag = AppsCustomizeTabHost.tagForType(type);
        updateGridSize();
        if (builtSortMode != SettingsHelper.getDrawerSortMode(launcher)) {
            setApps(new ArrayList<Object>(launcher.model.allAppsList.apps));
            contentType = tag;
            refreshPages();
        } else if (!TextUtils.equals(tag, contentType)
                || !TextUtils.equals(SettingsHelper.getDrawerSlideOrientation(launcher), builtOrientation)
                || builtCells != cellCountX * 100 + cellCountY) {
            contentType = tag;
            refreshPages();
        }
    }

    public ContentType getContentType() {
        return AppsCustomizeTabHost.tabForTag(contentType);
    }

    /** The tab host holding this view, or null outside the drawer layout. */
    public AppsCustomizeTabHost getTabHost() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof AppsCustomizeTabHost)) {
            parent = parent.getParent();
        }
        return (AppsCustomizeTabHost) parent;
    }

    /** The width the tab bar takes: this view's. */
    public int getPreferredWidth() {
        return getMeasuredWidth();
    }

    // ---------------------------------------------------------------- drawer transitions

    /** The drawer starts to show or hide: page loads wait while it is animated. */
    public void onShowWorkspace(Launcher l, boolean toWorkspace, boolean animated) {
        setAnimating(animated);
    }

    /** The drawer transition ended: waiting page loads run. */
    public void onHideWorkspace(Launcher l, boolean toWorkspace, boolean animated) {
        setAnimating(false);
    }

    /** While animating, page loads are deferred; at the end they run. */
    public void setAnimating(boolean animating) {
        deferLoading = animating;
        animationFinished = !animating;
        if (!animating) {
            ArrayList<Runnable> deferred = new ArrayList<Runnable>(deferredRunnables);
            deferredRunnables.clear();
            for (Runnable runnable : deferred) {
                runnable.run();
            }
        }
    }

    public void setAnimationFinished(boolean finished) {
        setAnimating(!finished);
    }

    public boolean isAnimationFinished() {
        return animationFinished;
    }

    /** Undoes what the hide animation left on this view (fade, scale, layer). */
    public void resetAfterTransition() {
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /** The apps changed while the drawer was away: it lists the model's apps again. */
    public void applyChanges() {
        setApps(new ArrayList<Object>(launcher.model.allAppsList.apps));
        refreshPages();
    }

    // ---------------------------------------------------------------- promoted apps

    /** The drawer opens: the recent-apps ad is requested; AdLoadListener hands its result to the model. */
    public void requestRecentAd() {
        RecentAdManager.loadAd(launcher, new AdLoadListener(launcher, launcher.getPackageName()));
    }

    /** Shows a promoted app in icon (at position of the grid); a tap opens its offer. */
    public void applyAdInfo(PagedViewIcon icon, AdAppInfo info, int position) {
        info.index = position;
        icon.applyFromAdInfo(info, this);
        icon.setOnClickListener(new RecentAdClickListener(this, info));
        icon.setOnLongClickListener(null);
    }

    // ---------------------------------------------------------------- item input

    /** A tap on an app launches it. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo && ((AppInfo) tag).intent != null) {
            launcher.startActivitySafely(v, ((AppInfo) tag).intent, tag);
        }
    }

    /** A long press on an app puts it on the current desktop page and shows the desktop. */
    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof AppInfo) || tag instanceof AdAppInfo) {
            return false;
        }
        ArrayList<Object> picked = new ArrayList<Object>();
        picked.add(tag);
        launcher.showWorkspace();
        launcher.addShortcuts(picked);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /** Enter or the d-pad centre on an icon acts as a tap. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return v.performClick();
        }
        return false;
    }

    // ---------------------------------------------------------------- A-Z ruler

    /** The ruler letter of a label: the first letter of its sort key, "#" for others. */
    String getSectionName(String label) {
        if (TextUtils.isEmpty(label)) {
            return "#";
        }
        String key = launcher.getSortHelper().getSortKey(label);
        if (TextUtils.isEmpty(key)) {
            return "#";
        }
        String first = key.substring(0, 1);
        if (AppUtils.isNonLetter(first) || first.codePointAt(0) == 160) {
            return "#";
        }
        return first.toUpperCase();
    }

    /** The ruler was touched on a letter: shows the first app under it and the letter beside the ruler. */
    @Override
    public void onTextChanged(String letter) {
        if (!TextUtils.isEmpty(letter)) {
            scrollToSection(letter);
            showSectionPopup(letter);
        }
    }

    /** The fast-scroll bubble with the letter, left of the ruler at the touched height. */
    private void showSectionPopup(String letter) {
        AppsCustomizeTabHost host = getTabHost();
        if (host == null || host.rulerView == null || launcher.getDragLayer() == null) {
            return;
        }
        if (fastScrollPopup == null) {
            fastScrollPopup = new FastScrollPopup(launcher, launcher.getDragLayer());
        }
        int[] ruler = new int[2];
        int[] layer = new int[2];
        host.rulerView.getLocationInWindow(ruler);
        launcher.getDragLayer().getLocationInWindow(layer);
        int y = ruler[1] - layer[1] + host.rulerView.getPaddingTop() + host.rulerView.getSize()[1];
        fastScrollPopup.show(new int[] {ruler[0] - layer[0], y}, letter);
    }

    @Override
    public void onScrollStopped() {
    }

    private void scrollToSection(String letter) {
        View first = getPageAt(0);
        if (first instanceof PinnedHeaderAppsView) {
            PinnedHeaderAppsView list = (PinnedHeaderAppsView) first;
            if (list.pinnedAdapter == null) {
                return;
            }
            Object[] sections = list.pinnedAdapter.getSections();
            for (int i = 0; i < sections.length; i++) {
                if (letter.equalsIgnoreCase(String.valueOf(sections[i]))) {
                    list.getListView().setSelection(list.pinnedAdapter.getPositionForSection(i));
                    return;
                }
            }
            return;
        }
        for (int i = 0; i < apps.size(); i++) {
            if (letter.equalsIgnoreCase(getSectionName(apps.get(i).title))) {
                setCurrentPosition(i, 0, false);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- widget previews

    private void cancelLoads() {
        for (ItemLoadTask task : runningTasks) {
            task.cancel(false);
        }
        runningTasks.clear();
        deferredRunnables.clear();
    }

    /**
     * Starts loading the previews of a page's widgets on the background, later pages waiting
     * 200 ms per page of distance from the current one.
     */
    static void prepareLoadWidgetPreviewsTask(AppsCustomizePagedView view, int page, ArrayList items, int width, int height) {
        int delay = Math.abs(page - view.currentPage) * 200;
        IconBatch batch = new IconBatch(page, items, width, height, new DelayedLoadTask(view, delay),
                new LoadCompleteTask(view), view.widgetPreviewLoader);
        ItemLoadTask task = new ItemLoadTask(page, 0);
        view.runningTasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new IconBatch[]{batch});
    }

    /** Makes the previews of the batch's keys (stops early when task is cancelled). */
    static void loadPreviewsInBackground(AppsCustomizePagedView view, ItemLoadTask task, IconBatch batch) {
        for (Object key : batch.keys) {
            if (task != null && task.isCancelled()) {
                return;
            }
            batch.bitmaps.add(view.widgetPreviewLoader.getWidgetPreview(key));
        }
    }

    /** Shows the loaded previews on the children of the batch's page and keeps them cached. */
    static void onPageDataLoaded(AppsCustomizePagedView view, IconBatch batch) {
        View page = view.getPageAt(batch.requestId);
        if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < batch.bitmaps.size() && i < group.getChildCount(); i++) {
                group.getChildAt(i).setBackground(new FastBitmapDrawable((Bitmap) batch.bitmaps.get(i)));
            }
        }
        batch.flush(true);
    }
}
