/*
 * Builds the theme grid in two stages. doInBackground appends the two built-in entries. It then
 * adds either the entries the installed theme package lists or, when the package is absent, a
 * single "more" entry, and it marks the entry whose key equals the activity's themeKey.
 * onPostExecute runs on the UI thread: it inflates each entry's preview with the inflater its
 * origin needs, hides the progress bar and puts a new ThemeAdapter on the grid.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class LoadThemeTask extends AsyncTask {

    final ClockSettingActivity activity;

    private LoadThemeTask(ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        activity.addItem(R.layout.clock_widget_theme_default_first, "kk_clock_theme_key_default_first", TextUtils.equals(activity.themeKey, "kk_clock_theme_key_default_first"), false);
        activity.addItem(R.layout.clock_widget_theme_default_second, "kk_clock_theme_key_default_second", TextUtils.equals(activity.themeKey, "kk_clock_theme_key_default_second"), false);
        if (AppUtils.isAppInstalled(activity, "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme")) {
            // If the package is installed but its context could not be opened, neither package
            // entries nor the "more" entry are added.
            if (activity.themeContext != null) {
                Resources resources = activity.themeContext.getResources();
                // getIdentifier returns 0 when the package lacks the named array, so both the
                // layout-id array and the key array must exist.
                int id = resources.getIdentifier("widget_clock_style_list_id", "array", "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme");
                int key = resources.getIdentifier("widget_clock_style_list_key", "array", "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme");
                if (id != 0 && key != 0) {
                    TypedArray idArray = resources.obtainTypedArray(id);
                    String[] keyArray = resources.getStringArray(key);
                    // The arrays are parallel, so index i pairs layout idArray[i] with key
                    // keyArray[i]. If the lengths differ, no package entries are added. Layout ids
                    // of 0 are skipped.
                    if (idArray.length() == keyArray.length) {
                        for (int i = 0; i < idArray.length(); i++) {
                            int resId = idArray.getResourceId(i, 0);
                            if (resId != 0) {
                                activity.addItem(resId, keyArray[i], TextUtils.equals(activity.themeKey, keyArray[i]), true);
                            }
                        }
                        idArray.recycle();
                    }
                }
            }
        } else {
            activity.addItem(R.layout.clock_widget_theme_default_more, "kk_clock_theme_key_default_more", false, false);
        }
        // The entries already live in activity.items, so the return value only hands that same
        // list to onPostExecute.
        return activity.items;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List items = (List) result;
        activity.progressBar.setVisibility(View.GONE);
        Iterator itemIterator = activity.items.iterator();
        while (itemIterator.hasNext()) {
            ClockItem item = (ClockItem) itemIterator.next();
            // Package layouts are inflated through the theme context's inflater so their resource
            // ids resolve inside that package.
            if (item.fromThemeContext) {
                item.view = activity.themeInflater.inflate(item.layoutRes, null);
            } else {
                item.view = activity.inflater.inflate(item.layoutRes, null);
            }
        }
        if (activity.adapter != null) activity.adapter.release();
        activity.adapter = new ThemeAdapter(activity.inflater, activity.items, activity.themeInflater);
        activity.gridView.setAdapter(activity.adapter);
        super.onPostExecute(items);
    }

    /**
     * ClockSettingActivity calls this constructor. It ignores the byte and defers to the private
     * constructor.
     */
    LoadThemeTask(ClockSettingActivity clocksettingactivity, byte byte0) {
        this(clocksettingactivity);
    }
}
