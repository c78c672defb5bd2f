/*
 * Row click handler for a single-choice VoteSection: the clicked position becomes the only entry
 * in selected and the only option flagged selected.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;

final class SectionSelectListener implements View.OnClickListener {

final SectionAdapter adapter;
final int position;

    SectionSelectListener(SectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.section.selected.clear();
        adapter.section.selected.add(position);

        for (int i = 0; i < adapter.section.options.size(); i++) {
            ((SectionOption) adapter.section.options.get(i)).selected = (position == i);
        }

        // adapter is set in bindView; the refresh redraws the rows so the previously checked radio
        // button is cleared.
        if (adapter.section.adapter != null) {
            adapter.section.adapter.notifyDataSetChanged();
        }

    }
}
