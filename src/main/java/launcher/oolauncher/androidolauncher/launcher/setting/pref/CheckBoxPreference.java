/*
 * Replaces the stock check box of a preference row with a material Switch and keeps the two in
 * step. onBindView loads the stored state into the switch without firing its listener, then
 * attaches a SwitchCheckListener. A tap on the row flips the switch through onClick, and the
 * switch callback writes the new state back to the preference. The userClicked flag is shared with
 * SwitchCheckListener and marks a toggle that onClick has already approved, so the change listener
 * is not asked twice. Reading the stored value also copes with entries that are not Booleans.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.pref;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rey.material.widget.Switch;

import launcher.oolauncher.androidolauncher.R;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {

	public CheckBoxPreference(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
	}

	public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWidgetLayoutResource(R.layout.preference_widget_switch);
	}

	@Override
	protected boolean getPersistedBoolean(boolean defaultReturnValue) {
		// A value imported from the asset config may be stored as a String or an int.
		try {
			return super.getPersistedBoolean(defaultReturnValue);
		} catch (ClassCastException e) {
			// Falls back to the raw map entry, turned to text and parsed, so only "true" in any
			// letter case gives true. An int 1 becomes "1" and gives false, and a missing key
			// becomes "null" and gives false rather than the default.
			return Boolean.parseBoolean(String.valueOf(getSharedPreferences().getAll().get(getKey())));
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		Switch checkSwitch = (Switch) view.findViewById(android.R.id.checkbox);
		if (checkSwitch != null) {
			// The listener is removed first so that loading the initial state does not run the
			// change logic; it is attached again just below.
			checkSwitch.setOnCheckedChangeListener(null);
			checkSwitch.setCheckedImmediately(isChecked());
			switchWidget = checkSwitch;
			switchWidget.setOnCheckedChangeListener(switchListener);
		}

		TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
		if (summaryView != null) {
			boolean useDefaultSummary = true;
			final boolean isChecked = isChecked();
			CharSequence newSummary = null;
			CharSequence summaryOn = getSummaryOn();
			CharSequence summaryOff = getSummaryOff();
			// Uses summaryOn or summaryOff to match the state, and otherwise the plain summary,
			// hiding the view when all three are empty. For example, a checked row with an empty
			// summaryOn and a summary of "Shown" displays "Shown".
			if (isChecked && !TextUtils.isEmpty(summaryOn)) {
				newSummary = summaryOn;
				useDefaultSummary = false;
			} else if (!isChecked && !TextUtils.isEmpty(summaryOff)) {
				newSummary = summaryOff;
				useDefaultSummary = false;
			}
			if (useDefaultSummary) {
				CharSequence summary = getSummary();
				if (!TextUtils.isEmpty(summary)) {
					newSummary = summary;
					useDefaultSummary = false;
				}
			}
			if (newSummary != null && !useDefaultSummary) {
				summaryView.setText(newSummary);
			}
			final int newVisibility = useDefaultSummary ? View.GONE : View.VISIBLE;
			if (newVisibility != summaryView.getVisibility()) {
				summaryView.setVisibility(newVisibility);
			}
		}
	}

	// Set while a click on the row is toggling the switch, so the switch callback skips the change listener
	boolean userClicked;

	@Override
	protected void onClick() {
		// userClicked is set, and the change listener is asked here, so the switch callback that
		// follows writes the state without asking again.
		final boolean b = !isChecked();
		userClicked = true;
		if (callChangeListener(b)) {
			switchWidget.setChecked(b);

			// When the switch view has no handler it is not attached to a window, so the
			// preference state is also set directly here instead of relying only on the switch's
			// callback.
			if (switchWidget.getHandler() == null) {
				setChecked(b);
			}
		}
	}

	/**
	 * Declared here so SwitchCheckListener, in this package, may ask the change listener.
	 */
	@Override
	protected boolean callChangeListener(Object newValue) {
		return super.callChangeListener(newValue);
	}

	private Switch switchWidget;
	/**
	 * Built by the field initializer, so every bind re-attaches the same listener instance.
	 */
	private Switch.OnCheckedChangeListener switchListener = new SwitchCheckListener(this);
}
