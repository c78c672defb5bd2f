package launcher.oolauncher.androidolauncher.kkwidget.toolbox.battery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;
import launcher.oolauncher.androidolauncher.switchwidget.util.SwitchFactory;

/**
 * Power switches of the battery saver: Wi-Fi, Bluetooth, brightness, screen timeout, ringer and
 * auto-sync, each row driven by the matching quick switch. On/off rows show battery_switch_on/off;
 * brightness, timeout and ringer rows show their current step. A tap toggles the switch.
 */
public class SwitcherActivity extends Activity implements AdapterView.OnItemClickListener {

    /** Switch keys of the rows, in order; rows 2, 3 and 4 are the option rows. */
    private static final String[] KEYS = { "Wifi", "Bluetooth", "Brightness", "ScreenTimeout", "Sound", "Autosync" };

    /** Brightness steps (low, middle, high, auto). */
    final int[] iconResIds = { R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle,
            R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto };
    /** Screen timeout steps (10 s .. no timeout). */
    final int[] levelResIds = { R.drawable.switch_screentimeout_10s, R.drawable.switch_screentimeout_30s,
            R.drawable.switch_screentimeout_1m, R.drawable.switch_screentimeout_5m,
            R.drawable.switch_screentimeout_10m, R.drawable.switch_screentimeout_infinity };
    /** Ringer modes (silent, vibrate, normal). */
    final int[] stateResIds = { R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_off_vibrate_on,
            R.drawable.switch_ringer_on_vibrate_off };

    final List items = new ArrayList();
    final List<SwitchBase> switches = new ArrayList<SwitchBase>();
    SwitcherAdapter adapter;
    final SwitcherHandler handler = new SwitcherHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_switcher);
        for (int i = 0; i < KEYS.length; i++) {
            SwitchBase sw = SwitchFactory.create(this, KEYS[i]);
            // Each switch is bound to an off-screen image so that it follows the system state;
            // the row shows the switch's icon.
            ImageView icon = new ImageView(this);
            sw.bindView(icon);
            switches.add(sw);
            if (i >= 2 && i <= 4) {
                items.add(new SwitcherOptionItem(this, icon.getDrawable(), sw.getLabel()));
            } else {
                items.add(new SwitcherItem(this, icon.getDrawable(), sw.getLabel(), false));
            }
        }
        adapter = new SwitcherAdapter(this);
        ListView list = (ListView) findViewById(R.id.battery_switcher_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshItems();
    }

    @Override
    protected void onDestroy() {
        for (SwitchBase sw : switches) {
            sw.unbind();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switches.get(position).toggle();
        refreshItems();
        // Wi-Fi and Bluetooth take a moment to change: the rows are read again afterwards.
        handler.postDelayed(new SwitcherRefreshTask(this), 1500L);
    }

    /** Reads every switch's state into its row and redraws the list (message 1). */
    void refreshItems() {
        for (int i = 0; i < items.size(); i++) {
            int state = switches.get(i).getState();
            SwitcherItem item = (SwitcherItem) items.get(i);
            if (i == 2) {
                ((SwitcherOptionItem) item).iconIndex = Math.min(state, iconResIds.length - 1);
            } else if (i == 3) {
                ((SwitcherOptionItem) item).levelIndex = Math.min(state, levelResIds.length - 1);
            } else if (i == 4) {
                ((SwitcherOptionItem) item).stateIndex = Math.min(state, stateResIds.length - 1);
            } else {
                item.enabled = state == 1;
            }
        }
        handler.sendEmptyMessage(1);
    }
}
