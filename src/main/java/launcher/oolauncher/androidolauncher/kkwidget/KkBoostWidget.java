/*
 * A launcher icon widget that shows memory usage as a bottom-anchored fill with a percent label
 * and runs a boost when tapped. The constructor picks skin images from the theme folder or from
 * built-in resources. refreshProgress measures usage, chooses one of three fill images by percent,
 * sets its clip level and stores the values that BoostCleanTask counts down from. A tap flows
 * through BoostClickListener, BoostCleanTask, ProgressAnimator, startFlyAnimation and
 * BoostAnimationListener, which shows the result and broadcasts a refresh. The static isCleaning
 * flag is shared by all instances, so only one boost runs at a time.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.launcher.DragLayer;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.launcher.widget.ClearProgressTextView;

public final class KkBoostWidget extends AbstractAppIconWidget {

	// True while a boost run is in progress
	static boolean isCleaning = false;
    /**
     * The copy of the logo that flies off; BoostCleanTask creates it once and reuses it on later
     * runs.
     */
    ImageView flyingIcon;
    Bitmap snapshot;

    /**
     * Three fill stages chosen by rounded percent: up to 50, 51 to 85, and above 85.
     */
    Drawable minProgressDrawable;
    Drawable midProgressDrawable;
    Drawable fullProgressDrawable;
    private Drawable launcherDrawable;
    private Drawable backgroundDrawable;
    /**
     * The current image of progressImage; its level runs from 0 to 10000, so a percent is
     * multiplied by 100.
     */
    ClipDrawable progressDrawable;
    ClearProgressTextView progressText;
    ImageView progressImage;
    DragLayer dragLayer;
    Context context2;
    /**
     * The touch fields are set on ACTION_DOWN in dispatchTouchEvent and read by BoostCleanTask to
     * place the flying copy.
     */
    int touchX;
    int touchY;
    int offsetY;
    int offsetX;
    int rawOffsetY;
    int rawOffsetX;
    public AnimationSet animationSet;
    View clearView;
    ImageView planeLogo;

    public KkBoostWidget(Context context) {
        super(context);
        this.context2 = context;
        // The context must be a Launcher, otherwise this cast throws.
        this.dragLayer = ((Launcher)context).getDragLayer();
        View widget = LayoutInflater.from(context).inflate(R.layout.clear_loading,null);
        this.addView(widget);
        iconFrame = widget;

        clearView = widget.findViewById(R.id.clear_view);
        progressImage = (ImageView) widget.findViewById(R.id.iv_progress);
        // The cast requires the layout's image to be a ClipDrawable.
        progressDrawable = (ClipDrawable) progressImage.getDrawable();
        progressText = (ClearProgressTextView) findViewById(R.id.clear_progress);
        planeLogo = (ImageView) findViewById(R.id.plane_logo);
        planeLogo.setVisibility(View.VISIBLE);
            String skinName = SettingsHelper.getThemeFolder(context);

            // Load skin images from the theme folder when the theme package is not installed
            if (!AppUtils.isAppInstalled(context, SettingsHelper.getThemePackage(context)) && !TextUtils.isEmpty(skinName)){
                String path = SettingsHelper.THEME_DIR + skinName + "/clearing_progress_min.png";
                if (FileUtils.fileExists(path)){
                    minProgressDrawable = Drawable.createFromPath(path);
                }

                path = SettingsHelper.THEME_DIR + skinName + "/clearing_progress_mid.png";
                if (FileUtils.fileExists(path)){
                    midProgressDrawable = Drawable.createFromPath(path);
                }

                path = SettingsHelper.THEME_DIR + skinName + "/clearing_progress_full.png";
                if (FileUtils.fileExists(path)){
                    fullProgressDrawable = BitmapDrawable.createFromPath(path);
                }

                path = SettingsHelper.THEME_DIR + skinName + "/clearing_launcher.png";
                if (FileUtils.fileExists(path)){
                    launcherDrawable = Drawable.createFromPath(path);
                }

                path = SettingsHelper.THEME_DIR + skinName + "/clearing_bg.png";
                if (FileUtils.fileExists(path)){
                    backgroundDrawable = Drawable.createFromPath(path);
                }
            }
            // Built-in resources are used as they are, while theme files are wrapped in a
            // bottom-gravity vertical ClipDrawable so that a higher level fills further upward.
            // The wrap matters because refreshProgress and ProgressAnimator cast these images to
            // ClipDrawable.
            if (minProgressDrawable == null){
                minProgressDrawable =  getResources().getDrawable(R.drawable.clip_loading_min);
            }else{
                minProgressDrawable = new ClipDrawable(minProgressDrawable , Gravity.BOTTOM ,ClipDrawable.VERTICAL);
            }
            if (midProgressDrawable == null){
                midProgressDrawable = getResources().getDrawable(R.drawable.clip_loading_mid);
            }else{
                midProgressDrawable = new ClipDrawable(midProgressDrawable , Gravity.BOTTOM ,ClipDrawable.VERTICAL);
            }
            if (fullProgressDrawable == null){
                fullProgressDrawable = getResources().getDrawable(R.drawable.clip_loading_full);
            }else{
                fullProgressDrawable = new ClipDrawable(fullProgressDrawable , Gravity.BOTTOM ,ClipDrawable.VERTICAL);
            }
            // The background and logo images are never leveled, so they are not wrapped.
            if (backgroundDrawable == null){
                backgroundDrawable = getResources().getDrawable(R.drawable.clearing_bg);
            }
            if (launcherDrawable == null){
                launcherDrawable = getResources().getDrawable(R.drawable.clearing_launcher);
            }
            // BoostCleanTask snapshots this logo image to make the flying copy.
            planeLogo.setBackgroundDrawable(launcherDrawable);
            progressImage.setBackgroundDrawable(backgroundDrawable);

        // The listener sits on the inflated root, so a tap anywhere in the widget starts a boost.
        widget.setOnClickListener(new BoostClickListener(this));
    }

    /**
     * Forces the view to its layout size times the icon scale, so it needs fixed pixel sizes in
     * its layout params. For example, 48 × 1.25 measures at exactly 60.
     */
    private static void measureView(View view, float scale) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int targetWidth = (int) ((float) lp.width * scale);
        int targetHeight = (int) ((float) lp.height * scale);
        view.measure(View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * The usage baseline as an angle; showReleaseToast measures the freed memory against it.
     */
    float lastSweepAngle = 0;
    /**
     * Holds the last total in bytes, written by computeSweepAngle and read by showReleaseToast.
     */
    float totalMemory = 0;

    /**
     * Converts the used fraction to degrees and also updates totalMemory. For example, 3 GB used
     * of 4 GB gives 270°.
     */
    private float computeSweepAngle() {
        totalMemory = MemoryInfo.getTotalMemory();
        long avail = MemoryInfo.getAvailableMemory(getContext());
        float sweepAngle = ((float) (totalMemory - avail)) / ((float) totalMemory) * 360;
        return sweepAngle;
    }

    @Override
    public final String getLabel() {
        return getResources().getString(R.string.kk_boost);
    }

    public final void refreshProgress() {
        // Also resets the angle baseline, so the next toast counts only what was freed after this
        // refresh. For example, 0.62 rounds to 62, selecting the mid image at level 6200. The
        // three branches together cover every integer percent.
        long totalMemorySize = MemoryInfo.getTotalMemory();
        long availMemorySize = MemoryInfo.getAvailableMemory(context2);
        long remainMemorySize = totalMemorySize-availMemorySize;
        float progress = (float)remainMemorySize / (float)totalMemorySize;
        lastSweepAngle = computeSweepAngle();
        progressText.setProgress(Math.round(progress * 100));

        if (Math.round(progress * 100) <= 50) {
            progressImage.setImageDrawable(minProgressDrawable);
            progressDrawable = (ClipDrawable) progressImage.getDrawable();
        } else if (Math.round(progress * 100) > 50 && Math.round(progress * 100) <= 85) {
            progressImage.setImageDrawable(midProgressDrawable);
            progressDrawable = (ClipDrawable) progressImage.getDrawable();
        } else if (Math.round(progress * 100) > 85) {
            progressImage.setImageDrawable(fullProgressDrawable);
            progressDrawable = (ClipDrawable) progressImage.getDrawable();
        }
        if (progressDrawable != null) {
            progressDrawable.setLevel(Math.round(progress * 100) * 100);
            SharedPreferences sp = context2.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
            // These stored values become the start point of the next BoostCleanTask countdown.
            sp.edit().putLong("RemainMemorySize", remainMemorySize).commit();
            sp.edit().putFloat("progress", progress).commit();
        }
    }

    /**
     * Must run after BoostCleanTask has created flyingIcon. It moves the copy 400 px up while
     * fading it out over 1000 ms, with a shared interpolator, and the listener reports the result
     * when it ends.
     */
    public final void startFlyAnimation() {
        flyingIcon.setVisibility(View.VISIBLE);
        flyingIcon.setAlpha(1.0f);
        TranslateAnimation flyAnim = new TranslateAnimation(0, 0, 0, -400.0f);
        AlphaAnimation mAnimation = new AlphaAnimation(1.0f, 0.0f);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(flyAnim);
        animationSet.addAnimation(mAnimation);
        animationSet.setDuration(1000L);
        animationSet.setAnimationListener(new BoostAnimationListener(this));
        flyingIcon.startAnimation(animationSet);
    }

    /**
     * Starts at -1 so the first visible change always refreshes.
     */
    private long lastRefreshTime = -1L;
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new BoostRefresher(this);
    private BroadcastReceiver updateReceiver = new BoostUpdateReceiver(this);


    /**
     * The freed amount comes from the angle the used-memory ring lost since the last refresh or
     * toast. The cast binds before the shift, so bytes become MB. Example: 36° of 4294967296 bytes
     * is 429496729, and >> 20 gives 409. A zero or negative change shows the nothing-to-release
     * message.
     */
    public final void showReleaseToast() {
        // Hides the copy rather than removing it, so the next run reuses the same view.
        if (flyingIcon != null && flyingIcon.getParent() != null) {
            flyingIcon.setVisibility(ImageView.GONE);
        }
        isCleaning = false;
        float sweepAngle = computeSweepAngle();
        Intent intent = new Intent();
        // The angle and the message are passed to the dialog activity as extras.
        intent.putExtra("sweepAngle", sweepAngle);
        float deltaAngle = lastSweepAngle - sweepAngle;
        lastSweepAngle = sweepAngle;
        // Released memory in MB
        int release = (int) (deltaAngle / 360.0f * totalMemory) >> 20;
        String releaseStr;
            releaseStr = deltaAngle > 0 && release > 0
                    ? getContext().getString(R.string.cleaner_widget_toast_have_release, release) : getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
        intent.putExtra("message", releaseStr);
        ClearAdDialogActivity.launchWithIntent(getContext(), intent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the logo was touched, used to place the flying icon
                touchX = (int) ev.getX();
                touchY = (int) ev.getY();
                offsetY = touchY - planeLogo.getTop() - ((FrameLayout)planeLogo.getParent()).getTop();
                offsetX = touchX - planeLogo.getLeft() - ((FrameLayout)planeLogo.getParent()).getLeft();
                rawOffsetX = (int) (ev.getRawX() - touchX);
                rawOffsetY = (int) (ev.getRawY() - touchY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected final void onAttachedToWindow() {
        // Refreshing on attach makes the widget show current usage right away.
        refreshProgress();
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        try {
            // Unregistering a receiver that is not registered throws, and that case is ignored
            // here.
            context2.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal pass, three children are re-measured at the scaled size, and the label
        // size is scaled to match.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            float scale = SettingsHelper.getIconScale(getContext());
            if (progressImage != null) {
                KkBoostWidget.measureView(progressImage, scale);
            }
            if (planeLogo != null) {
                KkBoostWidget.measureView(planeLogo, scale);
            }
            if (progressText != null) {
                KkBoostWidget.measureView(progressText, scale);
                float textSize = progressText.getTextSize() * scale;
                progressText.setLabelSize((int)textSize);
            }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        // The refresh is throttled to once per 5 seconds and runs 1 s after becoming visible. For
        // example, showing at 0 s and 6 s refreshes twice, but showing at 3 s does not.
        if (visibility == View.VISIBLE) {
            long now = System.currentTimeMillis();
            if ((now - lastRefreshTime) > 5 * 1000) {
                if (handler != null && refreshRunnable != null) {
                    handler.postDelayed(refreshRunnable, 1000);
                }
                lastRefreshTime = now;
            }
            // Listens for the broadcast that ProgressAnimator sends when a boost finishes. A
            // registration left from an earlier VISIBLE call is removed first, so it is held once.
            try {
                context2.unregisterReceiver(updateReceiver);
            } catch (Exception e) {
            }
            context2.registerReceiver(updateReceiver, new IntentFilter("launcher.oolauncher.androidolauncher.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
        } else {
            // When hidden, the pending refresh is dropped and broadcasts stop until the widget is
            // visible again.
            if (handler != null && refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            try {
                context2.unregisterReceiver(updateReceiver);
            } catch (Exception e) {
            }
        }

        super.onWindowVisibilityChanged(visibility);
    }
}
