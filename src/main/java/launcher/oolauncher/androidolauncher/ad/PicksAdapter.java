/*
 * List adapter that draws the PicksFragment adItems list, one pick_listview_row per AdItem. A row
 * shows either a Facebook native ad view (adType 3) or a plain row with an icon, title and
 * summary. A plain row is registered with the fragment's batAd, or else wired to
 * PicksBatClickListener. A PicksViewHolder kept in each row's tag lets recycled rows skip view
 * lookups and lets the click listener find the bound item.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.charging.model.AdItem;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;

public final class PicksAdapter extends BaseAdapter {
    /**
     * Scratch state set at the start of each getView call; it is only meaningful while that row is
     * being bound.
     */
    private AdItem currentItem;
    final PicksFragment fragment;

    public PicksAdapter(PicksFragment picksFragment, Context context) {
        this.fragment = picksFragment;
        // The constructor sets the fragment's inflater, which getView later uses to create rows.
        picksFragment.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final int getCount() {
        // Size and items come directly from the fragment's adItems, so new ads appear only after
        // notifyDataSetChanged is called.
        return this.fragment.adItems.size();
    }

    public final Object getItem(int position) {
        return this.fragment.adItems.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PicksViewHolder holder;
        this.currentItem = (AdItem) this.fragment.adItems.get(position);
        // Only a brand-new row inflates the layout and looks up its children. A recycled row takes
        // its holder from the tag.
        if (convertView == null) {
            convertView = this.fragment.inflater.inflate(R.layout.pick_listview_row, parent, false);
            holder = new PicksViewHolder(this);
            holder.fbRecommendView = (FacebookAdRecommendView) convertView.findViewById(R.id.fb_recommend_parent);
            holder.itemView = convertView.findViewById(R.id.pick_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconId);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleId);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summaryId);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (PicksViewHolder) convertView.getTag();
        }
        // Rebinding the holder's item on every call keeps a recycled row pointing at the item it
        // now shows.
        holder.item = this.currentItem;
        // Type 3 rows show the Facebook ad view (0 is VISIBLE) and hide the plain row (8 is GONE).
        if (holder.item.adType == 3) {
            holder.fbRecommendView.setVisibility(0);
            holder.itemView.setVisibility(8);
            com.facebook.ads.NativeAd nativeAdObject = this.currentItem.fbNativeAd;
            if (nativeAdObject != null) {
                // The ad is unregistered before it is registered again, so it is not left attached
                // to a row that now shows another item.
                nativeAdObject.unregisterView();
                ArrayList clickableViews = new ArrayList();
                clickableViews.add(convertView);
                // The entire row is passed as the single clickable view for the ad.
                nativeAdObject.registerViewForInteraction(convertView, clickableViews);
                nativeAdObject.setAdListener(new AdLoadedAdapter(new PicksFbCallback(this)));
                holder.fbRecommendView.bindAd(nativeAdObject);
                holder.fbRecommendView.resetLayout();
                holder.fbRecommendView.showSmallCallButton();
                // The divider is hidden for Facebook rows and shown again for plain rows below.
                holder.lineView.setVisibility(8);
            }
        } else {
            if (holder.iconView != null) {
                // The icon comes from the local iconPath file when it exists, otherwise from
                // iconUrl, with the launcher icon as a placeholder.
                if (FileUtils.fileExists(this.currentItem.iconPath)) {
                    Picasso.with(this.fragment.context).load(new File(this.currentItem.iconPath)).placeholder(R.mipmap.ic_launcher_application).into(holder.iconView);
                } else {
                    Picasso.with(this.fragment.context).load(this.currentItem.iconUrl).placeholder(R.mipmap.ic_launcher_application).into(holder.iconView);
                }
            }
            holder.titleView.setText(this.currentItem.title);
            holder.summaryView.setText(this.currentItem.summary);
            // Visibilities are set explicitly because a recycled row may previously have shown a
            // Facebook ad.
            holder.fbRecommendView.setVisibility(8);
            holder.itemView.setVisibility(0);
            holder.lineView.setVisibility(0);
            // When both batAd and the item's ad object exist, the row is registered with batAd.
            // Otherwise PicksBatClickListener handles the click.
            if (this.fragment.batAd == null || this.currentItem.ad == null) {
                convertView.setOnClickListener(new PicksBatClickListener(this));
            } else {
                this.fragment.batAd.registerView(convertView, this.currentItem.ad);
            }
        }
        return convertView;
    }
}
