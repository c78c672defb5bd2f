/*
 * List adapter that shows each item as a single line of black text, inflating rows from
 * add_list_item with the icon editor fragment's inflater.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;

final class LayoutItemArrayAdapter extends ArrayAdapter {
    IconEditorFragment fragment;
    int layoutResource;

    public LayoutItemArrayAdapter(IconEditorFragment paramIconEditorFragment,
                                  Context paramContext, List paramList) {
        super(paramContext, R.layout.add_list_item, paramList);
        this.layoutResource = R.layout.add_list_item;
        this.fragment = paramIconEditorFragment;
    }

    public final View getView(int paramInt, View paramView,
                              ViewGroup paramViewGroup) {
        // A row passed back by the list is reused; new rows are inflated without a parent.
        if (paramView == null)
            paramView = this.fragment.inflater.inflate(
                    this.layoutResource, null);
        // The layout's root must be a TextView and each item a CharSequence, or the casts throw.
        TextView localTextView = (TextView) paramView;
        if (localTextView != null)
            localTextView.setText((CharSequence) getItem(paramInt));

        // -16777216 is 0xFF000000, opaque black, applied on every call so reused rows keep the
        // same colour.
        localTextView.setTextColor(-16777216);
        return paramView;
    }
}
