/*
 * Builds the settings screen for the sidebar shown over any screen: background colour, drag handle
 * enable, transparency, opacity and handle adjustment. onCreate inflates the XML, and then
 * initPref looks up the preferences and attaches listener objects built around this fragment.
 * setupPremiumFeature runs after that, because it needs the colour preference assigned.
 * onPreferenceTreeClick reports every click to LauncherSetting and sends colour picks through
 * onColorPreferenceClicked. onDestroy clears every cached reference.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.android.colorpicker.ColorPickerPreference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.ShowScreenListenerA;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.sidebar.ui.GestureHandleSettings;
import launcher.oolauncher.androidolauncher.sidebar.ui.SeekBarPreference;

/**
 * 任意界面侧边栏设置
 *
 */
public class SidebarEverywherePrefFragment extends DeviceProfileFragment {

	private static final String TAG = "SidebarEverywherePrefFragment";

	/**
	 * 侧边栏背景颜色
	 */
	private ColorPickerPreference pref_side_bar_background_color;
	/**
	 *  调整手柄
	 */
	private Preference mAdjustHandle;
	/**
	 * 显示手势视图
	 */
	GestureHandleSettings mGestureView;
	/**
	 * 是否开启手势操控
	 */
	CheckBoxPreference mKKToucherServiceSwitch;

	/**
	 * 拖动处理透明
	 */
	CheckBoxPreference pref_drag_handle_transparent;

	/**
	 * 拖动手柄透明度
	 */
	SeekBarPreference mDragHandleOpacity;

	/**
	 * 初始化手势操作设置
	 */
	private void initKKToucherPref() {
		// The seek bar starts at the opacity value stored in SettingsHelper, so it opens at the
		// saved setting.
		mDragHandleOpacity = (SeekBarPreference)findPreference("drag_handle_opacity");
		if (mDragHandleOpacity != null) {
			mDragHandleOpacity.setValue(SettingsHelper.getDragHandleOpacity(mContext));
			mDragHandleOpacity.setOnPreferenceChangeListener(new SidebarOpacityChangeListener(this));
		}
	}

	/**
	 * 初始化偏好设置
	 */
	private void initPref(){
		pref_side_bar_background_color =
			(ColorPickerPreference) findPreference("pref_side_bar_background_color");

		// The drag-handle sub-screen opens through ShowScreenListenerA. That listener needs the
		// hosting activity to be a LauncherSetting, or the cast throws.
		PreferenceScreen targetPref = (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
		if (targetPref != null) {
			targetPref.setOnPreferenceClickListener(new ShowScreenListenerA((LauncherSetting) getActivity(), targetPref));
		}
		// 初始化手拖透明
		pref_drag_handle_transparent = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
		if (pref_drag_handle_transparent!=null){
			pref_drag_handle_transparent.setOnPreferenceClickListener(new DragHandleOpacityClickListener(this));
		}
		// 初始化手拖启用
		mKKToucherServiceSwitch = (CheckBoxPreference) findPreference("drag_handle_enable");
		if (mKKToucherServiceSwitch != null) {
			mKKToucherServiceSwitch.setOnPreferenceChangeListener(new SidebarEverywhereToggleListener(this));
		}
		// 调整手柄
		mAdjustHandle = findPreference("adjust_handle");
		if(mAdjustHandle != null){
			mAdjustHandle.setOnPreferenceClickListener(new SidebarGestureClickListener(this));
		}
		// Opacity setup runs last in initPref, after the other drag-handle preferences are wired.
		initKKToucherPref();
	}
	
	/**
	 * 设置高级功能
	 */
	private void setupPremiumFeature(){
		// When isCharge is false, the colour preference gets the pro layout. It is used without a
		// null check, so the key must exist in the XML.
		if (!isCharge){
			pref_side_bar_background_color.setLayoutResource(R.layout.preference_layout_pro);
			SettingsActivity.setupProPreference(getActivity(), pref_side_bar_background_color);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The handle view's size step is reapplied after a rotation or other configuration change,
		// but only when the view exists and is shown.
		if(mGestureView != null && mGestureView.isShown()){
			mGestureView.applySizeStep();
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.preference_sidebar_everywhere);
        
        initPref();
		setupPremiumFeature();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	
		// Every preference and view reference is dropped, so none of them outlives the fragment.
		pref_side_bar_background_color = null;
		mAdjustHandle = null;
		mGestureView = null;
		mDragHandleOpacity = null;
		mKKToucherServiceSwitch = null;
		pref_drag_handle_transparent = null;
	}
    
    @Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Every click is reported to LauncherSetting before the default handling runs.
		LauncherSetting.onPreferenceClicked(preference);
		
		// Comparing by reference works because the field holds the same object the tree passes in.
		// A colour click additionally calls onColorPreferenceClicked with its key.
		if (preference == pref_side_bar_background_color) {
			LauncherSetting.onColorPreferenceClicked(preference.getKey(), preference.getContext());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
