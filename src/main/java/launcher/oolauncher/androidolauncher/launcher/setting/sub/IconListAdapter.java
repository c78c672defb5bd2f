/*
 * Builds the rows of IconListPreference's list from summary_listview_row: an optional icon, a
 * title, an optional summary, a prime badge, and a check mark on the selected row. The count comes
 * from titles, and icons, summaries and primeFlags are read at the same position. Any of those
 * arrays that is non-null must be at least as long as titles.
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

final class IconListAdapter extends BaseAdapter {
    final IconListPreference preference;

    IconListAdapter(IconListPreference iconListPreference) {
        preference = iconListPreference;
    }

    private CharSequence getItemTitle(int position) {
        return preference.titles[position];
    }

    @Override
    public final int getCount() {
        return preference.titles.length;
    }

    @Override
    public final Object getItem(int position) {
        return getItemTitle(position);
    }


    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a null convertView is inflated; a reused row has its children looked up again and
        // overwritten below.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(preference.getContext());
            view = inflater.inflate(R.layout.summary_listview_row, parent, false);
        }
        ImageView listIcon = (ImageView) view.findViewById(R.id.iconId);
        TextView iconTitle = (TextView) view.findViewById(R.id.titleId);
        TextView iconSummary = (TextView) view.findViewById(R.id.summaryId);
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.checkboxId);
        ImageView listPrime = (ImageView) view.findViewById(R.id.list_prime);
        // A row without a title view is returned without changes.
        if (iconTitle != null) {
            // A null icons array hides the icon. A null entry clears any background left from a
            // recycled row.
            if (preference.icons == null)
                listIcon.setVisibility(View.GONE);
            else {
                if (preference.icons[position] != null)
                    listIcon.setBackgroundDrawable(preference.icons[position]);
                else
                    listIcon.setBackgroundDrawable(null);
            }
            iconTitle.setText(getItemTitle(position));
            // A null summaries array hides the summary. Otherwise it is made visible again, since
            // a recycled row may have been hidden.
            if (preference.summaries == null)
                iconSummary.setVisibility(View.GONE);
            else {
                iconSummary.setVisibility(View.VISIBLE);
                iconSummary.setText(preference.summaries[position]);
            }
            // With checking on and showPrimeBadge true, flagged rows show the badge and other rows
            // stay INVISIBLE, keeping the space. For example, flags {"isPrime", null} give VISIBLE
            // then INVISIBLE. A missing flags array also gives INVISIBLE. With showPrimeBadge
            // false or checking off, the badge is GONE.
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
            // Only the row at selectedIndex is checked; with an index of -1 no row is checked.
            checkedTextView.setChecked(preference.selectedIndex == position);
        }
        return view;
    }
}
