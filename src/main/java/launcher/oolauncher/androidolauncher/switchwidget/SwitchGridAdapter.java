/*
 * Wraps three parallel lists owned by the activity, so getCount, getItem and getView read the live
 * order. swapItems exchanges the same two positions in all three lists, keeping index i on one
 * switch, then writes the full key order to slot 0 of SwitchOrderStore.
 */
package launcher.oolauncher.androidolauncher.switchwidget;

import android.content.Context;
import android.view.View;

import java.util.List;

import launcher.oolauncher.androidolauncher.switchwidget.util.DragGridAdapter;
import launcher.oolauncher.androidolauncher.switchwidget.util.SwitchOrderStore;

/**
 * The switches of SettingSwitchActivity's reorder grid; a swap is saved at once as the new switch
 * order (slot 0), which the switch bar widget shows too.
 */
final class SwitchGridAdapter implements DragGridAdapter {

    private final Context context;
    private final List<String> keys;
    private final List<SwitchBase> switches;
    private final List<View> views;

    SwitchGridAdapter(Context context, List<String> keys, List<SwitchBase> switches, List<View> views) {
        this.context = context;
        this.keys = keys;
        this.switches = switches;
        this.views = views;
    }

    @Override
    public int getCount() {
        // createSwitchCells fills keys and views to the same length as switches.
        return switches.size();
    }

    @Override
    public Object getItem(int position) {
        return switches.get(position);
    }

    @Override
    public View getView(int position) {
        return views.get(position);
    }

    @Override
    public void swapItems(int from, int to) {
        swap(keys, from, to);
        swap(switches, from, to);
        swap(views, from, to);
        // The whole key list is written on each swap, so dragging a cell across several places
        // saves once per place passed.
        SwitchOrderStore.save(context, 0, keys);
    }

    /**
     * Exchanges two entries in place; the grid passes positions it has checked against its cell
     * count.
     */
    private static <T> void swap(List<T> list, int a, int b) {
        T item = list.get(a);
        list.set(a, list.get(b));
        list.set(b, item);
    }
}
