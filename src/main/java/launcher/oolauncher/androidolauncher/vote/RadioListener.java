/*
 * Click handler for a row's radio button in the vote list: it passes the row position to
 * VoteListAdapter.selectOption, which makes that option the single selection.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;
import android.widget.RadioButton;

final class RadioListener implements View.OnClickListener {

final VoteListAdapter adapter;
final RadioButton button;
final int position;

    RadioListener(VoteListAdapter adapter, RadioButton button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectOption(position);
    }
}
