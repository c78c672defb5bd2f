/*
 * Main settings screen that loads its preferences from XML and attaches listener objects to them.
 * It tracks whether this app is the default home launcher through defaultLauncherPref and the
 * shouldRefresh flag. The change listener sets that flag, and while it is set, onResume re-reads
 * the activity the system resolves for HOME. The screen also seeds the notification toolbar
 * checkbox from the stored setting, registering statusReceiver for toolbar change broadcasts in
 * onCreate and unregistering it in onDestroy.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LockPatternClickListener;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.Slog;
import launcher.oolauncher.androidolauncher.notificationtoolbar.NotificationToolbarMoreActivity;

public final class SettingsPreFragment extends DeviceProfileFragment {

    /**
     * This checkbox is bound to "pref_set_default_launcher". It is null when the XML lacks that
     * key, and then all default-launcher handling is skipped.
     */
    CheckBoxPreference defaultLauncherPref;
    CheckBoxPreference notificationToolbarPref;
    /**
     * The flag starts as true, so the first onResume fills in the default-launcher summary.
     */
    boolean shouldRefresh = true;
    BroadcastReceiver statusReceiver = new DefaultLauncherReceiver(this);

    /**
     * Asks the package manager which activity answers a HOME intent and puts that activity's label
     * in the summary. The box is ticked only when the label equals this app's name.
     */
    final void updateDefaultLauncherStatus() {
        if (defaultLauncherPref != null) {
            Slog.log("default_launcher", "default_launcher2_3_1");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveinfo = mContext.getPackageManager().resolveActivity(intent, 0);
            String s = null;
            if (resolveinfo.activityInfo != null) {
                // A package of "android" means the system resolver answered, so no default home
                // app has been chosen.
                if (resolveinfo.activityInfo.packageName.equals("android")) {
                    s = getString(R.string.more_no_default_selected);
                } else {
                    s = SettingsActivity.getAppLabel(mContext, resolveinfo.activityInfo.applicationInfo.packageName, resolveinfo.activityInfo.applicationInfo.className, resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name);
                }
            }
            Slog.log("default_launcher", "default_launcher2_3_2: " + s);
            defaultLauncherPref.setSummary(s);
            // The check compares labels, so a null label (no activityInfo) or any other launcher
            // leaves the box unchecked.
            if (getResources().getString(R.string.application_name).equals(s)) {
                defaultLauncherPref.setChecked(true);
            } else {
                defaultLauncherPref.setChecked(false);
            }
            // The flag is cleared only inside the null check, so a missing checkbox leaves it set.
            shouldRefresh = false;
        }
    }

    /**
     * The method is static, so SecurityPrivacyClickListener can call it with only a Context. The
     * confirm button hands off to LockPatternClickListener, and the cancel button has no listener.
     */
    public static void showSecurityAndPrivacyDialog(Context ctx) {
        DialogBuilder dialog = new DialogBuilder(ctx);
        dialog.setPromptResId(R.string.notice)
              .setMessageColor(R.string.dialog_security_and_privacy_message)
              .addButton(R.string.confirm, new LockPatternClickListener(ctx, dialog))
              .addNegativeButton(R.string.cancel, null)
              .show();
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.kk_setting);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                default:
                    break;
                // returned from the unlock pattern screen
                case 1102:
                    CommonSecurityAndPrivacyPrefActivity.start(getActivity());
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_headers);
        defaultLauncherPref = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        if (defaultLauncherPref != null) {
            defaultLauncherPref.setOnPreferenceChangeListener(new DefaultLauncherChangeListener(this));
        }
        notificationToolbarPref = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        if (notificationToolbarPref != null) {
            // The checkbox starts from the value SettingsHelper reports as stored.
            notificationToolbarPref.setChecked(SettingsHelper.isNotificationToolbarEnabled(getActivity()));
            // The receiver is registered only when this checkbox exists, which is why onDestroy
            // guards its unregister call.
            getActivity().registerReceiver(statusReceiver, new IntentFilter(NotificationToolbarMoreActivity.ACTION_TOOLBAR_CHANGED));
            notificationToolbarPref.setOnPreferenceChangeListener(new NotificationToolbarChangeListener(this));
        }
        Preference preference = findPreference("pref_common_security_and_privacy");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new SecurityPrivacyClickListener(this));
        }
        Preference prefrate = findPreference("pref_rate");
        if (prefrate != null) {
            prefrate.setOnPreferenceClickListener(new RateClickListener(this));
        }
        Preference prefrateadd = findPreference("remove_ad");
        if (prefrateadd != null) {
            // Prime users lose the ad-removal entry entirely; other users get a click handler that
            // opens the market.
            if (AppUtils.isPrimeUser(getActivity())) {
                getPreferenceScreen().removePreference(prefrateadd);
            } else {
                prefrateadd.setOnPreferenceClickListener(new RemoveAdClickListener(this));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, as happens when the toolbar checkbox is absent. That exception is
            // swallowed.
            getActivity().unregisterReceiver(statusReceiver);
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Later resumes skip the package manager query unless a default-launcher change has set
        // the flag again.
        if (shouldRefresh) {
            updateDefaultLauncherStatus();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // After the superclass sets up the list, its divider is replaced with a transparent
        // drawable (color 0).
        super.onViewCreated(view, bundle);
        ((ListView) view.findViewById(android.R.id.list)).setDivider(new ColorDrawable(0));
    }
}
