/*
 * Preference screen for the color theme, with OK and Cancel buttons in a list footer. onCreate
 * snapshots seven color theme preferences into fields, and onSharedPreferenceChanged sets changed
 * whenever any of those keys is written while the screen is open. Back and Cancel call
 * saveSettings, which writes the snapshot back and so undoes edits. OK (ColorThemeOkListener)
 * reads changed and themeActive to decide whether to switch the launcher to the color theme.
 * onCreate also tints the action bar and status bar and registers the change listener that
 * onDestroy removes.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class ColorThemeConfigActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set by onSharedPreferenceChanged for any of the seven tracked keys and never cleared here;
     * read by ColorThemeOkListener.
     */
    boolean changed;
    /**
     * Snapshot fields: assigned only in onCreate and written back by saveSettings.
     */
    private String below, mask, upon;
    private String filter;
    private int color;
    private boolean colorRandom;
    private float iconScale;
    private View footerView;

    /**
     * True when SettingsHelper reports the color theme flag at creation; ColorThemeOkListener then
     * applies the theme even if nothing changed.
     */
    boolean themeActive = false;

    /**
     * The fields are never updated after onCreate, so this restores the values from when the
     * screen opened and overwrites anything the preference widgets or the icon scale dialog wrote
     * since. commit writes synchronously before the caller finishes.
     */
    final void saveSettings() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("pref_color_theme_color_random", colorRandom);
        editor.putInt("pref_color_theme_color", color);
        editor.putString("pref_color_theme_below", below);
        editor.putString("pref_color_theme_mask", mask);
        editor.putString("pref_color_theme_upon", upon);
        editor.putString("pref_color_theme_filter", filter);
        editor.putFloat("pref_color_app_icon_scale", iconScale);
        editor.commit();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ColorThemeConfigActivity.class);
        context.startActivity(intent);
    }

    /**
     * Back discards edits the same way Cancel does.
     */
    public void onBackPressed() {
        saveSettings();
        finish();
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.color_theme_config);

        // The footer is inflated without a parent and attached by setListFooter; its OK and Cancel
        // buttons are looked up in it afterwards.
        footerView = getLayoutInflater().inflate(R.layout.buttom_ok_cancel_panel, null);

        setListFooter(footerView);

        footerView.findViewById(R.id.button_ok).setOnClickListener(new ColorThemeOkListener(this));
        footerView.findViewById(R.id.button_cancel).setOnClickListener(new ColorThemeCancelListener(this));

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults used when a key is absent: not random, white, "none" for the three layers,
        // filter "0" and icon scale 0.85.
        colorRandom = sharedPreferences.getBoolean("pref_color_theme_color_random", false);
        color = sharedPreferences.getInt("pref_color_theme_color", Color.WHITE);
        below = sharedPreferences.getString("pref_color_theme_below", "none");
        mask = sharedPreferences.getString("pref_color_theme_mask", "none");
        upon = sharedPreferences.getString("pref_color_theme_upon", "none");
        filter = sharedPreferences.getString("pref_color_theme_filter", "0");
        iconScale = sharedPreferences.getFloat("pref_color_app_icon_scale", .85f);

        themeActive = SettingsHelper.isColorThemeFlagSet(this);
        if (themeActive) {
            SettingsHelper.handleColorThemeFlag(this);
        }

        Preference random = findPreference("pref_color_theme_color_random");
        // This local shadows the int field color for the rest of onCreate. It starts disabled
        // whenever random color is checked, and RandomColorToggleListener keeps it in step.
        Preference color = findPreference("pref_color_theme_color");
        color.setEnabled(!((CheckBoxPreference) random).isChecked());

        random.setOnPreferenceClickListener(new RandomColorToggleListener(this, color));

        Preference iconScalePreference = findPreference("pref_color_app_icon_scale");
        if (iconScalePreference != null) {
            // Shown as a whole percentage, e.g. 0.85 becomes "85%".
            iconScalePreference.setSummary((int) (iconScale * 100) + "%");
            // If the XML has no such preference, the summary and the dialog listener are skipped.
            iconScalePreference.setOnPreferenceClickListener(new IconScaleDialogListener(this, iconScalePreference));
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {// ATLEAST KITKAT BUT BELOW ANDROID 5.0
            // status bar color change to match toolbar color
            Window w = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            // A translucent status bar lets content draw beneath it, so the first content child is
            // pushed down and a colored view fills the gap.
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = 0;
            // The height stays 0 if the platform dimen is not found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            View view = mContentView.getChildAt(0);
            if (view != null) {
                // The cast assumes the content frame gives its child FrameLayout params.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                    // some apps are already doing similar stuff on their layout
                    // so only take some action when it has not been done...
                    ViewCompat.setFitsSystemWindows(view, false);
                    lp.topMargin += statusBarHeight;
                    view.setLayoutParams(lp);
                }
            }

            view = mContentView.getChildAt(0);
            if (view != null && view.getLayoutParams() != null && view.getLayoutParams().height == statusBarHeight) {
                // same as above. some apps already create a dummy view to occupy the
                // status bar space. maybe also the case here? adopt to that.
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                // no dummy view yet
                View statusBarView = new View(this);
                // -1 is MATCH_PARENT; index 0 in addView places the strip before the existing
                // content.
                ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(-1, statusBarHeight);
                statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                mContentView.addView(statusBarView, 0, lParams);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On Lollipop and later the status bar is colored directly; setStatusBarColor takes
            // effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and without the translucent
            // flag.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // remove the horizontal padding around the preference list
        ListView listView = getListView();
        if (listView != null) {
            // Only the left and right padding are zeroed; top and bottom keep their values.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
            View parent = (View) listView.getParent();
            if (parent != null) {
                parent.setPadding(0, parent.getPaddingTop(), 0, parent.getPaddingBottom());
            }
        }

        // Paired with the unregister in onDestroy; without it, changed would never be set.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes without saveSettings, so edits made on the screen remain in preferences,
        // unlike Back and Cancel.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }

    protected void onStart() {
        super.onStart();
        EventLogger.logEvent(getApplicationContext(), "ColorThemeConfigActivity", "ColorThemeConfigActivity onStart");
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Keeps RGB and scales alpha by 0.95, truncating; e.g. alpha 255 gives 242 and alpha 0 stays
     * 0.
     */
    public static int adjustAlpha(int color) {
        return Color.argb((int) (((double) Color.alpha(color)) * 0.95d), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Ten fixed ARGB colors, each with alpha 0xff.
     */
    public static final int[] presetColors;

    static {
        presetColors = new int[]{0xff009688, 0xff5677fc, 0xff9c27b0, 0xffe91e63, 0xff259b24, 0xffff9800, 0xffffeb3b, 0xff673ab7, 0xff607d8b, 0xff03a9f4};
    }

    /**
     * Only the value of the below key is logged; keys outside the seven tracked ones are ignored.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (s.equals("pref_color_theme_below")) {
            changed = true;
            String str = sharedPreferences.getString(s, "");
            EventLogger.logEvent(getApplicationContext(), "ColorThemeConfigActivity", str);
        } else if (s.equals("pref_color_theme_color")) {
            changed = true;
        } else if (s.equals("pref_color_theme_color_random")) {
            changed = true;
        } else if (s.equals("pref_color_theme_mask")) {
            changed = true;
        } else if (s.equals("pref_color_theme_upon")) {
            changed = true;
        } else if (s.equals("pref_color_theme_filter")) {
            changed = true;
        } else if (s.equals("pref_color_app_icon_scale")) {
            changed = true;
        }
    }
}
