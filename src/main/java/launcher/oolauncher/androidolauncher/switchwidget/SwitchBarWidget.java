package launcher.oolauncher.androidolauncher.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

/**
 * The 4x1 quick-switch bar on the desktop (widget id 8089): the first four switches of the stored
 * order (SettingSwitchActivity reorders them) and a "more" cell that opens SettingSwitchActivity.
 * The switches follow the system state while the bar is attached.
 */
public final class SwitchBarWidget extends BaseWidget {

    private static final int SHOWN = 4;

    private final LinearLayout bar;
    private final List<SwitchBase> switches = new ArrayList<SwitchBase>();

    /** context must be the launcher activity (the switches act on its window). */
    public SwitchBarWidget(Context context) {
        super(context);
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundResource(R.drawable.switch_bar_background);
        addView(bar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bar.removeAllViews();
        switches.clear();
        List<View> cells = SettingSwitchActivity.createSwitchCells((Activity) getContext(), new ArrayList<String>(), switches);
        for (int i = 0; i < cells.size(); i++) {
            if (i < SHOWN) {
                bar.addView(cells.get(i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            } else {
                switches.get(i).unbind();
            }
        }
        while (switches.size() > SHOWN) {
            switches.remove(switches.size() - 1);
        }
        View more = new MoreSwitchesCell(getContext());
        bar.addView(more, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    @Override
    protected void onDetachedFromWindow() {
        for (SwitchBase sw : switches) {
            sw.unbind();
        }
        switches.clear();
        super.onDetachedFromWindow();
    }
}
