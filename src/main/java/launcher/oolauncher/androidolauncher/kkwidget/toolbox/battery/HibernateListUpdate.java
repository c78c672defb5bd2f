package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import java.util.List;

/** Hands the hibernate screen's loaded app rows to the activity on the main thread. */
final class HibernateListUpdate implements Runnable {

    final HibernateActivity activity;
    final List<HibernateAppItem> apps;

    HibernateListUpdate(HibernateActivity activity, List<HibernateAppItem> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void run() {
        activity.setApps(apps);
    }
}
