package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The settings page of edit mode: eight menu tiles (menu_app_layout1..8) that Launcher handles.
 */
public class EditModeSettingLayoutView extends LinearLayout {
    public EditModeSettingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
