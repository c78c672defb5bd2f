package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

/**
 * The icon list preference with the second row layout (summary_listview_row2); a pro row is
 * reported when chosen instead of being checked against the lock.
 */
public class IconListPreference2 extends IconListPreference {

    public IconListPreference2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    BaseAdapter createAdapter() {
        return new IconList2Adapter(this);
    }

    @Override
    AdapterView.OnItemClickListener createItemClickListener(DialogBuilder dialog) {
        return new IconList2ItemClickListener(this, dialog);
    }
}
