/*
 * Feeds the activity's appList into a list of rows, each with an app name, icon and radio button.
 * Every method reads activity.appList afresh, so the rows follow whatever list the activity holds
 * at that moment, and a null list behaves as empty. getView also writes back into the activity:
 * drawing a row whose app isAppSelected reports as chosen stores that app's title in
 * selectedAppName.
 */
package launcher.oolauncher.androidolauncher.launcher.hide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;

final class NotificationAppAdapter extends BaseAdapter
{
    final ChoseNotificationAppActivity activity;

    NotificationAppAdapter(ChoseNotificationAppActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final int getCount()
    {
        int i = 0;

        if(activity.appList != null)
            i = activity.appList.size();
        return i;
    }

    public final Object getItem(int i)
    {
        Object obj = null;

        if(activity.appList != null)
            obj = activity.appList.get(i);
        return obj;
    }

    /**
     * The row position doubles as the id, so an item's id changes if appList is reordered.
     */
    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Rows handed back for reuse keep their layout; only new rows are inflated, using the
        // parent for layout params without being added to it.
        if(view == null)
            view = activity.getLayoutInflater().inflate(R.layout.notification_app_list_item, viewgroup, false);
        if(activity.appList != null)
        {
            AppInfo appinfo = (AppInfo)activity.appList.get(i);
            ImageView imageview = (ImageView)view.findViewById(R.id.iconNotification);
            RadioButton radiobutton = (RadioButton)view.findViewById(R.id.markNotification);
            ((TextView)view.findViewById(R.id.appNameNotification)).setText(appinfo.title);
            // A recycled bitmap cannot be drawn, so it is treated like a missing one: default
            // entries get no icon and all other apps get the activity's defaultIcon.
            if(appinfo.iconBitmap != null && !appinfo.iconBitmap.isRecycled())
                imageview.setImageBitmap(appinfo.iconBitmap);
            else
            if(ChoseNotificationAppActivity.isDefaultEntry(activity, appinfo.title))
                imageview.setImageDrawable(null);
            else
                imageview.setImageDrawable(activity.defaultIcon);
            radiobutton.setChecked(activity.isAppSelected(appinfo));
            // selectedAppName changes only as checked rows are drawn, so it holds the choice once
            // that row has been rendered.
            if(radiobutton.isChecked())
                activity.selectedAppName = (String)appinfo.title;
            view.setTag(appinfo);
        }
        return view;
    }
}
