package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.reveal.widget.RevealBackgroundView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.config.PremiumPreview;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.db.GroupStore;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.locker.UnlockPatternActivity;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.slidingmenu.BaseActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.ThemeConfigService;
import launcher.oolauncher.androidolauncher.launcher.theme.ThemeIcons;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.SortHelper;
import launcher.oolauncher.androidolauncher.kkwidget.SearchBarWidget;

/**
 * The HOME activity. It inflates the desktop (workspace pages, dock, page indicators inside the
 * drag layer), starts the model's load and binds what the loader hands back through
 * LauncherCallbacks, launches the app of a tapped icon and opens folders. It registers
 * LauncherActionReceiver and ScreenStateReceiver and reports daily statistics every three hours.
 */
public class Launcher extends BaseActivity implements LauncherCallbacks, View.OnClickListener, View.OnTouchListener {
    /** Delay before a tapped menu tile acts, so its press animation shows. */
    public static final long CLICK_DELAY = 150L;
    /** Delay before a tapped widget button acts. */
    public static final long CLICK_ANIMATION_DELAY = 100L;
    /** Badge keys ("package;class;label;") of the apps whose unread counts the launcher shows. */
    public static final String PRIMARY_BADGE_APP = "com.android.dialer;com.android.dialer.DialtactsActivity;Phone;";
    public static final String PRIMARY_BADGE_APP_ALT = "com.android.contacts;com.android.contacts.activities.DialtactsActivity;Phone;";
    public static final String SECONDARY_BADGE_APP = "com.android.mms;com.android.mms.ui.ConversationList;Messaging;";
    public static final String SECONDARY_BADGE_APP_ALT = "com.google.android.apps.messaging;com.google.android.apps.messaging.ui.ConversationListActivity;Messages;";
    public static final String TERTIARY_BADGE_APP = "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;Gmail;";

    public static final long CONTAINER_DESKTOP = -100L;
    public static final long CONTAINER_HOTSEAT = -101L;
    private static final int REQUEST_BIND_APPWIDGET = 11;
    private static final int REQUEST_PICK_APPWIDGET = 1110;
    private static final int REQUEST_CONFIGURE_APPWIDGET = 1112;
    /** Edit mode's system actions: the system picks an app that makes shortcuts (as LauncherGestures.REQUEST_PICK_SHORTCUT). */
    private static final int REQUEST_PICK_SYSTEM_ACTION = 1111;
    /** The picked app answers with the shortcut it made. */
    private static final int REQUEST_CREATE_SHORTCUT = 1;
    /** ChoseAppsActivity requests: a folder, a super folder, the private folder (sidebar favourites, 51: BaseActivity). */
    private static final int REQUEST_PICK_FOLDER_APPS = 35;
    private static final int REQUEST_PICK_SUPER_FOLDER_APPS = 36;
    private static final int REQUEST_PICK_PRIVATE_FOLDER_APPS = 69;
    private static final int ADVANCE_MSG = 1;
    private static final long ADVANCE_INTERVAL = 20000L;
    private static final long STATS_INTERVAL = 10800000L;

    private static Launcher sLauncher;
    private static Runnable deferredTask;

    public static boolean isSmallScreen;
    public static boolean largeScreen;
    public static boolean isCompactMode;
    public static boolean dockPagingEnabled;
    public static boolean dockGesturesEnabled;
    public static boolean drawerEnabled = true;
    public static ArrayList<AppGroup> drawerGroups = new ArrayList<AppGroup>();
    public static boolean drawerGroupsChanged;
    public static boolean gesturesUsed;
    public static boolean groupHiddenApps;
    public static boolean isGuestMode;
    /** Set by the settings screen when a setting changed: the next resume applies the settings. */
    public static boolean settingsChanged;
    public static boolean sAccessibilityEnabled;
    public static boolean sShadowsEnabled = true;
    public static boolean tabChanged;
    public static boolean themeIconEnabled;
    public static boolean touchBlocked;
    public static boolean touchHintEnabled;
    public static boolean touchHintShown;
    public static BitmapDrawable roundMaskDrawable;
    public static Point screenSize;
    public static int missedCallCount;
    public static String missedCallCountString;
    public static int unreadSmsCount;
    public static String unreadSmsCountString;
    /** Unread Gmail conversations of the badge (UnreadCountObserver, message 2015). */
    public static int unreadGmailCount;

    public Workspace workspace;
    public Hotseat hotseat;
    public DragController dragController;
    private DragLayer dragLayer;
    public LauncherModel model;
    public IconProvider iconCache;
    public LauncherAppWidgetHost appWidgetHost;
    public AppsCustomizePagedView appsView;
    public AppsCustomizePagedView appsPagedView;
    public AppsCustomizePagedView allAppsCallback;
    public AppsCustomizeTabHost appsCustomizeTabHost;
    public DrawerGroupsView groupsView;
    public View searchBar;
    private View drawerSearchBar;
    public int searchBarOffset;
    public View rootLayout;
    public RevealBackgroundView revealView;
    public View animatingView;
    public CoverView coverView;
    public View coveredView;
    public Animation coverAnimation;
    public View toggleView;
    public View menuPanel;
    public View menuOverlay;
    public boolean menuShown;
    public ViewGroup previewContainer;
    /** Edit mode (tabs menu, apps, widgets, wallpapers). */
    EditModeTabHost editModeTabHost;
    public DragLayer overlayLayer;
    public GestureDialog gestureDialog;
    /** The icon editor last opened from the item menu; it takes the picked image or icon. */
    IconEditorFragment iconEditor;
    public final ArrayList<Integer> gestureWidgetIds = new ArrayList<Integer>();
    public final HashMap<View, AppWidgetProviderInfo> widgetsToAdvance = new HashMap<View, AppWidgetProviderInfo>();
    public int[] pendingAddCell;
    public ItemInfo pendingAddInfo = new ItemInfo();
    public AnimatorSet currentAnimatorSet;
    /** App changes waiting for the drawer (ApplyChangesRunnable). */
    public final PendingChanges pendingChanges = new PendingChanges();
    public final LauncherMessageHandler handler = new LauncherMessageHandler(this);
    /** Missed-call and unread-SMS counters of the badges. */
    private UnreadCountObserver[] unreadObservers;
    public final Handler statsHandler = new Handler();
    public final DailyStatsRunnable statsRunnable = new DailyStatsRunnable(this);
    public final Runnable firstDrawRunnable = new DeferredLauncherTask();
    public final LauncherStateTracker stateTracker = new LauncherStateTracker();
    public int state = LauncherState.WORKSPACE;
    public final boolean[] screenOffPending = new boolean[1];
    public boolean userPresent = true;
    public boolean resumed;
    public boolean resumeBlocked;
    public boolean inKidZone;
    public boolean customWidgetAdded;
    public boolean favoritesEnabled = true;
    public boolean editModeActive;
    public boolean isPrimeInstalled;
    public PopupWindow actionSheet;
    private FolderIcon openFolderIcon;
    /** The private folder waiting for the unlock pattern (request 1104) before it opens. */
    private FolderIcon pendingPrivateFolder;
    private Cling cling;
    /** The feature guide's pages, laid over the desktop by the guide widget. */
    private PremiumPreview teachingView;
    private TouchHint touchHint;
    private SortHelper sortHelper;
    private EditModeSettingLayoutView settingsView;
    private LauncherActionReceiver actionReceiver;
    private ScreenStateReceiver screenStateReceiver;
    private boolean workspaceLoading = true;
    private boolean dragEnabled = true;
    private int pendingCurrentPage = -1;
    private final ArrayList<ItemInfo> pendingDockItems = new ArrayList<ItemInfo>();

    /** The launcher is the activity whose sliding menu holds the in-launcher sidebar (BaseActivity). */
    public Launcher() {
        super(R.string.application_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLauncher = this;
        LauncherApp app = LauncherApp.getInstance();
        model = app.getModel();
        iconCache = app.getIconProvider();
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        largeScreen = getResources().getBoolean(R.bool.is_large_tablet);
        AccessibilityManager accessibility = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        sAccessibilityEnabled = accessibility != null && accessibility.isEnabled();
        themeIconEnabled = ThemeConfigService.isThemeIconEnabled(this);
        isPrimeInstalled = AppUtils.isPrimeUser(this);
        screenOffPending[0] = SettingsHelper.isScreenOffPending(this);

        appWidgetHost = new LauncherAppWidgetHost(this);
        appWidgetHost.startListening();
        dragController = new DragController(this);

        setContentView(R.layout.launcher);
        if (LauncherApplication.isNewInstall(this)) {
            // The first start shows the terms over the desktop while it loads; their Go button hides them.
            getLayoutInflater().inflate(R.layout.launcher_loading_terms, (ViewGroup) findViewById(android.R.id.content));
        }
        setupViews();
        app.getDynamicGrid().getDeviceProfile().applyLayout(this);
        updateWallpaperColors();
        registerReceivers();

        model.initialize(this);
        isGuestMode = SettingsHelper.isPatternUnlock(this);
        model.startLoader(this);

        // The daily statistics start once the desktop has been drawn, then repeat every 3 hours.
        deferredTask = statsRunnable;
        workspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        handleIntent(getIntent());
    }

    /** Finds the views of the main layout and joins them to the drag controller. */
    private void setupViews() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        rootLayout = dragLayer;
        overlayLayer = dragLayer;
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        searchBar = findViewById(R.id.search_bar);
        setupSearchBar();
        drawerSearchBar = findViewById(R.id.drawer_search_bar);
        previewContainer = (ViewGroup) findViewById(R.id.overview_panel);
        appsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        appsView = (AppsCustomizePagedView) appsCustomizeTabHost.findViewById(R.id.apps_customize_pane_content);
        appsPagedView = appsView;
        allAppsCallback = appsView;

        dragLayer.setup(this, dragController);
        workspace.setup(dragController);
        hotseat.launcher = this;
        hotseat.setPageIndicator((PageIndicator) findViewById(R.id.hotseat_page_indicator));
        hotseat.setHotseatScreens(1);
        editModeTabHost = (EditModeTabHost) findViewById(R.id.editmode_tab_host);
        editModeTabHost.attachLauncher(this, dragController);
    }

