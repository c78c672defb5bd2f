/*
 * AsyncTask that does no background work and uses onPostExecute to build the store activity's UI
 * on the main thread. It finds the toolbar and radio group, attaches the five-tap and tab
 * listeners, and adds the THEME and WALLPAPER tabs. It then picks the starting tab from the
 * launching intent. It writes toolbar, tabHost, radioGroup and title into the activity, and the
 * listeners later read those fields through owner.activity.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RadioGroup;

import launcher.oolauncher.androidolauncher.R;

final class ToolbarInitTask extends AsyncTask<Void, Void, Boolean> {
    final KKStoreTabHostActivity activity;

    ToolbarInitTask(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Boolean doInBackground(Void[] params) {
        // onPostExecute ignores this result.
        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.toolbar.setOnClickListener(new MultiTapListener(this));
        activity.tabHost = activity.getTabHost();
        activity.tabHost.getTabWidget().setStripEnabled(false);
        // Tab tags must match the strings used by TabCheckListener and the EXTRA_TAB_STRING check
        // below.
        activity.tabHost.addTab(activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(activity, ThemeTabActivity.class)));
        activity.tabHost.addTab(activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(activity, WallpaperTabActivity.class)));
        activity.radioGroup = (RadioGroup) activity.findViewById(R.id.radio_group);
        // The listener is attached before check() below, so when the initial check changes the
        // button it also switches the tab through the listener.
        activity.radioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        KKStoreTabHostActivity.applyTabIconScale(activity);
        // Only the exact value "WALLPAPER" opens the wallpaper tab; any other value, a missing
        // extra or a null intent opens the theme tab.
        activity.title = (activity.getIntent() != null ? activity.getIntent().getStringExtra("EXTRA_TAB_STRING") : null);
        if (activity.title != null) {
            if (TextUtils.equals(activity.title, "WALLPAPER")) {
                activity.radioGroup.check(R.id.wallpaper_tab);
                activity.toolbar.setTitle(R.string.play_wallpaper_tab_title);
            } else {
                activity.radioGroup.check(R.id.theme_tab);
                activity.toolbar.setTitle(R.string.play_theme_tab_title);
            }
        } else {
            activity.radioGroup.check(R.id.theme_tab);
            activity.toolbar.setTitle(R.string.play_theme_tab_title);
        }
    }
}
