/*
 * Drives the launcher's edit mode with Robolectric: each test starts the Launcher activity, opens
 * edit mode through the menu key and the Edit tile, and picks a tab. It then taps or drags that
 * tab's tiles and checks both the view tree and the favorites rows read back through the content
 * resolver. Static helpers at the bottom carry out the user's steps (start, enterEditMode,
 * showTab, click, chooseApps, makeShortcut, drag, tap) and the lookups (findText, views,
 * countViews, row, count). Several tests destroy the controller and call start again, so a fresh
 * activity must rebuild the desktop from the stored rows. After a step, the helpers idle so that
 * posted work has run before the next assertion.
 */
package launcher.oolauncher.androidolauncher.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.kkwidget.KkBoostWidget;
import launcher.oolauncher.androidolauncher.kkwidget.clock.ClockSettingActivity;
import launcher.oolauncher.androidolauncher.kkwidget.clock.ClockView;
import launcher.oolauncher.androidolauncher.kkwidget.kkcontact.ContactsSelectActivity;
import launcher.oolauncher.androidolauncher.launcher.locker.UnlockPatternActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBarWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** H10–H13: edit mode from the launcher menu, and the apps, folders and widgets it places on the desktop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class EditModeJobsTest {

    /**
     * Content URI of the desktop items table that row and count query; the tests read cellX,
     * cellY, spanX, spanY, container, itemType, appWidgetId, widgetId, title and _id from it.
     */
    static final Uri FAVORITES = Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites");

    @Test
    public void menuOpensEditModeWithItsTabsAndATapAboveThePaneLeavesIt() throws Exception {
        // start waits for the model to load and runs the whole lifecycle through setup, so the
        // workspace is bound before edit mode is entered.
        Launcher launcher = start().get();
        enterEditMode(launcher);
        assertTrue(launcher.editModeActive);
        assertEquals(View.VISIBLE, launcher.editModeTabHost.getVisibility());
        // the desktop shrinks into the room above the pane
        assertTrue(launcher.workspace.getScaleY() < 1f);
        List<String> tabs = new ArrayList<String>();
        // collectTexts walks children depth-first, so the list follows the tab order; the exact
        // string match also requires that the tab widget hold no other TextView.
        collectTexts(launcher.editModeTabHost.getTabWidget(), tabs);
        assertEquals("[Menu, Apps, Widgets, Wallpapers]", tabs.toString());
        // the Menu tab holds the launcher menu's tiles
        assertNotNull(findText(launcher.editModeTabHost.pagedView, "Launcher settings"));

        // The click goes to the tab host view itself rather than to any tab; idle lets the exit
        // run before the checks.
        launcher.editModeTabHost.performClick();
        idle();
        assertFalse(launcher.editModeActive);
        assertEquals(View.GONE, launcher.editModeTabHost.getVisibility());
        // A zero delta means the scale must be exactly 1 after idle, so the shrink must be fully
        // undone, not part way through.
        assertEquals(1f, launcher.workspace.getScaleY(), 0f);
    }

    @Test
    public void appsTabPlacesAnAppAndTheFolderTilesMakeFoldersThatStay() throws Exception {
        // The controller is kept so this activity can be paused, stopped and destroyed before the
        // second start.
        ActivityController<Launcher> controller = start();
        Launcher launcher = controller.get();
        enterEditMode(launcher);
        // Index 1 is the Apps tab, given the order checked in the first test.
        showTab(launcher, 1);
        click(launcher.editModeTabHost.pagedView, "Music");
        // an app takes the first free cell of the shown page
        assertEquals("0,0", row("Music", "cellX||','||cellY"));

        click(launcher.editModeTabHost.pagedView, "Folder");
        chooseApps(launcher, "Calculator", "Camera");
        // The folder is looked up by the launcher's default folder title; row returns only the
        // first match.
        String folderId = row(launcher.getString(R.string.folder_name), "_id");
        assertNotNull(folderId);
        // Both chosen apps must be stored as rows whose container is the folder's _id.
        assertEquals(2, count("container=" + folderId));

        click(launcher.editModeTabHost.pagedView, "Most used");
        assertEquals(2, count("itemType=2"));
        // the tool box is a folder of the launcher's six tools
        click(launcher.editModeTabHost.pagedView, "Tool box");
        assertEquals(6, count("container=" + row("Tool box", "_id")));

        // after a restart the desktop still shows them
        controller.pause().stop().destroy();
        // The new activity has to build its desktop from the stored rows, because the old
        // activity's views were destroyed.
        launcher = start().get();
        List<String> shown = new ArrayList<String>();
        collectTexts(launcher.workspace, shown);
        assertTrue(shown.toString(), shown.contains("Music"));
        // Three folder icons: the plain folder, Most used and Tool box; Music is an app shortcut
        // and not counted.
        assertEquals(3, countViews(launcher.workspace, FolderIcon.class));
    }

    @Test
    public void systemWidgetsTileAsksThePickerAndPlacesThePickedWidget() throws Exception {
        Launcher launcher = start().get();
        enterEditMode(launcher);
        showTab(launcher, 2);
        // The multiplication sign in the tile title separates the span's width and height.
        click(launcher.editModeTabHost.pagedView, "System widgets (1\u00d71)");
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // The picker must be the next activity started for result; a default of -1 means the
        // launcher put no widget id in the extras.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        int appWidgetId = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        assertTrue(appWidgetId != -1);

        // the system picker binds the id to the chosen provider and answers with it
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.android.deskclock", "com.android.alarmclock.AnalogAppWidgetProvider");
        provider.minWidth = 100;
        provider.minHeight = 100;
        provider.initialLayout = R.layout.editmode_pane;
        // The provider is registered and the id bound to it before the result is delivered, as the
        // system picker would have done, so the launcher can look up the provider by id.
        Shadows.shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);
        Shadows.shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(appWidgetId, provider.provider);
        // receiveResult sends OK and the same id back under the pick intent, which reaches the
        // launcher's onActivityResult with the request code it used.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        idle();
        // The three-argument row takes a raw where clause with no arguments; the answer joins
        // itemType and container.
        assertEquals("4,-100", row("appWidgetId=" + appWidgetId, "itemType||','||container", null));
    }

    @Test
    public void ownWidgetsArePlacedDirectlyOrAfterTheirPickerAndComeBackAfterARestart() throws Exception {
        ActivityController<Launcher> controller = start();
        Launcher launcher = controller.get();
        enterEditMode(launcher);
        showTab(launcher, 2);
        // the analog clock first asks for its theme; leaving the theme screen places it
        click(launcher.editModeTabHost.pagedView, "Analog clock (2\u00d72)");
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // The clock's theme screen is started without a result, so it is read from
        // getNextStartedActivity, unlike the system picker.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), pick.getComponent().getClassName());
        // The theme screen is built from the launcher's own intent, so it gets whatever extras the
        // launcher put there.
        ActivityController<ClockSettingActivity> themes = Robolectric.buildActivity(ClockSettingActivity.class, pick).setup();
        // Gaining focus comes before waitFor, which polls until the grid's adapter holds items.
        themes.windowFocusChanged(true);
        waitFor(themes.get(), R.id.kk_clock_grid_view);
        AdapterView<?> grid = (AdapterView<?>) themes.get().findViewById(R.id.kk_clock_grid_view);
        // Chooses position 1 with id 1, using a freshly made item view as the clicked child.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        idle();
        // Losing focus and idling again is the point at which the clock is expected on the page.
        themes.windowFocusChanged(false);
        idle();
        assertEquals(1, countViews(launcher.workspace, ClockView.class));
        // The 2×2 clock takes the first cell (0,0) with span 2,2, matching its tile title.
        assertEquals("0,0,2,2", row("widgetId=8090", "cellX||','||cellY||','||spanX||','||spanY", null));

        // Neither Boost nor Switches opens a screen; both are placed straight from their taps.
        click(launcher.editModeTabHost.pagedView, "Boost (1\u00d71)");
        click(launcher.editModeTabHost.pagedView, "Switches (4\u00d71)");
        assertEquals(1, countViews(launcher.workspace, KkBoostWidget.class));
        assertEquals(1, countViews(launcher.workspace, SwitchBarWidget.class));
        // Boost (widgetId 8092) lands at cell (2,0): the 2×2 clock fills columns 0 and 1 of row 0,
        // so column 2 is the first free cell.
        assertEquals("5,2,0", row("widgetId=8092", "itemType||','||cellX||','||cellY", null));
        // The switches row keeps the 4×1 span from its tile.
        assertEquals("4,1", row("widgetId=8089", "spanX||','||spanY", null));

        // no room for the 4x3 photo frame: its picker is not opened and nothing is placed
        click(launcher.editModeTabHost.pagedView, "Photo frame (4\u00d73)");
        // A null next activity shows that the photo frame's picker was never started.
        assertEquals(null, shadow.getNextStartedActivity());
        assertEquals(0, count("widgetId=8087"));
        // a contact widget whose picker was left without a choice is not placed by a later clock theme change
        click(launcher.editModeTabHost.pagedView, "Contact (1\u00d71)");
        // The contact picker starts, but no result is ever delivered for it.
        assertEquals(ContactsSelectActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The clock update broadcast is sent while the contact picker is still pending, to show
        // that it does not place the contact widget.
        launcher.sendBroadcast(new Intent("action_clock_view_update"));
        idle();
        assertEquals(0, count("widgetId=8088"));

        controller.pause().stop().destroy();
        launcher = start().get();
        // Each own widget appears once after the restart, so rebinding neither loses nor
        // duplicates it.
        assertEquals(1, countViews(launcher.workspace, ClockView.class));
        assertEquals(1, countViews(launcher.workspace, KkBoostWidget.class));
        assertEquals(1, countViews(launcher.workspace, SwitchBarWidget.class));
    }

    @Test
    public void superAndPrivateFolderTilesMakeTheirFoldersAndThePrivateOneOpensBehindThePattern() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = start().get();
        enterEditMode(launcher);
        showTab(launcher, 1);
        // the super folder is explained on the first tap; it is a prime feature
        click(launcher.editModeTabHost.pagedView, "Super folder");
        // The explanation dialog's negative button closes it; the second tap then goes to the
        // prime check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        click(launcher.editModeTabHost.pagedView, "Super folder");
        // Without the prime packages, the tap shows the locked toast and starts nothing.
        assertEquals(app.getString(R.string.prime_feature_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(launcher).getNextStartedActivity());
        // Both package names from AppUtils are added to the shadow package manager, which unlocks
        // the third tap.
        installPackage(app, AppUtils.PRIME_PACKAGE);
        installPackage(app, AppUtils.PRIME_KEY);
        click(launcher.editModeTabHost.pagedView, "Super folder");
        chooseApps(launcher, "Calculator", "Camera");
        // The folder is the first row with itemType 2, and both chosen apps must have it as their
        // container.
        assertEquals(2, count("container=" + row("itemType=2", "_id", null)));

        // the private folder needs its setting; it holds the apps hidden from the drawer
        click(launcher.editModeTabHost.pagedView, "Private folder");
        // The first private folder tap, before the setting is on, only shows the enable dialog.
        assertEquals(app.getString(R.string.private_folder_enable_dialog_msg),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The three preferences are written directly; commit stores them synchronously, so the
        // next tap reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_common_enable_private_folder", true)
                .putBoolean("pref_common_lock_hidden_app", true).putString("pref_lock_pattern", "12369").commit();
        click(launcher.editModeTabHost.pagedView, "Private folder");
        chooseApps(launcher, "Music");
        // row returns every column as a string, so the type compares as "-4".
        assertEquals("-4", row("Private folder", "itemType"));
        assertEquals(1, count("container=" + row("Private folder", "_id")));
        // The app put in the private folder also shows up in SettingsHelper's list of private
        // folder apps.
        assertTrue(SettingsHelper.getPrivateFolderApps(app).contains("Music"));
        click(launcher.editModeTabHost.pagedView, "Private folder");
        // Once the folder exists, another tap shows a different message instead of opening the
        // chooser.
        assertEquals(app.getString(R.string.private_folder_ishave_dialog_msg),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // with the hidden apps locked, the folder opens only after the unlock pattern
        launcher.editModeTabHost.performClick();
        idle();
        // The loop keeps the last folder icon whose itemType is -4.
        FolderIcon privateFolder = null;
        for (View v : views(launcher.workspace, FolderIcon.class, new ArrayList<View>())) {
            if (((FolderIcon) v).getFolderInfo().itemType == -4) {
                privateFolder = (FolderIcon) v;
            }
        }
        privateFolder.performClick();
        idle();
        // Opening the folder starts the unlock screen for result, and the folder stays closed
        // until that result arrives.
        ShadowActivity.IntentForResult unlock = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertFalse(privateFolder.getFolderInfo().opened);
        // RESULT_OK with no data is enough for the launcher to open the folder.
        Shadows.shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(privateFolder.getFolderInfo().opened);
    }

    @Test
    public void actionAndShortcutTilesPlaceTheShortcutThePickedAppMakes() throws Exception {
        ActivityController<Launcher> controller = start();
        Launcher launcher = controller.get();
        enterEditMode(launcher);
        showTab(launcher, 2);
        click(launcher.editModeTabHost.pagedView, "System actions (1\u00d71)");
        makeShortcut(launcher, "Call Ann");
        // itemType, container and cell come back as one joined string; the first shortcut takes
        // cell (0,0).
        assertEquals("1,-100,0,0", row("Call Ann", "itemType||','||container||','||cellX||','||cellY"));
        click(launcher.editModeTabHost.pagedView, "Shortcuts (1\u00d71)");
        makeShortcut(launcher, "Call Bob");
        // The second shortcut takes the next free cell, (1,0), to the right of the first.
        assertEquals("1,0", row("Call Bob", "cellX||','||cellY"));

        controller.pause().stop().destroy();
        launcher = start().get();
        List<String> shown = new ArrayList<String>();
        collectTexts(launcher.workspace, shown);
        assertTrue(shown.toString(), shown.contains("Call Ann") && shown.contains("Call Bob"));
    }

    @Test
    public void aSystemWidgetDraggedFromTheWidgetsTabIsBoundAndStaysOnThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone has the launcher's companion dashclock app, whose widget the Widgets tab lists
        AppWidgetProviderInfo provider = null;
        // Keeps the last installed provider whose package name matches.
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(app).getInstalledProviders()) {
            if (info.provider.getPackageName().equals("launcher.oolauncher.androidolauncher.widget")) {
                provider = info;
            }
        }
        // the screen is used by touch (a long press picks up an item only in touch mode)
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ActivityController<Launcher> controller = start();
        Launcher launcher = controller.get();
        enterEditMode(launcher);
        showTab(launcher, 2);
        // the companion's widgets follow the launcher's own on a later page
        EditModePagedView pages = launcher.editModeTabHost.pagedView;
        // The title is built with the same string resource and span as the tile, so findText can
        // match its text exactly.
        int[] span = Launcher.getMinSpan(launcher, provider);
        String title = launcher.getString(R.string.widget_tile_name, provider.loadLabel(app.getPackageManager()), span[0], span[1]);
        View widget = null;
        // Pages are shown one at a time and idled before each search, because findText skips
        // attached views that are not shown.
        for (int i = 0; widget == null && i < pages.getChildCount(); i++) {
            pages.setCurrentPage(i);
            idle();
            widget = findText(pages.getPageView(i), title);
        }
        // Climbs from the label to the enclosing PagedViewWidget, the view that the long press
        // picks up.
        while (!(widget instanceof PagedViewWidget)) {
            widget = (View) widget.getParent();
        }
        // {10, 10} lies near the top left of the current desktop page; the call converts it in
        // place to drag layer coordinates.
        View page = launcher.workspace.getChildAt(launcher.workspace.getCurrentPage());
        int[] to = {10, 10};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page, to);
        drag(launcher, widget, to[0], to[1]);
        assertEquals(1, count("itemType=4"));
        // The widget id the launcher stored is parsed from the row.
        int appWidgetId = Integer.parseInt(row("itemType=4", "appWidgetId", null));
        // The stored id must be bound to the companion's provider.
        assertEquals(provider.provider, AppWidgetManager.getInstance(app).getAppWidgetInfo(appWidgetId).provider);
        // Container and cell come back joined; the drop near the top left gives cell (0,0).
        assertEquals("-100,0,0", row("itemType=4", "container||','||cellX||','||cellY", null));
        // the host view made when the drag began is the one on the page
        assertEquals(1, countViews(launcher.getDragLayer(), AppWidgetHostView.class));
        assertEquals(1, countViews(launcher.workspace, AppWidgetHostView.class));

        controller.pause().stop().destroy();
        launcher = start().get();
        assertEquals(1, countViews(launcher.workspace, AppWidgetHostView.class));
    }

    @Test
    public void anOwnWidgetDraggedFromTheWidgetsTabTakesTheCellItIsDroppedOn() throws Exception {
        // A long press picks up an item only in touch mode, so it is set before the launcher
        // starts.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        Launcher launcher = start().get();
        enterEditMode(launcher);
        showTab(launcher, 2);
        EditModePagedView pages = launcher.editModeTabHost.pagedView;
        View widget = null;
        for (int i = 0; widget == null && i < pages.getChildCount(); i++) {
            pages.setCurrentPage(i);
            idle();
            widget = findText(pages.getPageView(i), "Boost (1\u00d71)");
        }
        while (!(widget instanceof PagedViewWidget)) {
            widget = (View) widget.getParent();
        }
        View page = launcher.workspace.getChildAt(launcher.workspace.getCurrentPage());
        // The target is three quarters across and half way down the page in page coordinates; for
        // example, a 320 by 400 page gives (240, 200) before conversion.
        int[] to = {page.getWidth() * 3 / 4, page.getHeight() / 2};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page, to);
        drag(launcher, widget, to[0], to[1]);
        // not the first free cell a tap would take, but the one under the finger
        String cell = launcher.workspace.dropCell[0] + "," + launcher.workspace.dropCell[1];
        assertFalse("0,0".equals(cell));
        assertEquals(cell, row("widgetId=8092", "cellX||','||cellY", null));
        assertEquals(1, countViews(launcher.workspace, KkBoostWidget.class));
    }

    /** Waits for a screen's background load to fill the list with this id. */
    public static void waitFor(Activity activity, int listId) throws InterruptedException {
        // Up to 50 rounds of idle; each round sleeps about 300 ms and advances the main looper by
        // one second before the list is checked again.
        for (int i = 0; i < 50; i++) {
            AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                return;
            }
            idle();
        }
        // Reached only when the list is still missing, has no adapter or has an empty adapter
        // after every round.
        throw new AssertionError("nothing loaded");
    }

    // ------------------------------------------------------------------ the user's steps

    public static ActivityController<Launcher> start() throws InterruptedException {
        // Polls the model for up to 100 × 50 ms, or 5 seconds, and builds the activity even if
        // loading has not finished.
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        // setup runs create, start, post-create, resume and visible, so the activity has a window
        // and a laid-out view tree.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        return controller;
    }

    /** The menu key opens the launcher menu; its Edit tile opens edit mode. */
    public static void enterEditMode(Launcher launcher) throws InterruptedException {
        // A down and up pair of the menu key; idle lets the menu appear before its Edit tile is
        // searched for.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        // The tile is searched for across the whole decor view, because the menu is not part of
        // the edit mode pane.
        click(launcher.getWindow().getDecorView(), launcher.getString(R.string.menu_tile_edit));
    }

    public static void showTab(Launcher launcher, int tab) throws InterruptedException {
        TabWidget tabs = launcher.editModeTabHost.getTabWidget();
        // The tab index counts the tab widget's children from 0 in their order.
        tabs.getChildTabViewAt(tab).performClick();
        idle();
    }

    /** Taps the entry with this text on edit mode's shown tab. */
    public static void clickInEditMode(Launcher launcher, String text) throws InterruptedException {
        click(launcher.editModeTabHost.pagedView, text);
    }

    /** Taps the shown view with this text (or its clickable parent). */
    public static void click(View root, String text) throws InterruptedException {
        View v = findText(root, text);
        assertNotNull("no " + text + " on screen", v);
        // Climbs to the first clickable ancestor and stops at the root, whose parent is not a
        // View; the root is clicked even if it is not clickable.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** In the app chooser the edit mode opened: checks these apps and confirms; the launcher gets the answer. */
    static void chooseApps(Launcher launcher, String... apps) throws InterruptedException {
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // The chooser must be the next activity started for result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());
        // The chooser is built from the launcher's intent, so it sees the launcher's extras.
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        for (String app : apps) {
            clickRow(list, app);
        }
        // The OK button makes the chooser set its result, which is then handed back to the
        // launcher under the original pick intent.
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        shadow.receiveResult(pick, Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
        idle();
    }

    /**
     * The system's activity picker lists the apps that make shortcuts; the user picks the contacts' direct
     * dial, which answers with a call shortcut named name.
     */
    static void makeShortcut(Launcher launcher, String name) throws InterruptedException {
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // The first request is the system activity picker.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
        Intent maker = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.android.contacts",
                "com.android.contacts.DirectDialShortcut");
        // The picker's answer names the shortcut maker; the launcher is expected to start that
        // maker for result next.
        shadow.receiveResult(pick, Activity.RESULT_OK, maker);
        idle();
        Intent create = shadow.getNextStartedActivityForResult().intent;
        assertEquals(maker.getComponent(), create.getComponent());
        // The number is built from the name's length; an eight-character name gives the URI
        // tel:55508.
        Intent shortcut = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550" + name.length()));
        // The second answer carries the three extras a shortcut maker returns: intent, name and a
        // 48 by 48 icon bitmap.
        shadow.receiveResult(create, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** Touches v and holds it (the long press picks it up), moves it to (x, y) of the drag layer and lets go. */
    static void drag(Launcher launcher, View v, int x, int y) throws InterruptedException {
        // The drag starts at the centre of v, converted in place to drag layer coordinates.
        int[] p = {v.getWidth() / 2, v.getHeight() / 2};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(v, p);
        long down = SystemClock.uptimeMillis();
        touch(launcher, down, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // idle advances the main looper by one second after the down, long enough for the long
        // press to pick v up before it moves.
        idle();
        for (int i = 1; i <= 10; i++) {
            // Ten moves step along the line with integer division; for example, from (100,500) to
            // (240,200), step 5 is at (170,350).
            touch(launcher, down, MotionEvent.ACTION_MOVE, p[0] + (x - p[0]) * i / 10, p[1] + (y - p[1]) * i / 10);
        }
        // 600 ms of looper time after the last move lets the drag settle over its target before
        // the finger lifts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        touch(launcher, down, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void touch(Launcher launcher, long down, int action, int x, int y) {
        // Every event of a gesture shares the same down time, so the drag layer treats them as one
        // touch; metaState is 0.
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        // The event goes back to the MotionEvent pool once the dispatch has returned.
        ev.recycle();
    }

    static void installPackage(Application app, String name) {
        // Only the package name is set, on both the PackageInfo and its ApplicationInfo, which is
        // enough for name-based lookups.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is made fresh by the adapter; it is never attached, so findText
            // searches it regardless of visibility.
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                // Position and id are both i; the first matching row is clicked.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Thrown when no row in the adapter shows the text.
        throw new AssertionError("no row " + text);
    }

    public static View findText(View v, String text) {
        // Only an attached view that is not shown is skipped, together with its subtree; detached
        // views are searched.
        if (!v.isShown() && v.isAttachedToWindow()) {
            return null;
        }
        // Matches the whole text exactly; the first hit in depth-first order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the loader thread post its binds, then runs them on the main thread. */
    public static void idle() throws InterruptedException {
        // Each of the ten rounds sleeps 30 ms so the loader thread can post, then runs 100 ms of
        // main looper time: about 300 ms of wall time and one second of looper time per call.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    static void collectTexts(View v, List<String> out) {
        // Hidden views are collected too, unlike in findText.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    static List<View> views(View v, Class<?> type, List<View> out) {
        // The root itself counts if it matches; matches are added in pre-order.
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        // Returns the same list it was given, so a caller can pass a new list and use the result
        // directly.
        return out;
    }

    public static int countViews(View v, Class<?> type) {
        // The root view itself is counted when it is of the type.
        int n = type.isInstance(v) ? 1 : 0;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                n += countViews(g.getChildAt(i), type);
            }
        }
        return n;
    }

    /** A column expression of the desktop row with this title. */
    public static String row(String title, String columns) {
        // The title is passed as a bound argument, so titles need no quoting inside the where
        // clause.
        return row("title=?", columns, new String[] {title});
    }

    public static String row(String where, String columns, String[] args) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FAVORITES,
                new String[] {columns}, where, args, null);
        try {
            // Reads column 0 of the first matching row; no matching row gives null.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // Closed in finally, so a failing read does not leave the cursor open.
            c.close();
        }
    }

    public static int count(String where) {
        // A null projection asks for all columns; only the number of matching rows is used.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FAVORITES, null, where, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void thePlusPageOfEditModeAddsADesktopPageThatStaysAfterARestart() throws Exception {
        ActivityController<Launcher> controller = start();
        Launcher launcher = controller.get();
        // The page count is read before edit mode, which adds the "+" page.
        int pages = launcher.workspace.getChildCount();
        enterEditMode(launcher);
        // Drawing frames lets the shrink into edit mode run before the hit rect is read.
        frames(launcher);
        // the "+" page follows the desktop pages: a swipe on the shrunken pages reaches it, a tap there adds a page
        android.graphics.Rect shown = new android.graphics.Rect();
        launcher.workspace.getHitRect(shown);
        assertEquals(pages + 1, launcher.workspace.getChildCount());
        long down = SystemClock.uptimeMillis();
        // The swipe runs from 5 px inside the right edge to 5 px inside the left edge in ten
        // moves, crossing the width less 10 px.
        touch(launcher, down, MotionEvent.ACTION_DOWN, shown.right - 5, shown.centerY());
        for (int i = 1; i <= 10; i++) {
            touch(launcher, down, MotionEvent.ACTION_MOVE, shown.right - 5 - (shown.width() - 10) * i / 10, shown.centerY());
        }
        touch(launcher, down, MotionEvent.ACTION_UP, shown.left + 5, shown.centerY());
        frames(launcher);
        // The next page index equals the old page count, which is the index of the "+" page.
        assertEquals(pages, launcher.workspace.getNextPage());
        tap(launcher, shown.centerX(), shown.centerY());
        // The tap adds a desktop page, and the "+" page is still there, so the count rises by two.
        assertEquals(pages + 2, launcher.workspace.getChildCount());
        assertTrue(launcher.editModeActive);
        // the first tap above the pane leaves edit mode; the new page stays, empty
        tap(launcher, shown.left / 2, shown.centerY());
        assertFalse(launcher.editModeActive);
        // Leaving edit mode removes the "+" page, so one page more than at the start remains.
        assertEquals(pages + 1, launcher.workspace.getChildCount());
        // Home on the desktop shows the default page again
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle();
        frames(launcher);
        assertEquals(0, launcher.workspace.getCurrentPage());
        controller.pause().stop().destroy();
        launcher = start().get();
        assertEquals(pages + 1, launcher.workspace.getChildCount());
    }

    @Test
    public void theClickableContentOfAnOwnWidgetHandsItsLongPressToTheItemMenu() throws Exception {
        Launcher launcher = start().get();
        enterEditMode(launcher);
        showTab(launcher, 2);
        click(launcher.editModeTabHost.pagedView, "Boost (1\u00d71)");
        // Edit mode is left directly, so the long press reaches the desktop and not the edit mode
        // pane.
        launcher.exitEditMode();
        idle();
        View boost = views(launcher.workspace, KkBoostWidget.class, new ArrayList<View>()).get(0);
        // a finger held on its content, which takes taps (the boost button)
        View content = null;
        // Takes the first clickable view below the widget in pre-order, skipping the widget
        // itself.
        for (View v : views(boost, View.class, new ArrayList<View>())) {
            if (v != boost && v.isClickable() && content == null) {
                content = v;
            }
        }
        assertNotNull(content);
        int[] p = {content.getWidth() / 2, content.getHeight() / 2};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(content, p);
        long down = SystemClock.uptimeMillis();
        touch(launcher, down, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // 800 ms of looper time between down and up makes this a long press rather than a tap.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        touch(launcher, down, MotionEvent.ACTION_UP, p[0], p[1]);
        idle();
        // The item menu must be the latest popup window and still showing.
        android.widget.PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
    }

    /** Draws the screen for a second of frames: the pages scroll on as on a phone. */
    static void frames(Launcher launcher) {
        // Draws into an off-screen 320 by 470 bitmap; 60 draws, each followed by 17 ms of looper
        // time, cover about 1.02 seconds.
        android.graphics.Canvas canvas = new android.graphics.Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            launcher.getWindow().getDecorView().draw(canvas);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
        }
    }

    private static void tap(Launcher launcher, int x, int y) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // Down and up share the coordinates and follow each other at once, so they form a tap and
        // not a long press.
        touch(launcher, down, MotionEvent.ACTION_DOWN, x, y);
        touch(launcher, down, MotionEvent.ACTION_UP, x, y);
        idle();
    }
}
