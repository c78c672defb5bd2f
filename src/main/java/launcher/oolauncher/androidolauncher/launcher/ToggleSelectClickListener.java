/*
 * Selects the clicked view only once. On the first click it marks the view selected, shows the
 * stored TextView and notifies the workspace; clicks on a view that is already selected do
 * nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.widget.TextView;

final class ToggleSelectClickListener implements View.OnClickListener {
    final Launcher launcher;
    final TextView view;

    ToggleSelectClickListener(Launcher launcher, TextView textView) {
        this.launcher = launcher;
        this.view = textView;
    }

    @Override
    public final void onClick(View view) {
        // The parameter view hides the field, so view is the clicked view and this.view is the
        // stored TextView.
        if (!view.isSelected()) {
            view.setSelected(true);
            this.view.setVisibility(View.VISIBLE);
            launcher.workspace.onIndicatorSelected();
        }
    }
}
