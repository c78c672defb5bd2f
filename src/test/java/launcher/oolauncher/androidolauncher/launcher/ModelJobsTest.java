package launcher.oolauncher.androidolauncher.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.accessibility.NotificationAccessibilityService;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.device.LauncherServer;
import launcher.oolauncher.androidolauncher.launcher.gmail.GmailLabels;
import launcher.oolauncher.androidolauncher.launcher.importer.LauncherListView;
import launcher.oolauncher.androidolauncher.launcher.log.FileLogger;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.MorePreFragment;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.update.CheckUpdateActivity;
import launcher.oolauncher.androidolauncher.launcher.update.InfoCenterConfigService;
import launcher.oolauncher.androidolauncher.launcher.util.BackupManager;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.sidebar.monitor.ForegroundWatcher;

import launcher.oolauncher.androidolauncher.launcher.config.PremiumPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import launcher.oolauncher.androidolauncher.launcher.hide.ChoseNotificationAppActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.NotificationPreFragment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** M1–M13: package events, new-app notice, badges, import, backup, provider, update check, info centre, debug log, daily stats, terms, guide, recovery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModelJobsTest.FreshStartApplication.class)
public class ModelJobsTest {

    private static final Uri FAVORITES =
            Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/favorites");

    @Test
    public void installedAppIsPlacedAndNoticedAndRemovedAppIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        // M1: an app installed by the system lands in the drawer list and on the desktop
        installApp(app, "com.example.notes", "Notes", false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        idle();
        assertEquals(1, count("Notes", -100));
        assertTrue(drawerTitles().contains("Notes"));
        assertTrue(texts(launcher.workspace).contains("Notes"));
        // an update that renames the app renames its shortcut
        installApp(app, "com.example.notes", "Notes Pro", false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        idle();
        assertEquals(1, count("Notes Pro", -100));
        // M2: later installs, with the notice switched on and the launcher in front, start the notice service
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ad_newinst_pop_afthour_0100", true).commit();
        ForegroundWatcher.ownAppForeground = true;
        installApp(app, "com.example.maps", "Maps", false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        idle();
        Intent notice = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(NewInstallNotifyService.class.getName(), notice.getComponent().getClassName());
        assertEquals("com.example.maps", notice.getStringExtra("extra_pkg"));
        // M1: the removed app's shortcut is deleted and it leaves the drawer
        Shadows.shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        idle();
        assertEquals(0, count("Notes Pro", -100));
        assertFalse(drawerTitles().contains("Notes Pro"));
        assertFalse(texts(launcher.workspace).contains("Notes Pro"));
        ForegroundWatcher.ownAppForeground = false;
        // M10: the day's installs and removals are counted; the first stats run of a new day reports and resets them
        assertEquals(2, SettingsHelper.getDailyInstallNumber(app));
        assertEquals(1, SettingsHelper.getDailyUninstallNumber(app));
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR);
        SettingsHelper.setLastStatsDay(app, today == 1 ? 2 : today - 1);
        launcher.statsRunnable.run();
        assertEquals(0, SettingsHelper.getDailyInstallNumber(app));
        assertEquals(0, SettingsHelper.getDailyUninstallNumber(app));
        assertEquals(today, SettingsHelper.getLastStatsDay(app));
    }

    @Test
    public void missedCallsShowOnThePhoneIconWhileTheBadgeIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MissedCalls.class, CallLog.AUTHORITY);
        // the box turned on opens the source-app picker, whose "Default" row turns it on
        PreferenceFragment unread = openSettings("pref_screen_notify");
        NotificationPreFragment.missedCallPref.setChecked(true);
        click(unread, "pref_more_missed_call_count");
        Intent picker = Shadows.shadowOf(unread.getActivity()).getNextStartedActivity();
        ChoseNotificationAppActivity chooser = Robolectric.buildActivity(ChoseNotificationAppActivity.class, picker).setup().get();
        chooser.onItemClick(null, null, 0, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_more_missed_call_count", false));
        Launcher launcher = startLauncher();
        // M3: with the missed-call badge on, the call log's missed calls show on the phone icon from the start
        View phone = findByText(launcher.hotseat, "Phone");
        assertEquals(2, badge(phone));
        // the badge switched off is cleared at the call log's next change
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_more_missed_call_count", false).commit();
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        idle();
        assertEquals(0, badge(phone));
        assertEquals(0, Launcher.missedCallCount);
    }

