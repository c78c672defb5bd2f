package launcher.oolauncher.androidolauncher.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.net.URISyntaxException;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.ContentType;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.Workspace;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * Runs the actions users give to gestures: desktop gestures (swipes, pinches, double tap, two
 * finger moves and rotations, menu key long press) and swipes on dock icons. Also parses the
 * stored gesture records.
 *
 * Action ids (as the chooser lists them): 0 default (nothing), 1 expand the notification bar,
 * 2 system settings, 3 launcher settings, 4 app drawer, 5 default page, 6 an app ("pkg;cls;label;"),
 * 7 a shortcut (intent URI), 8 edit mode, 9 recent apps, 10 quick settings, 11 search, 12 voice
 * search, 13 launcher menu, 14 cover widget.
 */
public final class LauncherGestures {
    private static final String TAG = "LauncherGestures";
    /** Request code of the shortcut picker started by startShortcutPicker. */
    public static final int REQUEST_PICK_SHORTCUT = 7;

    /** Height of the status bar, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Splits a stored gesture record list ("id::dir::action::target::uri::..."); null if empty. */
    public static String[] splitGestures(String records) {
        return TextUtils.isEmpty(records) ? null : records.split("::");
    }

    /** Same as splitGestures. */
    public static String[] splitDoubleColon(String records) {
        return splitGestures(records);
    }

    /** Splits a gesture app target "pkg;cls;label;"; null unless it has all three parts. */
    public static String[] splitItems(String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        String[] parts = target.split(";");
        return parts.length >= 3 ? parts : null;
    }

    /** The action id of a stored record field, -1 when it is not a number. */
    public static int parseAction(String action) {
        try {
            return Integer.parseInt(action.trim());
        } catch (NumberFormatException e) {
            return -1;
        } catch (NullPointerException e) {
            return -1;
        }
    }

    /** Same as parseAction. */
    public static int parseGestureAction(String action) {
        return parseAction(action);
    }

    /** Opens the system settings. */
    public static void openSettings(Context context) {
        start(context, new Intent(Settings.ACTION_SETTINGS), null);
    }

    /**
     * Lets the user pick an app shortcut for the desktop; the launcher gets it back under
     * REQUEST_PICK_SHORTCUT and places it on the workspace's current page.
     */
    public static void startShortcutPicker(Launcher launcher, Workspace workspace) {
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        pick.putExtra(Intent.EXTRA_TITLE, launcher.getString(R.string.shortcut_kk_actions));
        try {
            launcher.startActivityForResult(pick, REQUEST_PICK_SHORTCUT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** The preference key of a desktop gesture id (as Workspace numbers them), or null. */
    private static String gestureKey(int gesture) {
        switch (gesture) {
            case 3:
                return "pref_guesture_swipe_up";
            case 4:
                return "pref_guesture_swipe_down";
            case 5:
                return "pref_guesture_pinch_in";
            case 6:
                return "pref_guesture_pinch_out";
            case 7:
                return "pref_guesture_desktop_double_tap";
            case 8:
                return "pref_guesture_long_press_menu_button";
            case 10:
                return "pref_guesture_two_fingers_up";
            case 11:
                return "pref_guesture_two_fingers_down";
            case 12:
                return "pref_guesture_two_fingers_rotate_ccw";
            case 13:
                return "pref_guesture_two_fingers_rotate_cw";
            default:
                return null;
        }
    }

    /** The action the user set for a desktop gesture id. */
    private static int gestureAction(Context context, int gesture) {
        switch (gesture) {
            case 3:
                return SettingsHelper.getGestureSwipeUpAction(context);
            case 4:
                return SettingsHelper.getGestureSwipeDownAction(context);
            case 5:
                return SettingsHelper.getGesturePinchInAction(context);
            case 6:
                return SettingsHelper.getGesturePinchOutAction(context);
            case 7:
                return SettingsHelper.getGestureDoubleTapAction(context);
            case 8:
                return SettingsHelper.getGestureLongPressMenuAction(context);
            case 10:
                return SettingsHelper.getGestureTwoFingersUpAction(context);
            case 11:
                return SettingsHelper.getGestureTwoFingersDownAction(context);
            case 12:
                return SettingsHelper.getGestureRotateCcwAction(context);
            case 13:
                return SettingsHelper.getGestureRotateCwAction(context);
            default:
                return 0;
        }
    }

    /** Runs the action set for a desktop gesture. */
    public static void runGestureAction(int gesture, Launcher launcher) {
        String key = gestureKey(gesture);
        if (key != null) {
            performAction(gesture, launcher, gestureAction(launcher, gesture),
                    SettingsHelper.getGestureAppString(launcher, key + "_string"),
                    SettingsHelper.getGestureShortcutUri(launcher, key), null);
        }
    }

    /**
     * Runs a gesture action. target is the app of action 6, intentUri the shortcut of action 7;
     * options are the activity start options (the dock's launch animation), or null.
     */
    public static void performAction(int gesture, Launcher launcher, int action, String target, String intentUri, Bundle options) {
        Slog.d(TAG, "gesture " + gesture + " action " + action);
        switch (action) {
            case 1:
                callStatusBar(launcher, "expandNotificationsPanel");
                break;
            case 2:
                openSettings(launcher);
                break;
            case 3:
                launcher.openLauncherSettings();
                break;
            case 4:
                launcher.showAppsView(true, ContentType.Applications, true);
                break;
            case 5:
                launcher.workspace.onPrimaryClick();
                break;
            case 6:
                String[] app = splitItems(target);
                if (app != null) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setClassName(app[0], app[1]);
                    start(launcher, intent, options);
                }
                break;
            case 7:
                try {
                    start(launcher, Intent.parseUri(intentUri, 0), options);
                } catch (URISyntaxException e) {
                    Log.w(TAG, "bad gesture shortcut " + intentUri);
                } catch (NullPointerException e) {
                    Log.w(TAG, "no gesture shortcut");
                }
                break;
            case 8:
                Launcher.prepareEditMode();
                launcher.showEditMode();
                break;
            case 9:
                callStatusBar(launcher, "toggleRecentApps");
                break;
            case 10:
                callStatusBar(launcher, "expandSettingsPanel");
                break;
            case 11:
                launcher.onSearchRequested();
                break;
            case 12:
                start(launcher, new Intent(RecognizerIntent.ACTION_WEB_SEARCH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH), null);
                break;
            case 13:
                launcher.openToggleView();
                break;
            default:
                // 0 keeps the gesture's plain behaviour; 14 (cover widget) has no cover widget to open.
                break;
        }
    }

    private static void start(Context context, Intent intent, Bundle options) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent, options);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Calls a StatusBarManager method (the panels are not public API, hence reflection). */
    private static void callStatusBar(Context context, String methodName) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            Method method = statusBar.getClass().getMethod(methodName);
            method.invoke(statusBar);
        } catch (Exception e) {
            Log.w(TAG, "status bar action " + methodName + " failed", e);
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
