package launcher.oolauncher.androidolauncher.launcher.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import launcher.oolauncher.androidolauncher.R;

/**
 * Search bar style settings: the bar's style and tint colour, stored under the keys the search
 * bar widget (kkwidget.SearchBarWidget through SettingsHelper) reads.
 */
public class SearchStyleActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_search_bar_style);
    }
}
