/*
 * Lucky-shuffle screen. onCreate finds the views, creates a ShuffleHandler, sets the refresh
 * button's click listener and posts ShuffleRefreshRunnable 100 ms later. onShuffle picks a
 * Facebook or a BatMobi ad: loadFbAd inflates a card into fbContainer and messages the handler,
 * while requestBatAd answers later through onAdLoadFinish or onAdError, both ending in
 * handleBatAd. onAdTypeChosen ends a round by showing the card, opening the ad link or showing a
 * toast, then shows the refresh button and cancels the bursts. showRandomBurst plays one random
 * particle effect, and touches draw a trail.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;
import com.charging.model.AdItem;
import com.charging.model.AdLoader;
import com.lib.ch.ChargingVersionService;
import com.lib.facebookad.FacebookAdManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.download.AdDownloader;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

public class ShuffleActivity extends Activity implements IAdListener {
    /**
     * Message codes for handler: handleBatAd sends 100, and loadFbAd sends 1003 or 105.
     */
    private final int MSG_STEP_A = 104;
    private final int MSG_STEP_B = 100;
    private final int MSG_STEP_C = 101;
    private final int MSG_STEP_D = 102;
    private final int MSG_FB_SHOWN = 1003;
    private final int MSG_OTHER_SHOWN = 105;

    private View centerView;

    int burstDelay = 500;
    private final String TAG = ShuffleActivity.class.getName();
    private View topRightView;
    private View topLeftView;
    private LinearLayout fbContainer;
    private View shuffleView;
    ShuffleHandler handler;
    private ImageView refreshButton;
    com.plattysoft.leonids.ParticleSystem secondaryBurst;
    com.plattysoft.leonids.ParticleSystem burstEffect;
    private com.plattysoft.leonids.ParticleSystem touchBurst;
    /**
     * Link of the first item of the last BatMobi ad; cleared after each BAT round.
     */
    private String batClickUrl;
    private String batReferrer;
    /**
     * showRandomBurst reads this with nextInt(4), so only the first four entries are used and at
     * least four are needed.
     */
    public int[] burstColors = new int[]{
            R.drawable.star_pink,
            R.drawable.animated_confetti,
            R.drawable.star,
            R.drawable.star_white
    };
    private final int MODE_FB = 1;
    private final int MODE_BAT = 2;
    private final int MODE_NONE = 3;


    public void showRandomBurst() {
        // The container is emptied and hidden first so the previous card doesn't show during the
        // new round.
        fbContainer.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        fbContainer.removeAllViews();
        // Styles 0 to 2 use the random drawable, while styles 3 and 4 use fixed drawables:
        // colorIndex 1 with style 0 bursts animated_confetti, but any colorIndex with style 4
        // bursts star.
        Random random = new Random();
        int colorIndex = random.nextInt(4);
        int burstStyle = random.nextInt(5);
        switch (burstStyle) {
            case 0:
                burstEffect = new com.plattysoft.leonids.ParticleSystem(ShuffleActivity.this, burstColors[colorIndex])
                        .setSpeedRange(0.02f, 0.05f)
                        .e()
                        .b();
                burstEffect.oneShot(centerView, 50);
                break;
            case 1:
                burstEffect = new com.plattysoft.leonids.ParticleSystem(this, 100, burstColors[colorIndex], 2000L);
                burstEffect.c();
                burstEffect.a();
                burstEffect.e();
                burstEffect.setAcceleration(0.00013f);
                burstEffect.setFadeOut(200L, new AccelerateInterpolator());
                burstEffect.oneShot(centerView, 50);
                break;
            case 2:
                burstEffect = new com.plattysoft.leonids.ParticleSystem(this, 100, burstColors[colorIndex], 2000L)
                        .setAcceleration(0.00013f)
                        .setSpeedByComponentsRange(0f, 0f, 0.02f, 0.07f)
                        .setFadeOut(200L, new AccelerateInterpolator());
                burstEffect.a(centerView, 80, 30);
                break;
            case 3:
                burstEffect = new com.plattysoft.leonids.ParticleSystem(this, 100, R.drawable.animated_confetti, 2000L)
                        .setSpeedRange(0.02f, 0.1f)
                        .e()
                        .b();
                burstEffect.oneShot(centerView, 50);
                break;
            case 4:
                burstEffect = new com.plattysoft.leonids.ParticleSystem(this, 40, R.drawable.star, 2000L)
                        .setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
                        .setAcceleration(0.000003f)
                        .b()
                        .d()
                        .setFadeOut(2000L, new LinearInterpolator())
                        .addModifier(new com.plattysoft.leonids.b.c());
                burstEffect.oneShot(centerView, 40);
                break;
        }
    }

    /**
     * Static, so the alternation carries across instances of this activity within the process.
     */
    static boolean fbFallbackShown;
    boolean animating;

    /**
     * A null ad, as passed from onAdError, retries through ShuffleLoadRunnable after 1500 ms; an
     * ad with no items ends the round as no luck. The ad is converted twice, once for the count
     * and once for the link.
     */
    private void handleBatAd(BatNativeAd ad) {

        if (ad != null) {
            getApplicationContext();
            if (AdLoader.toAdItems(ad, null).size() <= 0) {
                onAdTypeChosen(null);
            } else {
                // The first ad's link is opened when the round ends on "BAT" (message 100).
                batClickUrl = ((AdItem) AdLoader.toAdItems(ad, null).get(0)).clickUrl;
                this.handler.sendEmptyMessage(MSG_STEP_B);
            }
        } else {
            this.handler.postDelayed(new ShuffleLoadRunnable(this), 1500L);
        }
    }


    /**
     * The default of -1 never matches a day of year, so the first check ever returns true; after
     * that it is true on any day other than the stored one.
     */
    public static boolean isFirstClickToday(Context paramContext) {
        int i = PreferenceManager.getDefaultSharedPreferences(paramContext).getInt("shuffle_click_time", -1);
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != i;
    }

    public static void markClickToday(Context paramContext) {

        int i = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        PreferenceManager.getDefaultSharedPreferences(paramContext).edit().putInt("shuffle_click_time", i).commit();
    }

    /**
     * "FB" shows fbContainer, "BAT" opens the stored link, and anything else, including null,
     * shows the toast; in every case the refresh button then appears and the bursts are cancelled.
     */
    public final void onAdTypeChosen(String adType) {
        if ("FB".equals(adType)) {
            this.fbContainer.setVisibility(View.VISIBLE);
            EventLogger.logEvent(getApplicationContext(), "fb_ad_in_lucky_display");
        } else if ("BAT".equals(adType)) {
            if (!TextUtils.isEmpty(batClickUrl)) {
                Intent localIntent = new Intent("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(batClickUrl));
                // The link opens in the Play Store app when it is installed; otherwise any app
                // that handles it may open it.
                if (getPackageManager().getLaunchIntentForPackage("com.android.vending") != null) {
                    localIntent.setPackage("com.android.vending");
                } else {
                    localIntent.setPackage(null);
                }

                AdAppRecommendActivity.startActivitySafely(this, localIntent);
                EventLogger.logEvent(getApplicationContext(), "bat_ad_in_lucky_display");
                if (!(batReferrer == null || "".equals(batReferrer))) {
                    try {
                        AdDownloader.download(this, batReferrer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Cleared even when the link was empty, so a later round cannot reopen an old link.
            batClickUrl = "";
            batReferrer = "";
        } else {
            Toast.makeText(getApplicationContext(), "No luck, please try next time", Toast.LENGTH_LONG).show();
        }
        this.refreshButton.setVisibility(View.VISIBLE);
        if (this.burstEffect != null) {
            this.burstEffect.cancel();
        }
        if (this.secondaryBurst != null) {
            this.secondaryBurst.cancel();
        }
    }

    public final void loadFbAd(boolean paramBoolean) {
        com.facebook.ads.NativeAdsManager adsManager;
        // An ad unit setting of "0" takes the ad from ShuffleAdManager, and anything else takes it
        // from FacebookAdManager.
        if (TextUtils.equals("0", ChargingVersionService.getFacebookAdUnite(this))) {
            adsManager = ShuffleAdManager.getInstance(this).getAd();
        } else {
            adsManager = FacebookAdManager.getInstance(this).getAdsManager();
        }
        com.facebook.ads.NativeAd nativeAd = null;
        if (adsManager != null) {
            nativeAd = adsManager.nextNativeAd();
        }
        if (nativeAd != null) {
            FacebookAdRecommendView localFacebookAdRecommendView =
                    (FacebookAdRecommendView) LayoutInflater.from(this).
                    inflate(R.layout.charging_facebook_ad_recommend, this.fbContainer, false);
            localFacebookAdRecommendView.bindAd(nativeAd);
            // resetLayout after bindAd drops the side margins; color -1 is opaque white for title
            // and summary.
            localFacebookAdRecommendView.resetLayout();
            localFacebookAdRecommendView.setColorStyle(-1);
            this.fbContainer.addView(localFacebookAdRecommendView);
            this.handler.sendEmptyMessage(MSG_FB_SHOWN);
        } else if (paramBoolean) {
            this.handler.sendEmptyMessage(MSG_OTHER_SHOWN);
        } else {
            this.handler.sendEmptyMessage(MODE_NONE);
        }
    }

    /**
     * Unless only Facebook ads are allowed, calls alternate on the flag: with fbFallbackShown
     * false, the first call asks BatMobi and sets it, and the next call loads a Facebook ad and
     * clears it. loadFbAd gets true on both Facebook paths.
     */
    public final void onShuffle() {
        if (ChargingVersionService.isOnlyShowFBAd(this)) {
            loadFbAd(true);
        } else if (fbFallbackShown) {
            fbFallbackShown = false;
            loadFbAd(true);
        } else {
            fbFallbackShown = true;
            requestBatAd();
        }
    }

    /**
     * Returns MODE_BAT, 2, at once; the ad result arrives later in onAdLoadFinish or onAdError.
     */
    public final int requestBatAd() {
        AdLoader.loadAd(this, "BATMOBI_SHUFFLE_PLACEMENT_ID", this);
        return MODE_BAT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuffle);
        handler = new ShuffleHandler(this);
        shuffleView = findViewById(R.id.shuffle);
        centerView = findViewById(R.id.shuffle_center);
        topLeftView = findViewById(R.id.shuffle_top_left);
        topRightView = findViewById(R.id.shuffle_top_right);
        refreshButton = (ImageView) findViewById(R.id.shuffle_refresh);
        fbContainer = (LinearLayout) findViewById(R.id.shuffle_fb_container);

        centerView.postDelayed(new ShuffleRefreshRunnable(this), 100L);
        refreshButton.setOnClickListener(new ShuffleControlClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Action 0 (down) starts a new pink-star emitter at the touch point, 2 (move) moves it and 1
     * (up) stops it, so move and up work on the emitter from the last down. Every event is
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            default:
                break;
            case 0:
                touchBurst = new com.plattysoft.leonids.ParticleSystem(this, 100, R.drawable.star_pink, 800L);
                touchBurst.c();
                touchBurst.setSpeedRange(0.05f, 0.1f);
                touchBurst.e();
                touchBurst.setFadeOut(200L, new AccelerateInterpolator());
                touchBurst.emit((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
                break;
            case 1:
                touchBurst.stopEmitting();
                break;
            case 2:
                touchBurst.updateEmitPoint((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
                break;
        }
        return true;
    }

    @Override
    public void onAdLoadFinish(Object object) {
        // Non-BatMobi results are ignored and leave the round without an outcome.
        if (object instanceof BatNativeAd) {
            handleBatAd((BatNativeAd) object);
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShowed() {

    }

    @Override
    public void onAdError(AdError adError) {
        // Errors are handled like a null ad, with a retry after 1500 ms.
        handleBatAd(null);
    }
}
