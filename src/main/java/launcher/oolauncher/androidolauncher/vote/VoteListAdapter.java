/*
 * Single-choice list adapter for VoteActivity's survey options, read straight from the activity's
 * options list. selectOption keeps the activity's selected list, the options' selected flags and
 * the on-screen radio buttons in step; each row wires its radio button to RadioListener, which
 * calls selectOption, and its text to a separate click listener.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public final class VoteListAdapter extends BaseAdapter {

    final VoteActivity activity;

    public VoteListAdapter(VoteActivity activity) {
        this.activity = activity;
    }
    /**
     * Example: with three options, selecting 1 leaves selected as [1] and the flags false, true,
     * false; the refresh then redraws each row's checked state.
     */
    protected final void selectOption(int v) {
        activity.selected.clear();
        activity.selected.add(Integer.valueOf(v));

        for (int i = 0; i < activity.options.size(); i++) {
            ((VoteOption) activity.options.get(i)).selected = (v == i);
        }

        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final int getCount() {
        return activity.options.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position,
                              View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = activity.inflater.inflate(R.layout.vote_list_item, null, false);
        }

        TextView textView = (TextView)view.findViewById(R.id.text);
        textView.setText(((VoteOption)activity.options.get(position)).text);

        RadioButton button = (RadioButton)view.findViewById(R.id.check);
        button.setChecked(((VoteOption)activity.options.get(position)).selected);
        button.setOnClickListener(new RadioListener(this, button, position));
        textView.setOnClickListener(new VoteOptionClickListener(this, button, position));
        // The button's tag records its row position.
        button.setTag(Integer.valueOf(position));

        return view;
    }
}