    private void registerReceivers() {
        String prefix = "launcher.oolauncher.androidolauncher.launcher.";
        String[] actions = {"ACTION_DRAWER_ADD_FOLDER_EVENT", "ACTION_TOUCHER_ADD_FAVORITE_APPS",
                "ACTION_TOUCHER_CHANGE_BRIGHTNESS", "ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS", "ACTION_HIDE_APPS_CHANGE",
                "ACTION_GESTURE_COVER_WIDGET_EVENT", "ACTION_ADD_CUSTOM_WIDGET_EVENT", "ACTION_SCREEN_SHOT_MYACTIVITY_EVENT",
                "ACTION_APPLY_THEME", "ACTION_COLOR_THEME_SETTING", "ACTION_KIDZONE_ACTIVITY", "ACTION_KIDZONE_FINISH",
                "ACTION_UNLOCK_GUEST_MODE", "ACTION_ACTIVITY_BATTERY_SAVER", "ACTION_UPDATE_UNREAD",
                "ACTION_UNREAD_UPDATE_APP", "ACTION_KK_THEME_ICON_CHANGE", "ACTION_KK_PICKS_ICON_CHANGE",
                "ACTION_KKTOOL_SELECT", "ACTION_GROUPS_CHANGE", "ACTION_ALL_APPS", "ACTION_SHOW_TEACHING_VIEW",
                "ACTION_UPDATA_DRAWER_SOFT", "ACTION_UPDATA_BATMOBIAD", "dyn_ad_updata", "dyn_adchange_action",
                "updata_ad_icon_action", "ACTION_ADD_DESKTOP_AD_ICON", "accessibility.CHANGE_NOTIFICATION"};
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(prefix + action);
        }
        filter.addAction(getPackageName() + ".VERSION_CONTROL_ACTION");
        filter.addAction(getPackageName() + ".UPDATE_DESKTOP_ICON");
        filter.addAction(getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION");
        filter.addAction(getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION");
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        actionReceiver = new LauncherActionReceiver(this);
        if (Build.VERSION.SDK_INT >= 33) {
            // The launcher's own screens and services send these (the wallpaper change comes from the system).
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenStateReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenStateReceiver, screenFilter);
        unreadObservers = UnreadCountObserver.register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handler.post(new HandleIntentTask(this, intent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarSettings();
        if (settingsChanged) {
            settingsChanged = false;
            reloadSettings();
        }
        resumed = true;
        // back from the hidden apps: the drawer shows its content again
        appsCustomizeTabHost.refreshVisibility();
        // back from the drawer menu's sorting screen: the open drawer takes its sorting, layout and A-Z bar
        if (state == LauncherState.APPS_CUSTOMIZE) {
            appsCustomizeTabHost.updateRulerVisibility(appsView.getContentType());
            appsView.setContentType(appsView.getContentType());
        }
        // About → User guide closed the settings: the feature guide shows over the desktop
        if (SettingsHelper.isExitRequested(this)) {
            SettingsHelper.setExitRequested(this, false);
            showTeachingView();
        }
        dockGesturesEnabled = SettingsHelper.isDockGesturesEnabled(this);
        stateTracker.active = true;
        if (!resumeBlocked && state == LauncherState.WORKSPACE && openFolderIcon == null) {
            updateRunning();
        }
    }

    /**
     * Applies changed settings: the device profile (desktop grid and margins, icon and label sizes,
     * dock) is made again and the desktop, the dock and the drawer are bound anew with it; the dock
     * draws its background as the dock settings now say, and the desktop search bar is built again
     * in the style they give.
     */
    public void reloadSettings() {
        ((ViewGroup) searchBar).removeAllViews();
        setupSearchBar();
        LauncherApp.getInstance().getDynamicGrid().update(this);
        LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().applyLayout(this);
        model.forceReload();
        model.startLoader(this);
        hotseat.updateBackground();
    }

    /** Hides the status bar or lets the desktop show through it, as the desktop settings say. */
    private void applyStatusBarSettings() {
        if (SettingsHelper.isStatusBarHidden(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (SettingsHelper.isTranslucentStatusBar(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        stateTracker.active = false;
        updateRunning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statsHandler.removeCallbacks(statsRunnable);
        handler.removeMessages(ADVANCE_MSG);
        unregisterReceiver(actionReceiver);
        unregisterReceiver(screenStateReceiver);
        UnreadCountObserver.unregister(this, unreadObservers);
        editModeTabHost.pagedView.unregisterWidgetReceiver();
        try {
            appWidgetHost.stopListening();
        } catch (NullPointerException e) {
            // the system may have dropped the host already
        }
        model.stopLoader();
        if (sLauncher == this) {
            sLauncher = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (teachingView != null && teachingView.getVisibility() == View.VISIBLE) {
            teachingView.setVisibility(View.GONE);
        } else if (menuShown) {
            closeToggleView(true, null);
        } else if (openFolderIcon != null) {
            closeFolder();
        } else if (editModeActive) {
            exitEditMode();
        } else if (state != LauncherState.WORKSPACE) {
            showWorkspace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menuShown) {
                closeToggleView(true, null);
            } else {
                openToggleView();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iconEditor != null && resultCode == RESULT_OK && data != null) {
            if (requestCode == IconEditorFragment.REQUEST_PICK_IMAGE && data.getData() != null) {
                iconEditor.onImagePicked(data.getData());
                return;
            } else if (requestCode == IconEditorFragment.REQUEST_PICK_THEME_ICON) {
                iconEditor.onThemeIconPicked(data);
                return;
            }
        }
        if (resultCode == RESULT_OK && data != null && (requestCode == REQUEST_PICK_FOLDER_APPS
                || requestCode == REQUEST_PICK_SUPER_FOLDER_APPS || requestCode == REQUEST_PICK_PRIVATE_FOLDER_APPS)) {
            String apps = data.getStringExtra("intent_key_apps");
            if (requestCode == REQUEST_PICK_PRIVATE_FOLDER_APPS) {
                // the private folder (itemType -4) holds the apps hidden from the drawer
                SettingsHelper.setPrivateFolderApps(this, apps);
                FolderInfo folder = addFolderOfApps(getString(R.string.editmode_private_folder_title), AppUtils.parseComponentNames(apps));
                if (folder != null) {
                    folder.itemType = -4;
                    LauncherModel.updateItemInDatabase(this, folder);
                }
                return;
            }
            addFolderOfApps(data.getStringExtra("intent_key_title"), AppUtils.parseComponentNames(apps));
            return;
        }
        if (requestCode == 1104 && resultCode == RESULT_OK && pendingPrivateFolder != null) {
            // the pattern was drawn right: the private folder opens
            openFolder(pendingPrivateFolder, true);
            return;
        }
        if ((requestCode == REQUEST_PICK_SYSTEM_ACTION || requestCode == LauncherGestures.REQUEST_PICK_SHORTCUT)
                && resultCode == RESULT_OK && data != null) {
            IconUtils.startActivityForResultSafely(this, data, REQUEST_CREATE_SHORTCUT);
            return;
        }
        if (requestCode == REQUEST_CREATE_SHORTCUT && resultCode == RESULT_OK && data != null) {
            addPickedShortcut(data);
            return;
        }
        if (requestCode == FolderSpinnerListener.REQUEST_FOLDER_ADD_APPS && resultCode == RESULT_OK && data != null
                && openFolderIcon != null) {
            setFolderApps(openFolderIcon.getFolderInfo(), AppUtils.parseComponentNames(data.getStringExtra("intent_key_apps")));
            return;
        }
        if ((requestCode == 1105 || requestCode == 1106) && resultCode == RESULT_OK) {
            // the pattern was drawn right: guest mode on (1105) or off (1106)
            setGuestMode(requestCode == 1105);
            return;
        }
        if ((requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_CONFIGURE_APPWIDGET) && data != null) {
            // edit mode's "System widgets": the system picker bound the id handed to it
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                addPickedAppWidget(appWidgetId, requestCode == REQUEST_PICK_APPWIDGET);
            } else if (appWidgetId != -1) {
                new AppWidgetDeleteThread(this, "deleteAppWidgetId", appWidgetId).start();
            }
            return;
        }
        if (requestCode == REQUEST_BIND_APPWIDGET && pendingAddInfo instanceof PendingWidgetInfo) {
            PendingWidgetInfo info = (PendingWidgetInfo) pendingAddInfo;
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                completeAddAppWidget(appWidgetId, info);
            } else if (appWidgetId != -1) {
                new AppWidgetDeleteThread(this, "deleteAppWidgetId", appWidgetId).start();
            }
            pendingAddInfo = new ItemInfo();
        }
    }

    // ---------------------------------------------------------------- LauncherCallbacks

    /** The loader starts (true) or ends (false) a bind; a new bind clears the desktop first. */
    @Override
    public void setWorkspaceLoading(boolean loading) {
        if (loading && !workspaceLoading) {
            workspace.removeAllWorkspaceScreens();
            pendingDockItems.clear();
            widgetsToAdvance.clear();
        }
        if (loading) {
            // the stored desktop pages in their order, the empty ones too
            for (Long screenId : new ArrayList<Long>(LauncherModel.sBgWorkspaceScreens)) {
                workspace.insertNewWorkspaceScreen(screenId);
            }
        }
        workspaceLoading = loading;
    }

    /** The page to show once the pages exist. */
    @Override
    public void setCurrentPage(int page) {
        pendingCurrentPage = page;
    }

    /** Adds items[start, end) to the desktop; dock items wait until the dock pages are known. */
    @Override
    public void bindItemsRange(ArrayList items, int start, int end, boolean forceAnimate) {
        for (int i = start; i < end && i < items.size(); i++) {
            ItemInfo item = (ItemInfo) items.get(i);
            if (item.container == CONTAINER_HOTSEAT && workspaceLoading) {
                pendingDockItems.add(item);
            } else {
                bindItem(item);
            }
        }
    }

    @Override
    public void bindAppWidgets(HashMap widgets) {
        for (Object info : widgets.values()) {
            addWidget((WidgetInfo) info);
        }
    }

    /** Creates the view of a system widget and puts it on its page. */
    @Override
    public void addWidget(WidgetInfo info) {
        // The launcher's own widgets (8080-8093) are made by WidgetViewFactory.
        if (info.itemType == 5) {
            View view = WidgetViewFactory.create(this, info);
            if (view != null) {
                workspace.addInScreen(view, info.container, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
            }
            return;
        }
        if (info.appWidgetId < 0) {
            return;
        }
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        if (providerInfo == null) {
            return;
        }
        AppWidgetHostView hostView = appWidgetHost.createView(this, info.appWidgetId, providerInfo);
        hostView.setTag(info);
        workspace.addInScreen(hostView, info.container, info.screenId, info.cellX, info.cellY, info.spanX, info.spanY);
        if (providerInfo.autoAdvanceViewId != -1) {
            widgetsToAdvance.put(hostView, providerInfo);
            sendAdvanceMessage(this);
        }
    }

    /**
     * End of a bind: the dock gets as many pages as its items use, the saved page is shown, and the
     * first start is over once its default desktop has been shown.
     */
    @Override
    public void finishBinding() {
        int dockPages = 1;
        for (ItemInfo item : pendingDockItems) {
            dockPages = Math.max(dockPages, getDockPage(item.screenId) + 1);
        }
        hotseat.setHotseatScreens(dockPages);
        dockPagingEnabled = dockPages > 1;
        dockGesturesEnabled = SettingsHelper.isDockGesturesEnabled(this);
        for (ItemInfo item : pendingDockItems) {
            bindItem(item);
        }
        pendingDockItems.clear();
        if (workspace.getChildCount() == 0) {
            workspace.insertNewWorkspaceScreen(0L);
        }
        if (pendingCurrentPage >= 0 && pendingCurrentPage < workspace.getChildCount()) {
            workspace.setCurrentPage(pendingCurrentPage);
        }
        pendingCurrentPage = -1;
        workspaceLoading = false;
        updateThemeIcons();
        notifyUnreadItems(false);
        if (LauncherApplication.isNewInstall(this)) {
            LauncherApplication.markNotNewInstall(this);
        }
    }

    @Override
    public int getCurrentWorkspaceScreen() {
        return workspace != null ? workspace.getCurrentPage() : 0;
    }

    @Override
    public boolean isWorkspaceReady() {
        return workspace != null && !workspaceLoading;
    }

    /** The installed apps changed: the drawer lists them again once the change is posted through. */
    @Override
    public void onAppsChanged() {
        drawerGroups = loadDrawerGroups();
        pendingChanges.changed = true;
        appsView.post(new ApplyChangesRunnable(appsView));
    }

    /** The drawer shows the changed apps: edit mode's app list takes them too. */
    public void onChangesApplied() {
        pendingChanges.changed = false;
        if (editModeTabHost != null) {
            editModeTabHost.setApps(new ArrayList(model.allAppsList.apps));
        }
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void removeItems(ArrayList items) {
        workspace.removeItems(items);
    }

    /** The loader's all-apps bind (AllAppsLoadRunnable): the drawer lists the loaded apps. */
    @Override
    public void removeItemsFromWorkspace(ArrayList items) {
        reloadAllApps();
    }

    /**
     * Apps were removed (PackageChangeRunnable): with a permanent removal their desktop and dock
     * shortcuts go, and the drawer drops them.
     */
    @Override
    public void bindAppsAdded(ArrayList packageNames, ArrayList removedApps, boolean permanent) {
        if (permanent) {
            HashSet<String> packages = new HashSet<String>();
            for (Object name : packageNames) {
                packages.add(String.valueOf(name));
            }
            ArrayList<ItemInfo> dead = new ArrayList<ItemInfo>();
            for (View view : getItemViews()) {
                Object tag = view.getTag();
                if (tag instanceof ShortcutInfo && packages.contains(((ShortcutInfo) tag).getPackageName())) {
                    dead.add((ItemInfo) tag);
                }
            }
            workspace.removeItems(dead);
        }
        if (appsView != null) {
            ArrayList<ComponentName> removed = new ArrayList<ComponentName>();
            for (Object app : removedApps) {
                removed.add(((AppInfo) app).componentName);
            }
            appsView.updateApps(new ArrayList<ComponentName>(), removed);
        }
    }

    /** New items were placed (NotifyCallbacksTask): their new pages are added, then the items. */
    @Override
    public void bindPackagesChanged(ArrayList newScreens, ArrayList currentItems, ArrayList addedItems, ArrayList unboundIds) {
        for (Object screenId : newScreens) {
            if (workspace.getScreenWithId((Long) screenId) == null) {
                workspace.insertNewWorkspaceScreen((Long) screenId);
            }
        }
        bindItemsRange(currentItems, 0, currentItems.size(), false);
        bindItemsRange(addedItems, 0, addedItems.size(), true);
    }

    @Override
    public boolean containsApp(ShortcutInfo shortcut) {
        return containsItem(shortcut);
    }

    /** Redraws every icon from its item (after an icon pack or theme change). */
    @Override
    public void refreshIcons() {
        for (View view : getItemViews()) {
            if (view instanceof BubbleTextView && view.getTag() instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) view.getTag();
                info.refreshIcon();
                applyDesktopItem((BubbleTextView) view, info);
            }
        }
        updateThemeIcons();
    }

    /** The applied theme's icons are drawn over the desktop's and the dock's app icons (ThemeIconUpdateRunnable). */
    private void updateThemeIcons() {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            workspace.post(new ThemeIconUpdateRunnable(this, ((CellLayout) workspace.getChildAt(i)).getShortcutsAndWidgets(), "THEME", themeIconEnabled));
        }
        for (int i = 0; i < hotseat.getChildCount(); i++) {
            hotseat.post(new ThemeIconUpdateRunnable(this, ((CellLayout) hotseat.getChildAt(i)).getShortcutsAndWidgets(), "THEME", themeIconEnabled));
        }
    }

    /** Folders were reloaded from the database: their icons take the new contents. */
    @Override
    public void updateFolders(ArrayList items) {
        for (Object item : items) {
            if (item instanceof FolderInfo) {
                FolderInfo loaded = (FolderInfo) item;
                FolderIcon icon = findFolderIcon(loaded.id);
                if (icon != null) {
                    updateFolderItems(icon.getFolderInfo(), loaded.contents, false);
                }
            }
        }
    }

    /** Apps were updated (new label or icon): the shortcuts that open them are drawn again. */
    @Override
    public void updateShortcuts(ArrayList apps) {
        HashSet<ComponentName> components = new HashSet<ComponentName>();
        for (Object app : apps) {
            components.add(((AppInfo) app).componentName);
        }
        for (View view : getItemViews()) {
            if (view instanceof BubbleTextView && view.getTag() instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) view.getTag();
                if (info.intent != null && components.contains(info.intent.getComponent())) {
                    applyDesktopItem((BubbleTextView) view, info);
                }
            }
        }
    }

    // ---------------------------------------------------------------- binding helpers

    /** Dock screen ids are 1000 + page * 100 + position. */
    private static int getDockPage(long screenId) {
        return screenId >= 1000 ? (int) ((screenId - 1000) / 100) : 0;
    }

    private void bindItem(ItemInfo item) {
        View view;
        if (item instanceof ShortcutInfo) {
            view = createShortcut(getCellLayout(item.container, item.screenId), (ShortcutInfo) item);
        } else if (item instanceof FolderInfo) {
            view = FolderIcon.fromXml(R.layout.folder_icon, this, getCellLayout(item.container, item.screenId), (FolderInfo) item);
        } else if (item instanceof WidgetInfo) {
            addWidget((WidgetInfo) item);
            return;
        } else {
            return;
        }
        if (isGuestMode && item instanceof ShortcutInfo && isGuestHidden((ShortcutInfo) item)) {
            view.setVisibility(View.GONE);
        }
        workspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /** Every item view on the desktop pages and the dock. */
    private ArrayList<View> getItemViews() {
        ArrayList<View> views = new ArrayList<View>();
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            layouts.add((CellLayout) workspace.getChildAt(i));
        }
        for (int i = 0; i < hotseat.getChildCount(); i++) {
            layouts.add((CellLayout) hotseat.getChildAt(i));
        }
        for (CellLayout layout : layouts) {
            ViewGroup container = layout.getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                views.add(container.getChildAt(j));
            }
        }
        return views;
    }

    private FolderIcon findFolderIcon(long folderId) {
        for (View view : getItemViews()) {
            if (view instanceof FolderIcon && ((FolderIcon) view).getFolderInfo().id == folderId) {
                return (FolderIcon) view;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- views and clicks

    /** A shortcut icon for the desktop, the dock or a folder; taps come back to onClick. */
    public View createShortcut(CellLayout parent, ShortcutInfo info) {
        BubbleTextView view = (BubbleTextView) getLayoutInflater().inflate(R.layout.application, parent, false);
        applyDesktopItem(view, info);
        view.setOnClickListener(this);
        if (SettingsHelper.isIconLabelHidden(this)) {
            view.setTextVisible(false);
        }
        return view;
    }

    /** Shows a shortcut with the desktop icon and label sizes of the settings. */
    private void applyDesktopItem(BubbleTextView view, ShortcutInfo info) {
        view.applyFromAppInfo(info, BubbleTextView.ICON_STYLE_DESKTOP);
        Drawable icon = view.getCompoundDrawables()[1];
        float iconScale = SettingsHelper.getDesktopIconScale(this);
        if (icon != null && info.container == CONTAINER_HOTSEAT) {
            // dock icons take the dock icon size of the dock settings
            int size = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().dockSizePx;
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
        } else if (icon != null && iconScale != 1.0f) {
            int size = (int) (icon.getBounds().width() * iconScale);
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
        }
        // the label size of the device profile, which carries the theme-wide text size
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().textSizePx
                * SettingsHelper.getDesktopTextSize(this));
        // the label font chosen in the theme settings (none: the system font stays)
        if (FontScanner.getTypeface(this) != null) {
            view.setTypeface(FontScanner.getTypeface(this), FontScanner.getTypefaceStyle(this));
        }
    }

    /**
     * Taps on icons (the item in the tag decides: an app starts, a folder opens) and on the menu
     * tiles of edit mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getWindowToken() == null || workspaceLoading) {
            return;
        }
        int id = v.getId();
        if (id == R.id.menu_app_layout1 || id == R.id.menu_app_layout2 || id == R.id.menu_app_layout3
                || id == R.id.menu_app_layout4 || id == R.id.menu_app_layout5 || id == R.id.menu_app_layout6
                || id == R.id.menu_app_layout7 || id == R.id.menu_app_layout8) {
            getWindow().getDecorView().getHandler().postDelayed(new MenuClickRunnable(this, v), CLICK_DELAY);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            Intent intent = ((ShortcutInfo) tag).intent;
            if (intent != null && "launcher.oolauncher.androidolauncher.launcher.ACTION_ALL_APPS".equals(intent.getAction())) {
                // the dock's "All apps" button opens the drawer
                showAllApps(true, ContentType.Applications, true);
            } else if (intent != null) {
                startActivitySafely(v, intent, tag);
            }
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            FolderIcon folderIcon = (FolderIcon) v;
            if (folderIcon.getFolderInfo().itemType == -4 && !folderIcon.getFolderInfo().opened
                    && SettingsHelper.isLockEnabled(this) && !SettingsHelper.getLockPattern(this).isEmpty()) {
                // the private folder opens only after the unlock pattern, like the hidden apps
                pendingPrivateFolder = folderIcon;
                Drawable preview = folderIcon.getPreviewDrawable(this);
                UnlockPatternActivity.start(this, 1104, null,
                        preview instanceof FastBitmapDrawable ? ((FastBitmapDrawable) preview).getBitmap() : null);
            } else if (!folderIcon.getFolderInfo().opened) {
                openFolder(folderIcon, true);
            } else {
                closeFolder();
            }
        }
    }

    /** Menu tiles sink a little while pressed. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // the menu tiles: haptic feedback on press, and the press animation
        new ButtonTouchListener(this).onTouch(v, event);
        return new MenuIconTouchListener(this).onTouch(v, event);
    }

    /**
     * Starts the item's activity after a short press animation on its icon; the launch counts
     * for the daily statistics and the most-used sorting.
     */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isLockedApp(intent.getComponent())) {
            // a locked app opens only after the unlock pattern (UnlockPatternActivity launches it)
            UnlockPatternActivity.start(this, 1103, intent.getComponent().flattenToString(), null);
            return true;
        }
        if (intent.getComponent() != null && favoritesEnabled) {
            FavoriteStore.getInstance(this).recordLaunch(intent.getComponent());
        }
        onActivityLaunched(this);
        if (v == null) {
            try {
                startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        ObjectAnimator press = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f));
        press.setDuration(CLICK_ANIMATION_DELAY);
        press.addListener(new IntentLaunchAnimatorListener(this, intent));
        press.start();
        return true;
    }

    public static Launcher getLauncher() {
        return sLauncher;
    }

    public DragController getDragController() {
        return dragController;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public LauncherModel getModel() {
        return model;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    public View getSearchBar() {
        return searchBar;
    }

    public View getDrawerSearchBar() {
        return drawerSearchBar;
    }

    public SortHelper getSortHelper() {
        if (sortHelper == null) {
            sortHelper = new SortHelper();
        }
        return sortHelper;
    }

    public PopupWindow getActionSheet() {
        return actionSheet;
    }

    /** The hint shown over the dock until the user touches it. */
    public TouchHint getTouchHint() {
        if (touchHint == null) {
            touchHint = new TouchHint(this);
        }
        return touchHint;
    }

    /** The tip overlay shown the first time a folder opens. */
    public Cling getCling() {
        if (cling == null) {
            cling = new Cling(this);
            dragLayer.addView(cling);
        }
        return cling;
    }

    /** The page layout of a desktop screen, or of the dock page holding the given dock cell. */
    public CellLayout getCellLayout(long container, long screenId) {
        if (container == CONTAINER_HOTSEAT) {
            int page = getDockPage(screenId);
            return hotseat.getLayoutForScreen(page);
        }
        return workspace.getScreenWithId(screenId);
    }

    public boolean isHotseatLayout(CellLayout layout) {
        return layout != null && layout.getParent() == hotseat;
    }

    public boolean isWorkspaceLocked() {
        return workspaceLoading;
    }

    /** The page new items go to: the one shown. */
    public int getTargetPage() {
        return workspace.getCurrentPage();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDraggingEnabled() {
        return dragEnabled && !workspaceLoading;
    }

    public void resetDragState() {
        dragEnabled = true;
        if (dragController.isDragging()) {
            dragController.cancelDrag();
        }
    }

    public void hideDropZones(boolean animated, boolean hideHotseat) {
        hotseat.setVisibility(hideHotseat ? View.INVISIBLE : View.VISIBLE);
        setDragLayerVisible(true);
    }

    /** The edit-mode pane steps aside while an item dragged from it is carried to the desktop, and comes back after. */
    public void setDragLayerVisible(boolean visible) {
        if (editModeTabHost.getVisibility() != View.GONE) {
            editModeTabHost.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Items can be dragged out of an open folder only on the desktop. */
    public boolean canDragOutOfFolder() {
        return state == LauncherState.WORKSPACE && isDraggingEnabled();
    }

    public boolean containsItem(ShortcutInfo item) {
        if (item.intent == null) {
            return false;
        }
        for (View view : getItemViews()) {
            Object tag = view.getTag();
            if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                    && item.intent.filterEquals(((ShortcutInfo) tag).intent)) {
                return true;
            }
        }
        return false;
    }

    /** A newly installed app gets a dot on its icon. */
    public void markAsNew(BubbleTextView view) {
        view.setNewApp(true);
    }

    // ---------------------------------------------------------------- folders

    /** Opens the folder over the desktop, centred on its icon. */
    public void openFolder(FolderIcon folderIcon, boolean animate) {
        if (openFolderIcon != null) {
            closeFolder();
        }
        Folder folder = folderIcon.folder;
        FolderInfo info = folderIcon.getFolderInfo();
        info.opened = true;
        if (folder.getParent() == null) {
            dragLayer.addView(folder);
            dragController.addDropTarget(folder);
        }
        openFolderIcon = folderIcon;
        folder.animateOpen();
        SettingsHelper.setDailyOpenFolderNumber(this, ((Integer) SettingsHelper.getDailyOpenFolderNumber(this)) + 1);
    }

    /** Closes the open folder, if any. */
    public void closeFolder() {
        if (openFolderIcon == null) {
            return;
        }
        Folder folder = openFolderIcon.folder;
        if (folder.isEditingName()) {
            // the name typed in the open folder is kept
            folder.commitRename();
        }
        openFolderIcon.getFolderInfo().opened = false;
        folder.animateClosed();
        openFolderIcon = null;
        // the folder's tip goes with it
        dismissFolderCling(null);
    }

    /** Makes an empty folder at a free cell and shows its icon there. */
    public FolderIcon addFolder(CellLayout layout, long container, int screen, int cellX, int cellY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getString(R.string.folder_name);
        LauncherModel.addItemToDatabase(this, folderInfo, container, screen, cellX, cellY);
        LauncherModel.folders.put(folderInfo.id, folderInfo);
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folderInfo);
        workspace.addInScreen(icon, container, screen, cellX, cellY, 1, 1);
        return icon;
    }

    /** A new folder holding the chosen apps, on the first free cell of the shown page. */
    private FolderInfo addFolderOfApps(String title, ArrayList<ComponentName> components) {
        CellLayout layout = (CellLayout) workspace.getChildAt(getTargetPage());
        int[] cell = new int[2];
        if (components == null || components.isEmpty() || layout == null || !layout.findCell(cell, 1)) {
            return null;
        }
        FolderIcon icon = addFolder(layout, CONTAINER_DESKTOP, (int) workspace.getScreenId(layout), cell[0], cell[1]);
        FolderInfo folderInfo = icon.getFolderInfo();
        if (title != null) {
            folderInfo.setTitle(title);
            LauncherModel.updateItemInDatabase(this, folderInfo);
        }
        for (int i = 0; i < components.size(); i++) {
            ShortcutInfo item = new ShortcutInfo(components.get(i), iconCache);
            LauncherModel.addItemToDatabase(this, item, folderInfo.id, 0, i % 4, i / 4);
            icon.addItem(item);
        }
        return folderInfo;
    }

    /** The folder keeps the chosen apps it already holds and gets the newly chosen ones. */
    private void setFolderApps(FolderInfo folderInfo, ArrayList<ComponentName> components) {
        if (components == null) {
            return;
        }
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>();
        for (ComponentName component : components) {
            ShortcutInfo item = null;
            for (ShortcutInfo app : folderInfo.contents) {
                if (app.intent != null && component.equals(app.intent.getComponent())) {
                    item = app;
                }
            }
            if (item == null) {
                item = new ShortcutInfo(component, iconCache);
                LauncherModel.addItemToDatabase(this, item, folderInfo.id, 0, items.size() % 4, items.size() / 4);
            }
            items.add(item);
        }
        for (ShortcutInfo app : folderInfo.contents) {
            if (!items.contains(app)) {
                LauncherModel.deleteItemFromDatabase(this, app);
            }
        }
        updateFolderItems(folderInfo, items, true);
    }

    /** Edit mode adds folders to the shown page of the desktop. */
    public FolderIcon addFolder(CellLayout layout, long screenId, int cellX, int cellY) {
        return addFolder(layout, CONTAINER_DESKTOP, (int) screenId, cellX, cellY);
    }

    /** Forgets a deleted folder. */
    public static void removeFolder(FolderInfo info) {
        LauncherModel.folders.remove(info.id);
    }

    /** Moves the items of a folder onto its page, or a desktop page with room, and takes the folder icon away (the caller deletes its row). */
    public static void unpackFolder(FolderInfo info) {
        Launcher launcher = sLauncher;
        if (launcher == null) {
            return;
        }
        FolderIcon icon = launcher.findFolderIcon(info.id);
        CellLayout layout = launcher.getCellLayout(info.container, info.screenId);
        ArrayList<ShortcutInfo> items = new ArrayList<ShortcutInfo>(info.contents);
        if (icon != null && layout != null) {
            layout.removeView(icon);
        }
        removeFolder(info);
        int[] cell = new int[2];
        for (ShortcutInfo item : items) {
            CellLayout target = layout;
            long container = info.container;
            long screenId = info.screenId;
            for (int i = 0; (target == null || !target.findCell(cell, 1)) && i < launcher.workspace.getChildCount(); i++) {
                target = (CellLayout) launcher.workspace.getChildAt(i);
                container = CONTAINER_DESKTOP;
                screenId = launcher.workspace.getScreenId(target);
            }
            if (target == null || !target.findCell(cell, 1)) {
                continue;
            }
            LauncherModel.moveItemInDatabase(launcher, item, container, screenId, cell[0], cell[1]);
            launcher.workspace.addInScreen(launcher.createShortcut(target, item), container, screenId, cell[0], cell[1], 1, 1);
            // the folder's delete removes the rows of what is still in it
            info.contents.remove(item);
        }
    }

    /**
     * Brings the folder's contents in line with the given items (hidden apps changed or the
     * folder was reloaded): missing items are removed, new ones added.
     */
    public void updateFolderItems(FolderInfo info, List items, boolean animate) {
        if (info == null || items == null) {
            return;
        }
        for (ShortcutInfo item : new ArrayList<ShortcutInfo>(info.contents)) {
            if (!items.contains(item)) {
                info.removeItem(item, animate);
            }
        }
        for (Object item : items) {
            if (!info.contents.contains(item)) {
                info.add((ShortcutInfo) item);
            }
        }
    }

    public void dismissFolderCling(View v) {
        if (cling != null) {
            cling.setVisibility(View.GONE);
        }
    }

    public void dismissWorkspaceCling(View v) {
        dismissFolderCling(v);
    }

    // ---------------------------------------------------------------- widgets

    public static void sendAdvanceMessage(Launcher launcher) {
        launcher.handler.removeMessages(ADVANCE_MSG);
        if (launcher.resumed && launcher.userPresent && !launcher.widgetsToAdvance.isEmpty()) {
            Message msg = launcher.handler.obtainMessage(ADVANCE_MSG);
            launcher.handler.sendMessageDelayed(msg, ADVANCE_INTERVAL);
        }
    }

    /** Widgets advance only while the desktop is seen. */
    public void updateRunning() {
        sendAdvanceMessage(this);
        if (!(resumed && userPresent)) {
            handler.removeMessages(ADVANCE_MSG);
        }
    }

    /** Starts adding a widget picked from outside: nothing is added yet. */
    public void addAppWidgetFromConfig() {
        customWidgetAdded = false;
        pendingAddInfo = new ItemInfo();
    }

    /** Binds a new widget id to the provider (asking the user if needed) and places it. */
    public void addAppWidget(PendingWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        info.container = container;
        info.screenId = screenId;
        info.cellX = cell[0];
        info.cellY = cell[1];
        info.spanX = span[0];
        info.spanY = span[1];
        if (info.boundWidget != null) {
            // edit mode bound it when the drag began (BindWidgetRunnable, CreateWidgetViewRunnable)
            dragLayer.removeView(info.boundWidget);
            completeAddAppWidget(info.boundWidget.getAppWidgetId(), info);
            return;
        }
        // a new id bound to the widget (the drawer pages' bind step)
        appsPagedView.widgetBindState = 0;
        new WidgetBindRunnable(appsPagedView, info.options, info).run();
        int appWidgetId = appsPagedView.pendingWidgetId;
        if (appsPagedView.widgetBindState == 1) {
            completeAddAppWidget(appWidgetId, info);
        } else {
            pendingAddInfo = info;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName);
            startActivityForResult(intent, REQUEST_BIND_APPWIDGET);
        }
    }

    /**
     * Places the widget the system picker bound to appWidgetId on the first free area of the shown
     * page; one with a configure screen (when configure is true) is configured first.
     */
    private void addPickedAppWidget(int appWidgetId, boolean configure) {
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (providerInfo == null) {
            return;
        }
        if (configure && providerInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(providerInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(intent, REQUEST_CONFIGURE_APPWIDGET);
            return;
        }
        CellLayout layout = (CellLayout) workspace.getChildAt(getTargetPage());
        int[] span = getMinSpan(this, providerInfo);
        int[] cell = new int[2];
        if (layout == null || !layout.canPlace(cell, span[0], span[1])) {
            new AppWidgetDeleteThread(this, "deleteAppWidgetId", appWidgetId).start();
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        PendingWidgetInfo pending = new PendingWidgetInfo(providerInfo);
        int[] minSpan = getMinSpanForWidget(this, providerInfo);
        pending.container = CONTAINER_DESKTOP;
        pending.screenId = workspace.getScreenId(layout);
        pending.cellX = cell[0];
        pending.cellY = cell[1];
        pending.spanX = span[0];
        pending.spanY = span[1];
        pending.minSpanX = minSpan[0];
        pending.minSpanY = minSpan[1];
        completeAddAppWidget(appWidgetId, pending);
    }

    private void completeAddAppWidget(int appWidgetId, PendingWidgetInfo pending) {
        if (pendingAddCell != null) {
            // A custom widget's cell (the super widget 8086) gives way to the widget it binds.
            for (View view : getItemViews()) {
                if (view.getTag() instanceof WidgetInfo && ((WidgetInfo) view.getTag()).itemType == 5) {
                    WidgetInfo cellItem = (WidgetInfo) view.getTag();
                    if (cellItem.screenId == pending.screenId && cellItem.cellX == pendingAddCell[0] && cellItem.cellY == pendingAddCell[1]) {
                        removeAppWidget(cellItem);
                        LauncherModel.deleteItemFromDatabase(this, cellItem);
                    }
                }
            }
            pendingAddCell = null;
        }
        WidgetInfo info = new WidgetInfo(-1, 4);
        info.appWidgetId = appWidgetId;
        info.spanX = pending.spanX;
        info.spanY = pending.spanY;
        info.minSpanX = pending.minSpanX;
        info.minSpanY = pending.minSpanY;
        LauncherModel.addItemToDatabase(this, info, pending.container, pending.screenId, pending.cellX, pending.cellY);
        addWidget(info);
        customWidgetAdded = true;
    }

    /**
     * Places one of the launcher's own widgets (dropped from edit mode) at the given cells, or at
     * the first free area of the page when they are taken; false when the page has no room.
     */
    public boolean addWidgetItem(LauncherWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        CellLayout layout = getCellLayout(container, screenId);
        if (layout == null) {
            return false;
        }
        int[] target = {cell[0], cell[1]};
        boolean free = target[0] >= 0 && target[1] >= 0
                && target[0] + span[0] <= layout.getCountX() && target[1] + span[1] <= layout.getCountY();
        for (int x = target[0]; free && x < target[0] + span[0]; x++) {
            for (int y = target[1]; y < target[1] + span[1]; y++) {
                if (layout.isOccupied(x, y)) {
                    free = false;
                }
            }
        }
        if (!free && !layout.canPlace(target, span[0], span[1])) {
            return false;
        }
        // A new item each time: info.item is the Widgets tab's entry, shared by every placement.
        WidgetInfo item = new WidgetInfo(info.item.widgetId, 5);
        item.minSpanX = info.item.minSpanX;
        item.minSpanY = info.item.minSpanY;
        if (item.widgetId == 8087 || item.widgetId == 8088 || item.widgetId == 8091) {
            // The frame, contact and free-style widgets keep their settings under the picker's id.
            item.styleId = (int) LauncherApp.getInstance().getPendingWidgetId();
        }
        item.spanX = span[0];
        item.spanY = span[1];
        LauncherModel.addItemToDatabase(this, item, container, screenId, target[0], target[1]);
        addWidget(item);
        customWidgetAdded = true;
        return true;
    }

    /** Takes a deleted widget's view off the desktop (its row and id are freed by the caller). */
    public void removeAppWidget(WidgetInfo info) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(info);
        for (View view : getItemViews()) {
            if (view.getTag() == info) {
                widgetsToAdvance.remove(view);
            }
        }
        workspace.removeItems(items);
    }

    /** Cells a widget needs at least, from its minimum size. */
    public static int[] getMinSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return getSpanForSize(launcher, info.minResizeWidth > 0 ? info.minResizeWidth : info.minWidth,
                info.minResizeHeight > 0 ? info.minResizeHeight : info.minHeight);
    }

    public static int[] getMinSpan(Launcher launcher, AppWidgetProviderInfo info) {
        return getSpanForSize(launcher, info.minWidth, info.minHeight);
    }

    /** Cells a widget can grow to: the whole page. */
    public static int[] getMaxSpan(Launcher launcher, AppWidgetProviderInfo info) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        return new int[]{(int) grid.numCols, (int) grid.numRows};
    }

    private static int[] getSpanForSize(Launcher launcher, int width, int height) {
        CellLayout layout = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage());
        int cellWidth = layout != null && layout.getCellWidth() > 0 ? layout.getCellWidth() : 1;
        int cellHeight = layout != null && layout.getCellHeight() > 0 ? layout.getCellHeight() : 1;
        int spanX = Math.max(1, (int) Math.ceil(width / (float) cellWidth));
        int spanY = Math.max(1, (int) Math.ceil(height / (float) cellHeight));
        return new int[]{spanX, spanY};
    }

    /** Asks the system widget picker for a widget to add. */
    public void openSystemWidget() {
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        IconUtils.startActivityForResultSafely(this, pick, REQUEST_PICK_APPWIDGET);
    }

    /** Asks the system for a shortcut to add. */
    public void openSystemAction() {
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        IconUtils.startActivityForResultSafely(this, pick, REQUEST_PICK_SYSTEM_ACTION);
    }

    /**
     * Places the shortcut an app made for the user (the answer to ACTION_CREATE_SHORTCUT: its intent,
     * name and icon) on the first free cell of the shown page.
     */
    private void addPickedShortcut(Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        CellLayout layout = (CellLayout) workspace.getChildAt(getTargetPage());
        int[] cell = new int[2];
        if (intent == null || layout == null || !layout.findCell(cell, 1)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 1;
        info.intent = intent;
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (icon != null) {
            info.setIconBitmap(icon);
        }
        long screenId = workspace.getScreenId(layout);
        LauncherModel.addItemToDatabase(this, info, CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
        workspace.addInScreen(createShortcut(layout, info), CONTAINER_DESKTOP, screenId, cell[0], cell[1], 1, 1);
    }

    /** Opens the wallpaper grid: the theme store on its Wallpapers tab. */
    public void showSystemGrid() {
        Intent intent = new Intent(this, launcher.oolauncher.androidolauncher.launcher.theme.store.KKStoreTabHostActivity.class);
        intent.putExtra("EXTRA_TAB_STRING", "WALLPAPER");
        startActivitySafely(null, intent, null);
    }

    /** A launcher widget (clock, weather...) asks to be placed: handed to ACTION_ADD_CUSTOM_WIDGET_EVENT. */
    public static void openCustomWidget(Context context, ComponentName component, int[] cell, int[] span, int screen) {
        Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT");
        intent.putExtra("extra_widget_componentname", component);
        intent.putExtra("extra_widget_cell", cell);
        intent.putExtra("extra_widget_span", span);
        intent.putExtra("extra_widget_screen", (long) screen);
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- drawer

    /** Shows the app drawer with the given content over the desktop. */
    public void showAppsView(boolean animated, ContentType contentType, boolean resetPage) {
        if (appsCustomizeTabHost == null || appsView == null) {
            return;
        }
        closeFolder();
        cancelStateAnimation();
        // the drawer's background takes its colour and opacity settings, the A-Z ruler its sorting and setting
        appsCustomizeTabHost.switchContentType(contentType);
        appsCustomizeTabHost.updateRulerVisibility(contentType);
        appsView.setContentType(contentType);
        if (resetPage) {
            appsView.setCurrentPage(0);
        }
        appsView.requestRecentAd();
        hotseat.setVisibility(View.INVISIBLE);
        state = LauncherState.APPS_CUSTOMIZE;
        if (animated) {
            animateAppsView();
        } else {
            appsCustomizeTabHost.setVisibility(View.VISIBLE);
            workspace.setVisibility(View.INVISIBLE);
        }
        // A drawer whose apps failed to load, or that opens blank, offers a restart; the next start logs the outcome.
        if (LauncherModel.allAppsFailed || model.allAppsList.apps.isEmpty()) {
            DialogBuilder prompt = new DialogBuilder(this);
            prompt.setMessageColor(LauncherModel.allAppsFailed ? R.string.load_all_apps_fail_msg : R.string.drawer_open_blank_msg)
                    .addButton(R.string.restart, LauncherModel.allAppsFailed ? new LoadAllAppsFailClickListener(this, prompt)
                            : new DrawerOpenBlankClickListener(this, prompt))
                    .addNegativeButton(R.string.cancel, null).show();
        }
    }

    public void showAllApps(boolean animated, ContentType contentType, boolean resetPage) {
        showAppsView(animated, contentType, resetPage);
    }

    /**
     * Opens the drawer with the open animation of the drawer settings: "Zoom" grows and fades it
     * in; "Circle" and "CircleSpeedy" (faster) reveal its background in a circle from the bottom
     * centre, then fade its content in. AnimationCompleteRunnable starts the set once it is
     * still the current one; AllAppsShowAnimatorListener hides the desktop at its end.
     */
    private void animateAppsView() {
        AppsCustomizeTabHost host = appsCustomizeTabHost;
        View content = host.findViewById(R.id.apps_customize_content);
        RevealBackgroundView background = (RevealBackgroundView) host.findViewById(R.id.apps_customize_bg);
        String style = SettingsHelper.getDrawerTransitionAnimation(this).toString();
        AnimatorSet set = new AnimatorSet();
        ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f);
        progress.addUpdateListener(new AlphaUpdateListener(this, workspace, host));
        float startScale = 1f;
        if (TextUtils.equals(style, "Circle") || TextUtils.equals(style, "CircleSpeedy")) {
            int duration = TextUtils.equals(style, "Circle") ? 400 : 200;
            background.setDuration(duration);
            Animator circle = background.startFromLocationWithWH(new int[] {rootLayout.getWidth() / 2, rootLayout.getHeight()},
                    0, rootLayout.getWidth(), rootLayout.getHeight());
            content.setAlpha(0f);
            ObjectAnimator fade = ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f);
            fade.setStartDelay(duration / 2);
            fade.setDuration(duration / 2);
            progress.setDuration(duration);
            set.playTogether(progress, circle, fade);
        } else {
            startScale = 0.5f;
            host.setAlpha(0f);
            set.playTogether(progress, ObjectAnimator.ofPropertyValuesHolder(host,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, startScale, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, startScale, 1f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)));
            set.setDuration(300);
        }
        set.addListener(new AllAppsShowAnimatorListener(this, workspace, true, host, workspace, content, hotseat, null, appsView, background));
        currentAnimatorSet = set;
        host.post(new AnimationCompleteRunnable(this, set, host, startScale, workspace, true));
    }

    /**
     * Closes the drawer with the reverse of its open animation; HideAllAppsAnimatorListener hides
     * it and resets its pages at the end.
     */
    private void animateAppsViewHidden() {
        AppsCustomizeTabHost host = appsCustomizeTabHost;
        View content = host.findViewById(R.id.apps_customize_content);
        RevealBackgroundView background = (RevealBackgroundView) host.findViewById(R.id.apps_customize_bg);
        String style = SettingsHelper.getDrawerTransitionAnimation(this).toString();
        AnimatorSet set = new AnimatorSet();
        ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f);
        progress.addUpdateListener(new InverseAlphaUpdateListener(this, workspace, host));
        if (TextUtils.equals(style, "Circle") || TextUtils.equals(style, "CircleSpeedy")) {
            int duration = TextUtils.equals(style, "Circle") ? 400 : 200;
            int width = rootLayout.getWidth();
            int height = rootLayout.getHeight();
            // the circle of the open animation shrinks back to the bottom centre
            background.startFromLocationWithWH(new int[] {width / 2, height}, 0, width, height);
            set.playTogether(progress, ObjectAnimator.ofFloat(content, View.ALPHA, 1f, 0f),
                    ObjectAnimator.ofInt(background, "circleRadius", (int) Math.ceil(Math.hypot(width / 2, height)), 0));
            set.setDuration(duration);
        } else {
            set.playTogether(progress, ObjectAnimator.ofPropertyValuesHolder(host,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.5f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.5f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)));
            set.setDuration(300);
        }
        set.addListener(new HideAllAppsAnimatorListener(this, background, host, true, workspace, null, content, null, null, appsView));
        currentAnimatorSet = set;
        dispatchTransitionStart(this, host, true);
        dispatchTransitionStart(this, workspace, true);
        host.post(new StartAnimatorSetRunnable(this, set));
    }

    /** Ends a drawer animation still running and puts the drawer's views back at rest. */
    private void cancelStateAnimation() {
        if (currentAnimatorSet != null) {
            AnimatorSet set = currentAnimatorSet;
            currentAnimatorSet = null;
            set.cancel();
        }
        appsCustomizeTabHost.setAlpha(1f);
        appsCustomizeTabHost.setScaleX(1f);
        appsCustomizeTabHost.setScaleY(1f);
        appsCustomizeTabHost.findViewById(R.id.apps_customize_content).setAlpha(1f);
        RevealBackgroundView background = (RevealBackgroundView) appsCustomizeTabHost.findViewById(R.id.apps_customize_bg);
        background.setToFinishedFrame();
        background.setVisibility(View.VISIBLE);
    }

    /** Back to the desktop from the drawer or edit mode. */
    public void showWorkspace() {
        if (appsCustomizeTabHost != null) {
            boolean drawerShown = state == LauncherState.APPS_CUSTOMIZE && appsCustomizeTabHost.getVisibility() == View.VISIBLE;
            cancelStateAnimation();
            if (drawerShown) {
                animateAppsViewHidden();
            } else {
                appsCustomizeTabHost.setVisibility(View.GONE);
            }
        }
        workspace.setVisibility(View.VISIBLE);
        if (SettingsHelper.isHotseatEnabled(this)) {
            hotseat.setVisibility(View.VISIBLE);
        }
        state = LauncherState.WORKSPACE;
    }

    /** The drawer lists the loaded apps again. */
    public void reloadAllApps() {
        if (appsView != null) {
            drawerGroups = loadDrawerGroups();
            appsView.setApps(new ArrayList<Object>(model.allAppsList.apps));
            appsView.refreshPages();
        }
        if (editModeTabHost != null) {
            editModeTabHost.setApps(new ArrayList(model.allAppsList.apps));
        }
    }

    /** Scrolls the drawer to an app and shows it. */
    public void locateApp(AppInfo app) {
        showAppsView(true, ContentType.Applications, false);
        if (appsView != null) {
            int index = appsView.apps.indexOf(app);
            if (index >= 0) {
                appsView.setCurrentPosition(index, 0, true);
            }
        }
    }

    /**
     * Drawer groups (D5) as stored by the groups screen: one per shown group of the drawer tab
     * configuration, holding the installed apps chosen for it (groups.db).
     */
    public ArrayList<AppGroup> loadDrawerGroups() {
        ArrayList<AppGroup> groups = new ArrayList<AppGroup>();
        String[] fields = SettingsHelper.getTabConfig(this).split(";");
        if (fields.length % 4 != 0) {
            return groups;
        }
        GroupStore store = GroupStore.getInstance(this);
        for (int i = 0; i + 3 < fields.length; i += 4) {
            if ("0".equals(fields[i + 2])) {
                continue;
            }
            // named by the tab's tag, which the tab change and the pages compare with
            AppGroup group = new AppGroup(fields[i]);
            ArrayList members = store.getGroupComponents(fields[i]);
            for (Object app : model.allAppsList.apps) {
                if (members.contains(((AppInfo) app).componentName)) {
                    group.items.add(app);
                }
            }
            groups.add(group);
        }
        return groups;
    }

    /** The search bar or the search gesture: the drawer opens with its app search ready. */
    @Override
    public boolean onSearchRequested() {
        showAppsView(true, ContentType.Applications, false);
        ((AppsSearchView) appsCustomizeTabHost.findViewById(R.id.apps_search_view)).startSearch();
        return true;
    }

    /** The desktop search bar: the apps search with its web search row, over the desktop. */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        AppsYaHooSearchView.show(this, new ArrayList(appsView.apps));
    }

    public void openDrawerMenu() {
        if (appsCustomizeTabHost != null) {
            appsCustomizeTabHost.showMenu();
        }
    }

    /** Adds the picked drawer apps to the desktop (drawer menu). */
    public void addShortcuts(List apps) {
        for (Object app : apps) {
            ShortcutInfo shortcut = new ShortcutInfo((AppInfo) app);
            placeIntentItem(shortcut.intent, CONTAINER_DESKTOP, workspace.getScreenId((CellLayout) workspace.getChildAt(getTargetPage())), -1, -1);
        }
    }

    /** Hides apps the user hid from a drawer or chooser list. */
    public static void filterApps(Context context, ArrayList apps) {
        String hidden = SettingsHelper.getHiddenComponents(context);
        if (isGuestMode) {
            hidden = hidden + ";" + SettingsHelper.getGuestHiddenApps(context);
        }
        if (hidden == null || hidden.isEmpty()) {
            return;
        }
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            AppInfo app = (AppInfo) it.next();
            if (app.componentName != null && hidden.contains(app.componentName.flattenToString())) {
                it.remove();
            }
        }
    }

