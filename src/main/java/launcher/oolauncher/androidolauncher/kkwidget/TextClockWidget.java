/*
 * Shows a clock made of four digit images plus a date line, and opens a clock app when tapped.
 * tickUpdater is posted to the handler on attach, when the window becomes visible, on screen-on
 * and on every broadcast TimeTickReceiver gets. The time receiver is registered while the widget
 * is attached and visible with the screen on; detach, GONE visibility and screen-off unregister
 * it. The screen receiver stays registered for the whole attached period. Both registered flags
 * make registering and unregistering safe to repeat.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.clock.ClockView;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

public final class TextClockWidget extends BaseWidget {
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    /**
     * Resolved once in the constructor and may be null; ClockClickListener checks for null before
     * launching.
     */
    Intent clockIntent;
    ImageView hourTens;
    ImageView hourDigit;
    ImageView minuteTens;
    ImageView minuteDigit;
    TextView dateText;
    ClockUpdater tickUpdater;
    Handler handler;
    private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);
    /**
     * Guards the time receiver, which several callers may try to register or unregister in any
     * order.
     */
    private boolean timeReceiverRegistered;
    private boolean screenReceiverRegistered;
    private View digitalParent;
    /**
     * Position i holds R.drawable.number_i, for i from 0 to 9.
     */
    static final int[] digitImages =
            new int[]{R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3,
                    R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7,
                    R.drawable.number_8, R.drawable.number_9};

    public TextClockWidget(Context paramContext) {
        super(paramContext);
        LayoutInflater.from(paramContext).inflate(R.layout.text_clock_widget, this);
        this.digitalParent = findViewById(R.id.digital_parent);
        this.hourTens = ((ImageView) findViewById(R.id.hour_tens));
        this.hourDigit = ((ImageView) findViewById(R.id.hour_digit));
        this.minuteTens = ((ImageView) findViewById(R.id.minute_tens));
        this.minuteDigit = ((ImageView) findViewById(R.id.minute_digit));
        this.dateText = ((TextView) findViewById(R.id.digital_date));
        this.tickUpdater = new ClockUpdater(this);
        this.handler = new Handler();
        this.clockIntent = ClockView.getClockAppIntent(paramContext);
        this.digitalParent.setOnClickListener(new ClockClickListener(this));
    }

    /**
     * The filter is built on each call, but the receiver is registered only once until
     * unregistered; getHandler() makes its callbacks run on the view's thread.
     */
    final void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        if (!this.timeReceiverRegistered) {
            getContext().registerReceiver(this.timeTickReceiver, filter, null, getHandler());
            this.timeReceiverRegistered = true;
        }
    }

    final void unregisterTimeReceiver() {
        if (this.timeReceiverRegistered) {
            getContext().unregisterReceiver(this.timeTickReceiver);
            this.timeReceiverRegistered = false;
        }
    }

    // Shows today's date, in Chinese form for Chinese locales and in English otherwise.
    static void updateDateText(TextClockWidget clockWidget) {
        String language = clockWidget.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (!language.equals("zh") && !language.equals("zh_CN")) {
            // Locale.ENGLISH fixes the abbreviated weekday and month names as English, whatever
            // the device locale.
            String date = new SimpleDateFormat("E, dd MMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
            clockWidget.dateText.setText(date);
        } else {
            String date = new SimpleDateFormat("M\u6708dd\u65e5 EEEE", Locale.CHINA)
                    .format(new Date(System.currentTimeMillis()));
            clockWidget.dateText.setText(date);
        }
    }

    /**
     * Posts an immediate update, then starts the time and screen receivers; without a handler
     * argument, the screen receiver is called on the main thread.
     */
    @Override
    protected final void onAttachedToWindow() {
        if ((this.handler != null) && (this.tickUpdater != null)) {
            this.handler.post(this.tickUpdater);
        }
        registerTimeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        if (!this.screenReceiverRegistered) {
            getContext().registerReceiver(this.screenReceiver, filter);
            this.screenReceiverRegistered = true;
        }
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Undoes everything attach set up: both receivers and any pending tickUpdater run.
        unregisterTimeReceiver();
        if (this.screenReceiverRegistered) {
            getContext().unregisterReceiver(this.screenReceiver);
            this.screenReceiverRegistered = false;
        }
        if ((this.handler != null) && (this.tickUpdater != null)) {
            this.handler.removeCallbacks(this.tickUpdater);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        // 0 is VISIBLE and 8 is GONE; INVISIBLE (4) leaves the receiver and pending updates
        // unchanged.
        if (visibility == 0) {
            if ((this.tickUpdater != null) && (this.handler != null)) {
                this.handler.post(this.tickUpdater);
                registerTimeReceiver();
            }
        } else if (8 == visibility) {
            if ((this.tickUpdater != null) && (this.handler != null)) {
                unregisterTimeReceiver();
                this.handler.removeCallbacks(this.tickUpdater);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }
}
