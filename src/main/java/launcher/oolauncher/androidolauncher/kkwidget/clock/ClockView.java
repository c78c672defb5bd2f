package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.AlarmClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

/**
 * Analog clock widget (id 8090): dial and hour, minute and second hands from the theme chosen in
 * ClockSettingActivity. While attached and on screen the hands turn every second (VisibilityPoller),
 * or every minute on TIME_TICK when the theme has no second hand. A tap opens the clock app.
 */
public final class ClockView extends BaseWidget {

    /** Set when the current theme has no second-hand image; shared by every clock view. */
    static boolean hideSecondHand;

    final ImageView dialView;
    final ImageView hourView;
    final ImageView minuteView;
    final ImageView secondView;
    final Handler handler = new Handler();
    final Runnable tickRunnable = new HandRotator(this);
    /** Keeps the VisibilityPoller thread looping. */
    volatile boolean running;
    /** Window bounds a visible clock's position must fall in. */
    int maxX;
    int maxY;

    private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private final BroadcastReceiver themeReceiver = new ClockVisibilityReceiver(this);
    private boolean receiversRegistered;

    public ClockView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.analog_clock_widget, this);
        dialView = (ImageView) findViewById(R.id.clock_dial);
        hourView = (ImageView) findViewById(R.id.clock_hour);
        minuteView = (ImageView) findViewById(R.id.clock_minute);
        secondView = (ImageView) findViewById(R.id.clock_second);
        setOnClickListener(new RefreshClickListener(this));
        refresh();
    }

    /**
     * The installed clock app's alarm screen, or null when no app handles it.
     */
    public static Intent getClockAppIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }

    /** Hides or shows the second hand (and remembers it for the tick). */
    void setSecondHandHidden(boolean hidden) {
        hideSecondHand = hidden;
        secondView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        if (hidden) {
            stopPolling();
        } else if (getWindowToken() != null) {
            startPolling();
        }
    }

    /** Re-reads the theme images and sets the hands to the current time. */
    void refresh() {
        handler.post(new ThemeImageUpdater(this));
        handler.post(tickRunnable);
    }

    /** Tap: brings the hands up to date and opens the clock app, if there is one. */
    void reload() {
        handler.post(tickRunnable);
        Intent intent = getClockAppIntent(getContext());
        if (intent != null) {
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /** Starts the once-a-second hand updates (only when the second hand shows). */
    void startPolling() {
        if (running || hideSecondHand) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        maxX = metrics.widthPixels;
        maxY = metrics.heightPixels;
        running = true;
        new VisibilityPoller(this, (byte) 0).start();
    }

    void stopPolling() {
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiversRegistered) {
            IntentFilter time = new IntentFilter(Intent.ACTION_TIME_TICK);
            time.addAction(Intent.ACTION_TIME_CHANGED);
            time.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, time);
            IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
            screen.addAction(Intent.ACTION_SCREEN_OFF);
            getContext().registerReceiver(screenReceiver, screen);
            getContext().registerReceiver(themeReceiver, new IntentFilter("action_clock_view_update"));
            receiversRegistered = true;
        }
        refresh();
        startPolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPolling();
        if (receiversRegistered) {
            getContext().unregisterReceiver(timeReceiver);
            getContext().unregisterReceiver(screenReceiver);
            getContext().unregisterReceiver(themeReceiver);
            receiversRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            handler.post(tickRunnable);
            startPolling();
        } else {
            stopPolling();
        }
    }
}