    @Test
    public void unreadGmailShowsOnTheGmailIconWhenPlacedAndWhenTheInboxChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(GmailLabelsProvider.class, "com.google.android.gm");
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_more_unread_gmail_count", true).commit();
        GmailLabelsProvider.inboxUnread = 3;
        Launcher launcher = startLauncher();
        // M3: Gmail, installed and placed on the desktop, shows the inbox's unread conversations counted at the start
        installApp(app, new ComponentName("com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail"), "Gmail", false);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.google.android.gm")));
        idle();
        View gmail = findByText(launcher.workspace, "Gmail");
        assertEquals(3, badge(gmail));
        // new mail: Gmail's labels change and the badge follows
        GmailLabelsProvider.inboxUnread = 5;
        app.getContentResolver().notifyChange(GmailLabels.gmailLabelsUri("me@example.com"), null);
        idle();
        assertEquals(5, badge(gmail));
    }

    @Test
    public void importReplacesTheDesktopWithTheOtherLaunchersLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installApp(app, "com.android.launcher", "Launcher", true);
        Robolectric.setupContentProvider(OtherLauncher.class, "com.android.launcher2.settings");
        startLauncher();
        // M4: Settings > More > Import desktop lists the installed launcher; a tap and "Yes" import its layout
        click(openMoreSettings(), "pref_more_import_desktop");
        LauncherListView list = (LauncherListView) findByClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LauncherListView.class);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        android.content.SharedPreferences prefs = app.getSharedPreferences("launcher.oolauncher.androidolauncher.launcher.prefs", 0);
        for (int i = 0; i < 50 && !prefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false); i++) {
            idle();
        }
        // desktop items move one page on (page 0 takes the first-page layout on the restart); screens follow
        assertEquals(2, screenOf("Clock"));
        assertEquals(1, screenOf("Calculator"));
        assertEquals(0, count("Settings", -100));
        assertEquals(1, count("Phone", -101));
        // the dock's middle cell stays free for the all-apps button
        assertEquals(0, count("Camera", -101));
        List<Long> screens = new ArrayList<Long>();
        Cursor c = app.getContentResolver().query(Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/workspaceScreens"),
                null, null, null, "screenRank");
        while (c.moveToNext()) {
            screens.add(c.getLong(0));
        }
        c.close();
        assertEquals("[1, 2]", screens.toString());
        assertTrue(prefs.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false));
        // the restart lays out the first page (screen 0), which comes before the imported pages
        LauncherApp.getLauncherProvider().loadDefaultWorkspace(0, null);
        screens.clear();
        c = app.getContentResolver().query(Uri.parse("content://launcher.oolauncher.androidolauncher.launcher.settings/workspaceScreens"),
                null, null, null, "screenRank");
        while (c.moveToNext()) {
            screens.add(c.getLong(0));
        }
        c.close();
        assertEquals("[0, 1, 2]", screens.toString());
    }

    @Test
    public void anImportWhoseFavoritesCannotBeReadSaysItFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // another launcher whose favorites this app may not read
        installApp(app, "com.android.launcher", "Launcher", true);
        Robolectric.setupContentProvider(LockedLauncher.class, "com.android.launcher2.settings");
        startLauncher();
        click(openMoreSettings(), "pref_more_import_desktop");
        LauncherListView list = (LauncherListView) findByClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LauncherListView.class);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        String failed = app.getString(R.string.import_failed);
        for (int i = 0; i < 50 && !failed.equals(progressMessage()); i++) {
            idle();
        }
        assertEquals(failed, progressMessage());
    }

    @Test
    public void backupIsRestoredOverALaterChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startLauncher();
        // M5: Settings > More > Back up saves the desktop under the typed name
        MorePreFragment more = openMoreSettings();
        click(more, "pref_more_backup");
        View dialogView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialogView.findViewById(R.id.backupTitleId)).setText("before");
        findByText(dialogView, app.getString(R.string.confirm)).performClick();
        File backup = new File(FileUtils.getBackupDir(), "before");
        assertTrue(new File(backup, "databases/" + DatabaseHelper.DATABASE_NAME).isFile());
        assertEquals(1, count("Calculator", -100));
        app.getContentResolver().delete(FAVORITES, "title=?", new String[] {"Calculator"});
        assertEquals(0, count("Calculator", -100));
        // More > Restore > the backup > Yes puts the saved database back (the process then restarts)
        click(more, "pref_more_restore");
        android.app.Dialog list = ShadowDialog.getLatestDialog();
        android.widget.ListView backups = (android.widget.ListView) findByClass(list.getWindow().getDecorView(), android.widget.ListView.class);
        assertEquals(1, backups.getCount());
        backups.performItemClick(backups.getAdapter().getView(0, null, backups), 0, 0);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.yes)).performClick();
        // the list of backups closes with the restore
        assertFalse(list.isShowing());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM favorites WHERE title=?", new String[] {"Calculator"});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
        db.close();
        // a backup without its preferences folder leaves the current preferences in place
        FileUtils.deleteFile(new File(backup, "shared_prefs").getPath());
        BackupManager.restoreFrom(app, "before");
        assertTrue(new File(app.getApplicationInfo().dataDir, "shared_prefs").isDirectory());
    }

    @Test
    public void debugLogListsTheAppsAndIsMailedWhenTurnedOff() throws Exception {
        // M9: Settings > About > Help to debug: on opens the file log and writes every launchable activity to it
        PreferenceFragment about = openSettings("pref_screen_about");
        Preference debug = about.findPreference("pref_help_to_debug");
        assertTrue(debug.getOnPreferenceChangeListener().onPreferenceChange(debug, true));
        assertTrue(FileLogger.isOpen());
        // off closes it and offers the archived log for mailing
        debug.getOnPreferenceChangeListener().onPreferenceChange(debug, false);
        assertFalse(FileLogger.isOpen());
        Intent mail = Shadows.shadowOf(about.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        File log = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        String text = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("Allapp___name=Calculator"));
    }

    @Test
    public void providerStampsAndNotifiesChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        awaitLoaded();
        final List<Uri> changes = new ArrayList<Uri>();
        app.getContentResolver().registerContentObserver(FAVORITES, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        // M6: insert takes the caller's _id; notify=false keeps observers quiet, the plain URI tells them
        ContentValues values = new ContentValues();
        values.put("_id", 5000);
        values.put("title", "Row");
        values.put("itemType", 1);
        values.put("intent", new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org")).toUri(0));
        values.put("container", -100);
        values.put("screen", 3);
        app.getContentResolver().insert(Uri.parse(FAVORITES + "?notify=false"), values);
        assertTrue(changes.isEmpty());
        values = new ContentValues();
        values.put("title", "Renamed");
        assertEquals(1, app.getContentResolver().update(Uri.parse(FAVORITES + "/5000"), values, null, null));
        assertFalse(changes.isEmpty());
        Cursor c = app.getContentResolver().query(FAVORITES, new String[] {"title", "modified"}, "_id=?", new String[] {"5000"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Renamed", c.getString(0));
        assertTrue(c.getLong(1) > 0);
        c.close();
        assertEquals(1, app.getContentResolver().delete(Uri.parse(FAVORITES + "/5000"), null, null));
        assertEquals(0, count("Renamed", -100));
    }

    @Test
    public void updateCheckShowsTheNewerVersionAndTheServerNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherServer server = LauncherServer.start(app);
        try {
            // M7: the check screen asks the launcher's server; version 2 is newer than this 1
            android.app.Activity settings = Robolectric.setupActivity(android.app.Activity.class);
            CheckUpdateActivity.start(settings);
            Intent start = Shadows.shadowOf(settings).getNextStartedActivity();
            CheckUpdateActivity activity = Robolectric.buildActivity(CheckUpdateActivity.class, start).setup().get();
            runStartedService(app);
            List<String> shown = texts(activity.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.toString().contains("Version 2\nFaster desktop"));
            assertTrue(shown.contains(app.getString(R.string.download)));
            // the server's notice, for versions 1 to 9, is posted once as a notification that opens the notice
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> posted = Shadows.shadowOf(nm).getAllNotifications();
            assertEquals(1, posted.size());
            assertEquals("Server notice", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
            // the next check by the direct entry shows the kept change log at once
            Robolectric.buildActivity(CheckUpdateActivity.class, start).setup();
            assertTrue(Shadows.shadowOf(app).getNextStartedService() == null);
        } finally {
            server.stop();
        }
        // with the server gone, a check says so and its screen closes
        CheckUpdateActivity failed = Robolectric.buildActivity(CheckUpdateActivity.class, new Intent(app, CheckUpdateActivity.class)).setup().get();
        runStartedService(app);
        assertEquals(app.getString(R.string.check_update_failed_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void informationCentreKeepsANewerConfigAndFlagsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherServer server = LauncherServer.start(app);
        try {
            // M8: the launcher's first daily run of a day asks its server for the message config and image
            Launcher launcher = startLauncher();
            int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR);
            SettingsHelper.setLastStatsDay(app, today == 1 ? 2 : today - 1);
            launcher.statsRunnable.run();
            runStartedService(app);
            assertTrue(InfoCenterConfigService.hasNewInfo(app));
            assertTrue(InfoCenterConfigService.readConfig().contains("New themes this week"));
            assertTrue(new File(InfoCenterConfigService.iconPath()).length() > 0);
            // the next day's ask, with the server's config no newer than the kept one, flags nothing
            InfoCenterConfigService.clearNewInfo(app);
            SettingsHelper.setLastStatsDay(app, today == 1 ? 2 : today - 1);
            launcher.statsRunnable.run();
            runStartedService(app);
            assertFalse(InfoCenterConfigService.hasNewInfo(app));
        } finally {
            server.stop();
        }
    }

    @Test
    public void firstStartTermsAndTheTeachingOverlay() throws Exception {
        Launcher launcher = startLauncher();
        // M11: the terms shown over the desktop on the first start
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) findByClass(launcher.getWindow().getDecorView(), LauncherLoadingTermsView.class);
        assertNotNull(terms);
        TextView detail = (TextView) terms.findViewById(R.id.terms_detail);
        android.text.Spanned text = (android.text.Spanned) detail.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(detail);
        assertEquals(206, Shadows.shadowOf(launcher).getNextStartedActivity().getIntExtra("switch_webview_select", 0));
        terms.findViewById(R.id.terms_go).performClick();
        assertEquals(View.GONE, terms.getVisibility());
        // M12: the guide widget's broadcast lays the feature guide's pages over the desktop; Back closes it
        launcher.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_SHOW_TEACHING_VIEW"));
        idle();
        View guide = findByClass(launcher.getWindow().getDecorView(), PremiumPreview.class);
        assertEquals(4, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpage)).getAdapter().getCount());
        launcher.onBackPressed();
        assertEquals(View.GONE, guide.getVisibility());
        // About → User guide closes the settings, and the launcher shown again lays the guide over the desktop
        click(openSettings("pref_screen_about"), "pref_user_guide");
        launcher.onResume();
        assertEquals(View.VISIBLE, findByClass(launcher.getWindow().getDecorView(), PremiumPreview.class).getVisibility());
    }

    @Test
    public void drawerThatFailedToLoadOffersARestartWhoseOutcomeTheNextStartLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        launcher.showAllApps(false, ContentType.Applications, false);
        assertTrue(ShadowDialog.getLatestDialog() == null);
        launcher.showWorkspace();
        // M13: a drawer whose app list failed to load offers a restart, which flags the next start
        LauncherModel.allAppsFailed = true;
        launcher.showAllApps(false, ContentType.Applications, false);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.restart)).performClick();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("load_allApps_fail", false));
        // the next start's all-apps bind logs the outcome and clears the flag
        Robolectric.buildActivity(Launcher.class).setup();
        idle();
        assertFalse(prefs.getBoolean("load_allApps_fail", false));
        LauncherModel.allAppsFailed = false;
    }

    @Test
    public void appNewToTheDatabasePutInAFolderIsStoredAndComesBackAfterAReload() throws Exception {
        Launcher launcher = startLauncher();
        // M6: the most-used folder fills a new folder with apps new to the database, as here
        CellLayout layout = (CellLayout) launcher.workspace.getChildAt(0);
        int[] cell = new int[2];
        assertTrue(layout.findCell(cell, 1));
        FolderIcon folder = launcher.addFolder(layout, -100L, (int) launcher.workspace.getScreenId(layout), cell[0], cell[1]);
        ShortcutInfo item = ((AppInfo) launcher.model.allAppsList.apps.get(0)).makeShortcut();
        folder.addItem(item);
        idle();
        long folderId = folder.getFolderInfo().id;
        assertEquals(1, count(item.title, folderId));
        // a reload reads it back into the folder
        launcher.reloadSettings();
        idle();
        assertEquals(1, LauncherModel.folders.get(folderId).contents.size());
    }

    @Test
    public void relayedNotificationsBadgeTheAppsIconsWhileUnreadCountsAreOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = startLauncher();
        View calculator = findByText(launcher.workspace, "Calculator");
        android.accessibilityservice.AccessibilityService relay =
                Robolectric.setupService(NotificationAccessibilityService.class);
        android.view.accessibility.AccessibilityEvent posted = android.view.accessibility.AccessibilityEvent.obtain(64);
        posted.setPackageName("com.android.calculator2");
        posted.setParcelableData(new Notification());
        posted.getText().add("Result ready");
        // B13 → M3: with the desktop's "Show unread counts" off, a notification leaves the icon bare
        relay.onAccessibilityEvent(posted);
        idle();
        assertEquals(0, badge(calculator));
        // on, the app's notification shows on its icon, and its window coming forward clears it
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_show_notification", true).commit();
        relay.onAccessibilityEvent(posted);
        idle();
        assertEquals(1, badge(calculator));
        // the desktop bound again (after a settings change) still shows it
        launcher.reloadSettings();
        idle();
        calculator = findByText(launcher.workspace, "Calculator");
        assertEquals(1, badge(calculator));
        android.view.accessibility.AccessibilityEvent front = android.view.accessibility.AccessibilityEvent.obtain(32);
        front.setPackageName("com.android.calculator2");
        relay.onAccessibilityEvent(front);
        idle();
        assertEquals(0, badge(calculator));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The device's application for these tests: the launcher state is a process singleton that
     * outlives a test's application, so each test's process starts without the last one's.
     */
    public static final class FreshStartApplication extends DeviceApplication {
        @Override
        public void onCreate() {
            try {
                Field instance = LauncherApp.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** The call log of the device: two missed calls. */
    public static final class MissedCalls extends StubProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id"});
            if (selection != null && selection.contains("type") && "3".equals(args[0])) {
                c.addRow(new Object[] {1});
                c.addRow(new Object[] {2});
            }
            return c;
        }
    }

    /** Gmail's labels of an account: the inbox ("^i") with inboxUnread unread conversations, and a read label. */
    public static final class GmailLabelsProvider extends StubProvider {
        static int inboxUnread;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[] {"canonicalName", "numUnreadConversations"});
            c.addRow(new Object[] {"^f", 1});
            c.addRow(new Object[] {"^i", inboxUnread});
            return c;
        }
    }

    /** Another launcher's provider: two desktop pages and a dock. */
    public static final class OtherLauncher extends StubProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().endsWith("workspaceScreens")) {
                MatrixCursor c = new MatrixCursor(new String[] {"_id", "screenRank"});
                c.addRow(new Object[] {0, 0});
                c.addRow(new Object[] {1, 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "intent", "title", "iconType", "icon", "iconPackage",
                    "iconResource", "container", "itemType", "screen", "cellX", "cellY", "spanX", "spanY"});
            c.addRow(row(1, "com.android.calculator2/.Calculator", "Calculator", -100, 0, 0, 0));
            c.addRow(row(2, "com.android.deskclock/.DeskClock", "Clock", -100, 1, 1, 1));
            c.addRow(row(3, "com.android.dialer/.DialtactsActivity", "Phone", -101, 0, 0, 0));
            c.addRow(row(4, "com.android.camera/.CameraActivity", "Camera", -101, 2, 2, 0));
            return c;
        }

        private static Object[] row(int id, String component, String title, int container, int screen, int x, int y) {
            String intent = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;component="
                    + component + ";end";
            return new Object[] {id, intent, title, 0, null, null, null, container, 0, screen, x, y, 1, 1};
        }
    }

    /** Another launcher's favorites, which refuse a reader without its permission. */
    public static final class LockedLauncher extends StubProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new SecurityException("Permission Denial: reading " + uri);
        }
    }

    /** A read-only provider of the other apps on the device. */
    public abstract static class StubProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static MorePreFragment openMoreSettings() {
        return (MorePreFragment) openSettings("pref_screen_more");
    }

    /** Opens Settings and the page of one entry of its list, as a tap on that entry does. */
    private static PreferenceFragment openSettings(String key) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        settings.onPreferenceStartFragment(main, main.findPreference(key));
        settings.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }

    private static void click(PreferenceFragment fragment, String key) {
        Preference pref = fragment.findPreference(key);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    }

    /** Waits for the start's workspace load, which also cleans up the database. */
    private static void awaitLoaded() throws InterruptedException {
        for (int i = 0; i < 100 && !LauncherApp.getInstance().getModel().isLoaded(); i++) {
            Thread.sleep(50);
        }
    }

    private static Launcher startLauncher() throws InterruptedException {
        awaitLoaded();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    /** Lets the loader thread post its work, then runs it on the main thread. */
    /** The message of the progress dialog shown last, or null while none shows. */
    private static String progressMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.app.ProgressDialog ? String.valueOf(Shadows.shadowOf((android.app.ProgressDialog) dialog).getMessage()) : null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the intent service the last call started, as the system would, with its work on this thread. */
    private static void runStartedService(Application app) throws Exception {
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        Class<? extends android.app.IntentService> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.IntentService.class);
        android.app.IntentService service = Robolectric.buildService(type, intent).create().get();
        java.lang.reflect.Method work = type.getDeclaredMethod("onHandleIntent", Intent.class);
        work.setAccessible(true);
        work.invoke(service, intent);
        idle();
    }

    /** Installs an app with a launcher activity (or a home activity) as the system's package installer would. */
    private static void installApp(Context context, String pkg, String label, boolean home) {
        installApp(context, new ComponentName(pkg, pkg + ".Main"), label, home);
    }

    private static void installApp(Context context, ComponentName cn, String label, boolean home) {
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        String pkg = cn.getPackageName();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = ApplicationInfo.FLAG_INSTALLED;
        ai.enabled = true;
        ActivityInfo act = new ActivityInfo();
        act.name = cn.getClassName();
        act.packageName = pkg;
        act.applicationInfo = ai;
        act.nonLocalizedLabel = label;
        act.exported = true;
        act.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pi.firstInstallTime = System.currentTimeMillis();
        pm.installPackage(pi);
        pm.addOrUpdateActivity(act);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(home ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(cn, filter);
    }

    private static int count(String title, long container) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FAVORITES, null,
                "title=? AND container=?", new String[] {title, String.valueOf(container)}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static int screenOf(String title) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FAVORITES, new String[] {"screen"},
                "title=?", new String[] {title}, null);
        c.moveToFirst();
        int screen = c.getInt(0);
        c.close();
        return screen;
    }

    private static List<String> drawerTitles() {
        List<String> titles = new ArrayList<String>();
        for (Object app : LauncherApp.getInstance().getModel().allAppsList.apps) {
            titles.add(String.valueOf(((AppInfo) app).title));
        }
        return titles;
    }

    private static int badge(View view) throws Exception {
        Field f = BubbleTextView.class.getDeclaredField("badgeCount");
        f.setAccessible(true);
        return f.getInt(view);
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
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByText(((ViewGroup) v).getChildAt(i), text);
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
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByClass(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
