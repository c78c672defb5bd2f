/*
 * Click handler for the background-less mic image; it calls startVoiceSearch directly, without the
 * haptic feedback the voice button listener gives.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

final class VoiceLogoClickListener implements View.OnClickListener {
    final SearchBarWidget searchBar;

    VoiceLogoClickListener(SearchBarWidget paramSearchBarWidget) {
        searchBar = paramSearchBarWidget;
    }

    @Override
    public final void onClick(View paramView) {
        searchBar.startVoiceSearch();
    }
}
