package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;

import com.andexert.library.RippleView;
import com.andexert.library.RippleView.OnRippleCompleteListener;

/**
 * Date block of the search bar (styles 3 and 4): like the bar itself, opens search after the
 * ripple finishes, with virtual-key haptic feedback.
 */
final class DateRippleListener implements OnRippleCompleteListener {
    final SearchBarWidget searchBar;
    final Context context;

    DateRippleListener(SearchBarWidget searchBar, Context context) {
        this.searchBar = searchBar;
        this.context = context;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        rippleView.performHapticFeedback(1);
        SearchBarWidget.openSearch(this.context);
    }
}
