/*
 * Builds one cell per stored switch key, keeping keys, switches and views as three parallel lists
 * whose indexes match, and hands them to a DraggableGridView through SwitchGridAdapter, which
 * swaps all three and saves the key order. SwitchBarWidget reuses createSwitchCells for its cells.
 * onDestroy unbinds every switch and releases the three volume sliders, so the receivers and
 * observers registered in bindView and in the sliders go away with the activity.
 */
package launcher.oolauncher.androidolauncher.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.switchwidget.util.AlarmsSeekBar;
import launcher.oolauncher.androidolauncher.switchwidget.util.DraggableGridView;
import launcher.oolauncher.androidolauncher.switchwidget.util.MediaSeekBar;
import launcher.oolauncher.androidolauncher.switchwidget.util.RingtoneSeekBar;
import launcher.oolauncher.androidolauncher.switchwidget.util.SwitchFactory;
import launcher.oolauncher.androidolauncher.switchwidget.util.SwitchOrderStore;

/**
 * All quick switches (sidebar shortcut bar "more"): a grid of every switch in the stored order
 * (tap toggles, long press and drag reorders), then the ring, media and alarm volume sliders.
 */
public class SettingSwitchActivity extends Activity {

    /**
     * keys.get(i) is the stored key of switches.get(i); here both are filled by createSwitchCells
     * and reordered by the grid adapter, so they keep the same length.
     */
    private final List<String> keys = new ArrayList<String>();
    private final List<SwitchBase> switches = new ArrayList<SwitchBase>();

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        context.startActivity(new Intent(context, SettingSwitchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Makes the cells of the switches of slot 0 in the stored order (unknown keys skipped):
     * icon over label, bound to its switch, a tap toggles it. Fills keys and switches in step.
     */
    static List<View> createSwitchCells(Activity activity, List<String> keys, List<SwitchBase> switches) {
        List<View> views = new ArrayList<View>();
        // Each loaded entry is taken as an Object and cast to String; keys for which the factory
        // returns null are dropped, so the lists can be shorter than the stored order.
        for (Object key : SwitchOrderStore.load(activity, 0)) {
            SwitchBase sw = SwitchFactory.create(activity, (String) key);
            if (sw == null) {
                continue;
            }
            LinearLayout cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(activity);
            // 40 dp converted to pixels for this screen's density, e.g. 80 px at a density of 2.0.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(activity);
            label.setText(sw.getLabel());
            label.setTextColor(0xFFFFFFFF);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setSingleLine(true);
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
            // bindView shows the current state icon and registers the switch's listener, so every
            // switch made here needs a matching unbind.
            sw.bindView(icon);
            cell.setOnClickListener(new SwitchClickListener(sw));
            // Added together with the switch and the cell only after the switch was created, so
            // index i refers to the same switch in all three lists.
            keys.add((String) key);
            switches.add(sw);
            views.add(cell);
        }
        return views;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_switch);
        // The adapter keeps these same list objects, so swaps in the grid reorder the activity's
        // fields too.
        List<View> views = createSwitchCells(this, keys, switches);
        ((DraggableGridView) findViewById(R.id.switch_grid)).setAdapter(new SwitchGridAdapter(this, keys, switches, views));
    }

    @Override
    protected void onDestroy() {
        // Undoes the bindView done for each cell in createSwitchCells.
        for (SwitchBase sw : switches) {
            sw.unbind();
        }
        ((RingtoneSeekBar) findViewById(R.id.switch_ring_volume)).release();
        ((MediaSeekBar) findViewById(R.id.switch_media_volume)).release();
        ((AlarmsSeekBar) findViewById(R.id.switch_alarm_volume)).release();
        super.onDestroy();
    }
}
