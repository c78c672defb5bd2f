package launcher.oolauncher.androidolauncher.launcher;

import android.text.style.ClickableSpan;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.setting.fragment.AboutPreFragment;

/**
 * The "privacy policy" link in the loading-screen terms: opens the privacy page.
 */
final class PrivacyPolicySpan extends ClickableSpan {
    final LauncherLoadingTermsView termsView;

    PrivacyPolicySpan(LauncherLoadingTermsView termsView) {
        this.termsView = termsView;
    }

    @Override
    public final void onClick(View widget) {
        AboutPreFragment.openPrivacyPage(termsView.getContext());
    }
}
