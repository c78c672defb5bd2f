/*
 * Base for the settings screens. It inflates a shared list layout, stores the hosting activity in
 * mContext during onCreate, and takes its title from the fragment arguments. A tapped preference
 * that names a fragment is handed to the activity when the activity implements
 * OnPreferenceStartFragmentCallback.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import launcher.oolauncher.androidolauncher.R;

public class BasePreferenceFragment extends PreferenceFragment {

    /**
     * Default listeners: the change listener lets every new value be stored, and the click
     * listener reports every click as handled.
     */
    protected final Preference.OnPreferenceChangeListener changeListener = new NoOpChangeListener(this);
    public Activity mContext;
    protected android.preference.Preference.OnPreferenceClickListener declared = new NoOpClickListener(this);

    public String getTitle() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A non-empty title in the arguments is used; a missing bundle or an empty title falls
            // back to the app name.
            String title = arguments.getString(":android:show_fragment_title");
            if (!TextUtils.isEmpty(title))
                return title;
        }
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Subclasses can use mContext once super.onCreate has returned; before that it is null.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.preference_list_fragment_material, viewgroup, false);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferencescreen, Preference preference) {
        // Taps are routed to the activity only when the preference names a fragment and the
        // activity implements the callback; any other tap goes to the default handling.
        if (preference.getFragment() != null && (getActivity() instanceof android.preference.PreferenceFragment.OnPreferenceStartFragmentCallback))
            return ((android.preference.PreferenceFragment.OnPreferenceStartFragmentCallback)getActivity()).onPreferenceStartFragment(this, preference);
        else
            return super.onPreferenceTreeClick(preferencescreen, preference);
    }

}
