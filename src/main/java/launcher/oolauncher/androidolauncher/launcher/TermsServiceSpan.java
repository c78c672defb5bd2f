package launcher.oolauncher.androidolauncher.launcher;

import android.text.style.ClickableSpan;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.setting.fragment.AboutPreFragment;

/**
 * The "terms of service" link in the loading-screen terms: opens the terms page.
 */
final class TermsServiceSpan extends ClickableSpan {
    final LauncherLoadingTermsView termsView;

    TermsServiceSpan(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public final void onClick(View widget) {
        AboutPreFragment.openTermsPage(termsView.getContext());
    }
}
