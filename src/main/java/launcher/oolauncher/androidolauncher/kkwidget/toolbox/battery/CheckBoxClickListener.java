/*
 * Click handler for a hibernate list row that toggles the row's check box and copies the new
 * checked state into that row's item.
 */
package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxClickListener implements View.OnClickListener {
    final CheckBox checkBox;
    final HibernateAdapter owner;
    final HibernateAppItem state;

    CheckBoxClickListener(HibernateAdapter owner, CheckBox checkBox, HibernateAppItem state) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        // A hidden or gone check box means the row cannot be selected, so the click changes
        // nothing.
        if(checkBox.getVisibility() == View.VISIBLE) {
           checkBox.toggle();
           state.selected =  checkBox.isChecked();
        }
    }
}
