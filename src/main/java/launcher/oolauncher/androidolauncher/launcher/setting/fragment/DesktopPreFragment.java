/*
 * Builds the desktop settings screen from its XML resource. onCreate fills summaries with current
 * values from SettingsHelper and the device profile, then attaches a listener to each row. Static
 * helpers build the dialogs for grid size (two number pickers), icon scale and text size (a seek
 * bar each), plus message dialogs. Their confirm buttons pass the chosen widgets, the fragment and
 * the dialog builder to listener classes. The settings activity holds the swipe-left and
 * infinite-scroll boxes from onCreate until onDestroy clears them.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.IconListPreference;

public class DesktopPreFragment extends DeviceProfileFragment {
	/**
	 * Package-visible fields, so code in this package can reach these rows. Each is null if its
	 * key is missing from the resource.
	 */
	CheckBoxPreference hideNotificationBarPref;
	Preference textSizePref;
	Preference gridSizePref;
	Preference iconScalePref;
	CheckBoxPreference transparentStatusBarPref;
	CheckBoxPreference showNotificationPref;
	CheckBoxPreference swipeLeftPref;
	CheckBoxPreference infiniteScrollPref;

	/**
	 * A title-and-message dialog; no buttons are added here.
	 */
	static void showHowToAddDesktopDialog(Activity activity) {
		new DialogBuilder(activity)
				.setPromptResId(R.string.pref_desktop_how_to_add_desktop_title)
				.setMessageColor(R.string.pref_destop_how_to_add_desktop_content)
				.show();
	}

	static void showGridSizeDialog(DesktopPreFragment fragment, Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
		NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
		// Both pickers allow 2 to 10 and start at the profile's current rows and columns,
		// truncated to int.
		rowPicker.setMaxValue(10);
		rowPicker.setMinValue(2);
		rowPicker.setValue((int) fragment.mProfile.numRows);
		((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
		NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
		columnPicker.setMaxValue(10);
		columnPicker.setMinValue(2);
		columnPicker.setValue((int) fragment.mProfile.numCols);
		((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		// The confirm listener takes the column picker before the row picker, plus the builder
		// itself.
		dialogBuilder.setPromptResId(R.string.pref_desktop_grid_size_title).setCustomView(view)
				.addButton(R.string.confirm, new DesktopGridConfirmListener(fragment, columnPicker, rowPicker, activity, dialogBuilder))
				.addNegativeButton(R.string.cancel, null)
				.show();
	}

	static void showIconScaleDialog(DesktopPreFragment fragment, Activity activity, Preference preference) {
		View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		TextView scaleText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
		// A starting scale is read only when the passed preference is the same object as
		// iconScalePref; otherwise it stays 0, and the seek bar clamps the resulting -50 to its
		// minimum.
		int scale = 0;
		if (preference == fragment.iconScalePref) {
			scale = (int) (SettingsHelper.getDesktopIconScale(activity) * 100.0F);
		}
		// Example: a stored scale of 1.2 shows 120% and sets progress 70. The label holds the
		// percent while the bar holds the percent minus 50.
		scaleText.setText(scale + "%");
		// progress 0 stands for 50%
		scale -= 50;
		seekBar.setProgress(scale);
		// The progress listener is handed the label TextView.
		seekBar.setOnSeekBarChangeListener(new DesktopScaleProgressListener(fragment, scaleText));
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		dialogBuilder.setPromptResId(R.string.pref_icon_scale_title).setCustomView(view)
				.addButton(R.string.confirm, new DesktopScaleConfirmListener(fragment, preference, activity, seekBar, dialogBuilder))
				.addNegativeButton(R.string.cancel, null)
				.show();
	}
	
	/**
	 * Returns true when the Google search app has a launch intent. Failing that, it returns true
	 * when the system's global search activity resolves to something launchable. Any exception
	 * counts as unavailable.
	 */
	public static boolean checkGoogleSearchAvailable(Context context, CheckBoxPreference checkBoxPreference) {
		boolean flag = true;
		try {
			if (context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") == null) {
				ComponentName globalSearchActivity = ((SearchManager)context.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
				Intent intent = new Intent();
				intent.setComponent(globalSearchActivity);
				flag = IconUtils.isIntentAvailable(context, intent);
			}
		} catch (Exception e) {
			flag = false;
		}
		// On false, the box is forced unchecked and a short toast is shown before returning.
		if (!flag) {
			checkBoxPreference.setChecked(false);
			Toast.makeText(context, context.getString(R.string.no_googlenow_and_googlesearch), Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	static void showWallpaperHelpDialog(Activity activity) {
		new DialogBuilder(activity)
				.setPromptResId(R.string.pref_destop_help_on_wallpaper_title)
				.setMessageColor(R.string.pref_destop_help_on_wallpaper_content)
				.show();
	}

	/**
	 * Confirm passes the checkbox and the builder to its listener; cancel has no listener.
	 */
	public static void showBackupConfirm(Context context, CheckBoxPreference checkBoxPreference) {
		DialogBuilder dialogBuilder = new DialogBuilder(context);
		dialogBuilder.setPromptResId(R.string.pref_more_backup_title).setMessageColor(R.string.pref_notices_dialog_content)
				.addButton(R.string.confirm, new SwipeDownClickListener(context, checkBoxPreference, dialogBuilder))
				.addNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Reuses the seek bar layout of the icon size dialog and replaces its hint with the text size
	 * one.
	 */
	static void showTextSizeDialog(DesktopPreFragment fragment, Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		TextView sizeText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
		((TextView) view.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
		// Unlike the icon scale dialog, progress here equals the percent with no offset, over 0 to
		// 150. For example, 0.9 stored shows 90% and sets progress 90, while a value above 1.5 is
		// clamped by the seek bar.
		seekBar.setMax(150);
		int size = (int) (SettingsHelper.getDesktopTextSize(activity) * 100.0F);
		sizeText.setText(size + "%");
		seekBar.setProgress(size);
		seekBar.setOnSeekBarChangeListener(new DesktopPercentProgressListener(fragment, sizeText));
		DialogBuilder dialogBuilder = new DialogBuilder(activity);
		dialogBuilder.setPromptResId(R.string.pref_desktop_text_size_title).setCustomView(view)
				.addButton(R.string.confirm, new DesktopPercentConfirmListener(fragment, activity, seekBar, dialogBuilder))
				.addNegativeButton(R.string.cancel, null)
				.show();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addPreferencesFromResource(R.xml.preference_desktop);
		gridSizePref = this.findPreference("pref_desktop_grid_size");
		if (gridSizePref != null) {
			gridSizePref.setOnPreferenceClickListener(new DesktopFirstClickListener(this));
		}
		ListPreference marginPreference = (ListPreference) this.findPreference("pref_desktop_horizontal_margin");
		if (marginPreference != null) {
			// The stored index picks the summary text from pref_desktop_margin_entries, so it must
			// be within that array's bounds; the same holds for the vertical margin below.
			marginPreference.setSummary(this.getResources().getStringArray(R.array.pref_desktop_margin_entries)[SettingsHelper.getHorizontalMarginIndex(this.getActivity())]);
			marginPreference.setOnPreferenceChangeListener(new DesktopMarginChangeListener(this, marginPreference));
		}
		marginPreference = (ListPreference) this.findPreference("pref_desktop_vertical_margin");
		if (marginPreference != null) {
			marginPreference.setSummary(this.getResources().getStringArray(R.array.pref_desktop_margin_entries)[SettingsHelper.getVerticalMarginIndex(this.getActivity())]);
			marginPreference.setOnPreferenceChangeListener(new DesktopMarginSummaryChangeListener(this, marginPreference));
		}
		CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
		if (checkBoxPreference != null) {
			checkBoxPreference.setOnPreferenceClickListener(new DesktopCheckBoxClickListener(this, checkBoxPreference));
		}
		Preference preference = this.findPreference("pref_search_bar_style");
		if (preference != null)
			preference.setOnPreferenceClickListener(new SearchStyleClickListener(this));
		checkBoxPreference = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
		if (checkBoxPreference != null) {
			checkBoxPreference.setOnPreferenceClickListener(new DesktopCheckBoxResetListener(this, checkBoxPreference));
		}
		preference = findPreference("pref_destop_how_to_add_desktop");
		if (preference != null) {
			preference.setOnPreferenceClickListener(new DesktopOverlayClickListener(this));
		}
		hideNotificationBarPref = (CheckBoxPreference) this.findPreference("pref_desktop_hide_notification_bar");
		if (hideNotificationBarPref != null) {
			hideNotificationBarPref.setOnPreferenceClickListener(new DesktopResetClickListener(this));
		}
		transparentStatusBarPref = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
		if (transparentStatusBarPref != null) {
			transparentStatusBarPref.setOnPreferenceClickListener(new NotificationAccessClickListener(this));
		}
		showNotificationPref = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
		if (showNotificationPref != null) {
			showNotificationPref.setOnPreferenceClickListener(new ShowNotificationClickListener(this));
		}
		iconScalePref = (Preference) findPreference("pref_desktop_icon_scale");
		if (iconScalePref != null) {
			// The summary shows the scale as a percent truncated toward zero, for example 1.25
			// becomes 125%.
			int i = (int) (SettingsHelper.getDesktopIconScale(this.getActivity()) * 100.0F);
			iconScalePref.setSummary(i + "%");
			iconScalePref.setOnPreferenceClickListener(new DesktopSecondaryClickListener(this));
		}
		this.textSizePref = (Preference) this.findPreference("pref_desktop_text_size");
		if (this.textSizePref != null) {
			int i = (int) (SettingsHelper.getDesktopTextSize(this.getActivity()) * 100.0F);
			this.textSizePref.setSummary(i + "%");
			this.textSizePref.setOnPreferenceClickListener(new DesktopTertiaryClickListener(this));
		}
		final IconListPreference iconListPreference = (IconListPreference) this.findPreference("pref_desktop_style_to_select_wallpaper");
		if (iconListPreference != null) {
			// The list's selection is set to the stored wallpaper style.
			iconListPreference.setSelection(SettingsHelper.getWallpaperSelectStyle(this.getActivity()));
		}
		preference = findPreference("pref_destop_help_on_wallpaper");
		if (preference != null) {
			preference.setOnPreferenceClickListener(new DesktopQuaternaryClickListener(this));
		}
		// Both boxes are looked up before either listener is attached, and the activity's
		// references below are set even when they are null.
		this.swipeLeftPref = (CheckBoxPreference) this.findPreference("pref_enable_allow_swipe_left");
		this.infiniteScrollPref = (CheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");
		if (infiniteScrollPref != null) {
			this.infiniteScrollPref.setOnPreferenceClickListener(new DesktopUncheckClickListener(this));
		}
		if (this.swipeLeftPref != null) {
			this.swipeLeftPref.setOnPreferenceClickListener(new DesktopCheckedClickListener(this));
		}
		// While this screen is open the settings activity keeps these boxes in step with the sidebar's.
		((LauncherSetting) getActivity()).googleNowPref = swipeLeftPref;
		((LauncherSetting) getActivity()).googleNowConflictPref = infiniteScrollPref;
		// When isCharge is false, the transparent status bar box gets the pro layout and pro
		// setup. It is not null-checked, so its key must exist in the resource.
		if (!this.isCharge) {
			this.transparentStatusBarPref.setLayoutResource(R.layout.preference_layout_pro);
			SettingsActivity.setupProPreference(getActivity(), transparentStatusBarPref);
		}
		// gridSizePref is used without a check, so pref_desktop_grid_size must exist. A profile
		// with 5 rows and 4 columns shows "5 x 4".
		gridSizePref.setSummary((int)mProfile.numRows + " x " + (int)mProfile.numCols);
	}

	/** The screen closes: its boxes are no longer kept in step with the sidebar's. */
	@Override
	public void onDestroy() {
		super.onDestroy();
		((LauncherSetting) getActivity()).googleNowPref = null;
		((LauncherSetting) getActivity()).googleNowConflictPref = null;
	}

}
