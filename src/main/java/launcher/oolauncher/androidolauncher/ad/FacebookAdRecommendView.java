/*
 * Card that shows one Facebook native ad or one offer. onFinishInflate looks up the child views by
 * id, so the card must be inflated from a layout holding them before any bind or style call.
 * bindAd fills the views from a loaded NativeAd, registers the whole card for ad interaction and
 * places an AdChoices view beside the sponsored label; bindOffer fills the same views from an
 * AdItem. setLayoutType and setContentPadding store values that take effect only when
 * refreshLayout runs.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charging.model.AdItem;
import com.squareup.picasso.Picasso;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;

public class FacebookAdRecommendView extends FrameLayout {
    private LinearLayout recommendContainer;
    private ImageView coverImage;
    private ImageView detailIcon;
    private TextView titleView;
    private TextView summaryView;
    private TextView callButton;
    private TextView smallCallButton;

    private com.facebook.ads.NativeAd ad;
    private android.graphics.Rect bounds = new android.graphics.Rect();
    private TextView sponsoredLabel;
    private boolean loaded = false;
    private int layoutType;
    private int paddingHorizontal;
    private int paddingVertical;
    /**
     * AdChoices view added by the last bindAd; it is removed before a new one is added, so
     * rebinding leaves only one.
     */
    private View choiceView;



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
     * Zeroes the container's side margins, which requires its layout params to be
     * FrameLayout.LayoutParams, and paints the view with id ef gray; that view must exist in the
     * inflated layout.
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
     * The card is filled only when the ad is non-null and its isAdLoaded() returns true. Otherwise
     * the ad is stored but nothing becomes visible.
     */
    public final void bindAd(com.facebook.ads.NativeAd ad) {
        this.ad = ad;
        if(this.ad!=null &&this.ad.isAdLoaded()){
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // The cover is half the screen width tall: on a 1080 px wide screen it gets 540 px, a
            // 2:1 frame.
            coverImage.getLayoutParams().height =screenWidth/2;

            titleView.setText(this.ad.getAdTitle());
            summaryView.setText(this.ad.getAdBody());
            callButton.setText(this.ad.getAdCallToAction());
            smallCallButton.setText(this.ad.getAdCallToAction());

            // The app launcher icon is shown until the ad icon loads.
            Picasso.with(getContext()).load(this.ad.getAdIcon().getUrl()).placeholder(R.mipmap.ic_launcher_application)
                    .into(detailIcon);
            Picasso.with(getContext()).load(this.ad.getAdCoverImage().getUrl()).into(coverImage);

            // The whole card, not only the buttons, is registered for clicks and impressions.
            this.ad.registerViewForInteraction(this);
            recommendContainer.setVisibility(VISIBLE);
            com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView
                    (getContext(), this.ad);

            // The AdChoices view goes into the sponsored label's parent, aligned left with a 3 dp
            // margin.
            ViewGroup parent = (ViewGroup) sponsoredLabel.getParent();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT;
            lp.leftMargin = IconUtils.dpToPx(3.0F, getContext().getResources().getDisplayMetrics());
            // A previous AdChoices view is detached from wherever it was.
            if (choiceView != null && choiceView.getParent() != null) {
                ((ViewGroup) choiceView.getParent()).removeView(choiceView);
            }
            parent.addView(adChoicesView, lp);
            choiceView = adChoicesView;
        }
    }



    /** Layout type that {@link #refreshLayout} applies: 1 is the compact card with the small call button. */
    public final void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /** Padding that {@link #refreshLayout} applies inside the card. */
    public final void setContentPadding(int horizontal, int vertical) {
        paddingHorizontal = horizontal;
        paddingVertical = vertical;
    }

    /** Applies the layout type and padding set before. */
    public final void refreshLayout() {
        // The same padding is used on the left and right, and on top and bottom.
        recommendContainer.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // Other layout types keep whichever button is currently visible.
        if (layoutType == 1) {
            showSmallCallButton();
        }
    }

    /** Both call buttons report their clicks to the listener. */
    public final void setActionClickListener(View.OnClickListener listener) {
        callButton.setOnClickListener(listener);
        smallCallButton.setOnClickListener(listener);
    }

    /** Colour of the title and summary text. */
    public final void setColorStyle(int color) {
        titleView.setTextColor(color);
        summaryView.setTextColor(color);
    }

    /** Fills the card from an offer: title, summary, icon and cover image. */
    public final void bindOffer(AdItem offer) {
        // Unlike bindAd, this sets up no AdChoices view or interaction registration and leaves the
        // cover height as laid out.
        titleView.setText(offer.title);
        summaryView.setText(offer.summary);
        Picasso.with(getContext()).load(offer.iconUrl).placeholder(R.mipmap.ic_launcher_application).into(detailIcon);
        Picasso.with(getContext()).load(offer.imageUrl).into(coverImage);
        // Shown at once, whether or not the images have loaded yet.
        recommendContainer.setVisibility(VISIBLE);
    }

    /** An offer is not a sponsored network ad: the card drops the sponsored label. */
    public final void applyOfferLayout() {
        sponsoredLabel.setVisibility(GONE);
    }

    /** An offer card takes the compact call button, spanning its parent like {@link #resetLayout}. */
    public final void applyOfferStyle() {
        showSmallCallButton();
        resetLayout();
    }

    /**
     * Null-safe, so it can run before onFinishInflate has found the container.
     */
    public final void showContainer() {
        if (recommendContainer != null) {
            recommendContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the full call button and shows the small one; both share the listener from
     * setActionClickListener.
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

    /**
     * Only delegates to FrameLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
