/*
 * Builds the dock settings screen from its XML resource. It sets the icon count default from the
 * device profile and shows the current icon size as a percent. A static helper builds the icon
 * size seek bar dialog. When isCharge is false, two rows are switched to the pro layout; otherwise
 * the gesture row only gets a summary.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.IconListPreference;

public class DockPreFragment extends DeviceProfileFragment {

	private CheckBoxPreference allowWidgetsPref;
	private Preference backgroundPref;
	private Preference dockGesturePref;

	Preference iconSizePref;

	static void showIconSizeDialog(DockPreFragment fragment, Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		TextView sizeText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
		// Example: a stored scale of 0.8 shows 80% and sets progress 30. As with the desktop icon
		// scale, the bar holds the percent minus 50.
		int progress = (int) (SettingsHelper.getDockIconScale(activity) * 100.0F);
		sizeText.setText(progress + "%");
		// progress 0 stands for 50%
		seekBar.setProgress(progress - 50);
		seekBar.setOnSeekBarChangeListener(new DockPercentProgressListener(fragment, sizeText));
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		dialogBuilder.setPromptResId(R.string.pref_dock_icon_size_title).setCustomView(view)
				.addButton(R.string.confirm, new DockScaleConfirmListener(fragment, activity, seekBar, dialogBuilder))
				.addNegativeButton(R.string.cancel, null)
				.show();
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addPreferencesFromResource(R.xml.preference_dock);
		backgroundPref = findPreference("pref_dock_background");
		if (backgroundPref != null) {
			backgroundPref.setOnPreferenceClickListener(new DockBgClickListener(this));
		}
		allowWidgetsPref = (CheckBoxPreference) findPreference("pref_dock_allow_widgets_in_dock");

		IconListPreference dockIconsPref = (IconListPreference) this.findPreference("pref_dock_icons");
		if (dockIconsPref != null) {
			// The default value is the profile's screenInches truncated to a whole number and
			// turned into a string, so 5.5 becomes "5".
			dockIconsPref.setDefaultValue((int) mProfile.screenInches + "");
			dockIconsPref.setOnPreferenceChangeListener(new DockIconCountChangeListener(this));
		}
		iconSizePref = (Preference) this.findPreference("pref_dock_icon_size");
		if (iconSizePref != null) {
			int progress = (int) (SettingsHelper.getDockIconScale(this.mContext) * 100.0F);
			iconSizePref.setSummary(progress + "%");
			iconSizePref.setOnPreferenceClickListener(new DockResetClickListener(this));
		}
		dockGesturePref = (Preference) this.findPreference("pref_dock_allow_dock_icon_gesture");
		// dockGesturePref is used in both branches, and allowWidgetsPref in the first, with no
		// null check, so the resource must define both.
		if (!this.isCharge) {
			this.allowWidgetsPref.setLayoutResource(R.layout.preference_layout_pro);
			SettingsActivity.setupProPreference(this.getActivity(), allowWidgetsPref);
			this.dockGesturePref.setLayoutResource(R.layout.preference_layout_pro);
			SettingsActivity.setupProPreference(this.getActivity(), dockGesturePref);
		} else {
			this.dockGesturePref.setSummary(R.string.pref_dock_allow_dock_icon_gesture_summary);
		}
		
	}

}
