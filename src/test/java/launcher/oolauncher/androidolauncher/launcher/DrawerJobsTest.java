/*
 * Robolectric tests that drive the launcher's app drawer through the same paths a user takes: dock
 * button, drawer menu items, search boxes, settings screens, groups, folders and broadcasts. Each
 * test starts a Launcher activity once the app model has loaded, acts on it through clicks,
 * preference writes and lifecycle calls, and checks view visibility, the order of app titles and
 * the intents the activity asked to start. State that outlives a test sits in static store
 * singletons, a static group list and the default SharedPreferences; the teardown resets the
 * statics by reflection. The helpers pump the main Looper in timed rounds so background loading
 * and animations settle before each assertion, and they walk view trees to find views by text or
 * class.
 */
package launcher.oolauncher.androidolauncher.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.database.LauncherDatabase;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.draggablegridviewpager.DraggableGridViewPager;
import launcher.oolauncher.androidolauncher.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerItem;
import launcher.oolauncher.androidolauncher.launcher.db.DrawerStore;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.db.GroupStore;
import launcher.oolauncher.androidolauncher.launcher.locker.UnlockPatternActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.DrawerSortingPrefActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.widget.DropDownItem;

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

/** D1–D8 and K13: the app drawer, its layouts, sorting, search, groups, hidden apps, folders, launch counts, custom order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class DrawerJobsTest {

    /**
     * Component of the calculator on the test device; launch checks compare a started intent's
     * component with it.
     */
    private static final ComponentName CALCULATOR =
            new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");

    /** The drawer's stores are process singletons: each test's application gets fresh ones. */
    @After
    public void dropDrawerState() throws Exception {
        // The field names differ per class (DrawerStore's is mInstance), so renaming any of these
        // fields makes getDeclaredField throw NoSuchFieldException, and every test then fails in
        // teardown.
        clear(FavoriteStore.class, "instance");
        clear(GroupStore.class, "instance");
        clear(DrawerStore.class, "mInstance");
        clear(LauncherDatabase.class, "instance");
        // drawerGroups is static, so a group added in one test, such as "Tools", would otherwise
        // come back as a drawer tab in the next one.
        Launcher.drawerGroups = new ArrayList<AppGroup>();
    }

    @Test
    public void dockButtonOpensTheDrawerWithTheAppsAndItsMenuLeadsOn() throws Exception {
        Launcher launcher = startLauncher();
        // D1: the dock's "All apps" button shows the drawer over the desktop, listing the phone's apps by name
        findByText(launcher.hotseat, "All apps").performClick();
        // The click starts an animated open; idle runs it to the end so the final visibilities can
        // be checked.
        idle();
        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());
        List<String> shown = texts(launcher.appsView);
        assertTrue(shown.toString(), shown.contains("Calculator") && shown.contains("Phone") && shown.contains("Music"));
        // Browser coming before Calculator shows that the default order is by title: B before C.
        assertTrue(shown.indexOf("Browser") < shown.indexOf("Calculator"));
        // the drawer lies over the desktop's search bar, so its header and menu button get their own touches
        ViewGroup layer = (ViewGroup) launcher.searchBar.getParent();
        assertTrue(layer.indexOfChild(launcher.searchBar) < layer.indexOfChild(launcher.appsCustomizeTabHost));
        // the menu's sort item opens the sorting screen
        launcher.appsCustomizeTabHost.onItemSelected(new DropDownItem(305, ""));
        assertEquals(DrawerSortingPrefActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        // a tap on an app in the drawer starts it
        findByText(launcher.appsView, "Calculator").performClick();
        idle();
        // The tapped app is started through an intent that names its component directly.
        assertEquals(CALCULATOR, nextStarted(launcher).getComponent());
    }

    @Test
    public void drawerLayoutFollowsTheOrientationSettingAndTheRulerShowsItsLetter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        // D2: "List" gives one list page with A-Z sections; "Vertical" one scrolled grid; "Horizontal" icon pages
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_slide_orientation", "List").commit();
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        assertTrue(launcher.appsView.getChildAt(0) instanceof PinnedHeaderAppsView);
        PinnedHeaderAppsView list = (PinnedHeaderAppsView) launcher.appsView.getChildAt(0);
        // The first A-Z section is "B" because Browser is the first title in name order.
        assertEquals("B", list.pinnedAdapter.getSectionName(0));
        launcher.showWorkspace();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_slide_orientation", "Vertical").commit();
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        assertEquals(1, launcher.appsView.getChildCount());
        assertTrue(launcher.appsView.getChildAt(0) instanceof VerticalAppsView);
        launcher.showWorkspace();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_slide_orientation", "Horizontal").commit();
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        // getClass() == is used instead of instanceof, so a subclass of PagedCellLayout would not
        // pass as the horizontal layout.
        assertTrue(launcher.appsView.getChildAt(0).getClass() == PagedCellLayout.class);
        // touching the ruler's first letter shows it in the fast-scroll bubble
        View ruler = launcher.appsCustomizeTabHost.rulerView;
        long now = SystemClock.uptimeMillis();
        // The arguments are down time, event time, action, x = 2, y = 1 and meta state 0: a point
        // at the ruler's top-left corner, where its first letter lies.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 1, 0));
        // texts gathers every TextView under the drag layer, and the fast-scroll bubble is one of
        // them.
        List<String> bubble = texts(launcher.getDragLayer());
        assertTrue(bubble.toString(), bubble.contains("@"));
    }

    @Test
    public void sortModesOrderTheDrawerByInstallTimeAndByTheCustomOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        // D3: newest installs first (Music is the phone's newest app, Phone its oldest), then oldest first
        setSortMode(app, 1);
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        List<String> order = titles(launcher.appsView.apps);
        // Checking that Calendar falls between the newest and the oldest app confirms the whole
        // order, not just its two ends.
        assertTrue(order.toString(), order.indexOf("Music") < order.indexOf("Calendar") && order.indexOf("Calendar") < order.indexOf("Phone"));
        // oldest first, chosen in the sorting screen while the drawer stays open: seen when the launcher shows again
        setSortMode(app, 2);
        // onResume is called directly, as when the launcher returns to the front; the reordered
        // list shows that the sort mode is read again at resume and not only when the drawer
        // opens.
        launcher.onResume();
        idle();
        order = titles(launcher.appsView.apps);
        assertTrue(order.toString(), order.indexOf("Phone") < order.indexOf("Calendar") && order.indexOf("Calendar") < order.indexOf("Music"));
        launcher.showWorkspace();
        // K13: choosing "Custom order" in the sort screen opens the order editor, which lists the apps by name
        DrawerSortingPrefActivity sorting = Robolectric.buildActivity(DrawerSortingPrefActivity.class).setup().get();
        idle();
        android.preference.PreferenceFragment fragment =
                (android.preference.PreferenceFragment) sorting.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        android.preference.Preference sortPreference = fragment.findPreference("pref_apps_sort_new_second");
        assertFalse(sortPreference.getOnPreferenceChangeListener().onPreferenceChange(sortPreference, "3"));
        // The editor is started by the sorting activity, so the intent is read from that
        // activity's shadow and not from the launcher's.
        Intent editorIntent = Shadows.shadowOf(sorting).getNextStartedActivity();
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), editorIntent.getComponent().getClassName());
        // The intent is passed on so that any extras it carries reach the editor.
        DraggableGridViewPagerTestActivity editor =
                Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, editorIntent).setup().get();
        idle();
        DraggableGridViewPager grid = (DraggableGridViewPager) editor.findViewById(R.id.draggable_grid_view_pager);
        assertEquals("Browser", ((TextView) grid.getChildAt(0).findViewById(R.id.drag_text)).getText().toString());
        // dragging the first app onto the third and Done save the order and the sorting mode 3
        drag(grid, grid.getChildAt(0), grid.getChildAt(2));
        editor.findViewById(R.id.done).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(3, SettingsHelper.getDrawerSortMode(app));
        List<?> saved = DrawerStore.getInstance(app).getAllItems();
        // One DrawerItem is stored for each app in the drawer; only Browser's index is checked,
        // and it is 2, its drop position.
        assertEquals(launcher.appsView.apps.size(), saved.size());
        for (Object item : saved) {
            DrawerItem drawerItem = (DrawerItem) item;
            if ("Browser".equals(drawerItem.appName)) {
                assertEquals(2, drawerItem.index);
            }
        }
        // the drawer follows the saved order: Calculator and Calendar first, then Browser
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        assertEquals("Browser", launcher.appsView.apps.get(2).title.toString());
        assertEquals("Calculator", launcher.appsView.apps.get(0).title.toString());
    }

    @Test
    public void searchFindsAppsByTitleWordAndInitialsAndLocatesThem() throws Exception {
        Launcher launcher = startLauncher();
        // D4: the search request opens the drawer with the search box
        launcher.onSearchRequested();
        idle();
        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        AppsSearchView search = (AppsSearchView) launcher.findViewById(R.id.apps_search_view);
        EditText box = (EditText) search.findViewById(R.id.apps_search_input);
        ListView results = (ListView) search.findViewById(R.id.apps_search_results);
        box.setText("cal");
        idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        // "cal" matches the start of two titles, and the results keep name order.
        assertEquals("[Calculator, Calendar]", titles(search.filteredApps).toString());
        // a word of the title, the initials of the words
        box.setText("store");
        idle();
        assertEquals("[Play Store]", titles(search.filteredApps).toString());
        box.setText("ps");
        idle();
        // "ps" matches the two-word title by its initials, the first letter of each word.
        assertEquals("[Play Store]", titles(search.filteredApps).toString());
        // the label opens the app's details
        View row = search.searchAdapter.getView(0, null, results);
        row.findViewById(R.id.appName).performClick();
        Intent details = nextStarted(launcher);
        // The details screen is opened with a "package:" URI holding the app's package name.
        assertEquals("package:com.android.vending", String.valueOf(details.getData()));
        // the mark shows the app in the drawer and clears the search
        row.findViewById(R.id.mark).performClick();
        idle();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, results.getVisibility());
        // the desktop search bar: matching apps in rows of four, a web search row, a tap starts the app
        launcher.showWorkspace();
        // With globalSearch true the launcher shows its own search dialog; ShadowDialog keeps the
        // most recently shown dialog, which the next line reads.
        launcher.startSearch(null, false, null, true);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findByClass walks the dialog's decor view depth first and returns the first view of that
        // class.
        AppsYaHooSearchView desktop = (AppsYaHooSearchView) findByClass(dialog.getWindow().getDecorView(), AppsYaHooSearchView.class);
        desktop.searchInput.setText("c");
        idle();
        assertEquals(2, desktop.appRows.size());
        desktop.findViewById(R.id.yahoo_search_web).performClick();
        Intent web = nextStarted(launcher);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The typed query ends the web search URL as the value of its last parameter.
        assertTrue(String.valueOf(web.getData()).endsWith("=c"));
        // getView(0) builds the first row of results; app_0 is that row's first cell, the first
        // matching app by name.
        View firstRow = desktop.appsAdapter.getView(0, null, (ViewGroup) desktop.findViewById(R.id.yahoo_search_results));
        View first = firstRow.findViewById(R.id.app_0);
        assertEquals("Calculator", ((TextView) first).getText().toString());
        first.performClick();
        assertEquals(CALCULATOR, nextStarted(launcher).getComponent());
        // Starting an app from the desktop search also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchGoesOnPastAnAppWhoseTitleHasADoubleSpace() throws Exception {
        Launcher launcher = startLauncher();
        // D4: an app titled with two spaces in a row, listed first, leaves the later apps in the results
        launcher.onSearchRequested();
        idle();
        AppsSearchView search = (AppsSearchView) launcher.findViewById(R.id.apps_search_view);
        // A copy is taken so that the list handed to setApps is not the view's own allApps list.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(search.allApps);
        AppInfo spaced = new AppInfo();
        // Split on single spaces, this title yields an empty word between "Aa" and "Notes"; the
        // test checks that the filter keeps scanning the later apps after it.
        spaced.title = "Aa  Notes";
        // Put at index 0 so that it is the first app the filter meets.
        apps.add(0, spaced);
        search.setApps(apps);
        ((EditText) search.findViewById(R.id.apps_search_input)).setText("cal");
        idle();
        assertEquals("[Calculator, Calendar]", titles(search.filteredApps).toString());
    }

    @Test
    public void toolBoxT9SearchListsTheAppsTheDigitsTypeAndStartsTheTappedOne() throws Exception {
        Launcher launcher = startLauncher();
        // D4 (T9): edit mode's tool box tile opens the tool box; its T9 item comes back to the launcher, which opens the search
        EditModeJobsTest.enterEditMode(launcher);
        EditModeJobsTest.showTab(launcher, 1);
        EditModeJobsTest.clickInEditMode(launcher, "Tool box");
        EditModeJobsTest.click(launcher.getWindow().getDecorView(), "T9 search");
        idle();
        // The first started intent is the tool box's return to the launcher; it is handed to
        // onNewIntent as the system would, and the launcher then starts the T9 search screen.
        launcher.onNewIntent(nextStarted(launcher));
        idle();
        Intent open = nextStarted(launcher);
        assertEquals(TNineAppSearch.class.getName(), open.getComponent().getClassName());
        TNineAppSearch search = Robolectric.buildActivity(TNineAppSearch.class, open).setup().get();
        EditText digits = (EditText) search.findViewById(R.id.tnine_digits);
        GridView results = (GridView) search.findViewById(R.id.tnine_results);
        // 2 = abc, 5 = jkl: "225" types the start of Calculator and Calendar, "2252" only Calculator's
        digits.setText("225");
        idle();
        assertEquals("[Calculator, Calendar]", texts(results).toString());
        digits.append("2");
        idle();
        assertEquals("[Calculator]", texts(results).toString());
        // The click goes to position 0, the only row left, and the search screen starts that app
        // itself.
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertEquals(CALCULATOR, Shadows.shadowOf(search).getNextStartedActivity().getComponent());
    }

    @Test
    public void groupWithChosenMembersBecomesADrawerTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        // D5: the menu's group item opens the groups screen, where a named group is added
        launcher.appsCustomizeTabHost.onItemSelected(new DropDownItem(306, ""));
        Intent groupsIntent = nextStarted(launcher);
        assertEquals(AppsDrawerGroupsActivity.class.getName(), groupsIntent.getComponent().getClassName());
        AppsDrawerGroupsActivity groups = Robolectric.buildActivity(AppsDrawerGroupsActivity.class, groupsIntent).setup().get();
        groups.findViewById(R.id.add_group_button).performClick();
        // The add button shows an AlertDialog whose only EditText takes the group's name; the
        // positive button creates the group.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) findByClass(dialog.getWindow().getDecorView(), EditText.class);
        name.setText("Tools");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // a tap on the group chooses its members: Calculator and Clock
        ListView groupList = (ListView) groups.findViewById(R.id.group_list);
        // Position 0 is the new group, the first row in the list; a null view is enough for the
        // click listener here.
        groupList.performItemClick(null, 0, 0);
        // The picker's intent carries extra_group_id, the key under which the chosen members are
        // saved.
        Intent select = Shadows.shadowOf(groups).getNextStartedActivity();
        AppsDrawerGroupSelectAppsActivity picker =
                Robolectric.buildActivity(AppsDrawerGroupSelectAppsActivity.class, select).setup().get();
        idle();
        // The picker offers every app in the drawer.
        assertEquals(launcher.appsView.apps.size(), picker.adapter.getCount());
        ListView apps = (ListView) picker.findViewById(R.id.group_select_list);
        // titlePosition finds each row by title, so the clicks do not depend on the order of the
        // list.
        apps.performItemClick(null, titlePosition(picker, "Calculator"), 0);
        apps.performItemClick(null, titlePosition(picker, "Clock"), 0);
        picker.findViewById(R.id.group_select_done).performClick();
        idle();
        // The group's two chosen components are stored under its id.
        assertEquals(2, GroupStore.getInstance(app).getGroupComponents(select.getStringExtra("extra_group_id")).size());
        // the drawer gets a "Tools" tab that shows only the group's apps
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        // findByText returns null when nothing matches, which assertNotNull turns into a clear
        // failure.
        View tab = findByText(launcher.appsCustomizeTabHost.getTabWidget(), "Tools");
        assertNotNull(tab);
        tab.performClick();
        idle();
        List<String> shown = texts(launcher.appsView);
        assertTrue(shown.toString(), shown.contains("Calculator") && shown.contains("Clock"));
        assertFalse(shown.toString(), shown.contains("Phone"));
        // hiding the group removes its tab
        groups.groups.get(0).state = 0;
        groups.saveGroups(groups);
        idle();
        assertEquals(View.GONE, findByText(launcher.appsCustomizeTabHost.getTabWidget(), "Tools").getVisibility());
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAndShowBehindThePattern() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before the launcher starts, so the first load of the drawer already leaves the
        // app out; the value is a list of package names, each ending in a semicolon.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_hide_apps", "com.android.music;").commit();
        Launcher launcher = startLauncher();
        // D6: a hidden app is left out of the drawer; the menu's hidden-apps item shows the hidden apps
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        assertFalse(texts(launcher.appsView).contains("Music"));
        launcher.appsCustomizeTabHost.onItemSelected(new DropDownItem(303, ""));
        Intent hidden = nextStarted(launcher);
        assertEquals(HideAppsShowActivity.class.getName(), hidden.getComponent().getClassName());
        HideAppsShowActivity shown = Robolectric.buildActivity(HideAppsShowActivity.class, hidden).setup().get();
        idle();
        // The hidden-apps screen lists the hidden app among its texts.
        assertTrue(texts(shown.getWindow().getDecorView()).contains("Music"));
        // with the hidden-apps lock on and a pattern set, the pattern is asked first (request 1101)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_common_lock_hidden_app", true)
                .putString("pref_lock_pattern", "0124").commit();
        // The same menu item now leads to the unlock screen and not to the hidden apps.
        launcher.appsCustomizeTabHost.onItemSelected(new DropDownItem(303, ""));
        Intent unlock = nextStarted(launcher);
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
    }

    @Test
    public void drawerFolderTakesItsAppsAndLaunchesAreCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        // D7: drawer folders are a prime feature: locked, the menu's new-folder item only says so
        launcher.appsCustomizeTabHost.onItemSelected(new DropDownItem(302, ""));
        // While locked, the item only shows a toast; assertNull also proves that no activity was
        // started.
        assertEquals(app.getString(R.string.prime_feature_locked), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
        // with the prime app and its key it opens the chooser; the chosen apps become a drawer folder and leave the grid
        installPackage(app, AppUtils.PRIME_PACKAGE);
        installPackage(app, AppUtils.PRIME_KEY);
        launcher.appsCustomizeTabHost.onItemSelected(new DropDownItem(302, ""));
        Intent choose = nextStarted(launcher);
        assertEquals(ChoseAppsActivity.class.getName(), choose.getComponent().getClassName());
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, choose).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        // The chooser's adapter holds ResolveInfo items, so labels are loaded through the package
        // manager before they are compared.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String label = String.valueOf(((android.content.pm.ResolveInfo) list.getAdapter().getItem(i)).loadLabel(app.getPackageManager()));
            if (label.equals("Calculator") || label.equals("Clock")) {
                list.performItemClick(null, i, i);
            }
        }
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        idle();
        assertEquals(1, launcher.appsView.getDrawerFolders().size());
        assertEquals(2, launcher.appsView.getDrawerFolders().get(0).contents.size());
        List<String> shown = texts(launcher.appsView);
        // Apps moved into a drawer folder are no longer shown loose in the grid.
        assertFalse(shown.toString(), shown.contains("Clock") || shown.contains("Calculator"));
        // D8: launches from the drawer are counted in sort_favorite.db, most used last in the least-used order
        View phone = findByText(launcher.appsView, "Phone");
        for (int i = 0; i < 3; i++) {
            // The same Phone view is clicked three times, so Phone gets three launches and Gallery
            // one.
            phone.performClick();
        }
        findByText(launcher.appsView, "Gallery").performClick();
        idle();
        // This broadcast makes the drawer bring its counts up to date; only then are they read
        // from the store.
        app.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATA_DRAWER_SOFT"));
        idle();
        List<?> leastUsed = FavoriteStore.getInstance(app).getLeastUsed();
        assertEquals(2, leastUsed.size());
        // Least used first: Gallery with 1 launch comes before Phone with 3, so Phone sits at
        // index 1, stored as the flattened "package/class" component name.
        assertEquals("com.android.dialer/com.android.dialer.DialtactsActivity", leastUsed.get(1));
    }

    @Test
    public void drawerOpensAndClosesWithTheOpenAnimationOfItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        AppsCustomizeTabHost host = launcher.appsCustomizeTabHost;
        // D1/P16: "Zoom" (the default) grows the drawer in over the desktop, which hides at its end
        findByText(launcher.hotseat, "All apps").performClick();
        // setCurrentPlayTime(150) moves the running animator set to 150 ms, the middle of the
        // zoom, so the scale lies strictly between 0.5 and 1 while the desktop stays visible.
        launcher.currentAnimatorSet.setCurrentPlayTime(150);
        assertTrue(String.valueOf(host.getScaleX()), host.getScaleX() > 0.5f && host.getScaleX() < 1f);
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
        idle();
        assertEquals(View.VISIBLE, host.getVisibility());
        // Once the animation has ended the scale is exactly 1 and the desktop is hidden.
        assertEquals(1f, host.getScaleX(), 0f);
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());
        // Back shrinks it away again
        launcher.onBackPressed();
        launcher.currentAnimatorSet.setCurrentPlayTime(150);
        assertTrue(String.valueOf(host.getScaleX()), host.getScaleX() > 0.5f && host.getScaleX() < 1f);
        idle();
        assertEquals(View.GONE, host.getVisibility());
        // Back ends with the drawer GONE and the launcher state back at the desktop.
        assertEquals(LauncherState.WORKSPACE, launcher.state);
        // "Circle" reveals its background from the bottom instead, the content fading in after it
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_drawer_transition_animation", "Circle").commit();
        findByText(launcher.hotseat, "All apps").performClick();
        launcher.currentAnimatorSet.setCurrentPlayTime(100);
        // At 100 ms the circle reveal has not scaled the drawer, and the content's alpha is still
        // 0 because it fades in only after the reveal.
        assertEquals(1f, host.getScaleX(), 0f);
        View content = host.findViewById(R.id.apps_customize_content);
        assertEquals(0f, content.getAlpha(), 0f);
        idle();
        assertEquals(1f, content.getAlpha(), 0f);
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());
    }

    @Test
    public void drawerLookSettingsReachTheOpenDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The controller is kept so that pause and resume can be driven later in the test.
        org.robolectric.android.controller.ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        idle();
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        android.graphics.drawable.Drawable background = launcher.appsCustomizeTabHost.findViewById(R.id.apps_customize_bg).getBackground();
        // The background's starting alpha, used to work out the value expected after the opacity
        // change.
        int opaque = background.getAlpha();
        // P15/P16: the drawer settings store the background opacity, pages as cards with their colour, the page transition
        SettingsHelper.setDrawerBrightness(app, 100);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_drawer_show_pages_as_cards", true)
                .putInt("pref_drawer_card_color", 0xFFFFEE00).putString("pref_drawer_transition_effect", "Cube").commit();
        // The static flag is set so that the pause and resume cycle applies the drawer settings
        // just written.
        Launcher.settingsChanged = true;
        controller.pause().resume();
        idle();
        // back in the drawer its pages lie on cards of that colour, and a page half scrolled away turns as a cube face
        View page = launcher.appsView.getChildAt(0);
        // The page's background is an InsetDrawable that wraps a GradientDrawable filled with the
        // card colour.
        android.graphics.drawable.InsetDrawable card = (android.graphics.drawable.InsetDrawable) page.getBackground();
        assertEquals(0xFFFFEE00, ((android.graphics.drawable.GradientDrawable) card.getDrawable()).getColor().getDefaultColor());
        launcher.appsView.scrollTo(launcher.appsView.getMeasuredWidth() / 2, 0);
        // Scrolled by half a page width, the cube effect turns the page by half of -90, which is
        // -45 degrees, within 0.5.
        assertEquals(-45f, page.getRotationY(), 0.5f);
        // the opacity shows when the drawer opens
        launcher.onBackPressed();
        idle();
        launcher.showAppsView(true, ContentType.Applications, true);
        idle();
        // The opacity 100 is taken out of 255: a starting alpha of 255 gives 255 * 100 / 255 =
        // 100; the delta of 1 allows for rounding.
        assertEquals(opaque * 100 / 255, background.getAlpha(), 1);
    }

    @Test
    public void mostUsedSortPutsTheMostLaunchedAppsFirstAfterTheyWereCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 4 is set before the launcher starts, so the first drawer load already uses it.
        setSortMode(app, 4);
        Launcher launcher = startLauncher();
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        // D3: launches from the drawer are counted; at screen off, past ten launches, the drawer sorts most used first
        for (int i = 0; i < 12; i++) {
            // i from 0 to 7 clicks Music eight times, i from 8 to 11 clicks Phone four times:
            // twelve launches in all, more than ten.
            findByText(launcher.appsView, i < 8 ? "Music" : "Phone").performClick();
        }
        idle();
        // The screen-off broadcast is the moment when the counts are applied to the drawer order.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        List<String> order = titles(launcher.appsView.apps);
        assertEquals(order.toString(), "Music", order.get(0));
        // Music (8 launches) comes first and Phone (4) second.
        assertEquals(order.toString(), "Phone", order.get(1));
        // the A-Z ruler belongs to the sorting by name only
        assertEquals(View.GONE, launcher.appsCustomizeTabHost.rulerView.getVisibility());
    }

    @Test
    public void drawerShowsItsAppsAgainBackFromTheHiddenApps() throws Exception {
        org.robolectric.android.controller.ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        idle();
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        // D6: the menu's hidden apps cover the drawer; back from them the drawer shows its apps again
        View content = launcher.appsCustomizeTabHost.findViewById(R.id.apps_customize_content);
        launcher.appsCustomizeTabHost.onItemSelected(new DropDownItem(303, ""));
        // The hidden-apps item hides the drawer's content at once, while the other screen is still
        // being started.
        assertEquals(View.INVISIBLE, content.getVisibility());
        // Pausing the launcher stands for it going to the background while the hidden-apps screen
        // runs.
        controller.pause();
        org.robolectric.android.controller.ActivityController<HideAppsShowActivity> hidden =
                Robolectric.buildActivity(HideAppsShowActivity.class, nextStarted(launcher)).setup();
        idle();
        hidden.pause().stop().destroy();
        controller.resume();
        idle();
        // After the resume the content is visible again and its apps are listed.
        assertEquals(View.VISIBLE, content.getVisibility());
        assertTrue(texts(launcher.appsView).contains("Calculator"));
    }

    // ---------------------------------------------------------------- helpers

    private static void installPackage(Application app, String name) {
        // A minimal PackageInfo whose ApplicationInfo carries the same package name; the shadow
        // package manager then reports it as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void setSortMode(Application app, int mode) {
        // The mode is stored as a string, the form in which the sorting preference keeps it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_apps_sort_new_second", String.valueOf(mode)).commit();
    }

    private static int titlePosition(AppsDrawerGroupSelectAppsActivity picker, String title) {
        // A linear scan of the picker's adapter; if the title is missing, the AssertionError fails
        // the test and names the title.
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            if (title.equals(String.valueOf(((AppInfo) picker.adapter.getItem(i)).title))) {
                return i;
            }
        }
        throw new AssertionError(title);
    }

    /** Long-presses item, moves it over target and lets go. */
    private static void drag(View grid, View item, View target) throws InterruptedException {
        // One down time is shared by the whole gesture, as a single touch sequence requires.
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the item's parent, the grid, so x and y are the
        // item's centre in the coordinates the grid receives.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main Looper by one second while the finger stays down lets the grid's
        // long-press delay pass and start the drag.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        float tx = target.getLeft() + target.getWidth() / 2f;
        float ty = target.getTop() + target.getHeight() / 2f;
        // The move and the lift are stamped 1100 and 1200 ms after the down, later than the
        // one-second wait, and both land on the target's centre.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, tx, ty, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, tx, ty, 0));
        idle();
    }

    private static void clear(Class<?> type, String field) throws Exception {
        // The field is static, so set(null, null) clears it on the class itself.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static Launcher startLauncher() throws InterruptedException {
        // Waits at most 100 × 50 ms = 5 s for the app model to load, then starts the launcher
        // whether or not loading has finished.
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
        // setup() runs the whole start of the activity: create, start, resume and visible.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    /** Lets background work post its results, then runs them and the animations on the main thread. */
    private static void idle() throws InterruptedException {
        // Twenty rounds, each one 50 ms of real sleep and 100 ms of Looper time: 1 s of wall time
        // and 2 s of simulated time. The sleep gives worker threads real time to post their
        // results, and idleFor runs the posted tasks and animation frames due within the advanced
        // clock.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static Intent nextStarted(Launcher launcher) {
        // Takes the next intent from the shadow's queue of started activities, so each call
        // consumes one start; it fails when no start is waiting.
        Intent intent = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static List<String> titles(List<AppInfo> apps) {
        List<String> titles = new ArrayList<String>();
        for (AppInfo app : apps) {
            // String.valueOf turns a null title into "null" instead of throwing.
            titles.add(String.valueOf(app.title));
        }
        return titles;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Buttons and EditTexts are TextViews too, so their texts are collected; visibility is not
        // checked, so hidden views count as well.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth first with a parent before its children, so the list follows the order of the
            // view tree.
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static View findByText(View v, String text) {
        // Only an exact text match counts; a parent is checked before its children and the first
        // match wins, or null if none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByClass(View v, Class<?> type) {
        // isInstance also matches subclasses, and the root view itself may be the one returned.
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
}
