/*
 * A plain text cell that is its own click listener, so a tap anywhere on it opens the full switch
 * list.
 */
package launcher.oolauncher.androidolauncher.switchwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

/** "More" cell of the switch bar: opens SettingSwitchActivity. */
final class MoreSwitchesCell extends TextView implements View.OnClickListener {

    MoreSwitchesCell(Context context) {
        super(context);
        setText(R.string.kk_switch_more);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // start adds FLAG_ACTIVITY_NEW_TASK, so this works whatever context the cell was built
        // with.
        SettingSwitchActivity.start(getContext());
    }
}
