/*
 * Builds the theme settings screen from R.xml.preference_theme and wires its preferences to
 * listeners. onCreate looks up each preference by key, skips any that are missing, seeds the icon
 * scale and text size summaries from SettingsHelper as whole percents and attaches click or change
 * listeners. The two static helpers build seek bar dialogs whose confirm handlers receive the
 * fragment, the activity, the bar and the dialog. requestSummaryRefresh and onResume share
 * pendingSummaryRefresh: the first sets it, and the next resume clears it and reloads the icon
 * theme name into its summary.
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
import launcher.oolauncher.androidolauncher.launcher.setting.sub.CustomPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.FontListPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.IconListPreference;

/**
 * Theme settings: icon theme and icon packs, label display, UI size mode,
 * icon scale, text size and font.
 */
public class ThemePreFragment extends DeviceProfileFragment {
    static final String TAG = ThemePreFragment.class.getName();
    /**
     * Icon theme preference
     */
    CustomPreference iconThemePreference;
    /**
     * pending summary refresh flag
     */
    boolean pendingSummaryRefresh;
    private CustomPreference iconPacksPreference;
    /**
     * show drawer labels on two lines
     */
    CheckBoxPreference displayLabelAsTwoLinesPreference;
    /**
     * icon scale and text size preferences
     */
    Preference iconScalePreference;
    Preference textSizePreference;
    /**
     * font selection picker
     */
    FontListPreference fontPreference;

    // Shows the icon scale dialog; the seek bar runs from 50% upwards.
    static void showIconScaleDialog(ThemePreFragment fragment, Activity activity) {
        // Both dialogs inflate the same seek bar layout with no parent, so each call gets a fresh
        // view.
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        // The stored factor times 100, truncated, e.g. 1.25f gives 125.
        int scale = (int) (SettingsHelper.getIconScale(activity) * 100F);
        valueView.setText(scale + "%");
        // The bar's zero position stands for 50%, so 125 sets progress 75.
        bar.setProgress(scale - 50);
        // Attached after setProgress, which is why the starting value is written into valueView by
        // hand above.
        bar.setOnSeekBarChangeListener(new ProgressLabelListener(fragment, valueView));
        // Built before its buttons so the confirm listener can be given this dialog.
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setPromptResId(R.string.pref_all_icon_scale_title).setCustomView(view)
                .addButton(R.string.confirm, new ScaleConfirmListener(fragment, activity, bar, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    // Shows the text size dialog with a range of 0% to 150%.
    static void showTextSizeDialog(ThemePreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        ((TextView) view.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
        // With max 150 and no offset, progress equals the percent itself, e.g. a factor of 1.25f
        // sets progress 125.
        bar.setMax(150);
        int scale = (int) (SettingsHelper.getTextScale(activity) * 100F);
        valueView.setText(scale + "%");
        bar.setProgress(scale);
        bar.setOnSeekBarChangeListener(new OpacitySeekBarListener(fragment, valueView));
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setPromptResId(R.string.pref_theme_all_text_size_title).setCustomView(view)
                .addButton(R.string.confirm, new TextSizeApplyClickListener(fragment, activity, bar, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    // Marks the icon theme summary for refresh on the next resume.
    static boolean requestSummaryRefresh(ThemePreFragment fragment) {
        // Only sets the flag; the summary is reloaded on the next onResume, not here.
        fragment.pendingSummaryRefresh = true;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Must run before any findPreference call, which would otherwise find nothing.
        addPreferencesFromResource(R.xml.preference_theme);

        // icon theme
        iconThemePreference = (CustomPreference) findPreference("pref_icon_theme");
        // Each lookup is null-checked, so the XML may leave out any of these keys; only found
        // preferences get listeners or summaries.
        if (iconThemePreference != null) {
            // The summary starts from the stored icon theme name and is reloaded in onResume after
            // requestSummaryRefresh.
            iconThemePreference.setCallback(new ThemeIconLoader(this));
            iconThemePreference.setSummary(SettingsHelper.getIconThemeName(mContext));
            iconThemePreference.setOnPreferenceClickListener(new ThemeStoreClickListener(this));
        }

        //icon packs
        iconPacksPreference = (CustomPreference) findPreference("pref_icon_packs");
        if (iconPacksPreference != null) {
            iconPacksPreference.setOnPreferenceClickListener(new ThemeDownloadClickListener(this));
        }

        // label display
        displayLabelAsTwoLinesPreference = (CheckBoxPreference)
                findPreference("pref_drawer_display_label_as_two_lines");

        // UI size mode
        IconListPreference uiModePreference = (IconListPreference)
                findPreference("pref_theme_ui_size_mode");
        if (uiModePreference != null) {
            // The UI size mode preference is only kept in a local; its changes go to
            // GridSizeChangeListener.
            uiModePreference.setOnPreferenceChangeListener(new GridSizeChangeListener(this));
        }

        // icon scale
        iconScalePreference = findPreference("pref_icon_scale");
        if (iconScalePreference != null) {
            // Same truncation as the dialog, e.g. 1.25f shows "125%"; the summary shows the full
            // percent, not the bar's offset position.
            int scale = (int) (SettingsHelper.getIconScale(mContext) * 100F);
            iconScalePreference.setSummary(scale + "%");
            iconScalePreference.setOnPreferenceClickListener(new ThemeSecondaryClickListener(this));
        }

        // text size
        textSizePreference = findPreference("pref_theme_all_text_size");
        if (textSizePreference != null) {
            int scale = (int) (SettingsHelper.getTextScale(mContext) * 100F);
            textSizePreference.setSummary(scale + "%");
            textSizePreference.setOnPreferenceClickListener(new ThemeTertiaryClickListener(this));
        }

        // scan font
        Preference scanFontPreference = findPreference("pref_theme_scan_font");
        if (scanFontPreference != null) {
            scanFontPreference.setOnPreferenceClickListener(new ScanFontClickListener(this));
        }

        // font selection
        fontPreference = (FontListPreference) findPreference("pref_theme_select_font");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so later resumes skip it until
        // requestSummaryRefresh sets it again.
        if (pendingSummaryRefresh) {
            pendingSummaryRefresh = false;
            if (iconThemePreference != null) {
                iconThemePreference.setSummary(SettingsHelper.getIconThemeName(mContext));
            }
        }
    }
}