    public static void filterAppList(Activity activity, ArrayList apps) {
        filterApps(getLauncher(), apps);
    }

    /** Drops duplicate apps (same component) from a list. */
    public static void normalizeAppList(ArrayList apps) {
        HashSet<ComponentName> seen = new HashSet<ComponentName>();
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            AppInfo app = (AppInfo) it.next();
            if (!seen.add(app.componentName)) {
                it.remove();
            }
        }
    }

    public static void prepareTransition(AppsCustomizeTabHost tabHost) {
        tabHost.setVisibility(View.VISIBLE);
    }

    public static void dispatchTransitionStart(Launcher launcher, View view, boolean toWorkspace) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public static void dispatchTransitionStep(View view, float progress) {
        view.invalidate();
    }

    public static void dispatchTransitionEnd(Launcher launcher, View view, boolean animated, boolean toWorkspace) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        launcher.state = toWorkspace ? LauncherState.WORKSPACE : LauncherState.APPS_CUSTOMIZE;
    }

    // ---------------------------------------------------------------- edit mode, menu, settings

    public static void prepareEditMode() {
        if (sLauncher != null) {
            sLauncher.closeFolder();
        }
    }

    public void showEditMode() {
        editModeActive = true;
        state = LauncherState.EDIT_MODE;
        previewContainer.setVisibility(View.VISIBLE);
        workspace.showAddPage(true);
        editModeTabHost.show();
        // the desktop pages shrink into the room above the pane
        int paneHeight = editModeTabHost.contentView.getLayoutParams().height;
        if (workspace.getHeight() > paneHeight) {
            float scale = (workspace.getHeight() - paneHeight) / (float) workspace.getHeight();
            workspace.setPivotX(workspace.getWidth() / 2f);
            workspace.setPivotY(0f);
            workspace.setScaleX(scale);
            workspace.setScaleY(scale);
        }
    }

    public void exitEditMode() {
        editModeActive = false;
        state = LauncherState.WORKSPACE;
        previewContainer.setVisibility(View.GONE);
        workspace.showAddPage(false);
        editModeTabHost.hide();
        workspace.setScaleX(1f);
        workspace.setScaleY(1f);
        settingsView = null;
    }

    public void bindSettingsView(EditModeSettingLayoutView view) {
        settingsView = view;
    }

    /** Places an app shortcut; a negative cell takes the first free cell of the page. */
    public void placeIntentItem(Intent intent, long container, long screenId, int cellX, int cellY) {
        CellLayout layout = getCellLayout(container, screenId);
        if (intent == null || layout == null) {
            return;
        }
        int[] cell = {cellX, cellY};
        if (cellX < 0 || cellY < 0) {
            if (!layout.findCell(cell, 1)) {
                Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ShortcutInfo info = new ShortcutInfo(intent.getComponent(), iconCache);
        info.intent = intent;
        LauncherModel.addItemToDatabase(this, info, container, screenId, cell[0], cell[1]);
        workspace.addInScreen(createShortcut(layout, info), container, screenId, cell[0], cell[1], 1, 1);
    }

    /** Opens the tools folder of the picked items; the first time it is made on the first free cell of the shown page. */
    public void openToolboxItems(ArrayList items) {
        for (View view : getItemViews()) {
            if (view instanceof FolderIcon && ((FolderIcon) view).getFolderInfo().isToolbox) {
                updateFolderItems(((FolderIcon) view).getFolderInfo(), items, false);
                openFolder((FolderIcon) view, true);
                return;
            }
        }
        CellLayout layout = (CellLayout) workspace.getChildAt(getTargetPage());
        int[] cell = new int[2];
        if (layout == null || !layout.findCell(cell, 1)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        int screen = (int) workspace.getScreenId(layout);
        FolderInfo folderInfo = new FolderInfo();
        // marked before its Folder binds, which builds the tool box's ad row
        folderInfo.isToolbox = true;
        folderInfo.title = getString(R.string.kk_tool_box_widget_title);
        LauncherModel.addItemToDatabase(this, folderInfo, CONTAINER_DESKTOP, screen, cell[0], cell[1]);
        LauncherModel.folders.put(folderInfo.id, folderInfo);
        FolderIcon icon = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folderInfo);
        workspace.addInScreen(icon, CONTAINER_DESKTOP, screen, cell[0], cell[1], 1, 1);
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo item = (ShortcutInfo) items.get(i);
            LauncherModel.addItemToDatabase(this, item, folderInfo.id, 0, i % 4, i / 4);
            icon.addItem(item);
        }
        openFolder(icon, true);
    }

    public void showWallpaperPicker() {
        Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivitySafely(null, Intent.createChooser(pick, getText(R.string.wallpaper_picker_title)), null);
    }

    public void openLauncherSettings() {
        SettingsActivity.start(this, null);
    }

    public static void onThemeMenuClicked(Launcher launcher) {
        launcher.closeToggleView(false, null);
    }

    public static void onMenuButtonTouch(Launcher launcher, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setPressed(false);
        }
    }

    /** Shows the launcher menu. */
    public void openToggleView() {
        if (menuPanel == null && dragLayer != null) {
            setupToggleView();
        }
        if (menuPanel == null || menuShown) {
            return;
        }
        menuPanel.setVisibility(View.VISIBLE);
        if (menuOverlay != null) {
            menuOverlay.setVisibility(View.VISIBLE);
        }
        menuShown = true;
    }

    /**
     * Builds the launcher menu: the eight tiles of edit mode's menu page at the bottom of the
     * screen, over a dim overlay whose tap closes the menu.
     */
    private void setupToggleView() {
        menuOverlay = new View(this);
        menuOverlay.setBackgroundColor(0x99000000);
        menuOverlay.setOnClickListener(new DelayedCloseClickListener(this));
        menuOverlay.setVisibility(View.GONE);
        dragLayer.addView(menuOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        menuPanel = getLayoutInflater().inflate(R.layout.editmode_setting_tab_view, dragLayer, false);
        menuPanel.setBackgroundColor(0xEE263238);
        int[] tiles = {R.id.menu_app_layout1, R.id.menu_app_layout2, R.id.menu_app_layout3, R.id.menu_app_layout4,
                R.id.menu_app_layout5, R.id.menu_app_layout6, R.id.menu_app_layout7, R.id.menu_app_layout8};
        for (int id : tiles) {
            menuPanel.findViewById(id).setOnClickListener(this);
            menuPanel.findViewById(id).setOnTouchListener(this);
        }
        menuPanel.setVisibility(View.GONE);
        dragLayer.addView(menuPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    /** Hides the launcher menu, then runs endAction. */
    public void closeToggleView(boolean animate, Runnable endAction) {
        if (menuShown) {
            new HideViewRunnable(this).run();
        }
        if (endAction != null) {
            endAction.run();
        }
    }

    public void performDelayedAction() {
        showEditMode();
    }

    public void onDelayedClick() {
        openToggleView();
    }

    public void performDelayedClose() {
        closeToggleView(true, null);
    }

    public static void resetTransientState() {
        if (sLauncher != null) {
            sLauncher.closeFolder();
        }
    }

    public void resetState() {
        closeFolder();
        resetDragState();
    }

    /** Lays the pages out again. */
    public void refreshWorkspace() {
        workspace.requestLayout();
        workspace.invalidate();
    }

    public void refresh() {
        refreshWorkspace();
        hotseat.invalidate();
    }

    public static void resetIconLayout() {
        // The edit-mode pane calls this while the main layout is still being inflated.
        if (sLauncher != null && sLauncher.workspace != null && sLauncher.hotseat != null) {
            sLauncher.refreshIcons();
        }
    }

    /**
     * The desktop search bar, shown while the "keep search bar" setting is on: the search bar
     * widget's view, whose parts open the search and whose long press offers to remove the bar.
     */
    private void setupSearchBar() {
        if (!SettingsHelper.isSearchBarEnabled(this)) {
            searchBar.setVisibility(View.GONE);
            return;
        }
        searchBar.setVisibility(View.VISIBLE);
        View bar = new SearchBarWidget(this);
        ((ViewGroup) searchBar).addView(bar);
        RippleView box = (RippleView) bar.findViewById(R.id.search_widget_short);
        RippleView button = (RippleView) bar.findViewById(R.id.search_widget_button_container);
        RippleView date = (RippleView) bar.findViewById(R.id.search_widget_date);
        box.setOnRippleCompleteListener(new SearchRippleClickListenerA(this));
        button.setOnRippleCompleteListener(new SearchRippleClickListenerB(this));
        date.setOnRippleCompleteListener(new SearchRippleClickListenerC(this));
        SearchBarRemoveListener remove = new SearchBarRemoveListener(this);
        box.setOnLongClickListener(remove);
        button.setOnLongClickListener(remove);
        date.setOnLongClickListener(remove);
    }

    public static void removeSearchBar(Launcher launcher) {
        SettingsHelper.setSearchBarEnabled(launcher, false);
        launcher.searchBar.setVisibility(View.GONE);
        // the desktop's rows take the room the bar held
        LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().applyLayout(launcher);
    }

    public static void resetSearchBarState(Launcher launcher) {
        launcher.searchBar.setVisibility(View.VISIBLE);
    }

    public void onGestureDialogClosed() {
        gestureDialog = null;
        dockGesturesEnabled = SettingsHelper.isDockGesturesEnabled(this);
    }

    /** Opens the icon editor on the item of view (item menu 105); edit(...) then fills it. */
    public IconEditorFragment showEditTarget(View view, EditTarget target) {
        iconEditor = new IconEditorFragment(this, view);
        return iconEditor;
    }

    /** The drag layer puts the resize frame around a widget (item menu 104). */
    public DragLayer getResizeController() {
        return dragLayer;
    }

    /** Opens the screen of a tool-box shortcut: battery saver, apps manager, data usage, user guide or T9 search. */
    private void startToolboxShortcut(String shortcut) {
        Intent target = null;
        if ("kk_battery".equals(shortcut)) {
            target = new Intent(this, launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery.BatterySaverActivity.class);
        } else if ("kk_apps_manager".equals(shortcut)) {
            target = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
        } else if ("kk_usage_data".equals(shortcut)) {
            target = new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        } else if ("kk_help".equals(shortcut)) {
            target = new Intent(this, launcher.oolauncher.androidolauncher.launcher.util.HelpActivity.class);
        } else if ("kk_t9_search".equals(shortcut)) {
            target = new Intent(this, TNineAppSearch.class);
        }
        if (target != null) {
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false)) {
            showAppsView(true, ContentType.Applications, true);
        } else if (intent.getStringExtra(AppUtils.EXTRA_SHORTCUT) != null) {
            // the tool box's items (EditModePagedView, folder 261)
            startToolboxShortcut(intent.getStringExtra(AppUtils.EXTRA_SHORTCUT));
        } else if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            // Home pressed: folder and drawer close; pressed again on the desktop, the default page shows.
            boolean onDesktop = resumed && state == LauncherState.WORKSPACE && openFolderIcon == null;
            closeFolder();
            if (state != LauncherState.WORKSPACE) {
                showWorkspace();
            } else if (onDesktop) {
                new WorkspacePrimaryClickListener(workspace).onClick(workspace);
            }
        }
    }

    public static void onActivityRestarted(Activity activity) {
        if (sLauncher != null) {
            sLauncher.reloadAllApps();
        }
    }

    public static void onLauncherModeChanged() {
        if (sLauncher != null) {
            sLauncher.recreate();
        }
    }

    public static void checkInitialized() {
        if (sLauncher == null) {
            throw new IllegalStateException("Launcher is not running");
        }
    }

    /** Runs the work put off until the desktop was first drawn (FirstDrawListener posts it). */
    public static void runDeferredTask() {
        Runnable task = deferredTask;
        deferredTask = null;
        if (task != null) {
            task.run();
        }
    }

    public static boolean isComponentDisabled(Launcher launcher, ComponentName component) {
        if (component == null) {
            return false;
        }
        try {
            return launcher.getPackageManager().getComponentEnabledSetting(component)
                    == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    // ---------------------------------------------------------------- badges, themes, misc

    /** Counts an app opened from outside the desktop in the daily statistics. */
    public static void onActivityLaunched(Context context) {
        if (sLauncher != null) {
            SettingsHelper.setDailyOpenAppTimes(sLauncher, SettingsHelper.getDailyOpenAppTimes(sLauncher) + 1);
        }
    }

    public static void onExternalActivityStarted(Context context) {
        onActivityLaunched(context);
    }

    /** Puts the count on every icon of the app named by key ("package;class;label;"). */
    public static void updateBadge(Launcher launcher, String key, int count) {
        String[] parts = key.split(";");
        if (parts.length < 2) {
            return;
        }
        ComponentName component = new ComponentName(parts[0], parts[1]);
        for (View view : launcher.getItemViews()) {
            if (view instanceof BubbleTextView && view.getTag() instanceof ShortcutInfo) {
                Intent intent = ((ShortcutInfo) view.getTag()).intent;
                if (intent != null && component.equals(intent.getComponent())) {
                    ((BubbleTextView) view).setBadgeCount(count);
                }
            }
        }
    }

    /** The notification counts per package, kept so that icons bound again show them. */
    private static final HashMap<String, Integer> notificationCounts = new HashMap<String, Integer>();

    /**
     * A notification of the package, relayed by the accessibility service, counts one more on that
     * app's icons; its window coming forward (clean) clears them. Counted while the desktop's "Show
     * unread counts" is on.
     */
    public void updateNotificationBadge(String packageName, boolean clean) {
        boolean shown = android.preference.PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_desktop_show_notification", false);
        Integer count = notificationCounts.get(packageName);
        notificationCounts.put(packageName, clean || !shown ? 0 : (count == null ? 0 : count) + 1);
        showNotificationCounts();
    }

    private void showNotificationCounts() {
        for (View view : getItemViews()) {
            if (view instanceof BubbleTextView && view.getTag() instanceof ShortcutInfo) {
                Integer count = notificationCounts.get(((ShortcutInfo) view.getTag()).getPackageName());
                if (count != null) {
                    ((BubbleTextView) view).setBadgeCount(count);
                }
            }
        }
    }

    /** Shows the stored missed-call and unread-message counts. */
    public void notifyUnreadItems(boolean force) {
        updateBadge(this, PRIMARY_BADGE_APP, missedCallCount);
        updateBadge(this, PRIMARY_BADGE_APP_ALT, missedCallCount);
        updateBadge(this, SECONDARY_BADGE_APP, unreadSmsCount);
        updateBadge(this, SECONDARY_BADGE_APP_ALT, unreadSmsCount);
        updateBadge(this, TERTIARY_BADGE_APP, unreadGmailCount);
        showNotificationCounts();
    }

    /** An app ("package;class") was put on the desktop: it shows its known unread count. */
    public void updateSingleUnreadItem(String componentString) {
        if (componentString == null) {
            return;
        }
        String key = componentString.endsWith(";") ? componentString : componentString + ";";
        if (PRIMARY_BADGE_APP.startsWith(key) || PRIMARY_BADGE_APP_ALT.startsWith(key)) {
            updateBadge(this, key, missedCallCount);
        } else if (SECONDARY_BADGE_APP.startsWith(key) || SECONDARY_BADGE_APP_ALT.startsWith(key)) {
            updateBadge(this, key, unreadSmsCount);
        } else if (TERTIARY_BADGE_APP.startsWith(key)) {
            updateBadge(this, key, unreadGmailCount);
        }
    }

    /** Whether the applied icon theme draws an icon for this app: the colour theme draws every app's, a theme package a drawable named after the package. */
    public static boolean hasThemeIcon(String packageName) {
        if (!themeIconEnabled || packageName == null || sLauncher == null) {
            return false;
        }
        if (ThemeIcons.isColorTheme(sLauncher)) {
            return true;
        }
        String themePackage = SettingsHelper.getThemePackage(sLauncher);
        try {
            android.content.res.Resources res = sLauncher.getPackageManager().getResourcesForApplication(themePackage);
            return res.getIdentifier(packageName.replace('.', '_').toLowerCase(), "drawable", themePackage) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setThemeIconEnabled(boolean enabled, String from) {
        themeIconEnabled = enabled;
        refreshIcons();
    }

    /** Applies a changed theme: icons are loaded again through the theme; desktop, dock and drawer drawn again. */
    public void reloadTheme() {
        iconCache.flush();
        themeIconEnabled = ThemeConfigService.isThemeIconEnabled(this);
        refreshIcons();
        hotseat.updateBackground();
        synchronized (model.allAppsList) {
            for (Object app : model.allAppsList.apps) {
                iconCache.getTitleAndIcon((AppInfo) app, ((AppInfo) app).componentName);
            }
        }
        reloadAllApps();
    }

    /**
     * Draws the colour wallpaper (the colour picked in edit mode, SettingsHelper.getKKColor) behind the desktop,
     * over the system wallpaper, and gives the labels their colour again.
     */
    public void updateWallpaperColors() {
        getWindow().setBackgroundDrawable(new ColorDrawable(SettingsHelper.getKKColor(this)));
        for (View view : getItemViews()) {
            if (view instanceof BubbleTextView) {
                ((BubbleTextView) view).setTextColor(SettingsHelper.getIconLabelColor(this).getDefaultColor());
            }
        }
    }

    public void startGuestMode() {
        setGuestMode(true);
    }

    /**
     * Turns guest mode on or off: the apps chosen for it (SettingsHelper.getGuestHiddenApps) are
     * hidden on the desktop, in the dock and in the drawer while it is on.
     */
    public void setGuestMode(boolean on) {
        isGuestMode = on;
        SettingsHelper.setGuestMode(this, on);
        for (View view : getItemViews()) {
            if (view.getTag() instanceof ShortcutInfo) {
                view.setVisibility(on && isGuestHidden((ShortcutInfo) view.getTag()) ? View.GONE : View.VISIBLE);
            }
        }
        reloadAllApps();
        refresh();
    }

    /** Whether the shortcut opens one of the apps chosen to hide in guest mode. */
    private boolean isGuestHidden(ShortcutInfo item) {
        return item.intent != null && item.intent.getComponent() != null
                && SettingsHelper.getGuestHiddenApps(this).contains(item.intent.getComponent().flattenToString());
    }

    /** Whether app lock is on and the component is one of the locked apps. */
    private boolean isLockedApp(ComponentName component) {
        return component != null && SettingsHelper.isAppLockEnabled(this)
                && !SettingsHelper.getLockPattern(this).isEmpty()
                && SettingsHelper.getLockedApps(this).contains(component.flattenToString());
    }

    /**
     * The sidebar's battery tile (KKtoolsContainerView) has started BatterySaverActivity itself before it
     * announces it: the launcher starts nothing more.
     */
    public void startBatterySaver() {
    }

    /** Lays the feature guide's pages over the desktop, from its first page; Back closes it. */
    public void showTeachingView() {
        if (teachingView != null) {
            dragLayer.removeView(teachingView);
        }
        teachingView = new PremiumPreview(this, 0);
        dragLayer.addView(teachingView);
    }

    /**
     * Places the promoted apps that the ad results handed on (the native ads AdLoadListener gave the model)
     * as shortcuts in free cells of the shown page, each opening its offer; nothing when there are none.
     */
    public void addDesktopAdIcons() {
        CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        int[] cell = new int[2];
        for (com.charging.model.AdItem item : LauncherModel.getPromotedApps()) {
            if (page == null || !page.findCellForSpan(cell, 1, 1)) {
                break;
            }
            launcher.oolauncher.androidolauncher.ad.AdShortcutInfo info = new launcher.oolauncher.androidolauncher.ad.AdShortcutInfo();
            info.title = item.title;
            info.packageName = item.packageName;
            info.ad = item.ad;
            info.intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(android.text.TextUtils.isEmpty(item.link) ? "market://details?id=" + item.packageName : item.link));
            LauncherModel.addItemToDatabase(this, info, CONTAINER_DESKTOP, workspace.getScreenId(page), cell[0], cell[1]);
            bindItem(info);
            if (!android.text.TextUtils.isEmpty(item.iconUrl)) {
                com.squareup.picasso.Picasso.with(this).load(item.iconUrl).into(info);
            }
        }
        LauncherModel.refreshAdIcons(this, true, "ad_desk_add_icon_para");
    }

    /** Adds a page preview to the edit-mode strip (message 3001). */
    public void addPreview(Bitmap bitmap) {
        if (previewContainer == null) {
            return;
        }
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(bitmap);
        previewContainer.addView(preview);
    }
}
