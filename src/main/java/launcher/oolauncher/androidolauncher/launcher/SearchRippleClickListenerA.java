/*
 * When the ripple animation completes, asks the launcher to start a search through
 * onSearchRequested; the ripple view itself is ignored.
 */
package launcher.oolauncher.androidolauncher.launcher;

import com.andexert.library.RippleView.OnRippleCompleteListener;
import com.andexert.library.RippleView;

final class SearchRippleClickListenerA implements OnRippleCompleteListener {
    final Launcher launcher;

    SearchRippleClickListenerA(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onComplete(final RippleView rippleView) {
        this.launcher.onSearchRequested();
    }
}
