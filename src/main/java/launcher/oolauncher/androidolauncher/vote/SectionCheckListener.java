/*
 * Click handler for a checkbox row in a multi-choice VoteSection. It toggles the option at its
 * position, keeping three things in step: the on-screen CheckBox, the option's selected flag and
 * the section's selected list of positions.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;

final class SectionCheckListener implements View.OnClickListener {

    final SectionAdapter adapter;
    final CheckBox box;
    final int position;
    
    SectionCheckListener(SectionAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.box = checkBox;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        boolean newSelect = !((SectionOption) adapter
            .section.options.get(position)).selected;
        if (newSelect) {
            // 检查选择数量
            if (adapter.section.selected.size() >=
                adapter.section.selectNum) {
                Toast.makeText(adapter.section.context, adapter.section
                    .context.getString(R.string.vote_select_limit,
                    adapter.section.selectNum), Toast.LENGTH_SHORT).show();

                return;
            }

            box.setChecked(true);
            adapter.section.selected.add(position);
            // 选中
            ((SectionOption) adapter.section.options.get(position)).selected = true;
        } else {
            box.setChecked(false);
            // 不选
            if (adapter.section.selected != null &&
                adapter.section.selected.size() != 0) {
                for (int i = 0; i < adapter.section.selected.size(); i++) {
                    if (((Integer) adapter.section.selected.get(i)).intValue() == position) {
                        // Removal is by index i, found by comparing the stored Integer values, so
                        // the int position is never mistaken for a list index.
                        adapter.section.selected.remove(i);

                        break;
                    }
                }

            }
            // 不选
            ((SectionOption) adapter.section.options.get(position)).selected = false;
        }

    }
}
