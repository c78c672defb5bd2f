/*
 * Drives the pattern-lock features through their real activities under Robolectric, acting as a
 * user would: tapping preference rows, clicking dialog buttons by their text, drawing patterns
 * with synthetic touch events, and handing results of started-for-result activities back by hand.
 * Each test sets up state through SettingsHelper or the shadow package manager, then checks saved
 * preferences, result codes, toasts and the intents the screens start. After every simulated
 * action the helpers idle the main looper so posted work has run before the next assertion. The
 * lookups of started activities empty Robolectric's queues, so each check sees only intents
 * started after the previous one.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.device.DeviceApplication;
import launcher.oolauncher.androidolauncher.launcher.ShortcutInfo;
import launcher.oolauncher.androidolauncher.launcher.ChoseAppsActivity;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.LauncherApp;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P3–P7: the security and privacy screen behind the pattern, setting it, unlocking, locked apps and guest mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class)
public class LockJobsTest {

    /**
     * Robolectric's application for the running test; the saved pattern, lock lists and package
     * manager are all read and changed through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void securityScreenAsksForANewPatternThenOpensBehindIt() {
        // P3 with no pattern: the notice's Confirm starts the pattern setup for request 1102
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickPreference(settings, "pref_common_security_and_privacy");
        // The Confirm button is found by its visible text anywhere in the latest dialog's view
        // tree, not by id.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.confirm));
        ShadowActivity.IntentForResult setup = lastForResult(settings);
        assertEquals(ChooseLockPattern.class.getName(), setup.intent.getComponent().getClassName());
        assertEquals(1102, setup.requestCode);

        // P3 with a pattern: the unlock screen comes first, its OK opens the security screen
        SettingsHelper.saveLockPattern(app, "1236");
        clickPreference(settings, "pref_common_security_and_privacy");
        ShadowActivity.IntentForResult unlock = lastForResult(settings);
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        // Here the request code is checked as an extra carried on the unlock intent.
        assertEquals(1102, unlock.intent.getIntExtra("extra_requestcode_tag", 0));
        // No real unlock screen runs, so its OK is delivered by hand; the idle lets the settings
        // screen's result handling start the next activity before it is read.
        Shadows.shadowOf(settings).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(CommonSecurityAndPrivacyPrefActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void patternOfFourDotsDrawnTwiceIsSaved() {
        // P4: three dots are too few, a different second drawing is refused, the same one is saved
        ChooseLockPattern choose = Robolectric.buildActivity(ChooseLockPattern.class,
                new Intent(app, ChooseLockPattern.class).putExtra("extra_requestcode_tag", 1102)).setup().get();
        // The drawings walk ChooseLockPattern through its stages in order: too short, first choice
        // valid, wrong confirmation, confirmed.
        draw(choose.lockPatternView, 1, 2, 3);
        assertEquals(ChooseStage.ChoiceTooShort, choose.uiStage);
        draw(choose.lockPatternView, 1, 2, 3, 6);
        assertEquals(ChooseStage.FirstChoiceValid, choose.uiStage);
        choose.footerRightButton.performClick();
        draw(choose.lockPatternView, 1, 5, 9, 6);
        assertEquals(ChooseStage.ConfirmWrong, choose.uiStage);
        draw(choose.lockPatternView, 1, 2, 3, 6);
        assertEquals(ChooseStage.ChoiceConfirmed, choose.uiStage);
        // Nothing is stored at the confirmed stage; only the second right-button click writes the
        // pattern, as the dots' digits in drawing order, so 1, 2, 3, 6 becomes "1236".
        assertEquals("", SettingsHelper.getLockPattern(app));
        choose.footerRightButton.performClick();
        assertEquals("1236", SettingsHelper.getLockPattern(app));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(choose).getResultCode());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void rightPatternUnlocksAndWrongOneIsRefused() {
        // P5: the right pattern answers OK; a wrong one shows the toast and answers nothing
        SettingsHelper.saveLockPattern(app, "1478");
        UnlockPatternActivity right = unlockScreen(1101);
        draw(right.unlockPattern, 1, 4, 7, 8);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(right).getResultCode());
        assertTrue(right.isFinishing());

        // The wrong case still finishes the screen; RESULT_CANCELED is also what an activity
        // answers when no result was set.
        UnlockPatternActivity wrong = unlockScreen(1102);
        draw(wrong.unlockPattern, 1, 2, 3, 6);
        assertEquals(app.getString(R.string.unlock_false_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(wrong).getResultCode());
        assertTrue(wrong.isFinishing());
    }

    @Test
    public void lockedAppOpensOnlyAfterThePatternAndGuestModeHidesItsApps() throws Exception {
        // Without both premium packages the app-lock toggle is refused, as the last test shows, so
        // they are installed before anything else.
        installPremiumKey();
        SettingsHelper.saveLockPattern(app, "1236");
        ComponentName calculator = component("Calculator");

        // P6: app lock on and Calculator chosen on the security screen
        CommonSecurityAndPrivacyPrefActivity security =
                Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        clickPreference(security, "pref_common_enable_app_lock");
        assertTrue(SettingsHelper.isAppLockEnabled(app));
        // The numbers are the request codes each preference should use to open ChoseAppsActivity;
        // the saved list is flattened component names, each followed by a semicolon.
        chooseApps(security, "pref_common_select_application", 68, "Calculator");
        assertEquals(calculator.flattenToString() + ";", SettingsHelper.getLockedApps(app));
        // P7: Gallery chosen for guest mode
        chooseApps(security, "pref_common_set_hidden_apps_for_guest_mode", 71, "Gallery");
        assertEquals(component("Gallery").flattenToString() + ";", SettingsHelper.getGuestHiddenApps(app));

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The workspace loads on a loader thread, so icons can only be looked up after sleeping
        // and idling for the binds to run.
        awaitBound();
        // P6: tapping Calculator starts the unlock screen, whose right pattern opens the app
        launcher.onClick(icon(launcher, "Calculator"));
        Intent started = lastStarted();
        assertEquals(UnlockPatternActivity.class.getName(), started.getComponent().getClassName());
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, started).setup().get();
        draw(unlock.unlockPattern, 1, 2, 3, 6);
        // The unlock screen is built from the intent the launcher started, so drawing the saved
        // pattern on it leads straight to Calculator.
        assertEquals(calculator, lastStarted().getComponent());

        // P7: the guest mode tool asks for the pattern (1105); once drawn, Gallery leaves the desktop
        app.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_UNLOCK_GUEST_MODE"));
        idle();
        ShadowActivity.IntentForResult on = lastForResult(launcher);
        assertEquals(1105, on.requestCode);
        Shadows.shadowOf(launcher).receiveResult(on.intent, Activity.RESULT_OK, null);
        awaitBound();
        // Hidden apps stay in the view tree with visibility GONE, which is why icon still finds
        // Gallery here.
        assertEquals(View.GONE, icon(launcher, "Gallery").getVisibility());
        assertEquals(View.VISIBLE, icon(launcher, "Calculator").getVisibility());
        // ... and the next use of the tool (1106) turns it off again
        app.sendBroadcast(new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_UNLOCK_GUEST_MODE"));
        idle();
        ShadowActivity.IntentForResult off = lastForResult(launcher);
        assertEquals(1106, off.requestCode);
        Shadows.shadowOf(launcher).receiveResult(off.intent, Activity.RESULT_OK, null);
        awaitBound();
        assertEquals(View.VISIBLE, icon(launcher, "Gallery").getVisibility());
        // The guest flag is a static field of Launcher, read directly rather than through the
        // activity.
        assertFalse(Launcher.isGuestMode);
    }

    @Test
    public void appLockAndItsListStayLockedWithoutThePremiumKey() {
        // P24 on this screen: the pro toggle is refused with the upsell, so apps stay unlocked
        CommonSecurityAndPrivacyPrefActivity security =
                Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        clickPreference(security, "pref_common_enable_app_lock");
        assertFalse(SettingsHelper.isAppLockEnabled(app));
        assertEquals(app.getString(R.string.prime_feature_locked), ShadowToast.getTextOfLatestToast());
        // With the application's queue empty lastStarted returns null, so neither a chooser nor
        // any other screen was opened.
        assertNull(lastStarted());
    }

    // ---------------------------------------------------------------- the user's hands

    /** The activity started last (null if none); the earlier ones are dropped. */
    static Intent lastStarted() {
        Intent last = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The loop body is empty because each call removes one intent; looping until null empties
        // the queue.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the robolectric list hands the latest first
        }
        return last;
    }

    /** The activity the activity started for a result last; the earlier ones are dropped. */
    static ShadowActivity.IntentForResult lastForResult(Activity activity) {
        ShadowActivity.IntentForResult last = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // A screen that started nothing for a result fails here with the assertion, not later with
        // a null pointer.
        assertNotNull(last);
        while (Shadows.shadowOf(activity).getNextStartedActivityForResult() != null) {
            // the robolectric list hands the latest first
        }
        return last;
    }

    private UnlockPatternActivity unlockScreen(int requestCode) {
        // The saved pattern must be set before this, since the screen compares the drawing with
        // it.
        Intent intent = new Intent(app, UnlockPatternActivity.class).putExtra("extra_requestcode_tag", requestCode);
        return Robolectric.buildActivity(UnlockPatternActivity.class, intent).setup().get();
    }

    /** Picks the apps by label in the chooser the preference opens and hands its answer back. */
    private void chooseApps(Activity owner, String key, int requestCode, String label) {
        clickPreference(owner, key);
        ShadowActivity.IntentForResult pick = lastForResult(owner);
        assertEquals(requestCode, pick.requestCode);
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        // Every row whose label matches is clicked, so two apps sharing a label would both be
        // toggled.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.content.pm.ResolveInfo info = (android.content.pm.ResolveInfo) list.getAdapter().getItem(i);
            if (label.contentEquals(info.loadLabel(app.getPackageManager()))) {
                list.performItemClick(null, i, i);
            }
        }
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        // The chooser's own result code and data are replayed into the owner in place of the
        // system's activity-result delivery.
        Shadows.shadowOf(owner).receiveResult(pick.intent, Shadows.shadowOf(chooser).getResultCode(),
                Shadows.shadowOf(chooser).getResultIntent());
    }

    /** Taps the row of a preference in the list of the settings fragment on top. */
    static void clickPreference(Activity activity, String key) {
        // The settings fragment must have been added under the tag SETTINGS_FRAGMENT, otherwise
        // the lookup gives null and the next call fails.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        Preference preference = fragment.findPreference(key);
        assertNotNull(key, preference);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity with the Preference object, not by key or title.
            if (adapter.getItem(i) == preference) {
                // the row is on screen (bound) when the finger reaches it
                list.setSelection(i);
                idle();
                // getChildAt takes an index among the visible children, so the adapter position is
                // shifted: row 7 with first visible row 5 is child 2.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /** Draws the dots (1 to 9, row by row) with one finger. */
    static void draw(LockPatternView view, int... dots) {
        // A fixed 300 by 300 layout gives cells of 100 pixels, so dot centres fall at 50, 150 and
        // 250 on each axis.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot 6 gives x = 50 + (5 % 3) * 100 = 250 and y = 50 + (5 / 3) * 100 = 150, the right
            // column of the middle row.
            float x = 50 + (dots[i] - 1) % 3 * 100;
            float y = 50 + (dots[i] - 1) / 3 * 100;
            // All events share one down time and are 20 ms apart; the first dot is the DOWN and
            // each later dot a MOVE through its centre.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the first dot's centre; the pattern itself comes from the moves, and
        // idle then runs whatever the view posted on completion.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length * 20, MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
    }

    /**
     * Depth-first search of the view tree that clicks the first TextView whose text equals the
     * given string, stops there, and reports whether any matched.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    /**
     * Looks on the desktop pages first, then in the dock, and fails the test if neither holds a
     * view tagged with that title.
     */
    private View icon(Launcher launcher, String title) {
        View found = find(launcher.workspace, title);
        if (found == null) {
            found = find(launcher.hotseat, title);
        }
        assertNotNull(title, found);
        return found;
    }

    private static View find(View v, String title) {
        // Matching the ShortcutInfo tag's title instead of displayed text also finds icons set to
        // GONE.
        if (v.getTag() instanceof ShortcutInfo && title.contentEquals(((ShortcutInfo) v.getTag()).title)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ComponentName component(String label) {
        // The label resolves to the first app from AppUtils.getAllApps whose package manager label
        // matches; no match fails the test.
        for (android.content.pm.ResolveInfo info : AppUtils.getAllApps(app)) {
            if (label.contentEquals(info.loadLabel(app.getPackageManager()))) {
                return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        throw new AssertionError("no app " + label);
    }

    private void installPremiumKey() {
        // Each premium name is registered with the shadow package manager as a bare PackageInfo
        // holding only its package name.
        for (String name : new String[] {AppUtils.PRIME_PACKAGE, AppUtils.PRIME_KEY}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private static void awaitBound() throws InterruptedException {
        // About two seconds in all, idling after every 50 ms so binds posted by the loader thread
        // get run; afterwards only the model's loaded state is asserted.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(LauncherApp.getInstance().getModel().isLoaded());
    }

    static void idle() {
        // Runs the tasks already due on the main looper; tasks posted for a later time stay
        // queued.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
