/*
 * Builds the app drawer settings screen from R.xml.preference_drawer and wires its preferences to
 * listener objects, each of which is given this fragment. onCreate first copies the stored drawer
 * grid from SettingsHelper into mProfile. It then looks up each preference by key, writes percent
 * or grid summaries from the stored values and attaches the listeners. The static show*Dialog
 * methods take the fragment as an argument. Each inflates a number picker or seek bar layout,
 * seeds it from mProfile or SettingsHelper, and shows a DialogBuilder whose confirm button gets a
 * listener holding the fragment, the input views and the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.IconListPreference;
import launcher.oolauncher.androidolauncher.launcher.util.OrientationText;

public class DrawerPreFragment extends DeviceProfileFragment {
    static final String TAG = DrawerPreFragment.class.getName();
    Preference iconBgTransparent = null;
    Preference drawerTextSize = null;
    Preference iconScale = null;
    Preference gridSize = null;
    Preference landscapeGridSize = null;
    IconListPreference transitionEffect = null;
    private CheckBoxPreference quickAZBar = null;
    private Preference folders = null;
    private Preference group = null;
    IconListPreference transitionAnimation = null;
    ColorPickerPreference iconLabelColor = null;
    ColorPickerPreference cardColor = null;
    private Preference hideApps = null;

    CheckBoxPreference showPagesAsCards;

    /**
     * Shows the portrait drawer grid picker, with rows limited to 2–10 and columns to 2–20. Both
     * start from mProfile.drawerRows and drawerColumns, which onCreate loaded from SettingsHelper.
     * The confirm listener receives both pickers, the activity and the dialog, so reading the
     * chosen values is its job, not this method's.
     */
    static void showPortraitGridSizeDialog(DrawerPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(fragment.mProfile.drawerRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(fragment.mProfile.drawerColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        DialogBuilder dialog = new DialogBuilder(fragment.getActivity());
        dialog.setPromptResId(R.string.pref_drawer_portrait_grid_size_title).setCustomView(view)
                .addButton(R.string.confirm, new GridSizeConfirmListener(fragment, rowPicker, columnPicker, activity, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    /**
     * This method only acts when preference is the fragment's own iconScale field; for any other
     * preference it shows nothing. The stored scale is a fraction, turned into a whole percent by
     * multiplying by 100 and truncating, so 0.85 becomes 85%.
     */
    static void showIconScaleDialog(DrawerPreFragment fragment, Activity activity, Preference preference) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        if (preference == fragment.iconScale) {
            int scale = (int) (SettingsHelper.getDrawerIconScale(activity) * 100.0F);
            valueView.setText(scale + "%");
            // the seek bar starts at 50%
            bar.setProgress(scale - 50);
            bar.setOnSeekBarChangeListener(new TextProgressOffsetListener(fragment, valueView));
            DialogBuilder dialog = new DialogBuilder(activity);
            dialog.setPromptResId(R.string.pref_icon_scale_title).setCustomView(view)
                    .addButton(R.string.confirm, new IconSizeConfirmListener(fragment, preference, activity, bar, dialog))
                    .addNegativeButton(R.string.cancel, null).show();
        }
    }

    /**
     * Same picker layout and ranges as the portrait dialog, rows 2–10 and columns 2–20. It is
     * seeded from mProfile.drawerLandscapeRows and drawerLandscapeColumns, carries the landscape
     * title and uses its own confirm listener.
     */
    static void showLandscapeGridSizeDialog(DrawerPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(fragment.mProfile.drawerLandscapeRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(20);
        columnPicker.setMinValue(2);
        columnPicker.setValue(fragment.mProfile.drawerLandscapeColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        DialogBuilder dialog = new DialogBuilder(fragment.getActivity());
        dialog.setPromptResId(R.string.pref_drawer_landscape_grid_size_title).setCustomView(view)
                .addButton(R.string.confirm, new LandscapeGridSizeConfirmListener(fragment, rowPicker, columnPicker, activity, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    static void showIconBgTransparentDialog(DrawerPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        // The bar runs from 0 to 255 and is inverted against the stored alpha, so progress
        // measures transparency rather than opacity: a stored alpha of 204 gives progress 51.
        bar.setMax(255);
        bar.setProgress(255 - SettingsHelper.getIconBgAlpha(activity));
        // The label is progress as an integer percent of 255, with truncating division: 51 * 100 /
        // 255 = 20%.
        valueView.setText(bar.getProgress() * 100 / 255 + "%");
        bar.setOnSeekBarChangeListener(new BrightnessTextListener(fragment, valueView));
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setPromptResId(R.string.pref_iconbg_transparent_title).setCustomView(view)
                .addButton(R.string.confirm, new BrightnessConfirmListener(fragment, activity, bar, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    static void showTextSizeDialog(DrawerPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        ((TextView) view.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
        // The bar runs from 0 to 150 and progress equals the percent itself, with no offset as in
        // the icon scale bar. A stored 1.2 gives progress 120 and the label 120%.
        bar.setMax(150);
        int textSize = (int) (SettingsHelper.getDrawerTextSize(activity) * 100.0F);
        valueView.setText(textSize + "%");
        bar.setProgress(textSize);
        bar.setOnSeekBarChangeListener(new TextProgressListener(fragment, valueView));
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setPromptResId(R.string.pref_desktop_text_size_title).setCustomView(view)
                .addButton(R.string.confirm, new OpacityConfirmListener(fragment, activity, bar, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before any findPreference call below; otherwise every
        // lookup would return null.
        addPreferencesFromResource(R.xml.preference_drawer);
        // The profile shows the stored drawer grid (the dialogs start from it and update it).
        mProfile.drawerRows = SettingsHelper.getDrawerRows(mContext);
        mProfile.drawerColumns = SettingsHelper.getDrawerColumns(mContext);
        mProfile.drawerLandscapeRows = SettingsHelper.getDrawerLandscapeRows(mContext);
        mProfile.drawerLandscapeColumns = SettingsHelper.getDrawerLandscapeColumns(mContext);

        // Each preference lookup below is null-checked before a listener is attached, so a key
        // missing from the XML is skipped there.
        gridSize = findPreference("pref_drawer_grid_size");
        if (gridSize != null){
            gridSize.setOnPreferenceClickListener(new DrawerOpenPrefListener(this));
        }

        landscapeGridSize = findPreference("pref_drawer_landscape_grid_size");
        if (landscapeGridSize != null) {
            landscapeGridSize.setOnPreferenceClickListener(new DrawerOpenAppsListener(this));
        }

        transitionEffect = (IconListPreference) findPreference("pref_drawer_transition_effect");

        quickAZBar = (CheckBoxPreference)findPreference("pref_drawer_enable_quick_A_Z_bar");
        if (quickAZBar != null) {
            quickAZBar.setOnPreferenceChangeListener(new QuickAZEnableListener(this));
        }

        Preference appSuggestions = findPreference("pref_drawer_enable_app_suggestions");
        if (appSuggestions != null){
            appSuggestions.setOnPreferenceChangeListener(new AppSuggestionListener(this));
        }

        Preference sort = findPreference("pref_apps_sort_new_second");
        if (sort != null){
            sort.setOnPreferenceChangeListener(new DrawerSortingChangeListener(this));
        }

        folders = findPreference("pref_drawer_folders");
        if (folders != null){
            folders.setOnPreferenceClickListener(new DrawerFolderAppsClickListener(this));
        }
        Preference hide = findPreference("pref_hide_apps");
        if (hide != null) {
            hide.setOnPreferenceClickListener(new HiddenAppsClickListener(this));
        }
        iconBgTransparent = findPreference("pref_iconbg_transparent");
        if (iconBgTransparent != null){
            int transparent = SettingsHelper.getIconBgAlpha(mContext);
            // Uses the same inverted percent as the dialog, computed in float and then truncated:
            // a stored alpha of 0 shows 100%, 255 shows 0%, and 204 shows 20%.
            int alpha = 255 - transparent;
            alpha = (int) ((alpha * 100f) / 255f);
            iconBgTransparent.setSummary(alpha + "%");
            iconBgTransparent.setOnPreferenceClickListener(new DrawerOpenDefaultListener(this));
        }
        IconListPreference slideOrientation = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (slideOrientation != null) {
            // The summary is the label that OrientationText returns for the stored slide
            // orientation.
            slideOrientation.setSummary(OrientationText.getOrientationLabel(mContext, SettingsHelper.getDrawerSlideOrientation(mContext)));
            slideOrientation.setOnPreferenceChangeListener(new SlideOrientationListener(this));
        }
        cardColor = (ColorPickerPreference)findPreference("pref_drawer_card_color");
        if (cardColor != null) {
            // Card color stays enabled unless the stored drawer transition animation is exactly
            // "Zoom". TextUtils.equals compares without throwing if the stored value is null.
            if (TextUtils.equals(SettingsHelper.getDrawerTransitionAnimation(getActivity()), "Zoom")) {
                cardColor.setEnabled(false);
            } else {
                cardColor.setEnabled(true);
            }
        }

        transitionAnimation = (IconListPreference) findPreference("pref_drawer_transition_animation");
        if (transitionAnimation != null) {
            transitionAnimation.setOnPreferenceChangeListener(new DrawerTransitionChangeListener(this));
        }
        iconLabelColor = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");

        showPagesAsCards = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
        if (showPagesAsCards != null) {
            showPagesAsCards.setOnPreferenceClickListener(new DrawerTransitionClickListener(this));
        }
        iconScale = findPreference("pref_drawer_icon_scale");
        if (iconScale != null){
            // Uses the same truncating percent as the icon scale dialog: a stored 0.9 shows 90%.
            int scale = (int) (SettingsHelper.getDrawerIconScale(mContext) *100f);
            iconScale.setSummary(scale + "%");
            iconScale.setOnPreferenceClickListener(new DrawerResetClickListener(this));
        }
        drawerTextSize = findPreference("pref_drawer_text_size");
        if (drawerTextSize != null) {
            // Uses the same percent as the text size dialog: a stored 1.1 shows 110%.
            int textSize = (int) (SettingsHelper.getDrawerTextSize(mContext) * 100f);
            drawerTextSize.setSummary(textSize + "%");
            drawerTextSize.setOnPreferenceClickListener(new DrawerOpenFolderListener(this));

        }
        group = findPreference("pref_drawer_group");
        if (group != null) {
            group.setOnPreferenceClickListener(new AppsDrawerGroupsClickListener(this));
        }
        // When isCharge is false, folders and, if present, group get the pro layout and are passed
        // to SettingsActivity.setupProPreference. Otherwise the transition effect preference is
        // enabled only while SettingsHelper does not report it disabled.
        if (!isCharge) {
            folders.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), folders);
            if (group != null) {
                group.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.setupProPreference(getActivity(), group);
            }
        } else {
            transitionEffect.setEnabled(!SettingsHelper.isDrawerTransitionEffectDisabled(getActivity()));
        }

        // The quick A-Z bar is enabled here unconditionally.
        quickAZBar.setEnabled(true);

        // Grid summaries read mProfile as filled at the start of onCreate, giving text such as "5
        // x 4" for 5 rows and 4 columns.
        gridSize.setSummary(mProfile.drawerRows + " " + "x" + " " + mProfile.drawerColumns);

        landscapeGridSize.setSummary(mProfile.drawerLandscapeRows + " " + "x" + " " + mProfile.drawerLandscapeColumns);

        folders.setSummary(R.string.pref_drawer_folder_summary);
    }
}
