/*
 * Writes a switch toggle back to its CheckBoxPreference. A toggle that started in onClick was
 * already approved, so userClicked lets it through; any other toggle asks the change listener
 * first. The flag is cleared after every callback.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import com.rey.material.widget.Switch;

final class SwitchCheckListener implements Switch.OnCheckedChangeListener {
    final CheckBoxPreference preference;

    SwitchCheckListener(CheckBoxPreference checkboxpreference) {
        super();
        preference = checkboxpreference;
    }

    @Override
    public final void onCheckedChanged(Switch view, boolean flag) {
        boolean flag1 = !preference.isChecked();
        if (preference.userClicked || preference.callChangeListener(Boolean.valueOf(flag1)))
            preference.setChecked(flag);
        preference.userClicked = false;
    }
}
