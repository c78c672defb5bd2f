/*
 * List adapter that renders a VoteSection's options, read from the section's shared options list.
 * Single-choice sections, with selectNum of 1, use radio-button rows whose click goes to
 * SectionSelectListener; other sections use checkbox rows handled by SectionCheckListener. When
 * the section's vote is no longer enabled, rows are shown disabled with a grey text colour and get
 * no click handler.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public final class SectionAdapter extends BaseAdapter {

    final VoteSection section;

    public SectionAdapter(VoteSection section) {
        this.section = section;
    }

    @Override
    public final int getCount() {
        return section.options.size();
    }

    @Override
    public final Object getItem(int position) {
        return section.options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Item ids are positions, which are also the values stored in section.selected.
        return position;
    }

    @Override
    public final View getView(final int position,
                              View convertView, ViewGroup parent) {
        // The option text and checked state are set again below from the option, so a recycled row
        // shows the current position's data.
        View view = convertView;
        if (section.singleChoice) {
            if (view == null) {
                view = section.inflater.inflate(R.layout.vote_list_item, null, false);
            }
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(((SectionOption) section.options.get(position)).text);
            RadioButton button = (RadioButton) view.findViewById(R.id.check);
            button.setChecked(((SectionOption) section.options.get(position)).selected);
            if (section.enabled) {
                // The listener is on the whole row, so clicking anywhere in it selects the option.
                view.setOnClickListener(new SectionSelectListener(this, position));
            } else {
                view.setEnabled(false);
                textView.setTextColor(section.context.getResources().getColor(R.color.vote_disenable_color));
            }
        } else {
            if (view == null) {
                view = section.inflater.inflate(R.layout.vote_checkbox_list_item, null, false);
            }
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(((SectionOption) section.options.get(position)).text);
            CheckBox button = (CheckBox) view.findViewById(R.id.check);
            button.setChecked(((SectionOption) section.options.get(position)).selected);
            if (section.enabled) {
                // The CheckBox is passed along so the listener can flip it directly, without a
                // list refresh.
                view.setOnClickListener(new SectionCheckListener(this, button, position));
            } else {
                view.setEnabled(false);
                textView.setTextColor(section.context.getResources().getColor(R.color.vote_disenable_color));
            }
        }
        return view;
    }
}
