/*
 * Builds the folder settings screen from R.xml.preference_folder, setting percent summaries and
 * attaching listeners that each get this fragment. The static dialog methods seed number pickers
 * or a seek bar from SettingsHelper and hand the views and the dialog to a confirm listener.
 * onActivityResult runs a two-step image flow. A picked image is sent to a crop activity, and the
 * cropped temp.png is then read back, made circular and saved to both wallpaper folders, which
 * sets previewChanged. clearPreviewChanged resets that flag.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.MediaStore;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;

import java.io.File;
import java.io.IOException;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.sub.IconListPreference2;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.WallpaperBitmaps;

public class FolderPreFragment extends DeviceProfileFragment {

    static final String TAG = FolderPreFragment.class.getName();
    Preference maxGridSize;

    private Preference multAdd;
    private IconListPreference2 previewBackground;
    private ColorPickerPreference backgroundColor;
    Preference iconScale;
    Preference textSize;
    /**
     * Set to true only after the circular image has been saved to both locations. It is cleared by
     * clearPreviewChanged.
     */
    boolean previewChanged;
    /**
     * These request codes tell the pick result apart from the crop result. As private final ints
     * with constant initializers they are compile-time constants, which lets them serve as switch
     * case labels.
     */
    private final int pickRequestCode = 1;
    private final int cropRequestCode = 2;

    /**
     * Rows range from 2 to 10 and columns from 1 to 5. Both are seeded straight from
     * SettingsHelper rather than from mProfile, unlike the drawer grid dialogs.
     */
    static void showGridSizeDialog(FolderPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(SettingsHelper.getFolderRows(activity));
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(5);
        columnPicker.setMinValue(1);
        columnPicker.setValue(SettingsHelper.getFolderColumns(activity));
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setPromptResId(R.string.pref_max_folder_grid_size_title).setCustomView(view)
                .addButton(R.string.confirm, new GridSizeClickListener(fragment, rowPicker, columnPicker, activity, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    static void showIconScaleDialog(FolderPreFragment fragment, Activity activity, Preference preference) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        int scale = (int) (SettingsHelper.getFolderIconScale(activity) * 100.0F);
        valueView.setText(scale + "%");
        // the seek bar starts at 50%
        bar.setProgress(scale - 50);
        bar.setOnSeekBarChangeListener(new ScaleSeekBarListener(fragment, valueView));
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setPromptResId(R.string.pref_icon_scale_title).setCustomView(view)
                .addButton(R.string.confirm, new ScaleApplyClickListener(fragment, activity, bar, preference, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Resets previewChanged and always returns false, whatever the flag held before.
     */
    static boolean clearPreviewChanged(FolderPreFragment fragment) {
        fragment.previewChanged = false;
        return false;
    }

    static void showTextSizeDialog(FolderPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        ((TextView) view.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
        // Progress equals the percent with no offset, capped at 150: a stored 1.0 gives progress
        // 100 and the label 100%.
        bar.setMax(150);
        int size = (int) (SettingsHelper.getFolderTextSize(activity) * 100.0F);
        valueView.setText(size + "%");
        bar.setProgress(size);
        bar.setOnSeekBarChangeListener(new PercentSeekBarListener(fragment, valueView));
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setPromptResId(R.string.pref_desktop_text_size_title).setCustomView(view)
                .addButton(R.string.confirm, new SeekBarApplyClickListener(fragment, activity, bar, dialog))
                .addNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with no intent are dropped for both request codes, so a
        // crop result must also carry a non-null intent to be processed.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case pickRequestCode:
                Uri uri = data.getData();
                // The inner ring drawable's intrinsic width and height set both the crop aspect
                // ratio and the output size, so the cropped image comes back at that drawable's
                // dimensions.
                Drawable mask = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                int width = mask.getIntrinsicWidth();
                int height = mask.getIntrinsicHeight();
                Intent it = new Intent("com.android.camera.action.CROP");
                it.setDataAndType(uri, "image/*");
                it.putExtra("crop", "true");
                it.putExtra("aspectX", width);
                it.putExtra("aspectY", height);
                it.putExtra("outputX", width);
                it.putExtra("outputY", height);
                it.putExtra("scale", true);
                // The crop output goes to temp.png in the wallpaper directory, and the file and
                // its parent folder are created first if missing. An IOException there is only
                // printed, and the crop is still started.
                File file = new File(WallpaperBitmaps.getWallpaperDir(), "temp.png");
                if (!file.exists()) {
                    try {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                // Setting return-data to false asks the crop activity to write to the EXTRA_OUTPUT
                // file instead of returning the bitmap inside the result intent.
                it.putExtra("return-data", false);
                // The crop is launched with cropRequestCode so that its result is handled by the
                // second case.
                IconUtils.startActivityForResultSafely(getActivity(), it, cropRequestCode);
                break;
            case cropRequestCode:
                Drawable mask1 = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                int width1 = mask1.getIntrinsicWidth();
                int height1 = mask1.getIntrinsicHeight();
                // Decodes temp.png, sampled toward the mask size, from getWallpaperDir first. If
                // that yields null it tries getWallpapersDir, and if both are null nothing is
                // saved and the flag is left unchanged.
                Bitmap bitmap = BitmapUtils.decodeSampledFile(WallpaperBitmaps.getWallpaperDir() + "/temp.png", width1, height1);

                if (bitmap == null) {
                    bitmap = BitmapUtils.decodeSampledFile(WallpaperBitmaps.getWallpapersDir() + "/temp.png", width1, height1);
                }
                if (bitmap != null) {
                    // The circular copy is saved to both directories in turn. If the first save
                    // throws, the second is skipped and previewChanged is not set.
                    Bitmap rounded = BitmapUtils.toCircle(bitmap);
                    try {
                        WallpaperBitmaps.saveBitmap(rounded, WallpaperBitmaps.getWallpaperDir() + "/temp.png");
                        WallpaperBitmaps.saveBitmap(rounded, WallpaperBitmaps.getWallpapersDir() + "/temp.png");
                        previewChanged = true;
                    } catch (IOException e) {
                    }
                    // Both bitmaps are recycled after the save attempt, whether or not it
                    // succeeded; the isRecycled checks avoid recycling twice.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (!rounded.isRecycled()) {
                        rounded.recycle();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be inflated before the findPreference lookups below can find anything.
        addPreferencesFromResource(R.xml.preference_folder);
        maxGridSize = findPreference("pref_max_folder_grid_size");
        if (maxGridSize != null) {
            maxGridSize.setOnPreferenceClickListener(new FolderHelpClickListener(this));
        }
        multAdd = findPreference("pref_folder_mult_add");
        backgroundColor = (ColorPickerPreference)findPreference("pref_folder_background_color");
        previewBackground = (IconListPreference2) findPreference("pref_key_folder_preview_background");
        if (previewBackground != null) {
            previewBackground.setOnPreferenceChangeListener(new FolderBackgroundChangeListener(this));
        }
        iconScale = findPreference("pref_folder_icon_scale");
        if (iconScale != null){
            // Summaries show the stored fraction as a truncated percent, so 0.75 appears as 75%,
            // matching the dialog labels.
            int scale = (int) (SettingsHelper.getFolderIconScale(mContext) * 100f);
            iconScale.setSummary(scale + "%");
            iconScale.setOnPreferenceClickListener(new FolderPreClickListener(this));
        }
        textSize = findPreference("pref_folder_text_size");
        if (textSize != null){
            int text = (int) (SettingsHelper.getFolderTextSize(mContext) *100f);
            textSize.setSummary(text + "%");
            textSize.setOnPreferenceClickListener(new FolderItemClickListener(this));
        }
    }
}
