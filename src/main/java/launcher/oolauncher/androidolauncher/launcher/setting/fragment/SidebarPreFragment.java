/*
 * Builds the sidebar settings screen: a style picker and five shortcut slots (phone, flashlight,
 * clock, calculator, camera). Each slot gets its own click listener built around this fragment.
 * Each slot's summary is set once in onCreate from the app string stored in SettingsHelper, so the
 * summaries reflect the stored values as they were when the fragment was created.
 * markSidebarStyleChanged is a helper that records that the style changed.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.IconListPreference;

public class SidebarPreFragment extends DeviceProfileFragment {

	boolean sidebarStyleChanged;
	private Preference phonePref;
	private Preference flashlightPref;
	private Preference clockPref;
	private Preference calculatorPref;
	private Preference cameraPref;

	/**
	 * The stored string is semicolon-separated and its third field is the label. For example
	 * "a;b;Camera" gives "Camera". A null, empty or shorter string, such as "a;b", or an empty
	 * third field, shows set_default instead.
	 */
	private static void setSummaryFromStored(Preference target,
	        String summary) {
		
		if ((summary == null) || summary.isEmpty()) {
			target.setSummary(R.string.set_default);
		} else {
			String[] settings = summary.split(";");
			if (settings == null || settings.length < 3 || settings[2] == null || settings[2].isEmpty()) {
				target.setSummary(R.string.set_default);
			} else {
				target.setSummary(settings[2]);
			}
		}
	}

	// 标记侧边栏样式已更改
	static boolean markSidebarStyleChanged(SidebarPreFragment fragment) {
		// Always returns true, so a caller can return its result directly after setting the flag.
		fragment.sidebarStyleChanged = true;
		return true;
	}

	@Override
	public String getTitle() {
		// The screen title comes from the settings_section_sidebar string resource.
		return getResources().getString(R.string.settings_section_sidebar);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preference_sidebar);

		IconListPreference pref = (IconListPreference) findPreference("pref_sidebar_style");
		if(pref != null) {
    		// Changes to the style picker go through a listener built around this fragment.
    		pref.setOnPreferenceChangeListener(new SidebarBackgroundChangeListener(this));
    	}
		
		// 初始化拨号
		phonePref = findPreference("pref_sidebar_phone");
		if(phonePref != null) {
			phonePref.setOnPreferenceClickListener(new SidebarPhoneClickListener(this));
		}

		// 初始化电筒
		flashlightPref = findPreference("pref_sidebar_flashlight");
		if(flashlightPref != null) {
			flashlightPref.setOnPreferenceClickListener(new SidebarFlashlightClickListener(this));
		}
		
		// 初始化时钟
		clockPref = findPreference("pref_sidebar_clock");
		if(clockPref != null) {
			clockPref.setOnPreferenceClickListener(new SidebarClockClickListener(this));
		}
		
		// 初始化计算器
		calculatorPref = findPreference("pref_sidebar_calculator");
		if(calculatorPref != null) {
			calculatorPref.setOnPreferenceClickListener(new SidebarCalculatorClickListener(this));
		}
		
		// 初始化照相机
		cameraPref = findPreference("pref_sidebar_camera");
		if(cameraPref != null) {
			cameraPref.setOnPreferenceClickListener(new SidebarCameraClickListener(this));
		}

		// 设置各项说明
		if(phonePref != null) {
			// Summaries are filled only after all the lookups. Each one is guarded, so a slot
			// missing from the XML is skipped.
			setSummaryFromStored(phonePref, SettingsHelper.getSidebarPhoneApp(mContext));
		}
		
		if(flashlightPref != null) {
			setSummaryFromStored(flashlightPref, SettingsHelper.getSidebarFlashlightApp(mContext));	
		}
		
		if(clockPref != null) {
			setSummaryFromStored(clockPref, SettingsHelper.getSidebarClockApp(mContext));
		}
		
		if(calculatorPref != null) {
			setSummaryFromStored(calculatorPref, SettingsHelper.getSidebarCalculatorApp(mContext));
		}
		
		if(cameraPref != null) {
			setSummaryFromStored(cameraPref, SettingsHelper.getSidebarCameraApp(mContext));
		}
	}
}
