/*
 * Builds the rows of IconListPreference's list from summary_listview_row. Each row shows an
 * optional icon, a title, an optional summary, a prime badge, and a check mark at selectedIndex.
 * The count comes from titles. Icons, summaries and primeFlags, whenever non-null, are read by the
 * same position and must cover every title.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

final class IconListDefaultAdapter extends BaseAdapter {
    final IconListPreference preference;

    IconListDefaultAdapter(IconListPreference iconListPreference) {
        preference = iconListPreference;
    }

    private CharSequence getItemTitle(int itemTitle) {
        return preference.titles[itemTitle];
    }

    @Override
    public final int getCount() {
        return preference.titles.length;
    }

    @Override
    public final Object getItem(int id) {
        return getItemTitle(id);
    }


    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is. Every child is looked up and reset below, so no state
        // carries over between positions.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(preference.getContext());
            view = inflater.inflate(R.layout.summary_listview_row, parent, false);
        }
        ImageView listIcon = (ImageView) view.findViewById(R.id.iconId);
        TextView iconTitle = (TextView) view.findViewById(R.id.titleId);
        TextView iconSummary = (TextView) view.findViewById(R.id.summaryId);
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.checkboxId);
        ImageView listPrime = (ImageView) view.findViewById(R.id.list_prime);
        // A layout without a title view leaves the row untouched.
        if (iconTitle != null) {
            // The icon is hidden when there is no icons array. A null entry clears the background
            // instead of keeping an old one.
            if (preference.icons == null)
                listIcon.setVisibility(View.GONE);
            else {
                if (preference.icons[position] != null)
                    listIcon.setBackgroundDrawable(preference.icons[position]);
                else
                    listIcon.setBackgroundDrawable(null);
            }
            iconTitle.setText(getItemTitle(position));
            // The summary is hidden with no summaries array and shown again otherwise, so reused
            // rows stay consistent.
            if (preference.summaries == null)
                iconSummary.setVisibility(View.GONE);
            else {
                iconSummary.setVisibility(View.VISIBLE);
                iconSummary.setText(preference.summaries[position]);
            }
            // The badge has three outcomes. Checking off gives GONE. Checking on with no flags
            // gives INVISIBLE. With flags, a flagged row under showPrimeBadge is VISIBLE, while
            // other rows are INVISIBLE under showPrimeBadge and GONE without it.
            if (preference.primeCheckEnabled) {
                if (preference.primeFlags != null) {
                    if (preference.primeFlags[position] != null && preference.primeFlags[position].equals("isPrime") && preference.showPrimeBadge)
                        listPrime.setVisibility(View.VISIBLE);
                    else {
                        if (preference.showPrimeBadge)
                            listPrime.setVisibility(View.INVISIBLE);
                        else
                            listPrime.setVisibility(View.GONE);
                    }
                } else
                    listPrime.setVisibility(View.INVISIBLE);
            } else {
                listPrime.setVisibility(View.GONE);
            }

            // The check mark follows selectedIndex, so at most one row is checked.
            checkedTextView.setChecked(preference.selectedIndex == position);
        }
        return view;
    }
}
