/*
 * Handles a tap on a drop-down row. It records the position on the spinner, hands the matching
 * DropDownItem to the selection listener when both a listener and an adapter are set, then closes
 * the popup.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SpinnerPopup popup;
    final SimpleSpinner spinner;

    SpinnerItemClickListener(SpinnerPopup popup, SimpleSpinner spinner) {
        this.popup = popup;
        this.spinner = spinner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position is stored even when no listener is set.
        popup.spinner.setSelectedPosition(position);
        if (popup.spinner.selectionListener != null && popup.spinner.adapter != null) {
            DropDownItem item = (DropDownItem) popup.spinner.adapter.getItem(position);
            popup.spinner.selectionListener.onItemSelected(item);
        }
        popup.dismiss();
    }
}
