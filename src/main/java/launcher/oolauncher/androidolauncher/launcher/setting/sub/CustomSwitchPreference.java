/*
 * A switch preference that keeps its own copy of the checked state and pushes it onto a CheckBox
 * in its row. It also shows an extra icon only while the switch is unchecked. setChecked records
 * the state and updates the last bound checkbox. onBindView reapplies the state, an optional
 * background and the icon's visibility each time the row is rebound.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public class CustomSwitchPreference extends SwitchPreference {

    private LinearLayout container;
    private TextView titleView;
    private CheckBox checkBox;
    private ImageView iconView;
    /**
     * The checked state as last passed to setChecked; onBindView reads it to restore the checkbox
     * and icon.
     */
    private boolean checked;
    /**
     * An optional checkbox background, applied at bind time only when it is non-null.
     */
    private Drawable checkBackground;

    public CustomSwitchPreference(Context context) {
        super(context);

    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Every exception thrown while binding is caught and dropped. For example, if the row is
        // not a LinearLayout or has no checkbox, the steps after the failing one are skipped
        // without any error.
        try {
            container = (LinearLayout) view;

            titleView = (TextView) container.findViewById(android.R.id.title);

            checkBox = (CheckBox) container.findViewById(android.R.id.checkbox);
            // The checkbox takes this class's stored state rather than anything the superclass may
            // have bound, so a recycled row shows the current value.
            checkBox.setChecked(checked);

            if (checkBackground != null) {
                // setBackground exists only from API 16 (Jelly Bean) on; older devices fall back
                // to setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    checkBox.setBackground(checkBackground);
                else
                    checkBox.setBackgroundDrawable(checkBackground);
            }

            // The icon is optional in the layout. It is hidden while checked and shown while
            // unchecked, so it marks the off state.
            iconView = (ImageView) container.findViewById(R.id.notdefault_launcher_icon);
            if (iconView != null) {
                if (checked) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The value is stored first so later rebinds use it. If a row is already bound, its
        // checkbox is updated directly before the superclass records the new value.
        this.checked = checked;
        if (this.checkBox != null)
            this.checkBox.setChecked(checked);
        super.setChecked(checked);
    }

    @Override
    public void setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener onPreferenceChangeListener) {
        super.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

    @Override
    public void setOnPreferenceClickListener(Preference.OnPreferenceClickListener onPreferenceClickListener) {
        super.setOnPreferenceClickListener(onPreferenceClickListener);
    }
}
