/*
 * Adapter for the app picker list. Each row shows an AppInfo's title, its icon (or the activity's
 * defaultIcon when the bitmap is null or recycled) and a check box that is ticked when the
 * component is in the activity's selectedComponents. apps stays null until LoadAppsTask fills it,
 * and every method treats null as an empty list.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;

final class HiddenAppsAdapter extends BaseAdapter
{
    ArrayList apps;
    final AppsDrawerGroupSelectAppsActivity activity;
    
    HiddenAppsAdapter(final AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final int getCount() {
        return (this.apps != null) ? this.apps.size() : 0;
    }
    
    @Override
    public final Object getItem(final int position) {
        return (this.apps != null) ? this.apps.get(position) : null;
    }
    
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.hidden_app_list_item, viewGroup, false);
        }
        if (this.apps != null) {
            final AppInfo appInfo = (AppInfo)this.apps.get(position);
            final ImageView imageView = (ImageView)convertView.findViewById(R.id.icon);
            final CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.mark);
            ((TextView)convertView.findViewById(R.id.appName)).setText((CharSequence)appInfo.title);
            // A recycled bitmap cannot be drawn, so it falls back to the default icon.
            if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                imageView.setImageBitmap(appInfo.iconBitmap);
            }
            else {
                imageView.setImageDrawable(this.activity.defaultIcon);
            }
            // Recomputed on every bind, so a recycled row never shows another app's tick; a change
            // in selection shows only after selectedComponents changes and the list is notified.
            checkBox.setChecked(this.activity.selectedComponents.contains(appInfo.componentName));
            // Each bound row carries its AppInfo as its tag.
            convertView.setTag((Object)appInfo);
        }
        return convertView;
    }
}
