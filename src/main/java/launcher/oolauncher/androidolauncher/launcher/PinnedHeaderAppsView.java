/*
 * Shows the app drawer as a single page that holds one PinnedHeaderListView, with apps grouped
 * under pinned section headers. onPageScrolled rebuilds the list. It collects apps and folders for
 * this view's label, groups them alphabetically or by install age into a new PinnedHeaderAdapter,
 * builds the sections and attaches the adapter. setSelectedIndex and onPageSelected then jump to a
 * section by its index. The constructor sets up fast scrolling, and dispatchTouchEvent holds back
 * downward drags from the list while touch interception is on.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.list.PinnedHeaderListView;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.LocaleTransliterator;
import launcher.oolauncher.androidolauncher.launcher.util.SortHelper;
import launcher.oolauncher.androidolauncher.launcher.widget.RulerView;

public final class PinnedHeaderAppsView extends PagedCellLayout {
    /**
     * Replaced on every onPageScrolled and null until the first rebuild, so onPageSelected needs a
     * rebuild to have run first.
     */
    PinnedHeaderAdapter pinnedAdapter;
    /**
     * Taken from the tab host's rulerView. It stays null when the paged view has no tab host.
     */
    RulerView ruler;
    /**
     * Set to true in the constructor. While it is true and interception is on, dispatchTouchEvent
     * consumes downward moves.
     */
    boolean headerEnabled;
    PinnedHeaderListView listView;
    private DeviceProfile deviceProfile;
    /**
     * Y position of the last ACTION_DOWN, the baseline for deciding whether a later move goes
     * downward.
     */
    private float touchDownY;
    private Launcher launcher;
    private SortHelper sortHelper;

    public PinnedHeaderAppsView(Launcher launcher, AppsCustomizePagedView appsCustomizePagedView, String label) {
        super(launcher, appsCustomizePagedView, label);
        Object fastScroller = null;
        this.launcher = launcher;
        AppsCustomizeTabHost tabHost = ((AppsCustomizePagedView) pagedView).getTabHost();
        if (tabHost != null) {
            ruler = tabHost.rulerView;
        }
        sortHelper = launcher.getSortHelper();
        // Clears whatever the superclass added, so the list is the only child.
        removeAllViews();
        deviceProfile = LauncherApp.getInstance().getProfileManager().getDeviceProfile();
        this.listView = new PinnedHeaderListView(launcher);
        this.listView.setDivider(null);
        this.listView.setOnScrollListener(new AlphabetScrollListener(this));
        this.headerEnabled = true;
        addView(this.listView);
        // The fast-scroll thumb stays visible even when the list is idle.
        this.listView.setFastScrollEnabled(true);
        this.listView.setFastScrollAlwaysVisible(true);
        this.listView.setScrollBarStyle(33554432);
        this.listView.setVerticalScrollbarPosition(2);
        // Older platforms keep the fast-scroll overlay sizes in private fields of the fast scroller
        if (Build.VERSION.SDK_INT <= 19 && Build.VERSION.SDK_INT > 14) {
            int overlaySize = (int) getResources().getDimension(R.dimen.fastscroll_overlay_size);
            Field fastScrollerField = null;
            // If the private fast scroller cannot be read, fastScroller stays null and all overlay
            // changes below are skipped.
            try {
                fastScrollerField = android.widget.AbsListView.class.getDeclaredField("mFastScroller");
                fastScrollerField.setAccessible(true);
                fastScroller = fastScrollerField.get(this.listView);
            } catch (NoSuchFieldException ignored) {
            } catch (Exception ignored) {
            }
            if (!(fastScrollerField == null || fastScroller == null)) {
                // Each field has its own try block, so a field missing on one platform version
                // skips only that setting.
                try {
                    Field overlaySizeField = fastScrollerField.getType().getDeclaredField("mOverlaySize");
                    overlaySizeField.setAccessible(true);
                    overlaySizeField.set(fastScroller, Integer.valueOf(overlaySize));
                } catch (NoSuchFieldException ignored) {
                } catch (Exception ignored) {
                }
                try {
                    Field overlayWidthField = fastScrollerField.getType().getDeclaredField("mOverlayWidth");
                    overlayWidthField.setAccessible(true);
                    overlayWidthField.set(fastScroller, Integer.valueOf(overlaySize));
                } catch (NoSuchFieldException ignored) {
                } catch (Exception ignored) {
                }
                try {
                    Field overlayHeightField = fastScrollerField.getType().getDeclaredField("mOverlayHeight");
                    overlayHeightField.setAccessible(true);
                    overlayHeightField.set(fastScroller, Integer.valueOf(overlaySize));
                } catch (NoSuchFieldException ignored) {
                } catch (Exception ignored) {
                }
                // The overlay text size is half the overlay size after integer division. For
                // example, 101 px gives 50.
                try {
                    Field paintField = fastScrollerField.getType().getDeclaredField("mPaint");
                    paintField.setAccessible(true);
                    ((Paint) paintField.get(fastScroller)).setTextSize((float) (overlaySize / 2));
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * A ListView counts as at the top when its first visible position is 0 and its first child's
     * top is within 3 px of the list padding. A ScrollView counts when scrollY is 0. Anything
     * else, including having fewer than two children, returns false.
     */
    final boolean isScrolledToTop() {
        if (getChildCount() > 1) {
            View childAt = getChildAt(1);
            if (childAt instanceof ListView) {
                try {
                    // An empty list makes getChildAt(0) null. The exception is caught and the
                    // method returns false.
                    return Math.abs(((ListView) childAt).getChildAt(0).getTop() - ((ListView) childAt).getListPaddingTop()) < 3 && ((ListView) childAt).getFirstVisiblePosition() == 0;
                } catch (Exception e) {
                }
            } else if (childAt instanceof ScrollView) {
                return ((ScrollView) childAt).getScrollY() == 0;
            }
        }
        return false;
    }

    /**
     * Fills the adapter with one section per uppercase initial, preceded by a "#" section for
     * folders.
     */
    private void groupByAlphabet(PinnedHeaderAdapter pinnedHeaderAdapter, ArrayList apps, ArrayList folders) {
        // Folders go first under "#", copied into a new list. This section is added even when
        // there are no folders.
        pinnedHeaderAdapter.addSection("#", new ArrayList(folders));
        LocaleTransliterator transliterator = LocaleTransliterator.getInstance();
        SortHelper helper = launcher.getSortHelper();
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            AppInfo appInfo = (AppInfo) it.next();
            if (appInfo != null) {
                CharSequence title = appInfo.title;
                if (TextUtils.isEmpty(title)) {
                    // Apps with no title are also filed under "#".
                    pinnedHeaderAdapter.addItem("#".toUpperCase(), appInfo);
                } else {
                    // The launcher's SortHelper provides the key when there is one. Otherwise the
                    // title is transliterated. An app whose key is empty is skipped and appears in
                    // no section.
                    String sortKey = helper != null ? helper.getSortKey(title.toString()) : transliterator.transliterate(title.toString());
                    if (!TextUtils.isEmpty(sortKey)) {
                        String firstLetter = sortKey.substring(0, 1);
                        int codePointAt = firstLetter.codePointAt(0);
                        // Non-letters and the no-break space (code point 160) map to "#". Letters
                        // are uppercased, so a key of "maps" files the app under "M".
                        if (AppUtils.isNonLetter(firstLetter) || codePointAt == 160) {
                            firstLetter = "#";
                        }
                        pinnedHeaderAdapter.addItem(firstLetter.toUpperCase(), appInfo);
                    }
                }
            }
        }
    }

    /**
     * Buckets apps by age, meaning the current time minus firstInstallTime. Up to 1 day is today,
     * up to 7 days is one week, up to 30 days is one month, and anything older is long ago. i
     * chooses the order of the sections.
     */
    private void groupByInstallDate(PinnedHeaderAdapter pinnedHeaderAdapter, ArrayList apps, ArrayList folders, int i) {
        Resources resources = launcher.getResources();
        if (folders.size() > 0) {
            // The folder section comes first and only appears when there are folders.
            pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_folder), new ArrayList(folders));
        }
        ArrayList today = new ArrayList();
        ArrayList oneWeek = new ArrayList();
        ArrayList oneMonth = new ArrayList();
        ArrayList longAgo = new ArrayList();
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            AppInfo appInfo = (AppInfo) it.next();
            if (appInfo != null) {
                long installTime = appInfo.firstInstallTime;
                // The clock is read again for each app. A negative age, from an install time in
                // the future, counts as today.
                long currentTimeMillis = System.currentTimeMillis();
                // Example: an app installed 3 days ago has an age of 259,200,000 ms. That is over
                // 86,400,000 and at most 604,800,000, so it goes in the one-week bucket.
                if (currentTimeMillis - installTime <= 86400000) {
                    today.add(appInfo);
                } else if (currentTimeMillis - installTime <= 604800000) {
                    oneWeek.add(appInfo);
                } else if (currentTimeMillis - installTime <= 2592000000L) {
                    oneMonth.add(appInfo);
                } else {
                    longAgo.add(appInfo);
                }
            }
        }
        // Mode 2 adds the sections oldest first, and any other value adds them newest first. Empty
        // buckets get no header in either order.
        if (i == 2) {
            if (longAgo.size() > 0) {
                pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_long_ago), longAgo);
            }
            if (oneMonth.size() > 0) {
                pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_one_month), oneMonth);
            }
            if (oneWeek.size() > 0) {
                pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_one_week), oneWeek);
            }
            if (today.size() > 0) {
                pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_today), today);
                return;
            }
            return;
        }
        if (today.size() > 0) {
            pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_today), today);
        }
        if (oneWeek.size() > 0) {
            pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_one_week), oneWeek);
        }
        if (oneMonth.size() > 0) {
            pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_one_month), oneMonth);
        }
        if (longAgo.size() > 0) {
            pinnedHeaderAdapter.addSection(resources.getString(R.string.category_installed_long_ago), longAgo);
        }
    }

    /**
     * Returns a new list of every folder in LauncherModel.folders, sorted by
     * PinnedHeaderFolderTitleComparator.
     */
    private ArrayList getAllApps() {
        ArrayList folders = new ArrayList();
        for (FolderInfo folder : (Collection<FolderInfo>) LauncherModel.folders.values()) {
            folders.add(folder);
        }
        Collections.sort(folders, new PinnedHeaderFolderTitleComparator(this));
        return folders;
    }

    @Override
    public final void onAction() {
        // Undoes the hardware layer or drawing cache set at the end of onPageScrolled and removes
        // the list's child views, so the next rebuild starts with no stale rows.
        if (this.listView.isHardwareAccelerated()) {
            if (Build.VERSION.SDK_INT >= 16) {
                this.listView.setLayerType(0, null);
            }
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        this.listView.removeAllViewsInLayout();
        if (Build.VERSION.SDK_INT >= 16) {
            setLayerType(0, null);
        }
    }

    @Override
    public final void setSelectedIndex(int i) {
        // Turns a section index into the adapter position of its first row. The list's adapter
        // must be a PinnedHeaderAdapter.
        this.listView.setSelection(((PinnedHeaderAdapter) this.listView.getAdapter()).getPositionForSection(i));
    }

    @Override
    public final void updatePages(int i, int i2) {
        super.updatePages(i, i);
    }

    @Override
    public final int getCount() {
        // All content sits in one scrolling list, so the view reports exactly one page.
        return 1;
    }

    @Override
    public final void onPageSelected(int i) {
        // Starts a smooth scroll to the section, then posts ScrollSectionRunnable with that
        // section's item 500 ms later.
        this.listView.smoothScrollToPosition(this.pinnedAdapter.getPositionForSection(i));
        Object section = this.pinnedAdapter.getSectionItem(i);
        postDelayed(new ScrollSectionRunnable(this, section), 500);
    }

    @Override
    public final void clearKeyListeners() {
    }

    @Override
    public final void onPageScrolled() {
        // Rebuilds the whole list from the paged view's current data. It does nothing until the
        // list exists.
        if (this.listView != null) {
            AppsCustomizePagedView appsCustomizePagedView;
            // Clears caches and views first, then asks the runtime for a garbage collection before
            // building new rows.
            onAction();
            System.gc();
            appsCustomizePagedView = (AppsCustomizePagedView) this.pagedView;
            ArrayList apps = new ArrayList();
            ArrayList folders = new ArrayList();
            // The "APPS" label shows every app plus all folders. Any other label shows only the
            // items of the app group with the same title, without folders. If no group matches, it
            // falls back to the APPS content.
            if (TextUtils.equals(this.label, "APPS")) {
                apps.addAll(appsCustomizePagedView.apps);
                folders = getAllApps();
            } else {
                boolean found = false;
                Iterator it = appsCustomizePagedView.appGroups.iterator();
                while (it.hasNext()) {
                    AppGroup appGroup = (AppGroup) it.next();
                    if (TextUtils.equals(this.label, appGroup.title)) {
                        apps.addAll(appGroup.items);
                        found = true;
                        folders.clear();
                        break;
                    }
                }
                if (!found) {
                    apps.addAll(appsCustomizePagedView.apps);
                    folders = getAllApps();
                }
            }
            this.pinnedAdapter = new PinnedHeaderAdapter(launcher, this.listView);
            // Modes 1 and 2 group by install date, with mode 2 listing oldest first. Any other
            // value groups alphabetically.
            int sortMode = SettingsHelper.getDrawerSortMode(launcher);
            // The adapter gets its grid size and device profile before any items are added.
            this.pinnedAdapter.configure(getCellCountX(), getCellCountY(), this.deviceProfile);
            switch (sortMode) {
                case 1:
                    groupByInstallDate(this.pinnedAdapter, apps, folders, 1);
                    break;
                case 2:
                    groupByInstallDate(this.pinnedAdapter, apps, folders, 2);
                    break;
                default:
                    groupByAlphabet(this.pinnedAdapter, apps, folders);
                    break;
            }
            // Sections are built only after every item is added and before the adapter is
            // attached.
            this.pinnedAdapter.buildSections();
            TextView textView = (TextView) LayoutInflater.from(launcher).inflate(R.layout.pinned_header_listview_side_header, this.listView, false);
            this.listView.setHeaderView(textView);
            textView.setWidth(this.deviceProfile.iconHeightPx);
            // The pinned header is as wide as an icon and 40 px taller than a cell.
            textView.setHeight(this.deviceProfile.cellHeight + 40);
            this.listView.setAdapter(this.pinnedAdapter);
            this.listView.enableFading();
            // With hardware acceleration, the child drawing caches are enabled and built. Without
            // it, the list is given layer type 2 instead.
            if (this.listView.isHardwareAccelerated()) {
                setChildrenDrawnWithCacheEnabled(true);
                setChildrenDrawingCacheEnabled(true);
            } else {
                this.listView.setLayerType(2, null);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Runs only while PagedViewWithDraggableItems.touchInterceptEnabled is set. The masked
        // action 0 is ACTION_DOWN and 2 is ACTION_MOVE.
        if (PagedViewWithDraggableItems.touchInterceptEnabled) {
            switch (motionEvent.getAction() & 255) {
                case 0:
                    touchDownY = motionEvent.getY();
                    break;
                case 2:
                    // A move below the down point while the header is enabled returns true without
                    // dispatching, so the list never sees it. Upward moves and other actions pass
                    // through.
                    if (this.headerEnabled && motionEvent.getY() - touchDownY > 0.0f) {
                        return true;
                    }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public final boolean isHeaderEnabled() {
        return this.headerEnabled;
    }

    public final ListView getListView() {
        return this.listView;
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    @Override
    public final void setBackground(Drawable drawable) {
        super.setBackground(drawable);
        // For nine-patch backgrounds, the list takes the drawable's top and bottom padding, with a
        // fixed 5 px on the left and 15 px on the right. Other drawables leave the list padding
        // unchanged. The null check covers calls made before the list exists.
        if (drawable instanceof NinePatchDrawable) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            if (this.listView != null) {
                this.listView.setPadding(5, rect.top, 15, rect.bottom);
            }
        }
    }

    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        // Applies the same padding rule through the older setBackgroundDrawable entry point.
        if (drawable instanceof NinePatchDrawable) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            if (this.listView != null) {
                this.listView.setPadding(5, rect.top, 15, rect.bottom);
            }
        }
    }

    @Override
    protected final void setChildrenDrawingCacheEnabled(boolean z) {
        // Acts on the list's children rather than this layout's own. When enabling, each child's
        // cache is built at once with autoScale set to true.
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.listView.getChildAt(i);
            childAt.setDrawingCacheEnabled(z);
            if (z) {
                childAt.buildDrawingCache(true);
            }
        }
    }
}
