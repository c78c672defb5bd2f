/*
 * App drawer host that joins a TabHost of drawer tabs with the paged app and widget view, the
 * ruler, the drop-down menu and the optional drawer guide. onFinishInflate wires the child views
 * and listeners and builds the tabs. Tab tags map to a ContentType through tabForTag and
 * tagForType, and onTabChanged either scrolls to a group's page or posts a TabSwitchRunnable to
 * change the content. The Launcher drives the show and hide callbacks, which record launcherShown
 * and animated. These flags gate touch handling and let requestPageReset defer a reset until the
 * next animated-show callback.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.ad.DelayedTaskScheduler;
import launcher.oolauncher.androidolauncher.launcher.locker.UnlockPatternActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.DrawerSortingPrefActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.widget.DropDownAdapter;
import launcher.oolauncher.androidolauncher.launcher.widget.DropDownItem;
import launcher.oolauncher.androidolauncher.launcher.widget.RulerView;
import launcher.oolauncher.androidolauncher.launcher.widget.SimpleSpinner;
import launcher.oolauncher.androidolauncher.launcher.widget.SpinnerSelectionListener;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class AppsCustomizeTabHost extends TabHost implements TabHost.OnTabChangeListener,
        WorkspaceTransitionCallback, SpinnerSelectionListener,
        InsetsCallback {
    // 101: plain change, 102: skip direct handling, 103: change caused by scrolling
    protected int tabChangeMode = 101;
    ViewGroup tabWidget;
    AppsCustomizePagedView pagedView;
    FrameLayout animationBuffer;
    LinearLayout appsCustomizeContent;
    ViewGroup tabsContainer;
    HorizontalScrollView tabScrollView;
    /**
     * Holds the last insets passed to applyInsets.
     */
    private final Rect padding = new Rect();
    RulerView rulerView;
    private SimpleSpinner menuSpinner;
    private View micButton;
    View drawerGuideView;
    private final LayoutInflater inflater;
    /**
     * Set true by onShowWorkspaceAnimated and false by onHideWorkspace; read by touch handling and
     * requestPageReset.
     */
    private boolean launcherShown;
    /**
     * Records whether the last show call was animated; together with launcherShown it makes
     * onInterceptTouchEvent take every touch.
     */
    private boolean animated;
    /**
     * Set when a page reset is requested while launcherShown is true; the next
     * onShowWorkspaceAnimated applies the reset and clears this flag.
     */
    private boolean pendingReset;

    View background;

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Created here because onMeasure runs it after widening the tab widget.
        measureRunnable = new TabLayoutRunnable(this);
    }

    @Override
    protected void onFinishInflate() {
        // Setup the tabhost
        setup();

        // The mic button may be absent from the layout; applyInsets also checks it when choosing
        // the guide's right margin.
        micButton = findViewById(R.id.mic_button);

        if (micButton != null) {
            micButton.setOnClickListener(new OpenLauncherClickListener(this));
        }

        Resources res = getResources();
        SimpleSpinner dropDown = (SimpleSpinner)findViewById(R.id.menu_button);
        ArrayList<DropDownItem> items = new ArrayList<>();
        // Each menu entry carries the numeric id that onItemSelected switches on. The list goes
        // through the spinner's filterItems before the adapter is built from it.
        DropDownItem item = new DropDownItem(303,
                res.getString(R.string.menu_hide_app));
        items.add(item);
        item = new DropDownItem(305,
                res.getString(R.string.menu_apps_sort_style));
        items.add(item);
        item = new DropDownItem(302,
                res.getString(R.string.menu_create_folder));
        items.add(item);
        item = new DropDownItem(306,
                res.getString(R.string.add_group));
        items.add(item);
        item = new DropDownItem(304,
                res.getString(R.string.menu_drawersetting));
        items.add(item);
        dropDown.filterItems(items);
        DropDownAdapter adapter = new DropDownAdapter(context,
                items);
        dropDown.setAdapter(adapter);
        dropDown.setOnItemSelectedListener(this);
        menuSpinner = dropDown;
        final ViewGroup searchContainer = (ViewGroup)findViewById(R.id.all_apps_search_container);
        View micBtn = searchContainer.findViewById(R.id.search_button_apps_custom);
        micBtn.setOnClickListener(new AddShortcutsClickListener(this));

        final ViewGroup tabHost = (ViewGroup)findViewById(R.id.tabs_container);
        final TabWidget tw = getTabWidget();
        final AppsCustomizePagedView content = (AppsCustomizePagedView)findViewById(R.id.apps_customize_pane_content);
        tabWidget = tw;
        tabScrollView = (HorizontalScrollView)findViewById(R.id.tabs_horizontal_scrollview);
        tabsContainer = tabHost;
        pagedView = content;
        animationBuffer = ((FrameLayout)findViewById(R.id.animation_buffer));
        appsCustomizeContent = ((LinearLayout)findViewById(R.id.apps_customize_content));
        // The guide view is looked up only when the guide setting is on, so otherwise
        // drawerGuideView stays null and applyInsets skips it.
        if (SettingsHelper.isDrawerGuideEnabled(context)) {
            drawerGuideView = findViewById(R.id.drawer_guide_view);
            drawerGuideView.setVisibility(View.VISIBLE);
            drawerGuideView.findViewById(R.id.close_drawer_guide)
                    .setOnClickListener(new TabCloseClickListener(this));
        }

        // Without the tab widget or the paged view the host cannot work, so inflation fails with
        // Resources.NotFoundException before the ruler is tied to the paged view.
        if ((tw == null) || (pagedView == null)) {
            throw new Resources.NotFoundException();
        }

        rulerView = (RulerView)findViewById(R.id.ruler_view);
        rulerView.setListener(pagedView);
        updateRulerLayout();

        // Tabs (drawer groups) are built except in two other package flavours
        if (!TextUtils.equals("launcher.oolauncher.androidolauncher", "com.launcher.s.plus")
                && !TextUtils.equals("launcher.oolauncher.androidolauncher", "com.launcher.notelauncher")) {
            addTabs(tw, content);
            setOnTabChangedListener(this);
            AppsKeyListener keyListener = new AppsKeyListener();
            // The last tab view and the market button share one key listener.
            View marketButton = tw.getChildTabViewAt(tw.getTabCount() - 1);
            marketButton.setOnKeyListener(keyListener);
            View lockButton = findViewById(R.id.market_button);
            lockButton.setOnKeyListener(keyListener);
        }
        // Alpha 0 keeps the tabs container laid out but not visible until its alpha is raised.
        tabsContainer.setAlpha(0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // After an animated show, every touch is intercepted here so child views do not receive
        // it; onTouchEvent then hands it to TabHost.
        if (launcherShown && animated) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of zero or below (MATCH_PARENT is -1, WRAP_CONTENT is -2) means the tab widget
        // has no fixed width yet. After the first pass it is set to the paged view's preferred
        // width and measured again; for example, wrap_content with a preferred width of 720
        // becomes 720 followed by a second pass.
        boolean remeasureTabWidth = (tabWidget.getLayoutParams().width <= 0);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (remeasureTabWidth) {
            int contentWidth = pagedView.getPreferredWidth();
            if (contentWidth > 0 && tabWidget.getLayoutParams().width != contentWidth) {
                tabWidget.getLayoutParams().width = contentWidth;
                // The runnable is run directly rather than posted, so the tab layout is updated
                // before the second measure.
                measureRunnable.run();
            }
            // The second measure runs whenever the width was unset, even if the preferred width
            // was 0 or already applied.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private Runnable measureRunnable;

    /**
     * Any unknown tag, including a group tag from the saved tab config, maps to Applications.
     */
    public static ContentType tabForTag(String tag) {
        ContentType type = ContentType.Applications;
        if (tag.equals("APPS")) {
            type = ContentType.Applications;
        } else if (tag.equals("WIDGETS")) {
            type = ContentType.Widgets;
        } else if (tag.equals("NEWWIDGETS")) {
            type = ContentType.NewWidgets;
        }
        return type;
    }

    /**
     * Clears or fetches the tab widget and the paged view, then adds the tabs
     * unless this is one of the excluded package flavours.
     */
    final void setupTabs() {
        // On the first call the TabHost's own widget is taken.
        if (tabWidget == null)
            tabWidget = getTabWidget();
        else {
            // The old tabs go with their specs; the pages and the other views of the tab content
            // stay.
            ViewGroup content = getTabContentView();
            // clearAllTabs also removes every child of the tab content view, so the children are
            // copied to a list first and added back in the same order.
            ArrayList<View> kept = new ArrayList<View>();
            for (int i = 0; i < content.getChildCount(); i++) {
                kept.add(content.getChildAt(i));
            }
            clearAllTabs();
            for (View view : kept) {
                content.addView(view);
            }
        }
        if (pagedView == null)
            pagedView = (AppsCustomizePagedView)findViewById(R.id.apps_customize_pane_content);

        if (!TextUtils.equals("launcher.oolauncher.androidolauncher", "com.launcher.s.plus")
                && !TextUtils.equals("launcher.oolauncher.androidolauncher", "com.launcher.notelauncher")) {
            addTabs(tabWidget, pagedView);
        }
    }

    /**
     * Builds three fixed tabs and then one tab per saved group. All tabs share one
     * PagedViewTabFactory built around the paged view.
     */
    private void addTabs(ViewGroup tabHost, final AppsCustomizePagedView content) {
        // Configure the tab content/indicator factory
        PagedViewTabFactory factory = new PagedViewTabFactory(this, content);
        // Add the tabs
        String label = getContext().getString(R.string.all_apps_button_label);
        TextView tv = (TextView)inflater.inflate(
                R.layout.tab_widget_indicator, tabHost, false);
        tv.setText(label);
        tv.setContentDescription(label);
        addTab(newTabSpec("APPS")
                .setIndicator(tv)
                .setContent(factory));
        label = getContext().getString(R.string.widgets_tab_label);
        tv = (TextView)inflater.inflate(R.layout.tab_widget_indicator,
                tabHost, false);
        tv.setText(label);
        tv.setContentDescription(label);
        // The WIDGETS and NEWWIDGETS tabs exist so setCurrentTabByTag can select them, but their
        // indicators are GONE, so only APPS and the group tabs show in the bar.
        tv.setVisibility(View.GONE);
        addTab(newTabSpec("WIDGETS").setIndicator(tv)
                .setContent(factory));
        // The NEWWIDGETS indicator reuses the all-apps label, which never shows because the view
        // is GONE.
        label = getContext().getString(R.string.all_apps_button_label);
        tv = (TextView)inflater.inflate(R.layout.tab_widget_indicator,
                tabHost, false);
        tv.setText(label);
        tv.setContentDescription(label);
        tv.setVisibility(View.GONE);
        addTab(newTabSpec("NEWWIDGETS").setIndicator(tv)
                .setContent(factory));
        // Becomes true only when at least one saved group is enabled.
        boolean bAddTab = false;
        String tabConfig = SettingsHelper.getTabConfig(context);
        // each tab is stored as four ';'-separated values: tag, label, enabled flag, and one more
        String[] settings = tabConfig.split(";");
        // A config whose field count is not a multiple of four is ignored, so no group tabs are
        // added. For example, "g1;Games;1;0" gives one visible tab with tag g1 and label Games,
        // while three fields give none. An empty config splits into one empty field and is skipped
        // as well.
        if ((settings.length % 4) == 0) {
            for (int i = 0; i < settings.length; i += 4) {
                label = settings[i + 1];
                tv = (TextView)inflater.inflate(
                        R.layout.tab_widget_indicator, tabHost, false);
                tv.setText(label);
                tv.setContentDescription(label);
                // hide if disabled
                if (TextUtils.equals(settings[i + 2], "0")) {
                    tv.setVisibility(View.GONE);
                } else {
                    bAddTab = true;
                }
                // A disabled group still gets a tab with a hidden indicator, so lookups by its tag
                // keep working.
                addTab(newTabSpec(settings[i])
                        .setIndicator(tv).setContent(factory));
            }
        }
        // With a visible group tab, the APPS indicator gets a selector background. TabHost ignores
        // a request to select the tab that is already current, so WIDGETS is selected first to
        // make the APPS selection a real change.
        if (bAddTab) {
            tabHost.getChildAt(0).setBackgroundResource(R.drawable.tab_widget_indicator_selector);
            setCurrentTabByTag("WIDGETS");
            setCurrentTabByTag("APPS");
        } else {
            // Without group tabs, resource 0 clears the APPS indicator's background.
            tabHost.getChildAt(0).setBackgroundResource(0);
        }
    }

    /**
     * Changes the visibility of the parent's children that come before this host in child order,
     * meaning those drawn beneath it. GONE views and the launcher's search bar are skipped, and
     * the loop stops when it reaches this host.
     */
    private void setSiblingsVisibility(int visibility) {
        ViewGroup parent = (ViewGroup)getParent();
        if (parent == null)
            return;
        Launcher launcher = (Launcher)getContext();

        View searchBar = launcher.searchBar;

        final int childCount = parent.getChildCount();

        final boolean useCustomOrder = isChildrenDrawingOrderEnabled();
        // A custom drawing order would break the rule that child index equals z-order, so it is
        // refused with an exception.
        if (useCustomOrder) {
            throw new RuntimeException("Failed; can't get z-order of views");
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (child == this) {
                return;
            }
            if (child.getVisibility() == View.GONE)
                continue;
            if (child == searchBar)
                continue;
            child.setVisibility(visibility);
        }
    }

    @Override
    public int getDescendantFocusability() {
        // While this host is not visible its descendants cannot take focus, so key focus cannot
        // land inside the hidden drawer.
        if (getVisibility() != View.VISIBLE) {
            return FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }

    @Override
    public final void onAnimationProgress(float progress) {
    }

    @Override
    public final void onShowWorkspace(Launcher l, boolean animated) {
        // For an animated show with hardware acceleration, a hardware layer is built up front. Any
        // exception from buildLayer is ignored so the show still goes on.
        if (animated && isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                buildLayer();
            } catch (Exception e) {
            }
        }
        l.dismissWorkspaceCling(null);
    }

    @Override
    public final void onShowWorkspaceAnimated(Launcher l, boolean toWorkspace,
            boolean animated) {
        pagedView.onShowWorkspace(l, toWorkspace, animated);
        launcherShown = true;
        this.animated = animated;
        // An animated show makes the sibling views beneath visible. A non-animated show instead
        // makes the content visible and reapplies the current page at once.
        if (animated) {
            setSiblingsVisibility(View.VISIBLE);
        } else {
            appsCustomizeContent.setVisibility(View.VISIBLE);
            pagedView.setCurrentPage(pagedView.getCurrentPage(), true);
        }
        // A reset requested while the drawer was shown is applied here, and the flag is cleared.
        if (pendingReset) {
            pagedView.resetPages();
            pendingReset = false;
        }
    }

    @Override
    public final void onHideWorkspace(Launcher l, boolean toWorkspace,
            boolean animated) {
        pagedView.onHideWorkspace(l, toWorkspace, animated);
        launcherShown = false;

        // The hardware layer is dropped only when going back to the workspace.
        if (toWorkspace) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // A non-animated hide resets the paged view, reapplies its current page and hides the
        // siblings beneath this host right away.
        if (!animated) {
            pagedView.reset();
        }

        if (!animated) {
            pagedView.setCurrentPage(pagedView.getCurrentPage());
            setSiblingsVisibility(View.INVISIBLE);
        }
    }

    final boolean isLauncherShown() {
        return launcherShown;
    }

    /**
     * While launcherShown is true the reset waits for the next onShowWorkspaceAnimated; otherwise
     * the pages are reset immediately.
     */
    final void requestPageReset() {
        if (launcherShown) {
            pendingReset = true;
        } else {
            pagedView.resetPages();
        }
    }

    /**
     * Inverse of tabForTag for the three fixed tags; null or any other type yields "APPS".
     */
    public static String tagForType(ContentType t) {
        String tag = "APPS";
        if (t == ContentType.Applications) {
            tag = "APPS";
        } else if (t == ContentType.Widgets) {
            tag = "WIDGETS";
        } else if (t == ContentType.NewWidgets) {
            tag = "NEWWIDGETS";
        }
        return tag;
    }

    final void applyContentType(ContentType c) {
        pagedView.setContentType(c);
    }

    final void switchContentType(final ContentType c) {
        // the tab change listener is detached while switching so the switch does not trigger it
        updateBackground();
        // The background has already been refreshed, even when the paged view shows this type and
        // nothing else changes.
        if (pagedView.getContentType() != c) {
            setOnTabChangedListener(null);
            applyContentType(c);
            setCurrentTabByTag(tagForType(c));
            setOnTabChangedListener(this);
            // refreshContent runs after the listener is restored, once both the new type and the
            // matching tab are in place.
            pagedView.refreshContent();
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // This flag is set on every tab change, before any mode check.
        Launcher.tabChanged = true;
        ContentType type = tabForTag(tabId);
        // Mode 102 or a disabled drawer skips direct handling and posts a TabSwitchRunnable with
        // the configured transition duration. In every path the mode returns to 101 at the end.
        if (tabChangeMode != 102 && Launcher.drawerEnabled) {
            if (tabChangeMode == 103) {
                // tab changed while scrolling: scroll the tab into the visible area
                if (tabScrollView == null) {
                    tabScrollView = (HorizontalScrollView)findViewById(R.id.tabs_horizontal_scrollview);
                }
                if (tabScrollView != null) {
                    View current = getCurrentTabView();
                    if (current != null) {
                        // Puts the tab's left edge one tab width in from the left. For example, a
                        // tab at left 300 with width 120 scrolls to 180, which leaves the previous
                        // tab's width in view. A negative result for the first tab is clamped by
                        // HorizontalScrollView.
                        int scrollX = current.getLeft() - current.getWidth();
                        tabScrollView.scrollTo(scrollX, 0);
                    }
                }
            } else {
                final View currentView = pagedView.getChildAt(pagedView
                        .getCurrentPage());
                if (currentView instanceof PagedCellLayout) {
                    // cell stays 0 for APPS or for a tag that matches no group. The tab tag is
                    // compared with each group's title, and the first match's endIndex is passed
                    // to scrollToPage as the page.
                    int cell = 0;
                    if (!TextUtils.equals(tabId, "APPS")) {
                        // find the group with this title
                        Iterator<AppGroup> groupsIterator = pagedView.groups
                                .iterator();
                        while (groupsIterator.hasNext()) {
                            AppGroup group = groupsIterator.next();
                            if (TextUtils.equals(tabId, group.title)) {
                                cell = group.endIndex;
                                break;
                            }
                        }
                    }
                    pagedView.scrollToPage(cell);
                    pagedView.currentTag = tabId;
                    // the pages list what the tab shows (all apps or the group's)
                    pagedView.refreshPages();
                }
            }
        } else {
            int duration = getResources().getInteger(
                    R.integer.config_tabTransitionDuration);
            Runnable task = new TabSwitchRunnable(this, type, duration);
            post(task);
        }

        tabChangeMode = 101;
    }

    final void updateRulerVisibility(ContentType type) {
        // The ruler shows only in drawer mode 0, with the ruler setting on, for app content; any
        // other combination sets it to GONE.
        boolean hide = SettingsHelper.getDrawerMode(context) != 0
                || !SettingsHelper.isRulerEnabled(context)
                || type == ContentType.Widgets
                || type == ContentType.NewWidgets;
        if (!hide) {
            setRulerVisibility(View.VISIBLE);
        } else {
            setRulerVisibility(View.GONE);
        }
    }

    final void setRulerVisibility(int visibility) {
        if (rulerView != null) {
            rulerView.setVisibility(visibility);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Leaving the visible state closes an open menu drop-down.
        if (visibility != View.VISIBLE && menuSpinner != null) {
            menuSpinner.dismissDropDown();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Detaching the listener around setCurrentTabByTag keeps onTabChanged from running, so only
     * the selected tab changes and the paged view content stays as it is.
     */
    public final void setCurrentTypeSilently(ContentType type) {
        setOnTabChangedListener(null);
        setCurrentTabByTag(tagForType(type));
        setOnTabChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches above the paged view's bottom edge are consumed without action, except after an
        // animated show; touches below it go to TabHost.
        if (launcherShown && animated) {
            return super.onTouchEvent(event);
        }
        if (event.getY() < pagedView.getBottom()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    final void updateRulerLayout() {
        if (rulerView == null) {
            return;
        }
        Resources res = getResources();
        final DisplayMetrics dm = res.getDisplayMetrics();
        // On large screens the ruler gets right padding and margins, and the bottom margin also
        // clears the page indicator offset. Otherwise it gets padding on three sides and all
        // margins are cleared to zero.
        if (Launcher.largeScreen) {
            rulerView.setPadding(0, 0, DisplayUtils.dpToPx(5, dm), 0);
            android.view.ViewGroup.MarginLayoutParams mp = (MarginLayoutParams)rulerView
                    .getLayoutParams();
            mp.setMargins(0,
                    DisplayUtils.dpToPx(6, dm),
                    DisplayUtils.dpToPx(7, dm),
                    res.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset)
                            + DisplayUtils.dpToPx(9, dm));
        } else {
            rulerView.setPadding(0, DisplayUtils.dpToPx(7, dm),
                    DisplayUtils.dpToPx(5, dm), DisplayUtils.dpToPx(8, dm));
            android.view.ViewGroup.MarginLayoutParams mp = (MarginLayoutParams)rulerView
                    .getLayoutParams();
            mp.setMargins(0, 0, 0, 0);
        }
    }

    final void updateBackground() {
        // The background view is looked up once and cached; its color and alpha are read from
        // settings on each call.
        if (background == null) {
            background = findViewById(R.id.apps_customize_bg);
        }
        if (background != null) {
            int color = SettingsHelper.getBackgroundColor(context);
            background.setBackgroundColor(color);
            int alpha = SettingsHelper.getBackgroundAlpha(context);
            background.getBackground().setAlpha(alpha);
        }
    }
    /**
     * Context given to the constructor; onItemSelected checks it or casts it to Launcher for
     * several actions.
     */
    Context context;
    @Override
    public final void onItemSelected(DropDownItem item) {
        // Each branch runs its action and then logs an event. Any logging exception is swallowed
        // so it cannot escape the menu selection.
        switch (item.itemId) {
            case 303: // hide apps
                Context ctx = context;
                // With the lock on and a non-empty pattern, the unlock screen opens first with
                // request code 1101. A lock with no stored pattern, or no lock, opens the
                // hidden-apps screen directly.
                if (SettingsHelper.isLockEnabled(ctx)) {
                    String pattern = SettingsHelper.getLockPattern(ctx);
                    if (pattern != null && !pattern.isEmpty()) {
                        UnlockPatternActivity.start(ctx,
                                1101,
                                null, null);
                    } else {
                        openHideApps();
                    }
                } else {
                    openHideApps();
                }
                try {
                    EventLogger.logEvent(context, "DrawerMenu", "hideApp");
                } catch (Exception ignored){}

                break;
            case 302: // create folder
                // Creating a folder needs a Launcher context and the drawer-folders feature
                // unlocked. When the slide orientation equals the fourth configured value, only a
                // tip toast is shown.
                if (context instanceof Launcher && !AppUtils.isLocked(context,
                        "pref_drawer_folders")) {
                    String drawerSlide = SettingsHelper.getDrawerSlideOrientation(context);
                    String[] drawerValues = context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values);
                    boolean suggestNewFolder = TextUtils.equals(drawerSlide, drawerValues[3]);
                    if (suggestNewFolder) {
                        Toast.makeText(context, R.string.tip_drawer_list_newfolder_tips,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        LauncherSetting.logClick("AppsCustomizeTabHost", "Add Folder", context);
                        // Opens app selection with an empty preselection and request code 34.
                        ChoseAppsActivity.start((Launcher) context, new ArrayList(),
                                context.getString(R.string.select_drawer_folder_apps_title),
                                34);
                    }
                }
                try {
                    EventLogger.logEvent(context, "DrawerMenu", "newFolder");
                } catch (Exception ignored){}
                break;

            case 304: // drawer settings
                SettingsActivity.start(context, "Draw");
                try {
                    EventLogger.logEvent(context, "DrawerMenu", "kkSetting");
                } catch (Exception ignored){}
                break;

            case 305: // sort apps
                DrawerSortingPrefActivity.start(context);
                try {
                    EventLogger.logEvent(context, "DrawerMenu", "sort");
                } catch (Exception ignored){}
                break;

            case 300: // market
                Intent marketIntent = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_APP_MARKET);
                try {
                    // When no market app exists, the start throws an exception, which is ignored.
                    context.startActivity(marketIntent);
                } catch (Exception ignored) {
                }

                try {
                    EventLogger.logEvent(context, "DrawerMenu", "market");
                } catch (Exception ignored){}
                break;

            case 301: // manage apps
                // API 9 and later open the all-applications settings screen; older versions open
                // the basic applications list.
                String manageApps = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                        ? Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS
                        : Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS;
                try {
                    context.startActivity(new Intent(manageApps));
                } catch (Exception ignored) {
                }

                try {
                    EventLogger.logEvent(context, "DrawerMenu", "manageApps");
                } catch (Exception ignored){}
                break;
            case 306: // add group
                if (context instanceof Launcher) {
                    AppUtils.openPage(context,"com.launcher.nicelauncher.prime", "com.launcher.nicelauncher.PREMIUN_KEY");
                    AppsDrawerGroupsActivity.start(context);
                }
                try {
                    EventLogger.logEvent(context, "DrawerMenu", "AddGroup");
                } catch (Exception ignored){}
                break;
            default:
                break;
        }
    }

    /**
     * The open event is logged only when the drop-down is closed, that is, when this toggle opens
     * it. The delayed task is scheduled on every toggle.
     */
    public final void showMenu() {
        if (menuSpinner != null) {
            if (!menuSpinner.isDropDownShowing()) {
                EventLogger.logEvent(getContext(), "Drawer", "ClickMenuToOpenDrawerMenu");
            }
            menuSpinner.toggleDropDown(menuSpinner);
            DelayedTaskScheduler.getInstance().schedule("drawermenu");
        }
    }

    public final void openHideApps() {
        // The drawer content is hidden before the hidden-apps screen starts with request code
        // 1001; refreshVisibility later shows it again.
        appsCustomizeContent.setVisibility(View.INVISIBLE);
        HideAppsShowActivity.launch((Launcher) context, 1001);
    }
    public final void refreshVisibility() {
        // Acts only while this host is visible. The content stays hidden while hideAppsEnabled is
        // set, and the current page is reapplied twice: first with the boolean flag, then without
        // it.
        if (getVisibility() == View.VISIBLE) {
            if (HideAppsShowActivity.hideAppsEnabled) {
                appsCustomizeContent.setVisibility(View.INVISIBLE);
            } else {
                appsCustomizeContent.setVisibility(View.VISIBLE);
            }
            pagedView.setCurrentPage(pagedView.getCurrentPage(), true);
            pagedView.setCurrentPage(pagedView.getCurrentPage());
        }
    }

    public final void updateSearchContainer(ContentType contentType) {
        // Widget types always hide the tab bar. For apps, the tabs-hidden setting decides, and any
        // other type leaves the bar unchanged.
        if (contentType == ContentType.Applications) {
            if (!SettingsHelper.isTabsHidden(context)) {
                tabsContainer.setVisibility(View.VISIBLE);
            } else {
                tabsContainer.setVisibility(View.GONE);
            }
        } else if (ContentType.Widgets == contentType
                || ContentType.NewWidgets == contentType) {
            tabsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void applyInsets(Rect insets) {
        // The insets become the content's margins on every side, so the content sits inside the
        // system bars.
        padding.set(insets);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)appsCustomizeContent
                .getLayoutParams();
        lp.topMargin = insets.top;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        appsCustomizeContent.setLayoutParams(lp);

        // The guide view exists only when its setting was on during inflation.
        if (drawerGuideView == null) {
            return;
        }
        lp = (FrameLayout.LayoutParams) drawerGuideView.getLayoutParams();
        lp.topMargin = insets.top;
        // The guide's right margin is the right inset plus the tab bar height, minus the tab
        // container padding when there is no mic button. For example, inset 0, height 48 and
        // padding 8 give 40 without the button and 48 with it.
        int hSize = insets.right + context.getResources().getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height);
        if (micButton != null) {
            lp.rightMargin = (hSize);
        } else {
            lp.rightMargin = (hSize
                    - context.getResources()
                    .getDimensionPixelSize(R.dimen.tab_container_padding));
        }
        drawerGuideView.setLayoutParams(lp);
    }

    /**
     * Static helper that reapplies the paged view's current page and then gives the paged view
     * focus.
     */
    static void reloadCurrentPage(AppsCustomizeTabHost appsCustomizeTab) {
        appsCustomizeTab.pagedView
                .setCurrentPage(appsCustomizeTab.pagedView.getCurrentPage());
        appsCustomizeTab.pagedView.requestFocus();
    }
}
