/*
 * Runs on the launcher's stats handler in three steps. It first checks the first-launch record for
 * the day-1 and day-7 milestones. It then compares today's day of year with the stored one to
 * flush the daily counters, and finally reposts launcher.statsRunnable. The reported flags, the
 * stored day and the counters all live in SettingsHelper between runs.
 */
package launcher.oolauncher.androidolauncher.launcher;

import java.util.Calendar;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.update.InfoCenterConfigService;

/**
 * Reports first-launch milestones and daily counters, asks once a day for the information
 * centre's config, then schedules itself again every three hours.
 */
final class DailyStatsRunnable implements Runnable {
    final Launcher launcher;

    DailyStatsRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Calendar instance = Calendar.getInstance();
        Launcher launcher = this.launcher;
        String record = SettingsHelper.getFirstLaunchRecord(launcher);
        // The record holds three ';'-separated fields: day of year, hour of day, and the prefix of
        // the event name; a null or empty record skips the milestones.
        if (!(record == null || record.isEmpty())) {
            boolean dayReported = SettingsHelper.isDay1Reported(launcher);
            boolean weekReported = SettingsHelper.isDay7Reported(launcher);
            if (!dayReported || !weekReported) {
                String[] split = record.split(";");
                // Any other shape is ignored silently; a non-numeric first or second field makes
                // parseInt throw out of run, before the repost at the end.
                if (split.length == 3 && !(split[0] == null || split[0].isEmpty() ||
                        split[1] == null || split[1].isEmpty() ||
                        split[2] == null || split[2].isEmpty())) {
                    int parseInt = Integer.parseInt(split[0]);
                    int parseInt2 = Integer.parseInt(split[1]);
                    int i = instance.get(6);
                    // Hours since the recorded day of year and hour, wrapping over the year end
                    if (i - parseInt < 0) {
                        i += 365;
                    }
                    // Example: recorded day 360 hour 20, now day 2 hour 21. 2-360 is negative, so
                    // i becomes 367, and hours = 7*24+21-20 = 169. That fires both the "__1" and
                    // the "__7" events in one run.
                    int hours = ((i - parseInt) * 24) + instance.get(11) - parseInt2;
                    if (!dayReported && hours >= 24) {
                        // The flag is saved before the event is logged, and it is checked on every
                        // run, so each milestone is logged at most once.
                        SettingsHelper.setDay1Reported(launcher, Boolean.valueOf(true));
                        EventLogger.logEvent(this.launcher.getApplicationContext(), split[2] + "__1");
                    }
                    if (!weekReported && hours >= 168) {
                        SettingsHelper.setDay7Reported(launcher, Boolean.valueOf(true));
                        EventLogger.logEvent(this.launcher.getApplicationContext(), split[2] + "__7");
                    }
                }
            }
        }
        int i3 = instance.get(6);
        int lastDay = SettingsHelper.getLastStatsDay(this.launcher);
        // -1 means no day is stored yet: the first run only stores today and reports no counters.
        if (lastDay == -1) {
            SettingsHelper.setLastStatsDay(this.launcher, i3);
        } else if (i3 != lastDay) {
            // A new day: report yesterday's counters and reset them
            SettingsHelper.setLastStatsDay(this.launcher, i3);
            EventLogger.logEvent(this.launcher.getApplicationContext(), "everydayOpenAppNumber", "" + SettingsHelper.getDailyOpenAppNumber(this.launcher));
            SettingsHelper.setDailyOpenedApps(this.launcher, "");
            SettingsHelper.setDailyOpenAppNumber(this.launcher, 0);
            // Open times are rounded down to tens, so 37 is logged as 30.
            EventLogger.logEvent(this.launcher.getApplicationContext(), "everydayOpenAppTimes", "" + ((SettingsHelper.getDailyOpenAppTimes(this.launcher) / 10) * 10));
            SettingsHelper.setDailyOpenAppTimes(this.launcher, 0);
            EventLogger.logEvent(this.launcher.getApplicationContext(), "everydayInstallAppNumber", "" + SettingsHelper.getDailyInstallNumber(this.launcher));
            SettingsHelper.setDailyInstallNumber(this.launcher, 0);
            EventLogger.logEvent(this.launcher.getApplicationContext(), "everydayUnInstallAppNumber", "" + SettingsHelper.getDailyUninstallNumber(this.launcher));
            SettingsHelper.setDailyUninstallNumber(this.launcher, 0);
            EventLogger.logEvent(this.launcher.getApplicationContext(), "everydayOpenFolder", "" + SettingsHelper.getDailyOpenFolderNumber(this.launcher));
            SettingsHelper.setDailyOpenFolderNumber(this.launcher, 0);
            // Desktop folders are counted as all folders minus the drawer folders.
            EventLogger.logEvent(this.launcher.getApplicationContext(), "everydayDeskFolderNumber", "" + (LauncherModel.folders.size() - LauncherModel.drawerFolders.size()));
            EventLogger.logEvent(this.launcher.getApplicationContext(), "everydayDrawerFolderNumber", "" + LauncherModel.drawerFolders.size());
        }
        // This also holds on the very first run, when lastDay is -1, so the config is requested
        // then too.
        if (i3 != lastDay) {
            // once a day the information centre's message config is asked for, kept when the
            // server's is newer than the kept one
            InfoCenterConfigService.requestConfig(this.launcher, InfoCenterConfigService.keptVersion() + 1);
        }
        // Because the check runs only every three hours, a change of day can be noticed up to
        // three hours after it happens.
        this.launcher.statsHandler.postDelayed(this.launcher.statsRunnable, 10800000L);
    }
}
