/*
 * Builds the gesture settings screen and keeps each gesture's summary in step with the action
 * stored for it. onCreate inflates the gesture preference XML, looks up ten preferences by key and
 * gives each its own click listener object built around this fragment. When the inherited isCharge
 * flag is false, seven of them (all but swipe down, swipe up and the long-press menu button) get
 * the pro layout and setupProPreference. On every resume, onResume reads each gesture's stored
 * action index from SettingsHelper, and updateSummary turns it into summary text. Those seven are
 * refreshed only when isCharge is true.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import java.net.URISyntaxException;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.gesture.AppChooserActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;

/**
 * Manages the settings for launcher gesture controls.
 * 手势控制
 */
public class GesturePreFragment extends DeviceProfileFragment {

    // Preference references (nullable if preference screen is removed)
    private Preference swipeDownPref = null;                 // swipe down
    private Preference swipeUpPref = null;                // swipe up
    private Preference pinchInPref = null;                   // pinch in
    private Preference pinchOutPref = null;                  // pinch out
    private Preference desktopDoubleTapPref = null;          // desktop double tap
    private Preference longPressMenuButtonPref = null;       // long-press menu button
    private Preference twoFingersUpPref = null;              // two-finger swipe up
    private Preference twoFingersDownPref = null;            // two-finger swipe down
    private Preference twoFingersRotateCcwPref = null;       // two-finger counter-clockwise rotate
    private Preference twoFingersRotateCwPref = null;        // two-finger clockwise rotate

    /**
     * Opens the app chooser for the given gesture preference.
     * @param parent parent
     * @param keyPref keyPref
     */
    public static void openAppChooser(Activity parent, Preference keyPref) {
        // Only the preference's key is handed to the chooser, so whatever it picks is tied to the
        // gesture by that key string.
        AppChooserActivity.launchWithKey(parent, keyPref.getKey());
    }

