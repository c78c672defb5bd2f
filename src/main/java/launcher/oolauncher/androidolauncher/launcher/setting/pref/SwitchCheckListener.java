package launcher.oolauncher.androidolauncher.launcher.setting.pref;

/**
 * Switch callback that copies the switch state into the preference.
 */
final class SwitchCheckListener implements com.rey.material.widget.l {
    final CheckBoxPreference preference;

    SwitchCheckListener(CheckBoxPreference checkboxpreference) {
        super();
        preference = checkboxpreference;
    }

    @Override
    public final void a(boolean flag) {
        boolean flag1 = !preference.isChecked();
        // A row click already passed the change listener. userClicked is cleared after every
        // callback.
        if (preference.userClicked || preference.callChangeListener(Boolean.valueOf(flag1)))
            preference.setChecked(flag);
        preference.userClicked = false;
    }
}
