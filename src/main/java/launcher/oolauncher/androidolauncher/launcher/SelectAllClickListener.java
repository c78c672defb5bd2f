/*
 * Click handler for the select-all control. When the activity has a select-all check box, it flips
 * that box's checked state; nothing here touches the app selection itself.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.widget.CheckBox;

final class SelectAllClickListener implements android.view.View.OnClickListener {

    final AppsDrawerGroupSelectAppsActivity activity;

    SelectAllClickListener(AppsDrawerGroupSelectAppsActivity appsdrawergroupselectappsactivity)
    {
        activity = appsdrawergroupselectappsactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.selectAllCheckBox != null)
        {
            CheckBox checkbox = activity.selectAllCheckBox;
            boolean flag = activity.selectAllCheckBox.isChecked();
            boolean flag1 = false;
            if(!flag)
                flag1 = true;
            // flag1 is the opposite of the current state: checked becomes unchecked and unchecked
            // becomes checked.
            checkbox.setChecked(flag1);
        }
    }
}
