/*
 * Reacts to the default-launcher switch in CommonPrefActivity. Turning it on while the preference
 * is still unchecked opens a dialog: its button starts launcher selection, and dismissing it
 * without pressing the button may revert the switch. Turning it off while the preference is
 * checked calls CommonPrefActivity.selectDefaultLauncher directly. The activity's revertOnDismiss
 * flag is shared with DefaultLauncherDialogClickListener and DialogDismissListener.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.Context;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class DefaultLauncherChangeListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;

    DefaultLauncherChangeListener(CommonPrefActivity commonprefactivity) {
        super();
        activity = commonprefactivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.logPreferenceChange(preference, obj);
        // Set before any dialog opens, so that a dismissal without the button press resets the
        // preference.
        activity.revertOnDismiss = true;
        if (((Boolean) obj).booleanValue()) {
            if (!activity.defaultLauncherPref.isChecked()) {
                LauncherSetting.logPreferenceClick(preference);
                CommonPrefActivity commonactivity = activity;
                Context context = activity;
                DialogBuilder dialogbuilder = new DialogBuilder(context);
                dialogbuilder.setPromptResId(R.string.pref_set_default_launcher_title).setMessageColor(R.string.pref_set_default_launcher_dialog_on_msg).addButton(R.string.pref_set_default_launcher_title, new DefaultLauncherDialogClickListener(commonactivity, context, dialogbuilder)).setOnDismissListener(new DialogDismissListener(commonactivity)).show();
            }
        } else
        if (activity.defaultLauncherPref.isChecked()) {
            LauncherSetting.logPreferenceClick(preference);
            CommonPrefActivity.selectDefaultLauncher(activity);
        }
        // The new value is accepted in every case; DialogDismissListener is what undoes it when
        // the dialog button was not pressed.
        return true;
    }
}
