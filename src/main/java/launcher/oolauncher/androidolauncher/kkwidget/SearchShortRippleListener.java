/*
 * Ripple-complete callback for the search_widget_short view. Like the search button's listener, it
 * gives VIRTUAL_KEY haptic feedback (constant 1) and then calls openSearch with the context given
 * at construction.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;

import com.andexert.library.RippleView.OnRippleCompleteListener;
import com.andexert.library.RippleView;

final class SearchShortRippleListener implements OnRippleCompleteListener {
    final SearchBarWidget searchBar;
    final Context context;

    SearchShortRippleListener(SearchBarWidget paramSearchBarWidget, Context paramContext) {
        searchBar = paramSearchBarWidget;
        context = paramContext;
    }

    @Override
    public final void onComplete(RippleView paramRippleView) {
        paramRippleView.performHapticFeedback(1);
        SearchBarWidget.openSearch(this.context);
    }
}