    /**
     * Updates the summary of a gesture preference from its selected action.
     * @param context context
     * @param val index of the selected action
     * @param key key of the stored app string
     * @param pref Preference object
     * @param actionEntries Labels of the actions
     * 更新预览
     */
    private static void updateSummary(Context context, int val, String key, Preference pref,
                                      String[] actionEntries) {
        // Index 6 shows the chosen app's label rather than the generic entry. splitItems breaks
        // the stored app string apart, and its third element becomes the summary.
        if (val == 6) {
            final String[] settings = LauncherGestures.splitItems(SettingsHelper.
                    getGestureAppString(context, key));
            // A null split result leaves the summary as it was.
            if (settings != null) {
                try {
                    // An entry with fewer than three items throws here. The catch swallows it and
                    // the previous summary stays.
                    pref.setSummary(settings[2]);
                } catch (Exception e) {
                    // malformed entry, keep the current summary
                }
            }
        } else if (val == 7) {
            // For index 7 the shortcut URI is read by the preference's own key, not by the key
            // argument. That argument is used only in the index 6 branch.
            String preferenceKey = pref.getKey();
            String shortcutString = SettingsHelper.getGestureShortcutUri(context, (preferenceKey));
            String title;

            try {
                // The stored string is parsed back into an Intent with no flags. Its
                // "shortcut_extra_name" extra holds the shortcut's display name.
                Intent intent = Intent.parseUri(shortcutString, 0);
                title = intent.getStringExtra("shortcut_extra_name");
                if (title == null) {
                    // If the shortcut has no name extra, the summary falls back to the generic
                    // label for index 7.
                    title = actionEntries[val];
                }
            } catch (URISyntaxException e) {
                // An unparseable URI falls back to the generic label in the same way.
                title = actionEntries[val];
            }
            pref.setSummary(title);
        } else {
            // val must be a valid index into actionEntries. An out-of-range value throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            pref.setSummary(actionEntries[val]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The XML must be inflated before any findPreference call; every lookup below depends on
        // it.
        addPreferencesFromResource(R.xml.preference_gesture);

        // Swipe down
        swipeDownPref = findPreference("pref_guesture_swipe_down");
        if (swipeDownPref != null) {
            // Each gesture gets a different listener class built around this fragment. Lookups
            // that return null simply leave that gesture without a listener.
            swipeDownPref.setOnPreferenceClickListener(new GestureOpenClickListener(this));
        }

        // Swipe up
        swipeUpPref = findPreference("pref_guesture_swipe_up");
        if (swipeUpPref != null) {
            swipeUpPref.setOnPreferenceClickListener(new GestureSelectClickListener(this));
        }

        // Pinch in
        pinchInPref = findPreference("pref_guesture_pinch_in");
        if (pinchInPref != null) {
           this.pinchInPref.setOnPreferenceClickListener(new GestureClearClickListener(this));
        }

        // Pinch out
        pinchOutPref = findPreference("pref_guesture_pinch_out");
        if (pinchOutPref != null){
            this.pinchOutPref.setOnPreferenceClickListener(new GestureSaveClickListener(this));
        }

        // Desktop double tap
        desktopDoubleTapPref = findPreference("pref_guesture_desktop_double_tap");
        if (desktopDoubleTapPref != null) {
            this.desktopDoubleTapPref.setOnPreferenceClickListener(new GestureApplyClickListener(this));
        }

        // 2-finger up
        twoFingersUpPref = findPreference("pref_guesture_two_fingers_up");
        if (twoFingersUpPref != null) {
            twoFingersUpPref.setOnPreferenceClickListener(new GestureResetClickListener(this));
        }

        // 2-finger down
        twoFingersDownPref = findPreference("pref_guesture_two_fingers_down");
        if (twoFingersDownPref != null) {
            this.twoFingersDownPref.setOnPreferenceClickListener(new GestureDeleteClickListener(this));
        }

        // 2-finger counter-clockwise rotate
        twoFingersRotateCcwPref = findPreference("pref_guesture_two_fingers_rotate_ccw");
        if (twoFingersRotateCcwPref != null) {
            this.twoFingersRotateCcwPref.setOnPreferenceClickListener(new GestureShowClickListener(this));
        }

        // 2-finger clockwise rotate
        twoFingersRotateCwPref = findPreference("pref_guesture_two_fingers_rotate_cw");
        if (twoFingersRotateCwPref != null) {
            twoFingersRotateCwPref.setOnPreferenceClickListener(new GestureShareClickListener(this));
        }

        // Long press menu
        longPressMenuButtonPref = findPreference("pref_guesture_long_press_menu_button");
        if (longPressMenuButtonPref != null) {
            longPressMenuButtonPref.setOnPreferenceClickListener(new GestureEditClickListener(this));
        }


        // This block runs after the listeners are attached, so the pro layout changes only how
        // these preferences look. The seven gated preferences are dereferenced without the null
        // checks used above.
        if (!isCharge) {
            pinchInPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), pinchInPref);
            pinchOutPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), pinchOutPref);
            desktopDoubleTapPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), desktopDoubleTapPref);
            twoFingersUpPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), twoFingersUpPref);
            twoFingersDownPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), twoFingersDownPref);
            twoFingersRotateCcwPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), twoFingersRotateCcwPref);
            twoFingersRotateCwPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), twoFingersRotateCwPref);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The entries array is loaded once per resume and shared by every updateSummary call. Its
        // positions must line up with the stored action values, including 6 (app) and 7
        // (shortcut).
        final String[] preActionEntries = getResources().getStringArray(R.array.pref_guesture_action_entries);
        // Swipe down
        if (swipeDownPref != null) {
            // Summaries are recomputed on every resume, so a choice made in the app chooser shows
            // once the user returns to this screen.
            int val = SettingsHelper.getGestureSwipeDownAction(mContext);
            String key = "pref_guesture_swipe_down_string";
            updateSummary(mContext, val, key, swipeDownPref, preActionEntries);
        }
        // Swipe up
        if (swipeUpPref != null) {
            int val = SettingsHelper.getGestureSwipeUpAction(mContext);
            String key = "pref_guesture_swipe_up_string";
            updateSummary(mContext, val, key, swipeUpPref, preActionEntries);
        }

        // Pinch in
        if (isCharge && pinchInPref != null) {
            int val = SettingsHelper.getGesturePinchInAction(mContext);
            String key = "pref_guesture_pinch_in_string";
            updateSummary(mContext, val, key, pinchInPref, preActionEntries);
        }

        // Pinch out
        if (isCharge && pinchOutPref != null) {
            int val = SettingsHelper.getGesturePinchOutAction(mContext);
            String key = "pref_guesture_pinch_out_string";
            updateSummary(mContext, val, key, pinchOutPref, preActionEntries);
        }

        // Desktop double tap
        if (isCharge && desktopDoubleTapPref != null) {
            int val = SettingsHelper.getGestureDoubleTapAction(mContext);
            String key = "pref_guesture_desktop_double_tap_string";
            updateSummary(mContext, val, key, desktopDoubleTapPref, preActionEntries);
        }

        // Long press menu
        if (longPressMenuButtonPref != null) {
            int val = SettingsHelper.getGestureLongPressMenuAction(mContext);
            String key = "pref_guesture_long_press_menu_button_string";
            updateSummary(mContext, val, key, longPressMenuButtonPref, preActionEntries);
        }

        // 2-finger swipe up
        if (isCharge && twoFingersUpPref != null) {
            int val = SettingsHelper.getGestureTwoFingersUpAction(mContext);
            String key = "pref_guesture_two_fingers_up_string";
            updateSummary(mContext, val, key, twoFingersUpPref, preActionEntries);
        }

        // 2-finger swipe down
        if (isCharge && twoFingersDownPref != null) {
            int val = SettingsHelper.getGestureTwoFingersDownAction(mContext);
            String key = "pref_guesture_two_fingers_down_string";
            updateSummary(mContext, val, key, twoFingersDownPref, preActionEntries);
        }

        // 2-finger counter-clockwise rotate
        if (isCharge && twoFingersRotateCcwPref != null) {
            int val = SettingsHelper.getGestureRotateCcwAction(mContext);
            String key = "pref_guesture_two_fingers_rotate_ccw_string";
            updateSummary(mContext, val, key, twoFingersRotateCcwPref, preActionEntries);
        }

        // 2-finger clockwise rotate
        if (isCharge && twoFingersRotateCwPref != null) {
            int val = SettingsHelper.getGestureRotateCwAction(mContext);
            String key = "pref_guesture_two_fingers_rotate_cw_string";
            updateSummary(mContext, val, key, twoFingersRotateCwPref, preActionEntries);
        }
    }

}
