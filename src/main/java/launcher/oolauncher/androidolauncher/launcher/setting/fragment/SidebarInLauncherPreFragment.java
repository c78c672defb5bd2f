/*
 * Builds the settings screen for the sidebar inside the launcher. It wires the swipe-left checkbox
 * and marks the background colour option as pro when isCharge is false. Clicks are reported to
 * LauncherSetting, and colour clicks are also routed to onColorPreferenceClicked.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.android.colorpicker.ColorPickerPreference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;

/**
 * 侧边栏内偏好设置
 *
 */
public class SidebarInLauncherPreFragment extends DeviceProfileFragment {

	/**
	 * 色彩调色板设置
	 */
	private ColorPickerPreference pref_side_bar_inlauncher_background_color;

	/**
	 * 初始化偏好设置
	 */
	private void initPref(){
		pref_side_bar_inlauncher_background_color =
			(ColorPickerPreference) findPreference("pref_side_bar_inlauncher_background_color");

		CheckBoxPreference checkPref = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
		if (checkPref != null) {
			// The listener gets both this fragment and the checkbox itself, so it can act on the
			// checkbox without looking it up again.
			checkPref.setOnPreferenceClickListener(new SidebarGoogleNowClickListener(this, checkPref));
		}
	}
	
	/**
	 * 设置参与高级功能
	 */
	private void setupPremiumFeature(){
		// This must run after initPref assigns the colour preference. That preference is used
		// without a null check.
		if (!isCharge){
			pref_side_bar_inlauncher_background_color.setLayoutResource(R.layout.preference_layout_pro);
			SettingsActivity.setupProPreference(getActivity(), pref_side_bar_inlauncher_background_color);
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.preference_sidebar_launcher);
        
        initPref();
		setupPremiumFeature();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The cached colour preference is dropped when the fragment is destroyed.
		pref_side_bar_inlauncher_background_color = null;
	}
    
    @Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		LauncherSetting.onPreferenceClicked(preference);
		
		// Reference equality identifies the colour preference, and its key is what
		// onColorPreferenceClicked receives.
		if (preference == pref_side_bar_inlauncher_background_color) {
			LauncherSetting.onColorPreferenceClicked(preference.getKey(), preference.getContext());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
