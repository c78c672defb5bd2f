/*
 * Per-row cache of PicksAdapter's child views plus the AdItem currently bound. It is stored as the
 * row's tag, so recycled rows skip the view lookups and PicksBatClickListener can find the item.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.model.AdItem;

final class PicksViewHolder {
    AdItem item;
    FacebookAdRecommendView fbRecommendView;
    View itemView;
    TextView titleView;
    TextView summaryView;
    ImageView iconView;
    View lineView;
    final PicksAdapter adapter;

    PicksViewHolder(PicksAdapter picksAdapter) {
        this.adapter = picksAdapter;
    }

}
