/*
 * Backs the app list shown by NotificationToolbarMoreActivity, with one row per AppInfo showing
 * its icon, title and a radio mark. The mark is worked out for each row by comparing the
 * activity's selectedApps entry, looked up by the list view's tag, against that app. Item ids are
 * simply positions.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;

final class NotificationAppAdapter extends BaseAdapter {
    final NotificationToolbarMoreActivity activity;
    private ArrayList items;

    private NotificationAppAdapter(NotificationToolbarMoreActivity activity, ArrayList list) {
        this.activity = activity;
        this.items = list;
    }

    NotificationAppAdapter(NotificationToolbarMoreActivity activity, ArrayList list, byte b) {
        this(activity, list);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        String str;
        // Rows are recycled, so a non-null view is reused and every branch below must reset
        // whatever it sets.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(
                    R.layout.notification_app_list_item, parent,
                    false);
        }
        if (this.items != null) {
            AppInfo appInfo = (AppInfo) this.items.get(pos);
            view.setTag(appInfo);
            ImageView iconImageView =
                    (ImageView) view.findViewById(R.id.iconNotification);
            RadioButton checkBox =
                    (RadioButton) view.findViewById(R.id.markNotification);
            ((TextView) view.findViewById(R.id.appNameNotification))
                    .setText(appInfo.title);
            // A missing or recycled bitmap clears the image so a reused row never shows the
            // previous app's icon; drawing a recycled bitmap would throw.
            if (!(appInfo.iconBitmap == null ||
                    appInfo.iconBitmap.isRecycled())) {
                iconImageView.setImageBitmap(appInfo.iconBitmap);
            } else {
                iconImageView.setImageDrawable(null);
            }

            // The first four positions get the shaped background and 15-pixel padding, and the
            // else branch undoes both for rows recycled from those positions.
            if (pos < 4) {
                view.findViewById(R.id.notification_icon_parent)
                        .setBackgroundResource(
                                R.drawable.notification_icon_shape);
                iconImageView.setPadding(15, 15, 15, 15);
            } else {
                view.findViewById(R.id.notification_icon_parent)
                        .setBackgroundResource(0);
                iconImageView.setPadding(0, 0, 0, 0);
            }
            // The selection is keyed by the parent's tag and holds either an identifier or a
            // flattened short component name, so a row is checked when either form matches.
            str = (String) activity.selectedApps.get(parent.getTag());
            boolean z = TextUtils.equals(str, appInfo.identifier) || (appInfo.componentName != null && TextUtils.equals(str,
                    appInfo.componentName.flattenToShortString()));
            checkBox.setChecked(z);
        }
        return view;
    }
}
