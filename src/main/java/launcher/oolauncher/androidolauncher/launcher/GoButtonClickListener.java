package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

/**
 * The Go button of the loading-screen terms: the terms view goes away and the view it hid shows
 * again.
 */
final class GoButtonClickListener implements View.OnClickListener {
    final LauncherLoadingTermsView termsView;

    GoButtonClickListener(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public final void onClick(View view) {
        termsView.setVisibility(View.GONE);
        if (termsView.hiddenView != null) {
            termsView.hiddenView.setVisibility(View.VISIBLE);
        }
    }
}
