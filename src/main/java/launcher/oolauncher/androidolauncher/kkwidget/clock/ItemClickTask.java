/*
 * Runnable posted by a grid click. The "more" entry passes the theme package name to
 * AppUtils.openMarket. Any other entry that is not yet applied becomes the stored theme, is
 * flagged as applied, and the grid redraws.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.content.Context;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

final class ItemClickTask implements Runnable {

    final ClockSettingActivity activity;
    final int position;

    ItemClickTask(ClockSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ClockItem item = (ClockItem) activity.items.get(position);
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
            AppUtils.openMarket((Context) activity, "launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme");
        } else if (position != activity.selectedIndex) {
            SettingsHelper.setClockThemeKey(activity, item.key);
            item.selected = true;
            if (activity.selectedIndex != -1) ((ClockItem) activity.items.get(activity.selectedIndex)).selected = false;
            activity.selectedIndex = position;
            if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
        }
    }
}
