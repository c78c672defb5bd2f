package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

/**
 * Battery saver (KK tools item 102): the battery level bar climbs to the current level, then a
 * second bar keeps pulsing up to it; buttons open the power switches, the CPU monitor and the
 * app hibernation screens.
 */
public class BatterySaverActivity extends Activity implements View.OnClickListener {

    ProgressBar batteryView;
    ProgressBar pulseView;
    private TextView levelText;
    /** True until the first level has been animated; later broadcasts just set the bar. */
    boolean needAnimation = true;
    int consumedLevel;
    int animProgress = -1;
    boolean progressReversing;
    int pulseConsumedLevel;
    int pulseProgress;
    boolean pulseReversing;
    private boolean resumed;
    private final BatteryLevelReceiver receiver = new BatteryLevelReceiver(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, BatterySaverActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver);
        batteryView = (ProgressBar) findViewById(R.id.battery_level);
        pulseView = (ProgressBar) findViewById(R.id.battery_pulse);
        levelText = (TextView) findViewById(R.id.battery_level_text);
        findViewById(R.id.battery_switcher).setOnClickListener(this);
        findViewById(R.id.battery_cpu_monitor).setOnClickListener(this);
        findViewById(R.id.battery_hibernate).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The battery broadcast is sticky, so the receiver gets the current level at once.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        resumed = false;
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.battery_switcher) {
            startActivity(new Intent(this, SwitcherActivity.class));
        } else if (id == R.id.battery_cpu_monitor) {
            startActivity(new Intent(this, CPUMonitorActivity.class));
        } else if (id == R.id.battery_hibernate) {
            startActivity(new Intent(this, HibernateActivity.class));
        }
    }

    /** Shows the level as text. */
    private void showLevel(int level) {
        levelText.setText(getString(R.string.battery_level_percent, Math.max(0, level)));
    }

    /** Called when the first level animation starts: later levels are set directly, and the pulse starts. */
    static void onLevelAnimationStarted(BatterySaverActivity activity) {
        activity.needAnimation = false;
        activity.animProgress = -1;
        activity.showLevel(100 - activity.consumedLevel);
        activity.startPulse();
    }

    /** One step of the level animation: the text shows the level the bar is set to, so it ends at the battery level. */
    static void showAnimProgress(BatterySaverActivity activity) {
        activity.showLevel(activity.animProgress);
    }

    /** The pulse reached the level: it starts again a second later while the screen shows. */
    static void onPulseFinished(BatterySaverActivity activity) {
        activity.pulseView.setProgress(0);
        if (activity.resumed) {
            activity.pulseView.postDelayed(new PulseRestartTask(activity), 1000L);
        }
    }

    /** Starts one pulse from 0 up to the battery level (none when the battery is empty). */
    void startPulse() {
        pulseConsumedLevel = consumedLevel;
        pulseProgress = 0;
        pulseReversing = false;
        if (pulseConsumedLevel < 100) {
            pulseView.postDelayed(new PulseAnimator(this), 700L);
        }
    }
}
