/*
 * Starts the tapped app with an explicit launch intent built from its AppItem.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an allowed app of the kid screen starts it.
 */
final class AppLaunchClickListener implements AdapterView.OnItemClickListener {
    final KidZoneActivity activity;

    AppLaunchClickListener(KidZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter is a KidzoneAppAdapter, whose getItem returns the AppItem.
        AppItem item = (AppItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(item.category);
        intent.setClassName(item.packageName, item.activityName);
        // NEW_TASK opens the app in its own task rather than in the kid screen's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
