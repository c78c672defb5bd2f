/*
 * Click handler for the standard bar's voice button. It gives VIRTUAL_KEY haptic feedback
 * (constant 1) and then starts voice search through SearchBarWidget.startVoiceSearch.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

final class VoiceButtonClickListener implements View.OnClickListener {
    final SearchBarWidget searchBar;

    VoiceButtonClickListener(SearchBarWidget paramSearchBarWidget) {
        searchBar = paramSearchBarWidget;
    }

    @Override
    public final void onClick(View paramView) {
        paramView.performHapticFeedback(1);
        searchBar.startVoiceSearch();
    }
}
