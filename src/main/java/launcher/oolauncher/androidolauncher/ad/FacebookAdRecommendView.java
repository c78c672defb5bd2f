package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;

/**
 * Card that shows one native ad. Child views are looked up in onFinishInflate, so it must be
 * inflated from a layout holding those ids before bindAd is called.
 */
public class FacebookAdRecommendView extends FrameLayout {
    private LinearLayout recommendContainer;
    private ImageView coverImage;
    private ImageView detailIcon;
    private TextView titleView;
    private TextView summaryView;
    private TextView callButton;
    private TextView smallCallButton;

    private com.facebook.ads.x ad;
    private android.graphics.Rect bounds = new android.graphics.Rect();
    private TextView sponsoredLabel;
    private boolean loaded = false;



    public FacebookAdRecommendView(Context context) {
        super(context);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Zeroes the container's horizontal margins so the card spans its parent's width, and paints
     * the view with id ef gray. The cast assumes the container's parent is a FrameLayout.
     */
    public final void resetLayout() {
        if (recommendContainer != null) {
            LayoutParams params = (FrameLayout.LayoutParams) recommendContainer
                    .getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
        }
        findViewById(R.id.ef)
                .setBackgroundColor(getResources().getColor(R.color.gray));
    }

    /**
     * The card is filled only when the ad is non-null and its b() returns true. Otherwise the ad
     * is stored but nothing becomes visible.
     */
    public final void bindAd(com.facebook.ads.x ad) {
        this.ad = ad;
        if(this.ad!=null &&this.ad.b()){
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Cover height is half the screen width, e.g. a 1080 px wide screen gives a 540 px
            // tall cover.
            coverImage.getLayoutParams().height =screenWidth/2;

            titleView.setText(this.ad.e());
            summaryView.setText(this.ad.g());
            callButton.setText(this.ad.h());
            smallCallButton.setText(this.ad.h());

            com.a.a.aj.a(getContext()).a(this.ad.c().a()).a(R.mipmap.ic_launcher_application)
                    .a(detailIcon);
            com.a.a.aj.a(getContext()).a(this.ad.d().a()).a(coverImage);

            this.ad.a(this);
            recommendContainer.setVisibility(VISIBLE);
            com.facebook.ads.b chioceView = new com.facebook.ads.b
                    (getContext(), this.ad);

            ViewGroup parent = (ViewGroup) sponsoredLabel.getParent();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT;
            lp.leftMargin = IconUtils.dpToPx(3.0F, getContext().getResources().getDisplayMetrics());
            // The choice view goes into the sponsored label's parent, beside that label.
            parent.addView(chioceView);
        }
    }



    public final void showContainer() {
        if (recommendContainer != null) {
            recommendContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Swaps the wide call button for the small one. Both carry the same text set in bindAd.
     */
    public final void showSmallCallButton() {
        callButton.setVisibility(GONE);
        smallCallButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recommendContainer = (LinearLayout) findViewById(R.id.fb_recommend_container);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        detailIcon = (ImageView) findViewById(R.id.fb_detail_icon);
        titleView = (TextView) findViewById(R.id.fb_ad_title);
        summaryView = (TextView) findViewById(R.id.fb_ad_summary_textview);
        callButton = (TextView) findViewById(R.id.fb_ad_action_call);
        smallCallButton = (TextView) findViewById(R.id.fb_ad_action_call_small);
        sponsoredLabel = (TextView) findViewById(R.id.cover_ad_sponsored);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
