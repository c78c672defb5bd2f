package launcher.oolauncher.androidolauncher.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.FolderPreFragment;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.WallpaperBitmaps;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H1–H9 and H14–H17: the desktop, the dock, drag and drop, folders, the item menu, gestures, the menu and the lock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class HomeScreenJobsTest {

    private static final Uri FAVORITES =
            Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites");
    private static final ComponentName CALCULATOR =
            new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");

    /** The database writes a test queued end before the application (and the launcher state) goes. */
    @After
    public void finishDatabaseWrites() {
        LauncherApp.getInstance().getModel().waitForLoaderIdle(2000);
    }

    @Test
    public void desktopPagesScrollIconsLaunchAndTheDockOpensTheDrawer() throws Exception {
        // dock swipes count once dock icon gestures are allowed (dock settings)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_dock_allow_dock_icon_gesture", true).commit();
        Launcher launcher = startLauncher();
        // H2: a tap on a desktop icon starts its app
        find(launcher.workspace, "Calculator").performClick();
        settle();
        assertEquals(CALCULATOR, Shadows.shadowOf(launcher).getNextStartedActivity().getComponent());
        // H1: with a second page, a swipe to the left scrolls to it, the indicator and the wallpaper follow
        launcher.workspace.insertNewWorkspaceScreen(2);
        idle();
        int w = launcher.workspace.getWidth();
        int y = launcher.workspace.getHeight() / 2;
        swipe(launcher, w - 20, y, 20, y);
        assertEquals(1, launcher.workspace.getNextPage());
        assertEquals(2, ((ViewGroup) launcher.findViewById(R.id.page_indicator)).getChildCount());
        assertTrue(launcher.workspace.wallpaperOffset.targetOffset > 0f);
        // H3: a fling up on the dock opens the app drawer
        int[] dock = center(launcher, launcher.hotseat);
        swipe(launcher, dock[0], dock[1], dock[0], dock[1] - 200);
        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
    }

    @Test
    public void draggedItemsMoveAndAnIconDroppedOnAnotherMakesAFolderThatOpens() throws Exception {
        Launcher launcher = startLauncher();
        // H5: Gallery dragged to the empty first cell of the page is saved there
        View gallery = find(launcher.workspace, "Gallery");
        View page = (View) launcher.workspace.getChildAt(0);
        int[] to = center(launcher, page);
        drag(launcher, gallery, to[0] - page.getWidth() / 2 + 10, to[1] - page.getHeight() / 2 + 10);
        assertEquals("0,0", row("Gallery", "cellX") + "," + row("Gallery", "cellY"));
        // an item that moved shows no item menu (only one let go where it was picked up does)
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // H6: Clock dropped on Calculator makes a folder holding both
        int[] calc = center(launcher, find(launcher.workspace, "Calculator"));
        drag(launcher, find(launcher.workspace, "Clock"), calc[0], calc[1]);
        String folderId = rowWhere("itemType=2", "_id");
        assertNotNull(folderId);
        assertEquals(folderId, row("Clock", "container"));
        assertEquals(folderId, row("Calculator", "container"));
        // H7: a tap on the folder opens it with both apps; an app in it starts from there
        FolderIcon folder = (FolderIcon) findByClass(launcher.workspace, FolderIcon.class);
        folder.performClick();
        idle();
        assertTrue(folder.getFolderInfo().opened);
        View inFolder = find(launcher.getDragLayer(), "Calculator");
        assertNotNull(inFolder);
        // renamed in its name field (done on the keyboard): the icon and the row take the name
        TextView name = (TextView) launcher.getDragLayer().findViewById(R.id.folder_name);
        name.setText("Tools");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Tools", rowWhere("_id=" + folderId, "title"));
        assertNotNull(find(launcher.workspace, "Tools"));
        inFolder.performClick();
        settle();
        assertEquals(CALCULATOR, Shadows.shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void folderAppsAreAddedReorderedAndSorted() throws Exception {
        Launcher launcher = startLauncher();
        FolderIcon icon = makeFolder(launcher);
        String folderId = String.valueOf(icon.getFolderInfo().id);
        icon.performClick();
        idle();
        // H7 add: the folder menu's Add opens the app chooser with the folder's apps checked
        pickFolderMenu(launcher, launcher.getString(R.string.folder_inside_menu_add));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick =
                Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ChoseAppsActivity.class.getName(), pick.intent.getComponent().getClassName());
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        android.widget.ListView apps = (android.widget.ListView) chooser.findViewById(R.id.chose_apps_list);
        for (int i = 0; i < apps.getCount(); i++) {
            String label = String.valueOf(((android.content.pm.ResolveInfo) apps.getItemAtPosition(i))
                    .loadLabel(chooser.getPackageManager()));
            if (label.equals("Gallery") || label.equals("Settings") || label.equals("Play Store")) {
                apps.performItemClick(null, i, i);
            }
        }
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        Shadows.shadowOf(launcher).receiveResult(pick.intent, Shadows.shadowOf(chooser).getResultCode(),
                Shadows.shadowOf(chooser).getResultIntent());
        idle();
        assertEquals(5, icon.getFolderInfo().contents.size());
        assertEquals("[Calculator, Clock, Gallery, Play Store, Settings]", folderRows(folderId).toString());
        // H7 reorder: the first item of the second row held over the first cell takes it, the others shift on
        View second = itemAt(launcher, 0, 1);
        String moved = ((TextView) second).getText().toString();
        View first = itemAt(launcher, 0, 0);
        int[] to = center(launcher, first);
        drag(launcher, second, to[0], to[1]);
        assertEquals(moved, ((TextView) itemAt(launcher, 0, 0)).getText().toString());
        String inFolder = "title='" + moved + "' and container=" + folderId;
        assertEquals("0,0", rowWhere(inFolder, "cellX") + "," + rowWhere(inFolder, "cellY"));
        // H7 sort: the menu's Sort puts the items in name order, on the screen and in the database
        pickFolderMenu(launcher, launcher.getString(R.string.folder_inside_menu_sort));
        idle();
        assertEquals("[Calculator, Clock, Gallery, Play Store, Settings]", folderRows(folderId).toString());
        assertEquals("Calculator", ((TextView) itemAt(launcher, 0, 0)).getText().toString());
        assertEquals("Play Store", ((TextView) itemAt(launcher, 0, 1)).getText().toString());
        // P17 -> H7: the folder settings' preview 4 (a 3x3 grid) draws up to nine items, all five here
        pickFolderPreview("4");
        assertEquals(5, previewItemsDrawn((FolderIcon) findByClass(resume().workspace, FolderIcon.class)));
    }

    @Test
    public void anItemDraggedOutOfAFolderLandsOnTheDesktopAndTheLastOneReplacesTheFolder() throws Exception {
        Launcher launcher = startLauncher();
        FolderIcon icon = makeFolder(launcher);
        String folderId = String.valueOf(icon.getFolderInfo().id);
        String folderCell = icon.getFolderInfo().cellX + "," + icon.getFolderInfo().cellY;
        icon.performClick();
        idle();
        Folder folder = icon.folder;
        // H7 drag out: Clock dragged from the open folder to the page's empty first cell
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] to = center(launcher, page);
        drag(launcher, find(folder, "Clock"), to[0] - page.getWidth() / 2 + 10, to[1] - page.getHeight() / 2 + 10);
        settle();
        assertEquals("-100", row("Clock", "container"));
        assertEquals("0,0", row("Clock", "cellX") + "," + row("Clock", "cellY"));
        assertNotNull(find(launcher.workspace, "Clock"));
        // H7: the folder left with one item closes and gives way to that item, at the folder's cell
        assertNull(rowWhere("_id=" + folderId, "_id"));
        assertEquals("-100", row("Calculator", "container"));
        assertEquals(folderCell, row("Calculator", "cellX") + "," + row("Calculator", "cellY"));
        assertNotNull(find(launcher.workspace, "Calculator"));
        assertNull(findByClass(launcher.workspace, FolderIcon.class));
    }

    @Test
    public void folderPicturesStayAfterARestart() throws Exception {
        Launcher launcher = startLauncher();
        FolderIcon icon = makeFolder(launcher);
        // P17 -> H7: the folder settings' "Own picture" (5): the picked image, cropped by the crop app into temp.png,
        // is made round and shown behind the folder's items when the desktop shows again
        FolderPreFragment folderSettings = pickFolderPreview("5");
        folderSettings.onActivityResult(1, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(WallpaperBitmaps.getWallpaperDir(), "temp.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        folderSettings.onActivityResult(2, android.app.Activity.RESULT_OK, new Intent());
        launcher = resume();
        icon = (FolderIcon) findByClass(launcher.workspace, FolderIcon.class);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) icon.previewBackground.getDrawable()).getBitmap();
        assertEquals(picture.getWidth(), shown.getWidth());
        assertEquals(picture.getHeight(), shown.getHeight());
        // H17 on a folder: Edit gives the folder its own (round) image, kept in its row and shown after a restart
        PopupWindow menu = openItemMenu(launcher, icon);
        find(menu.getContentView(), "Edit").performClick();
        idle();
        View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editor.findViewById(R.id.icon_editor_icon).performClick();
        idle();
        ((android.widget.ListView) findByClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.ListView.class)).performItemClick(null, 0, 0);
        idle();
        find(editor, launcher.getString(R.string.confirm)).performClick();
        idle();
        Bitmap own = icon.getFolderInfo().customIcon;
        assertNotNull(own);
        launcher = restart();
        icon = (FolderIcon) findByClass(launcher.workspace, FolderIcon.class);
        assertTrue(icon.getFolderInfo().hasCustomIcon);
        assertTrue(own.sameAs(((android.graphics.drawable.BitmapDrawable) icon.previewBackground.getDrawable()).getBitmap()));
    }

    @Test
    public void longPressMenuRemovesSharesAndEditsTheIcon() throws Exception {
        Launcher launcher = startLauncher();
        // H8: a long press let go in place shows the item menu; Remove deletes the item
        PopupWindow menu = openItemMenu(launcher, find(launcher.workspace, "Settings"));
        List<String> rows = texts(menu.getContentView());
        assertTrue(rows.toString(), rows.contains("App info") && rows.contains("Uninstall") && rows.contains("Share"));
        assertFalse(rows.contains("Resize"));
        find(menu.getContentView(), "Remove").performClick();
        idle();
        assertNull(find(launcher.workspace, "Settings"));
        assertNull(row("Settings", "_id"));
        // H8: Share offers the app to other apps
        menu = openItemMenu(launcher, find(launcher.workspace, "Gallery"));
        find(menu.getContentView(), "Share").performClick();
        Intent share = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // H17: Edit opens the icon editor; the round icon and a new title are saved
        menu = openItemMenu(launcher, find(launcher.workspace, "Gallery"));
        find(menu.getContentView(), "Edit").performClick();
        idle();
        View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) editor.findViewById(R.id.icon_editor_title)).setText("Photos");
        editor.findViewById(R.id.icon_editor_icon).performClick();
        idle();
        android.widget.ListView actions = (android.widget.ListView) findByClass(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        actions.performItemClick(null, 0, 0);
        idle();
        find(editor, launcher.getString(R.string.confirm)).performClick();
        idle();
        assertEquals("Photos", row("Photos", "title"));
        assertNotNull(row("Photos", "icon"));
        assertNotNull(find(launcher.workspace, "Photos"));
    }

    @Test
    public void widgetMenuResizesTheWidgetCellByCell() throws Exception {
        Launcher launcher = startLauncher();
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName(launcher.getPackageName(), "test.ClockWidget");
        provider.minWidth = 40;
        provider.minHeight = 40;
        provider.resizeMode = AppWidgetProviderInfo.RESIZE_BOTH;
        AppWidgetManager widgets = AppWidgetManager.getInstance(launcher);
        Shadows.shadowOf(widgets).addInstalledProvider(provider);
        Shadows.shadowOf(widgets).setAllowedToBindAppWidgets(true);
        // a system widget dropped on a free cell with a free cell on its right (what edit mode does)
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] cell = {-1, -1};
        for (int y = 0; y < page.getCountY() && cell[0] < 0; y++) {
            for (int x = 0; x + 1 < page.getCountX() && cell[0] < 0; x++) {
                if (!page.isOccupied(x, y) && !page.isOccupied(x + 1, y)) {
                    cell[0] = x;
                    cell[1] = y;
                }
            }
        }
        launcher.addAppWidget(new PendingWidgetInfo(provider), -100, page.screenId, cell, new int[] {1, 1});
        idle();
        View widget = findByClass(launcher.workspace, ResizableWidgetView.class);
        assertNotNull(widget);
        // H9: its menu offers Resize (no app entries); the frame's right handle dragged one cell widens it
        widenByOneCell(launcher, page, widget);
        assertEquals("2", rowWhere("itemType=4", "spanX"));
        assertEquals(2, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellHSpan);
        // the launcher's own widgets resize too: the analog clock (8090, at least 1x1) placed 2x1 as edit mode does
        WidgetInfo clock = new WidgetInfo(8090, 5);
        clock.spanX = 2;
        clock.spanY = 1;
        int[] free = {-1, -1};
        for (int y = 0; y < page.getCountY() && free[0] < 0; y++) {
            for (int x = 0; x + 2 < page.getCountX() && free[0] < 0; x++) {
                if (!page.isOccupied(x, y) && !page.isOccupied(x + 1, y) && !page.isOccupied(x + 2, y)) {
                    free[0] = x;
                    free[1] = y;
                }
            }
        }
        assertTrue(launcher.addWidgetItem(new LauncherWidgetInfo(clock), -100, page.screenId, free, new int[] {2, 1}));
        idle();
        View own = findByClass(launcher.workspace, BaseWidget.class);
        widenByOneCell(launcher, page, own);
        assertEquals("3", rowWhere("itemType=5", "spanX"));
        assertEquals(3, ((CellLayout.LayoutParams) own.getLayoutParams()).cellHSpan);
    }

    /** Item menu, Resize, the frame's right handle dragged one cell right, a touch outside the frame. */
    private static void widenByOneCell(Launcher launcher, CellLayout page, View widget) throws InterruptedException {
        PopupWindow menu = openItemMenu(launcher, widget);
        List<String> rows = texts(menu.getContentView());
        assertTrue(rows.toString(), rows.contains("Resize") && rows.contains("Remove") && !rows.contains("App info"));
        find(menu.getContentView(), "Resize").performClick();
        idle();
        WidgetResizeFrame frame = (WidgetResizeFrame) findByClass(launcher.getDragLayer(), WidgetResizeFrame.class);
        assertNotNull(frame);
        int x = frame.getRight() - 10;
        int y = (frame.getTop() + frame.getBottom()) / 2;
        touch(launcher, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(launcher, MotionEvent.ACTION_MOVE, x + page.getCellWidth() * i / 10, y);
        }
        touch(launcher, MotionEvent.ACTION_UP, x + page.getCellWidth(), y);
        idle();
        // a touch outside the frame (the page's last cell) closes it and saves the new span
        int[] mid = center(launcher, page);
        tap(launcher, mid[0] + page.getWidth() / 2 - page.getCellWidth() / 2, mid[1] + page.getHeight() / 2 - page.getCellHeight() / 2);
        idle();
        assertNull(findByClass(launcher.getDragLayer(), WidgetResizeFrame.class));
    }

    @Test
    public void dockIconGestureSetInTheMenuRunsOnASwipe() throws Exception {
        Launcher launcher = startLauncher();
        // item gestures are a Prime feature: without the Prime app and its key the menu entry only says so
        View phone = find(launcher.hotseat, "Phone");
        PopupWindow menu = openItemMenu(launcher, phone);
        find(menu.getContentView(), "Gestures").performClick();
        idle();
        assertNull(launcher.gestureDialog);
        assertEquals(launcher.getString(R.string.prime_feature_locked), ShadowToast.getTextOfLatestToast());
        // H4: for a Prime user the dock item's menu opens the gesture dialog; swipe up set to "app drawer" and saved
        installPackage(launcher, AppUtils.PRIME_PACKAGE);
        installPackage(launcher, AppUtils.PRIME_KEY);
        menu = openItemMenu(launcher, phone);
        find(menu.getContentView(), "Gestures").performClick();
        idle();
        assertNotNull(launcher.gestureDialog);
        launcher.gestureDialog.upAction = 4;
        launcher.gestureDialog.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String id = row("Phone", "_id");
        assertTrue(SettingsHelper.getGestureSettings(launcher).startsWith(id + "::3::4::"));
        // swiping that icon up runs the action
        int[] p = center(launcher, phone);
        swipe(launcher, p[0], p[1], p[0], p[1] - 200);
        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
    }

    @Test
    public void desktopGesturesMenuKeyAndLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // H14: double tap set to "app drawer"
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_guesture_desktop_double_tap", "4").commit();
        Launcher launcher = startLauncher();
        // two fingers up is set in the settings, while the desktop is hidden: it acts once the desktop shows again
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_guesture_two_fingers_up", "13").commit();
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        launcher.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        int[] p = center(launcher, launcher.workspace);
        tap(launcher, p[0], p[1] + 60);
        tap(launcher, p[0], p[1] + 60);
        idle();
        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        launcher.showWorkspace();
        idle();
        // a short two-finger shove does nothing; one over 200 px up runs "launcher menu"
        twoFingerSwipe(launcher, p[0] - 60, p[0] + 60, p[1] + 100, p[1]);
        assertFalse(launcher.menuShown);
        twoFingerSwipe(launcher, p[0] - 60, p[0] + 60, p[1] + 150, p[1] - 100);
        assertTrue(launcher.menuShown);
        launcher.onBackPressed();
        assertFalse(launcher.menuShown);
        // H15: the menu key shows the launcher menu; its "Launcher settings" tile opens the settings
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                android.view.KeyEvent.KEYCODE_MENU));
        idle();
        assertEquals(View.VISIBLE, launcher.menuPanel.getVisibility());
        List<String> tiles = texts(launcher.menuPanel);
        assertEquals(tiles.toString(), 8, tiles.size());
        ((View) find(launcher.menuPanel, launcher.getString(R.string.menu_tile_launcher_settings)).getParent()).performClick();
        settle();
        assertFalse(launcher.menuShown);
        Intent settings = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull(settings);
        assertTrue(settings.getComponent().getClassName().endsWith("SettingsActivity"));
        // H16: with the desktop locked, a long press moves nothing and shows the lock dialog; it takes the touch,
        // so the app does not also start on release
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        View gallery = find(launcher.workspace, "Gallery");
        assertTrue(gallery.performLongClick());
        idle();
        assertFalse(launcher.dragController.isDragging());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // a long press on the dialog's padlock unlocks the desktop for the moment: items move again
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.padlock).performLongClick());
        idle();
        assertTrue(gallery.performLongClick());
        assertTrue(launcher.dragController.isDragging());
        launcher.dragController.cancelDrag();
    }

    @Test
    public void aFolderKeepsTheNameTypedInItWhenItClosesAndAfterARestart() throws Exception {
        Launcher launcher = startLauncher();
        FolderIcon icon = makeFolder(launcher);
        icon.performClick();
        idle();
        // typed in the open folder's name field, then the folder closes (Back) without the keyboard's Done
        TextView name = (TextView) launcher.getDragLayer().findViewById(R.id.folder_name);
        assertTrue(name.requestFocus());
        name.setText("Games");
        launcher.onBackPressed();
        idle();
        assertFalse(icon.getFolderInfo().opened);
        assertNotNull(find(launcher.workspace, "Games"));
        launcher = restart();
        assertNotNull(find(launcher.workspace, "Games"));
    }

    @Test
    public void oneLongPressOnTheSearchBarOpensOneDialogAndTheRowsStartBelowTheBar() throws Exception {
        Launcher launcher = startLauncher();
        // no desktop row lies under the search bar
        android.graphics.Rect bar = new android.graphics.Rect();
        View widget = ((ViewGroup) launcher.searchBar).getChildAt(0);
        launcher.getDragLayer().getDescendantRectRelativeToSelf(widget, bar);
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] rows = {0, 0};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page.getShortcutsAndWidgets(), rows);
        assertTrue(rows[1] + " < " + bar.bottom, rows[1] >= bar.bottom);
        // a finger held on the bar: one "Remove the search bar?" dialog
        int[] p = center(launcher, widget);
        touch(launcher, MotionEvent.ACTION_DOWN, p[0], p[1]);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        touch(launcher, MotionEvent.ACTION_UP, p[0], p[1]);
        idle();
        int shown = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void aFolderRemovedFromItsMenuLeavesItsAppsOnTheDesktopAlsoAfterARestart() throws Exception {
        Launcher launcher = startLauncher();
        FolderIcon icon = makeFolder(launcher);
        String folderId = String.valueOf(icon.getFolderInfo().id);
        // H8: the folder's Remove takes the folder away and puts its apps on the page
        find(openItemMenu(launcher, icon).getContentView(), "Remove").performClick();
        idle();
        assertNull(findByClass(launcher.workspace, FolderIcon.class));
        assertNull(rowWhere("_id=" + folderId, "_id"));
        launcher = restart();
        assertNotNull(find(launcher.workspace, "Clock"));
        assertNotNull(find(launcher.workspace, "Calculator"));
    }

    @Test
    public void theSearchBarRemovedFromTheDesktopShowsAgainWhenItsSettingIsTurnedBackOn() throws Exception {
        Launcher launcher = startLauncher();
        // a long press on the bar asks, and Remove takes it away
        launcher.searchBar.findViewById(R.id.search_widget_short).performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, launcher.searchBar.getVisibility());
        // Desktop settings: the search bar ticked again; back on the desktop the bar shows
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsHelper.saveCheckedState(settings, true);
        launcher = resume();
        assertEquals(View.VISIBLE, launcher.searchBar.getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Drops Clock on Calculator (H6): a folder holding both. */
    private static FolderIcon makeFolder(Launcher launcher) throws InterruptedException {
        int[] calc = center(launcher, find(launcher.workspace, "Calculator"));
        drag(launcher, find(launcher.workspace, "Clock"), calc[0], calc[1]);
        return (FolderIcon) findByClass(launcher.workspace, FolderIcon.class);
    }

    /** Picks the folder preview style in the folder settings, as a user does. */
    private static FolderPreFragment pickFolderPreview(String value) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        FolderPreFragment folderSettings = new FolderPreFragment();
        settings.getFragmentManager().beginTransaction().add(folderSettings, "folder").commit();
        settings.getFragmentManager().executePendingTransactions();
        android.preference.ListPreference style = (android.preference.ListPreference)
                folderSettings.findPreference("pref_key_folder_preview_background");
        style.getOnPreferenceChangeListener().onPreferenceChange(style, value);
        style.setValue(value);
        return folderSettings;
    }

    /** How many items the folder icon's preview draws (each one scaled down into its slot). */
    private static int previewItemsDrawn(FolderIcon icon) {
        final int[] count = {0};
        icon.draw(new android.graphics.Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void scale(float sx, float sy) {
                count[0]++;
                super.scale(sx, sy);
            }
        });
        return count[0];
    }

    /** Opens the open folder's menu and picks the entry with the given text. */
    private static void pickFolderMenu(Launcher launcher, String text) throws InterruptedException {
        findByClass(launcher.getDragLayer(), Folder.class).findViewById(R.id.menu_button).performClick();
        idle();
        android.widget.ListView list = (android.widget.ListView) findByClass(
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                android.widget.ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(((launcher.oolauncher.androidolauncher.launcher.widget.DropDownItem)
                    list.getItemAtPosition(i)).title))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        idle();
    }

    /** The view in cell (x, y) of the open folder. */
    private static View itemAt(Launcher launcher, int x, int y) {
        return ((Folder) findByClass(launcher.getDragLayer(), Folder.class)).contentLayout.getChildAt(x, y);
    }

    /** Titles of the folder's rows in reading order (by cellY, cellX). */
    private static List<String> folderRows(String folderId) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FAVORITES,
                new String[] {"title", "cellX", "cellY"}, "container=" + folderId, null, "cellY, cellX");
        List<String> out = new ArrayList<String>();
        while (c.moveToNext()) {
            out.add(c.getString(0));
        }
        c.close();
        return out;
    }

    private static void installPackage(Launcher launcher, String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        Shadows.shadowOf(launcher.getPackageManager()).installPackage(info);
    }

    /** Lets animations run to their end (a launch waits for the icon's press animation). */
    private static void settle() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idle();
    }

    private static org.robolectric.android.controller.ActivityController<Launcher> controller;

    private static Launcher startLauncher() throws InterruptedException {
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        // the screen is used by touch (a long press in an open folder needs touch mode)
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        return controller.get();
    }

    /** The desktop shows again (back from the settings): changed settings are applied. */
    private static Launcher resume() throws InterruptedException {
        controller.pause().resume();
        idle();
        return controller.get();
    }

    /** The launcher ends and starts again, reading everything from the database. */
    private static Launcher restart() throws InterruptedException {
        controller.pause().stop().destroy();
        LauncherApp.getInstance().getModel().forceReload();
        return startLauncher();
    }

    /** Lets background work post its results, then runs them on the main thread. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses v and lets go without moving: the item menu shows. */
    private static PopupWindow openItemMenu(Launcher launcher, View v) throws InterruptedException {
        int[] p = center(launcher, v);
        touch(launcher, MotionEvent.ACTION_DOWN, p[0], p[1]);
        assertTrue(v.performLongClick());
        touch(launcher, MotionEvent.ACTION_UP, p[0], p[1]);
        idle();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Long-presses v, moves it to (x, y) of the drag layer, waits there and lets go. */
    private static void drag(Launcher launcher, View v, int x, int y) throws InterruptedException {
        int[] p = center(launcher, v);
        touch(launcher, MotionEvent.ACTION_DOWN, p[0], p[1]);
        assertTrue(v.performLongClick());
        for (int i = 1; i <= 10; i++) {
            touch(launcher, MotionEvent.ACTION_MOVE, p[0] + (x - p[0]) * i / 10, p[1] + (y - p[1]) * i / 10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(launcher, MotionEvent.ACTION_MOVE, x, y);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(launcher, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void swipe(Launcher launcher, int x1, int y1, int x2, int y2) throws InterruptedException {
        touch(launcher, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(launcher, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(launcher, MotionEvent.ACTION_UP, x2, y2);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idle();
    }

    /** Two fingers (at x1 and x2) moving together from height y1 to y2. */
    private static void twoFingerSwipe(Launcher launcher, int x1, int x2, int y1, int y2) throws InterruptedException {
        eventTime += 100;
        long down = eventTime;
        dispatch(launcher, down, MotionEvent.ACTION_DOWN, 1, x1, x2, y1);
        dispatch(launcher, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x1, x2, y1);
        for (int i = 1; i <= 10; i++) {
            dispatch(launcher, down, MotionEvent.ACTION_MOVE, 2, x1, x2, y1 + (y2 - y1) * i / 10);
        }
        dispatch(launcher, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x1, x2, y2);
        dispatch(launcher, down, MotionEvent.ACTION_UP, 1, x1, x2, y2);
        idle();
    }

    private static void dispatch(Launcher launcher, long down, int action, int pointers, int x1, int x2, int y) {
        eventTime += 16;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x1 : x2;
            coords[i].y = y;
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        MotionEvent ev = MotionEvent.obtain(down, eventTime, action, pointers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static void tap(Launcher launcher, int x, int y) {
        eventTime += 100;
        touch(launcher, MotionEvent.ACTION_DOWN, x, y);
        touch(launcher, MotionEvent.ACTION_UP, x, y);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static long downTime;
    private static long eventTime;

    /** One touch event at (x, y) of the drag layer (the root of the home screen), 16 ms after the last. */
    private static void touch(Launcher launcher, int action, int x, int y) {
        eventTime = eventTime == 0 ? SystemClock.uptimeMillis() : eventTime + 16;
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = eventTime;
        }
        MotionEvent ev = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static int[] center(Launcher launcher, View v) {
        int[] p = {v.getWidth() / 2, v.getHeight() / 2};
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(v, p);
        return p;
    }

    private static String row(String title, String column) {
        return rowWhere("title='" + title + "'", column);
    }

    private static String rowWhere(String where, String column) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FAVORITES,
                new String[] {column}, where, null, null);
        String value = c.moveToFirst() ? (c.getType(0) == Cursor.FIELD_TYPE_BLOB ? "blob" : c.getString(0)) : null;
        c.close();
        return value;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByClass(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByClass(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFolderMadeFromTwoIconsShowsItsFirstItemMovingIntoThePreview() throws Exception {
        Launcher launcher = startLauncher();
        // H6: Clock dropped on Calculator; the icon is drawn right after the drop
        View clock = find(launcher.workspace, "Clock");
        int[] p = center(launcher, clock);
        int[] calc = center(launcher, find(launcher.workspace, "Calculator"));
        touch(launcher, MotionEvent.ACTION_DOWN, p[0], p[1]);
        assertTrue(clock.performLongClick());
        for (int i = 1; i <= 10; i++) {
            touch(launcher, MotionEvent.ACTION_MOVE, p[0] + (calc[0] - p[0]) * i / 10, p[1] + (calc[1] - p[1]) * i / 10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(launcher, MotionEvent.ACTION_UP, calc[0], calc[1]);
        FolderIcon icon = (FolderIcon) findByClass(launcher.workspace, FolderIcon.class);
        // H7: while FolderIconAnimation runs, the preview draws the moving item alone, between its slots
        assertTrue(icon.previewHost.animating);
        assertEquals(1, previewItemsDrawn(icon));
        // it starts in the last slot (the ring host's half width across) on its way to the first
        assertTrue(icon.previewHost.params.translateX > 0);
        // once it lands, both items show in their slots
        settle();
        assertFalse(icon.previewHost.animating);
        assertEquals(2, previewItemsDrawn(icon));
    }
}
