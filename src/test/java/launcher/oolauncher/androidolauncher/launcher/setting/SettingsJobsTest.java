/*
 * Robolectric tests that work the launcher's settings the way a user does and then check that each
 * change lands where the code reads it, through SettingsHelper, a rebuilt DeviceProfile or the
 * views of a running Launcher. Each test opens a SettingsActivity, taps preference rows with
 * clickPreference, sets the NumberPicker or SeekBar of the newest dialog, presses its confirm
 * button and reads the result back. Work posted to the main looper only runs when idle() is
 * called, so every click is followed by one. Tests that inspect the desktop first wait in
 * awaitBound and, after changing settings, pause and resume the Launcher so it picks them up.
 */
package launcher.oolauncher.androidolauncher.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.launcher.ShortcutInfo;
import launcher.oolauncher.androidolauncher.launcher.CellLayout;
import launcher.oolauncher.androidolauncher.launcher.ContentType;
import launcher.oolauncher.androidolauncher.launcher.DeviceProfile;
import launcher.oolauncher.androidolauncher.launcher.Folder;
import launcher.oolauncher.androidolauncher.launcher.FolderIcon;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.PagedViewIcon;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.gesture.AppChooserActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CommonPrefActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.HomeReset;
import launcher.oolauncher.androidolauncher.launcher.update.CheckUpdateActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.HelpActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P1, P2, P8–P24: the settings screens, each change seen where it acts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class SettingsJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and sets up a real Launcher, waits for its model to load, then opens settings from
     * the launcher menu rather than building the settings screen directly.
     */
    @Test
    public void launcherMenuOpensSettingsAndAChangedGridReachesTheDesktop() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        awaitBound();
        // P1: menu key, tile 7 of the launcher menu opens the settings home with its sections
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // The menu is shown through posted work, so the looper must run before its tiles exist and
        // can be clicked.
        idle();
        launcher.findViewById(R.id.menu_app_layout7).performClick();
        // The tile starts settings after Launcher.CLICK_DELAY, so advancing the clock by twice
        // that delay makes sure the delayed start has run before the intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.CLICK_DELAY * 2));
        // Robolectric only records the started intent; the activity is built from that same intent
        // on the next lines so it sees whatever extras the menu put on it.
        Intent started = lastStarted();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // All ten section entries of the settings home must be present; the key is passed as the
        // assertion message so a failure names the missing section.
        for (String key : new String[] {"pref_screen_desktop", "pref_screen_dock", "pref_screen_drawer", "pref_screen_folder",
                "pref_screen_theme", "pref_screen_gesture", "pref_screen_notify", "pref_screen_sidebar", "pref_screen_more",
                "pref_screen_about"}) {
            assertNotNull(key, top(settings).findPreference(key));
        }
        clickPreference(settings, "pref_screen_desktop");
        assertEquals(app.getString(R.string.settings_section_desktop), settings.getSupportActionBar().getTitle());

        // P8: the desktop grid dialog sets 3 rows x 6 columns; back on the launcher the pages have that grid
        clickPreference(settings, "pref_desktop_grid_size");
        // picker1 is the row count and picker2 the column count, so this asks for 3 rows by 6
        // columns and the summary is expected to read rows first, as "3 x 6".
        picker(R.id.picker1).setValue(3);
        picker(R.id.picker2).setValue(6);
        confirm();
        assertEquals("3 x 6", top(settings).findPreference("pref_desktop_grid_size").getSummary().toString());
        // Pausing and resuming makes the launcher re-read the grid setting; waiting for the bind
        // again is needed because the pages are rebuilt.
        controller.pause().resume();
        awaitBound();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // countX is columns and countY is rows, so the 3 x 6 choice must read back as 6 across and
        // 3 down.
        assertEquals(6, page.getCountX());
        assertEquals(3, page.getCountY());
    }

    /**
     * Opens one SettingsActivity per section name and checks, by simple class name, which fragment
     * each extra_section value puts on top.
     */
    @Test
    public void settingsSectionsOpenFromTheirShortcuts() {
        // P1: the drawer menu, the sidebar and the double tap open one section each
        assertEquals("DrawerPreFragment", section("Draw").getClass().getSimpleName());
        assertEquals("SidebarPreFragment", section("Sidebar").getClass().getSimpleName());
        assertEquals("GesturePreFragment", section("gueture").getClass().getSimpleName());
    }

    /**
     * The test expects the only home activity the package manager knows to be this app, so the
     * switch starts checked with the app name as its summary.
     */
    @Test
    public void defaultHomeSwitchEnablesTheHomeChooser() {
        // P2: the summary names the current home (this app, the phone's only one)
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        android.preference.CheckBoxPreference home =
                (android.preference.CheckBoxPreference) top(settings).findPreference("pref_set_default_launcher");
        assertEquals(app.getString(R.string.app_name), home.getSummary().toString());
        assertTrue(home.isChecked());
        // off clears the default; on again shows the notice, whose button enables HomeReset and sends HOME
        clickPreference(settings, "pref_set_default_launcher");
        assertFalse(home.isChecked());
        // The second tap turns the switch back on, which shows a notice dialog; its button carries
        // the same text as the preference title, which is what clickText searches for.
        clickPreference(settings, "pref_set_default_launcher");
        clickText(latestDialog(), app.getString(R.string.pref_set_default_launcher_title));
        // Pressing the notice button must have enabled the HomeReset component and then started an
        // intent with the HOME category, so the system can offer its home chooser.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, HomeReset.class)));
        Intent chooser = lastStarted();
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Covers the desktop section: a margin list value and two seek-bar dialogs, each checked both
     * in its summary and in the getter the desktop uses.
     */
    @Test
    public void desktopMarginsIconAndLabelSizesAreStoredWhereTheDesktopReadsThem() {
        SettingsActivity settings = open("Desktop");
        // P9: a margin choice shows in the summary and is the edge the desktop padding uses
        ListPreference margin = (ListPreference) top(settings).findPreference("pref_desktop_horizontal_margin");
        choose(margin, "2");
        // The summary shows the entry at the same index as the chosen value "2", and
        // getEdgeLeftRight must return that same 2.
        assertEquals(app.getResources().getStringArray(R.array.pref_desktop_margin_entries)[2], margin.getSummary().toString());
        assertEquals(2, SettingsHelper.getEdgeLeftRight(app));
        // P10: icon size 120 % and label size 80 %
        clickPreference(settings, "pref_desktop_icon_scale");
        // The test expects progress 70 on the icon scale bar to read as 120% and to be stored as a
        // 1.2 factor.
        seekBar().setProgress(70);
        confirm();
        assertEquals("120%", top(settings).findPreference("pref_desktop_icon_scale").getSummary().toString());
        assertEquals(1.2f, SettingsHelper.getDesktopIconScale(app), 0.001f);
        clickPreference(settings, "pref_desktop_text_size");
        // On the label size bar the progress is the percentage itself: 80 becomes "80%" and a 0.8
        // factor.
        seekBar().setProgress(80);
        confirm();
        assertEquals("80%", top(settings).findPreference("pref_desktop_text_size").getSummary().toString());
        assertEquals(0.8f, SettingsHelper.getDesktopTextSize(app), 0.001f);
    }

    @Test
    public void hidingTheStatusBarAlsoMakesSwipeDownOpenTheShade() {
        // P11: the confirm of the hide-status-bar notice keeps the box checked and sets the gesture
        SettingsActivity settings = open("Desktop");
        // The notice shown for hiding the status bar is confirmed here; the test then expects the
        // box to stay on and the swipe-down gesture preference to be set to "1".
        clickPreference(settings, "pref_desktop_hide_notification_bar");
        confirm();
        assertTrue(SettingsHelper.isStatusBarHidden(app));
        assertEquals("1", SettingsHelper.getString(app, "pref_guesture_swipe_down"));
    }

    @Test
    public void dockIconCountAndSizeReachTheDockProfile() {
        // P13: 6 dock icons at 130 %
        SettingsActivity settings = open(null);
        // The dock screen is reached by tapping its entry on the settings home, which replaces the
        // fragment on top that later lookups read.
        clickPreference(settings, "pref_screen_dock");
        ListPreference count = (ListPreference) top(settings).findPreference("pref_dock_icons");
        choose(count, "6");
        clickPreference(settings, "pref_dock_icon_size");
        // The test expects progress 80 on the dock bar to read as 130%.
        seekBar().setProgress(80);
        confirm();
        assertEquals("130%", top(settings).findPreference("pref_dock_icon_size").getSummary().toString());
        // newProfile rebuilds the grid from the stored settings, so the chosen count of 6 is read
        // back from the fresh profile's screenInches field rather than from the preference.
        DeviceProfile profile = newProfile();
        assertEquals(6, (int) profile.screenInches);
        assertEquals(1.3f, SettingsHelper.getDockIconScale(app), 0.001f);
    }

    @Test
    public void drawerGridsSizesAndIconBackgroundReachTheDrawer() {
        // Covers the drawer section: two grid dialogs, the icon scale bar and the icon background
        // transparency bar.
        SettingsActivity settings = open("Draw");
        // P14: portrait 6 x 5 and landscape 3 x 8
        clickPreference(settings, "pref_drawer_grid_size");
        picker(R.id.picker1).setValue(6);
        picker(R.id.picker2).setValue(5);
        confirm();
        assertEquals("6 x 5", top(settings).findPreference("pref_drawer_grid_size").getSummary().toString());
        // The landscape grid dialog reuses the same picker ids, so picker1 is again rows and
        // picker2 columns, giving 3 rows by 8 columns.
        clickPreference(settings, "pref_drawer_landscape_grid_size");
        picker(R.id.picker1).setValue(3);
        picker(R.id.picker2).setValue(8);
        confirm();
        // One rebuilt profile carries both the portrait 6 x 5 and the landscape 3 x 8 grids.
        DeviceProfile profile = newProfile();
        assertEquals(6, profile.drawerRows);
        assertEquals(5, profile.drawerColumns);
        assertEquals(3, profile.drawerLandscapeRows);
        assertEquals(8, profile.drawerLandscapeColumns);
        // P15: drawer icons at 90 %, icon background half see-through
        clickPreference(settings, "pref_drawer_icon_scale");
        // The test expects progress 40 on the drawer icon bar to be stored as a 0.9 factor.
        seekBar().setProgress(40);
        confirm();
        assertEquals(0.9f, SettingsHelper.getDrawerIconScale(app), 0.001f);
        clickPreference(settings, "pref_iconbg_transparent");
        // Progress 51 is 20% of 255, which is the summary shown; the stored alpha is 255 - 51 =
        // 204, so the background keeps 80% of its opacity.
        seekBar().setProgress(51);
        confirm();
        assertEquals("20%", top(settings).findPreference("pref_iconbg_transparent").getSummary().toString());
        assertEquals(204, SettingsHelper.getIconBgAlpha(app));
    }

    @Test
    public void folderGridIsStoredUnderTheNamesTheFolderReads() {
        // P17: folder grid 3 x 5
        SettingsActivity settings = open(null);
        // The folder screen is opened from the settings home before its grid preference can be
        // found on the fragment on top.
        clickPreference(settings, "pref_screen_folder");
        clickPreference(settings, "pref_max_folder_grid_size");
        picker(R.id.picker1).setValue(3);
        picker(R.id.picker2).setValue(5);
        confirm();
        assertEquals("3 x 5", top(settings).findPreference("pref_max_folder_grid_size").getSummary().toString());
        // The picker values must come back through the folder row and column getters, 3 rows and 5
        // columns.
        assertEquals(3, SettingsHelper.getFolderRows(app));
        assertEquals(5, SettingsHelper.getFolderColumns(app));
    }

    @Test
    public void themeIconAndTextSizeAndThePresetReachEveryIcon() {
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_theme");
        // P19: all icons at 110 %, all labels at 90 %
        clickPreference(settings, "pref_icon_scale");
        // The test expects progress 60 on the all-icons bar to read as 110%, and progress 90 on
        // the label bar as 90%.
        seekBar().setProgress(60);
        confirm();
        assertEquals("110%", top(settings).findPreference("pref_icon_scale").getSummary().toString());
        clickPreference(settings, "pref_theme_all_text_size");
        seekBar().setProgress(90);
        confirm();
        assertEquals(1.1f, SettingsHelper.getIconScale(app), 0.001f);
        assertEquals(0.9f, SettingsHelper.getLabelScale(app), 0.001f);
        // P18: the huge preset sets icons and labels to 140 % and drops a drawer row and column
        int rows = newProfile().drawerRows;
        int columns = newProfile().drawerColumns;
        ListPreference mode = (ListPreference) top(settings).findPreference("pref_theme_ui_size_mode");
        // Choosing preset "3" must also rewrite the icon scale preference, so the icon scale
        // summary on the same screen changes to 140% without a tap.
        choose(mode, "3");
        assertEquals(1.4f, SettingsHelper.getIconScale(app), 0.001f);
        assertEquals("140%", top(settings).findPreference("pref_icon_scale").getSummary().toString());
        // After the preset the rebuilt profile has one drawer row and one drawer column fewer than
        // before, for example 6 x 5 would become 5 x 4.
        DeviceProfile huge = newProfile();
        assertEquals(rows - 1, huge.drawerRows);
        assertEquals(columns - 1, huge.drawerColumns);
    }

    @Test
    public void proItemsShowTheUpsellUntilThePremiumKeyIsInstalled() {
        // P24: the transparent status bar is pro: without the key the change is refused with a toast
        boolean translucent = SettingsHelper.isTranslucentStatusBar(app);
        SettingsActivity settings = open("Desktop");
        clickPreference(settings, "pref_desktop_transparent_status_bar_clone");
        // Without the premium packages the tap only shows the locked toast, checked as the latest
        // toast text.
        assertEquals(app.getString(R.string.prime_feature_locked), ShadowToast.getTextOfLatestToast());
        assertEquals(translucent, SettingsHelper.isTranslucentStatusBar(app));
        // with the key installed the same click changes it
        for (String name : new String[] {AppUtils.PRIME_PACKAGE, AppUtils.PRIME_KEY}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        }
        settings = open("Desktop");
        clickPreference(settings, "pref_desktop_transparent_status_bar_clone");
        assertEquals(!translucent, SettingsHelper.isTranslucentStatusBar(app));
    }

    /**
     * DesktopScreenManagementPrefActivity holds its preferences in the activity's own list rather
     * than in a SETTINGS_FRAGMENT, so rows are tapped with clickRow on getListView instead of
     * clickPreference.
     */
    @Test
    public void screenManagementLocksTheDesktopAndExplainsPages() {
        // P12: the lock box stores the lock the desktop reads; the help item shows how to add a page
        DesktopScreenManagementPrefActivity screens =
                Robolectric.buildActivity(DesktopScreenManagementPrefActivity.class).setup().get();
        clickRow(screens.getListView(), screens.findPreference("pref_desktop_lock_desktop"));
        assertTrue(SettingsHelper.isDesktopLocked(app));
        // The help row opens an alert dialog whose title must be the how-to-add-a-page title.
        clickRow(screens.getListView(), screens.findPreference("pref_destop_how_to_add_desktop"));
        assertEquals(app.getString(R.string.pref_desktop_how_to_add_desktop_title),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void drawerLookChoicesAreWhatTheDrawerReads() {
        // P16: vertical paging (the transition list is off then) and the circle open animation
        SettingsActivity settings = open("Draw");
        ListPreference orientation = (ListPreference) top(settings).findPreference("pref_drawer_slide_orientation");
        // Choosing "Vertical" goes through the change listener as well, which is expected to
        // disable the transition effect list.
        choose(orientation, "Vertical");
        assertEquals("Vertical", SettingsHelper.getDrawerSlideOrientation(app));
        assertFalse(top(settings).findPreference("pref_drawer_transition_effect").isEnabled());
        choose((ListPreference) top(settings).findPreference("pref_drawer_transition_animation"), "Circle");
        assertEquals("Circle", SettingsHelper.getDrawerTransitionAnimation(app).toString());
        // The show-pages-as-cards box is expected to be checked after these choices.
        assertTrue(((android.preference.CheckBoxPreference) top(settings).findPreference("pref_drawer_show_pages_as_cards")).isChecked());
    }

    @Test
    public void chosenFontIsTheLabelFont() throws Exception {
        // P20: picking Serif in the font list stores it and makes it the label font
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_theme");
        // Tapping the font preference opens an alert dialog whose list rows are in the same order
        // as FontScanner.getFonts.
        clickPreference(settings, "pref_theme_select_font");
        java.util.List<launcher.oolauncher.androidolauncher.launcher.db.LabelKey> fonts =
                launcher.oolauncher.androidolauncher.launcher.db.FontScanner.getFonts(app);
        // The index of the font whose prefix is "Serif" is the row to tap; if several match, the
        // last one wins.
        int serif = -1;
        for (int i = 0; i < fonts.size(); i++) {
            if ("Serif".equals(fonts.get(i).prefix)) {
                serif = i;
            }
        }
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // A list item click with the index as both position and id is what the dialog's item
        // listener receives from a real tap.
        list.performItemClick(null, serif, serif);
        idle();
        // The summary must show the font's fullKey and FontScanner must now return a typeface for
        // labels.
        assertEquals(fonts.get(serif).fullKey, top(settings).findPreference("pref_theme_select_font").getSummary().toString());
        assertNotNull(launcher.oolauncher.androidolauncher.launcher.db.FontScanner.getTypeface(app));
        // the drawer's labels are drawn in it, as the desktop's are
        Launcher home = Robolectric.buildActivity(Launcher.class).setup().get();
        awaitBound();
        home.showAppsView(false, ContentType.Applications, true);
        idle();
        assertEquals(launcher.oolauncher.androidolauncher.launcher.db.FontScanner.getTypeface(app),
                ((TextView) findByClass(home.appsView, PagedViewIcon.class)).getTypeface());
    }

    @Test
    public void gestureActionIsSavedAndShownInItsSummary() {
        // P21: swipe down gets the first action of the chooser; back on the list its name shows
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("extra_section", "gueture")).setup();
        clickPreference(controller.get(), "pref_guesture_swipe_down");
        // The swipe-down row starts AppChooserActivity; it is built from that intent so it sees
        // the same extras.
        Intent chooser = lastStarted();
        assertEquals(AppChooserActivity.class.getName(), chooser.getComponent().getClassName());
        AppChooserActivity actions = Robolectric.buildActivity(AppChooserActivity.class, chooser).setup().get();
        ListView list = (ListView) actions.findViewById(R.id.kk_shortcuts_list);
        // Row 1 of the chooser list is tapped; the stored action must then be a positive number.
        list.performItemClick(null, 1, 1);
        int action = SettingsHelper.getGestureSwipeDownAction(app);
        assertTrue(action > 0);
        // Pause and resume make the gesture screen refresh its summaries, which must then show the
        // action entry at the index of the stored action.
        controller.pause().resume();
        assertEquals(app.getResources().getStringArray(R.array.pref_guesture_action_entries)[action],
                top(controller.get()).findPreference("pref_guesture_swipe_down").getSummary().toString());
    }

    @Test
    public void launcherModeOfTheCommonSettingsSetsTheSwipeUpGesture() {
        // P21: launcher mode 2 makes swipe up open the launcher menu (action 13)
        CommonPrefActivity common = Robolectric.buildActivity(CommonPrefActivity.class).setup().get();
        ListPreference mode = (ListPreference) common.findPreference("pref_launcher_mode");
        // choose runs the change listener, which is where the mode is expected to also set the
        // swipe-up gesture.
        choose(mode, "2");
        assertEquals(2, SettingsHelper.getLauncherMode(app));
        assertEquals(13, SettingsHelper.getGestureSwipeUpAction(app));
    }

    @Test
    public void restoreDefaultsClearsTheChangedSettings() {
        // P22: restore defaults on the More screen brings back the desktop grid of the first start
        // (4 rows on this small screen)
        int firstRows = (int) SettingsHelper.getGridRows(app);
        SettingsHelper.setDesktopRows(app, 3);
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_more");
        clickPreference(settings, "restore_default");
        // Restore defaults asks for confirmation, and only the confirm press must bring back the
        // first-start row count.
        confirm();
        assertEquals(firstRows, (int) SettingsHelper.getGridRows(app));
    }

    @Test
    public void aboutItemsOpenTheirPages() {
        // P23: help, terms and privacy each open the help page on their own page
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_about");
        // Page numbers are paired with the keys by index, so pref_help must send 201, terms 205
        // and privacy 206.
        int[] pages = {201, 205, 206};
        String[] keys = {"pref_help", "pref_terms_of_service", "pref_privacy_policy"};
        for (int i = 0; i < keys.length; i++) {
            clickPreference(settings, keys[i]);
            Intent page = lastStarted();
            assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
            // The extra's default of 0 makes a missing switch_webview_select fail the comparison.
            assertEquals(pages[i], page.getIntExtra("switch_webview_select", 0));
        }
    }

    @Test
    public void checkForUpdateInAboutOpensTheUpdateCheck() {
        // M7: "check for updates" in the settings' About screen opens the update check
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_about");
        // The about screen is opened first because the update item lives on that fragment.
        clickPreference(settings, "pref_check_update");
        assertEquals(CheckUpdateActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void anOpenDesktopScreenFollowsTheSidebarsGoogleNowSwitch() {
        // the desktop screen stays open while the sidebar's settings (another settings screen) turn the Google page on
        PreferenceFragment desktop = section("Desktop");
        CheckBoxPreference swipeLeft = (CheckBoxPreference) desktop.findPreference("pref_enable_allow_swipe_left");
        CheckBoxPreference infinite = (CheckBoxPreference) desktop.findPreference("pref_destop_enable_infinite_scrolling");
        // Infinite scrolling is turned on first so the test can see it switched off once
        // swipe-left is enabled.
        infinite.setChecked(true);
        assertFalse(swipeLeft.isChecked());
        SettingsActivity sidebar = open("Sidebar");
        clickPreference(sidebar, "pref_screen_sidebar_launcher");
        clickPreference(sidebar, "pref_enable_allow_swipe_left");
        // The change reaches the open desktop screen through posted work, so the looper runs
        // before its boxes are checked.
        idle();
        assertTrue(swipeLeft.isChecked());
        // Swipe-left on, infinite scrolling off: the test expects the desktop screen to keep the
        // two from being on together.
        assertFalse(infinite.isChecked());
    }

    @Test
    public void unreadWidgetBoxShowsItsNoticeBeforeTheWidgetPicker() {
        // the WhatsApp count is a Prime item and needs WhatsApp: with both, its box first explains, then Next opens the picker
        for (String name : new String[] {AppUtils.PRIME_PACKAGE, AppUtils.PRIME_KEY, "com.whatsapp"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        }
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_notify");
        clickPreference(settings, "pref_more_unread_whatsapp_count");
        // The notice dialog's Next button must exist and be pressed; clickText returns false if no
        // clickable view with that text is found.
        assertTrue(clickText(latestDialog(), app.getString(R.string.unread_tips_next)));
        Intent pick = lastStarted();
        // The widget picker intent must carry a widget id extra so a chosen widget can be bound to
        // it.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        assertTrue(pick.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID));
        // Only the picker has been started and no result has come back to the screen, so the box
        // is expected to still be off.
        assertFalse(((CheckBoxPreference) top(settings).findPreference("pref_more_unread_whatsapp_count")).isChecked());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dockIconSizeAndBackgroundReachTheDock() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        awaitBound();
        // P13 -> H3: dock icons at 150 %, a plain red dock background without transparency
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_dock");
        clickPreference(settings, "pref_dock_icon_size");
        // The test expects progress 100 on the dock bar to mean 150%.
        seekBar().setProgress(100);
        confirm();
        // The dock background is written straight into the default shared preferences with commit,
        // so the values are stored before the resume that reads them.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_dock_background_style", "2").putInt("pref_dock_background_color", 0xFFFF0000)
                .putString("pref_dock_background_alpha", "0").commit();
        controller.pause().resume();
        awaitBound();
        // The hotseat's first CellLayout holds the dock icons; the first icon's top compound
        // drawable is the icon image whose width is measured.
        ViewGroup dockIcons = ((CellLayout) launcher.hotseat.getChildAt(0)).getShortcutsAndWidgets();
        int size = ((TextView) dockIcons.getChildAt(0)).getCompoundDrawables()[1].getBounds().width();
        // The expected width is 78 dp converted to pixels with the display density and rounded, as
        // a 150% dock icon.
        assertEquals(Math.round(78 * app.getResources().getDisplayMetrics().density), size);
        // The dock background is drawn into a bitmap the size of the hotseat, and its centre pixel
        // must be opaque red, so alpha "0" left no see-through.
        android.graphics.Bitmap dock = android.graphics.Bitmap.createBitmap(launcher.hotseat.getWidth(),
                launcher.hotseat.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        launcher.hotseat.getBackground().setBounds(0, 0, dock.getWidth(), dock.getHeight());
        launcher.hotseat.getBackground().draw(new android.graphics.Canvas(dock));
        assertEquals(0xFFFF0000, dock.getPixel(dock.getWidth() / 2, dock.getHeight() / 2));
    }

    @Test
    public void folderRowsColourAndLabelSizeReachTheOpenFolder() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        awaitBound();
        // P17 -> H7: 2 rows of 2 columns, a green panel, folder labels at 150 %
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_folder");
        clickPreference(settings, "pref_max_folder_grid_size");
        picker(R.id.picker1).setValue(2);
        picker(R.id.picker2).setValue(2);
        confirm();
        clickPreference(settings, "pref_folder_background_color");
        java.util.ArrayList<View> swatches = new java.util.ArrayList<View>();
        // Colour swatches are found by their content description, the hex text of the colour, and
        // the first match is clicked.
        latestDialog().findViewsWithText(swatches, "FF4CAF50", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatches.get(0).performClick();
        clickPreference(settings, "pref_folder_text_size");
        seekBar().setProgress(150);
        confirm();
        controller.pause().resume();
        awaitBound();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        // A folder is added at cell 0,0 of the first desktop page and filled with five apps
        // through their launch intents, which the Robolectric environment is expected to provide.
        FolderIcon icon = launcher.addFolder(page, Launcher.CONTAINER_DESKTOP, 0, 0, 0);
        for (String name : new String[] {"com.android.dialer", "com.android.music", "com.android.calculator2",
                "com.android.vending", "com.android.deskclock"}) {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(name);
            icon.addItem(new ShortcutInfo(intent.getComponent(), launcher.iconCache));
        }
        launcher.openFolder(icon, false);
        idle();
        Folder folder = (Folder) findByClass(launcher.getDragLayer(), Folder.class);
        // Measuring with UNSPECIFIED specs lets the scroll view report its own capped height
        // instead of one forced by the parent.
        folder.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(0xFF4CAF50, ((android.graphics.drawable.ColorDrawable) folder.findViewById(R.id.folder_view).getBackground()).getColor());
        CellLayout grid = (CellLayout) folder.findViewById(R.id.folder_content);
        // Five items in 2 columns need 3 rows (5 / 2 rounded up), so the content grid has 3 rows
        // even though only 2 are shown.
        assertEquals(3, grid.getCountY());
        // The visible height of two rows is the grid's top and bottom padding plus two cell
        // heights plus the single gap between them; the scroll view must measure to exactly that.
        int twoRows = grid.getPaddingTop() + grid.getPaddingBottom() + 2 * grid.getCellHeight() + grid.getHeightGap();
        assertEquals(twoRows, folder.findViewById(R.id.scroll_view).getMeasuredHeight());
        TextView desktopLabel = (TextView) page.getShortcutsAndWidgets().getChildAt(0);
        TextView folderLabel = (TextView) grid.getShortcutsAndWidgets().getChildAt(0);
        // Folder labels are compared with the desktop's first label, and their ratio must be 1.5
        // within 0.05.
        assertEquals(1.5f, folderLabel.getTextSize() / desktopLabel.getTextSize(), 0.05f);
    }

    @Test
    public void themeLabelSizeAndTwoLineLabelsReachDesktopAndDrawer() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        awaitBound();
        // The desktop label size before the change is the base the 140% is measured against.
        float before = ((TextView) ((CellLayout) launcher.workspace.getChildAt(0)).getShortcutsAndWidgets().getChildAt(0)).getTextSize();
        // P19: all labels at 140 %, drawer labels on two lines
        SettingsActivity settings = open(null);
        clickPreference(settings, "pref_screen_theme");
        clickPreference(settings, "pref_theme_all_text_size");
        seekBar().setProgress(140);
        confirm();
        // A tap on the two-line box toggles it; the drawer label is then expected to allow two
        // lines.
        clickPreference(settings, "pref_drawer_display_label_as_two_lines");
        controller.pause().resume();
        awaitBound();
        float after = ((TextView) ((CellLayout) launcher.workspace.getChildAt(0)).getShortcutsAndWidgets().getChildAt(0)).getTextSize();
        // The ratio of label sizes after and before must be 1.4 within 0.1.
        assertEquals(1.4f, after / before, 0.1f);
        launcher.showAppsView(false, ContentType.Applications, true);
        idle();
        TextView drawerLabel = (TextView) findByClass(launcher.appsView, PagedViewIcon.class);
        assertEquals(2, drawerLabel.getMaxLines());
        // Drawer labels must use the same text size as the desktop label after the change, within
        // half a pixel.
        assertEquals(after, drawerLabel.getTextSize(), 0.5f);
    }

    @Test
    public void proRowsOfAListAndTheTransparentBarStayOffWithoutPrime() {
        // P24: off by default; a pro row of the page transition list is refused with the upsell toast
        assertFalse(SettingsHelper.isTranslucentStatusBar(app));
        SettingsActivity settings = open("Draw");
        clickPreference(settings, "pref_drawer_transition_effect");
        // Row 1 of the transition list dialog is a pro row; tapping it must raise the locked toast
        // and leave the value at "Standard".
        ListView list = (ListView) findByClass(latestDialog(), ListView.class);
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals(app.getString(R.string.prime_feature_locked), ShadowToast.getTextOfLatestToast());
        assertEquals("Standard", ((ListPreference) top(settings).findPreference("pref_drawer_transition_effect")).getValue());
    }

    @Test
    public void eachSectionShowsItsOwnTitle() {
        // the drawer's menu and the sidebar open their section under its own title
        assertEquals(app.getString(R.string.settings_section_drawer), open("Draw").getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.settings_section_sidebar), open("Sidebar").getSupportActionBar().getTitle().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Chooses a value of a list as its dialog does: the change listener first, then the value. */
    private static void choose(ListPreference preference, String value) {
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        if (listener == null || listener.onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
    }

    /**
     * A null section opens the settings home; any other value is passed as extra_section to open
     * that section directly.
     */
    private SettingsActivity open(String section) {
        Intent intent = new Intent(app, SettingsActivity.class);
        if (section != null) {
            intent.putExtra("extra_section", section);
        }
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /**
     * Each call builds a new SettingsActivity, so two calls give fragments of two separate
     * activities.
     */
    private PreferenceFragment section(String section) {
        return top(open(section));
    }

    /**
     * The settings screens keep their current fragment under the tag SETTINGS_FRAGMENT; after a
     * section tap this returns the new one.
     */
    private static PreferenceFragment top(Activity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }

    /**
     * The dynamic grid is updated from the application's current preferences first, so the profile
     * returned reflects settings changed earlier in the test.
     */
    private DeviceProfile newProfile() {
        LauncherApp.getInstance().getDynamicGrid().update(app);
        return LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
    }

    /** Taps the row of a preference in the list of the settings fragment on top. */
    static void clickPreference(Activity activity, String key) {
        // Pending fragment transactions are run first, so a section opened by an earlier tap is
        // the fragment on top when the key is looked up.
        activity.getFragmentManager().executePendingTransactions();
        idle();
        PreferenceFragment fragment = top(activity);
        Preference preference = fragment.findPreference(key);
        assertNotNull(key, preference);
        clickRow((ListView) fragment.getView().findViewById(android.R.id.list), preference);
        // Running pending transactions again makes a section opened by this tap visible to the
        // next top() call.
        activity.getFragmentManager().executePendingTransactions();
    }

    /**
     * Rows are found by matching the adapter item against the preference object itself, not by
     * key.
     */
    private static void clickRow(ListView list, Preference preference) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                // the row is on screen (bound) when the finger reaches it
                list.setSelection(i);
                idle();
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // A preference that has no row in the list fails the test with its key.
        throw new AssertionError("no row for " + preference.getKey());
    }

    /**
     * Returns the decor view of the newest dialog, so lookups reach every view the dialog shows,
     * buttons included.
     */
    private static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }

    private static NumberPicker picker(int id) {
        return (NumberPicker) latestDialog().findViewById(id);
    }

    private static SeekBar seekBar() {
        // Every seek-bar dialog in these tests uses the same view id for its bar.
        return (SeekBar) latestDialog().findViewById(R.id.drawerIconSizeseekBar);
    }

    /**
     * Presses the button labelled with the confirm string in the newest dialog and fails if there
     * is none.
     */
    private void confirm() {
        assertTrue(clickText(latestDialog(), app.getString(R.string.confirm)));
    }

    /**
     * Depth-first search from v that clicks the first TextView whose text equals the given string
     * and that has a click listener, then idles; a plain label with the same text is skipped.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            v.performClick();
            idle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity started last (null if none); the earlier ones are dropped. */
    static Intent lastStarted() {
        // The first call takes the latest started intent; the loop then drains the older ones so a
        // later call in the same test only sees new starts.
        Intent last = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the robolectric list hands the latest first
        }
        return last;
    }

    /**
     * Sleeps 50 ms forty times, 2 seconds in all, running the main looper after each so results
     * posted by background loading get applied, then asserts the launcher model has loaded.
     */
    private static void awaitBound() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(LauncherApp.getInstance().getModel().isLoaded());
    }

    /**
     * Depth-first search that returns the first view, v itself included, that is an instance of
     * the given class, or null if none is found.
     */
    private static View findByClass(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByClass(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs every task currently due on the main looper, so posted clicks, dialogs and fragment
     * changes take effect before the next assertion.
     */
    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
