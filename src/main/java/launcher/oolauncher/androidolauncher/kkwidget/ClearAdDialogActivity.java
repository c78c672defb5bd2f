/*
 * Shows a dialog-style activity that may contain a memory-clean progress ring and message, and
 * fills its content container with one ad. The layout is chosen from intent extras: a pro popup, a
 * charging popup, or the clean screen. A Facebook native ad is tried first, and an offer ad from
 * MobiOfferService is tried only when none is available. The ring starts animating once the window
 * is attached. Touches outside the content container close the activity, and onDestroy logs how
 * many seconds it stayed open.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charging.ad.ChargingAdManager;
import com.charging.model.AdItem;
import com.charging.model.MobiOfferService;
import com.charging.views.MobiAdRecommendView;
import com.analytics.agent.ActivityTracker;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdCache;

import java.util.ArrayList;
import java.util.Collections;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.ad.AdLoadedAdapter;
import launcher.oolauncher.androidolauncher.ad.FacebookAdRecommendView;
import launcher.oolauncher.androidolauncher.ad.ChargingPopupAdManager;
import launcher.oolauncher.androidolauncher.ad.ProPopupAdManager;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

import org.json.JSONException;

public class ClearAdDialogActivity extends Activity {
    private float sweepAngle = 270f;

    private RelativeLayout circleContainer;
    private ViewGroup rootLayout;
    private ViewGroup contentContainer;
    private String message = "";
    private TextView messageView;
    private ClearAdCircle circleView;
    private View closeButton;
    private BroadcastReceiver receiver;

    long startTimeMillis;

    private FacebookAdRecommendView fbAdView;
    private MobiAdRecommendView offerView;

    public static void prefetchAd(Context context) {
        new ChargingReleaseTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reuses the caller's intent, so extras such as sweepAngle and message reach onCreate
     * unchanged.
     */
    public static void launchWithIntent(Context context, Intent intent) {
        intent.setClass(context, ClearAdDialogActivity.class);
        context.startActivity(intent);
    }


    boolean onlyAd;
    boolean chargingAd;
    String popupAdParam;

    public static void launchPopupAd(Context context, String param) {
        Intent i = new Intent();
        i.setClass(context, ClearAdDialogActivity.class);
        i.putExtra("extra_only_ad", true);
        i.putExtra("extra_popup_ad_param", param);
        // Needed when the context is not an Activity, since starting an activity from another
        // context requires a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onlyAd = intent.getBooleanExtra("extra_only_ad", false);
        chargingAd = intent.getBooleanExtra("extra_charging_ad", false);
        popupAdParam = intent.getStringExtra("extra_popup_ad_param");

        // The only-ad flag wins over the charging flag; with neither set, the clean-loading layout
        // is used.
        int layout = R.layout.clear_loading_ad;
        if (onlyAd) {
            layout = R.layout.pro_popup_ad;
        } else if (chargingAd) {
            layout = R.layout.charging_popup_ad;
        }
        setContentView(layout);

        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        contentContainer = (ViewGroup) rootLayout.findViewById(R.id.container);

        circleContainer = (RelativeLayout) findViewById(R.id.clear_circle_container);
        messageView = (TextView) findViewById(R.id.clean_circle_message);
        circleView = (ClearAdCircle) findViewById(R.id.clear_circle_icon);
        // The popup layouts may lack the ring, message, container or close views, so each lookup
        // is null-checked.
        if (circleView != null) {
            circleView.setTextColor(getResources().getColor(R.color.text_gary_color));
        }

        // Defaults to 180°, which the ring label shows as 50%.
        sweepAngle = intent.getFloatExtra("sweepAngle", 180f);
        message = intent.getStringExtra("message");

        if (messageView != null) {
            messageView.setText(message);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Widens the window to the full screen width while keeping its current height.
        getWindow().setLayout(dm.widthPixels, wl.height);

        startTimeMillis = System.currentTimeMillis();

        closeButton = findViewById(R.id.close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new ClearAdCloseListener(this));
        }

        // isAdDisabled returns false, so the offer ad is tried only when showFacebookAd finds no
        // ad.
        if (!isAdDisabled() && !showFacebookAd()) {
            showOfferAd();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ring drains from its current angle, then fills up to the used-memory angle.
        if (circleView != null) {
            circleView.animateTo(sweepAngle);
            circleView.startSweep();
        }
    }

    private static int instanceCount = 0;

    private boolean passTouchToSuper = false;

    @Override
    protected void onDestroy() {
        try {
            // Exceptions are ignored, e.g. when no receiver was ever registered, so teardown
            // continues.
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        // Whole seconds by integer division, e.g. 2500 ms logs "2".
        int stayDuration = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
        EventLogger.logEvent(getApplicationContext(), "boost_fbad_stay_time_para", String.valueOf(stayDuration));
        super.onDestroy();
    }

    Rect containerHitRect = new Rect();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed;

        if (passTouchToSuper) {
            consumed = super.onTouchEvent(event);
        } else {
            //check if dialog is hit
            contentContainer.getHitRect(containerHitRect);
            // Compares the event position with the container's hit rectangle, which is in its
            // parent's coordinates. Any touch outside it finishes the activity, and every touch is
            // reported as consumed.
            if (!containerHitRect.contains((int) event.getX(), (int) event.getY())) {
                finish();
            }
            consumed = true;
        }

        return consumed;
    }

    private boolean showFacebookAd() {
        com.facebook.ads.NativeAdsManager fbAdnative = null;
        // Pro popups and the "sidebar" parameter use the pro manager, charging popups the charging
        // popup manager, and everything else the general charging ad manager.
        if (onlyAd || TextUtils.equals(popupAdParam, "sidebar")) {
            fbAdnative = ProPopupAdManager.getInstance(getApplicationContext()).getAd();
        } else if (chargingAd) {
            fbAdnative = ChargingPopupAdManager.getInstance(getApplicationContext()).getAd();
        } else {
            fbAdnative = ChargingAdManager.getInstance(getApplicationContext()).getAd();
        }

        // Falls back to the shared Facebook cache when the chosen manager has nothing.
        if (fbAdnative == null) {
            fbAdnative = FacebookAdCache.getInstance(getApplicationContext()).getCachedAd();
        }


        com.facebook.ads.NativeAd fbAd = null;
        if (fbAdnative != null) {
            // A manager may exist yet have no next ad, in which case this returns false and the
            // offer path runs.
            fbAd = fbAdnative.nextNativeAd();
        }

        if (fbAd != null) {
            FacebookAdRecommendView fbAdView = (FacebookAdRecommendView) LayoutInflater.from(this).inflate(R.layout.charging_facebook_ad_recommend, contentContainer, false);
            fbAdView.bindAd(fbAd);
            fbAdView.setLayoutType(1);
            // Applies 5dp of content padding, converted to pixels for the current display.
            int padding = IconUtils.dpToPx(5, getResources().getDisplayMetrics());
            fbAdView.setContentPadding(padding, padding);
            fbAdView.refreshLayout();
            fbAdView.setActionClickListener(new ClearAdActionClickListener(this));
            // Registers the inflated view with the ad before adding it to the container.
            fbAd.registerViewForInteraction(fbAdView);
            contentContainer.addView(fbAdView);

            EventLogger.logEvent(getApplicationContext(), "boost_popup_for_fb_ad");
            EventLogger.logEvent(getApplicationContext(), "fbad_booster_action_para", "show");
            // Wraps a ClearAdBoostCallback for this activity in an AdLoadedAdapter as the ad's
            // listener.
            fbAd.setAdListener(new AdLoadedAdapter(new ClearAdBoostCallback(this)));
            if (!onlyAd && !chargingAd) {
                EventLogger.logEvent(getApplicationContext(), "ad_boost_show_para", "fb");
            }
            // Reports the show under the placement that matches the flags used to pick the ad
            // source.
            if (onlyAd) {
                MobiOfferService.reportAdShow(getApplicationContext(), "", "pro_popup", "", "fb");
            } else if (chargingAd) {

                MobiOfferService.reportAdShow(getApplicationContext(), "", "charging_popup", "", "fb");
            } else {
                MobiOfferService.reportAdShow(getApplicationContext(), "", "boost", "", "fb");
            }
            return true;
        }

        return false;
    }

    private boolean showOfferAd() {
        boolean show = false;
        // Returns false without showing anything when the charging version service disallows these
        // ads.
        if (!ChargingVersionService.isChargingAllowKKAd(getApplicationContext())) {
        } else {
            //see if offer available
            ArrayList<AdItem> adList = null;
            try {
                // If parsing fails, adList stays null, and the size check further down then shows
                // nothing.
                adList = MobiOfferService.loadOffers(getApplicationContext());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                getApplicationContext();
                if (LauncherApplication.appLabel != null) {
                    String appLabel = LauncherApplication.appLabel;
                    // Walks backwards so removing an item does not shift later, still unvisited
                    // items.
                    for (int i = adList.size() - 1; i >= 0; i--) {
                        AdItem adItem = adList.get(i);
                        // Drops offers whose package name occurs as a substring of the stored app
                        // label text.
                        if (appLabel.contains(adItem.packageName)) {
                            adList.remove(adItem);
                        }
                    }
                }
            } catch (Exception e) {
                ActivityTracker.reportError(getApplicationContext(), e);
            }

            // Shuffles so that the first element is a random pick among the remaining offers.
            if (adList != null && adList.size() > 0) {
                // 打乱顺序
                Collections.shuffle(adList);

                // 取第一个元素
                AdItem adItem = adList.get(0);

                EventLogger.logEvent(getApplicationContext(), "fbad_booster_action_para", "show");

                // Offers without an image get the plain offer layout; offers with an image reuse
                // the Facebook recommend view in offer mode. In both cases the AdItem is stored as
                // the view's tag next to its click listener.
                if (TextUtils.isEmpty(adItem.imageUrl)) {
                    offerView = (MobiAdRecommendView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.charging_offer_layout,
                            contentContainer, false);
                    offerView.bindOffer(adItem);
                    offerView.setTag(adItem);
                    offerView.setOnClickListener(new ClearAdOfferClickListener(this));
                    contentContainer.addView(offerView);
                } else {
                    fbAdView = (FacebookAdRecommendView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.charging_facebook_ad_recommend, contentContainer, false);
                    fbAdView.bindOffer(adItem);
                    fbAdView.applyOfferLayout();
                    fbAdView.applyOfferStyle();
                    fbAdView.setTag(adItem);
                    fbAdView.setOnClickListener(new ClearAdTagClickListener(this));
                    contentContainer.addView(fbAdView);
                }
                contentContainer.setBackgroundColor(getResources().getColor(R.color.gray));
                if (circleContainer != null) {
                    circleContainer.setBackgroundColor(Color.WHITE);
                }

                show = true;
            }
        }

        return show;
    }

    /**
     * Always returns false, so ads are never skipped by this check.
     */
    private boolean isAdDisabled() {
        return false;
    }
}
