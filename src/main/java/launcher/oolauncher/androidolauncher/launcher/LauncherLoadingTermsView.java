/*
 * Lays out the terms-of-service screen. onFinishInflate finds the child views, draws the go button
 * at 90% scale and builds the detail text. In that text, the terms-of-service and privacy-policy
 * phrases become tappable, half-transparent white and underlined. hideView hides a given view and
 * keeps a reference to it.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public class LauncherLoadingTermsView extends RelativeLayout {

    View hiddenView;
    private View logoView;
    private View goButton;
    private TextView titleView;
    private TextView detailView;
    private TextView summaryView;

    public LauncherLoadingTermsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Keeps the view in hiddenView so it can be reached later; a null argument throws.
     */
    public final void hideView(View view) {

        hiddenView = view;
        hiddenView.setVisibility(View.GONE);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        logoView = findViewById(R.id.terms_logo);
        goButton = findViewById(R.id.terms_go);
        goButton.setScaleX(0.9f);
        goButton.setScaleY(0.9f);
        titleView = (TextView) findViewById(R.id.terms_title);

        detailView = (TextView) findViewById(R.id.terms_detail);
        summaryView = (TextView) findViewById(R.id.terms_summary);
        goButton.setOnClickListener(new GoButtonClickListener(this));
        String termsService = getResources().getString(R.string.teams_service);
        String privacyPolicy = getResources().getString(R.string.privacy_policy);
        String detailStart = getResources().getString(R.string.teams_service_detail);
        SpannableStringBuilder detailStartBuilder = new SpannableStringBuilder(detailStart);
        // The detail string must contain both phrases. Otherwise indexOf returns -1 and setSpan
        // throws, since the start would be negative.
        int t = detailStart.indexOf(termsService);
        int t1 = t + termsService.length();
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not absorbed
        // into the span.
        detailStartBuilder.setSpan(new TermsServiceSpan(this), t, t1, 33);
        // 0x80FFFFFF is white at about half alpha (128/255).
        detailStartBuilder.setSpan(new ForegroundColorSpan(0x80FFFFFF), t, t1, 33);
        detailStartBuilder.setSpan(new UnderlineSpan(), t, t1, 33);
        t = detailStart.indexOf(privacyPolicy);
        t1 = t + privacyPolicy.length();
        detailStartBuilder.setSpan(new PrivacyPolicySpan(this), t, t1, 33);
        detailStartBuilder.setSpan(new ForegroundColorSpan(0x80FFFFFF), t, t1, 33);
        detailStartBuilder.setSpan(new UnderlineSpan(), t, t1, 33);
        // Without a LinkMovementMethod, taps on the text are not passed to the clickable spans.
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        detailView.setText(detailStartBuilder);

    }
}
