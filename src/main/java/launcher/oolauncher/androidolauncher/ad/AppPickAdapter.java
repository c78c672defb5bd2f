/*
 * List adapter that draws the AdPicksFragment items list, one pick_listview_row per AdItem. A row
 * shows either a Facebook native ad view (adType 3) or a plain row with an icon, title and
 * summary. A plain row is registered with the fragment's batAd, or else wired to
 * AppPickClickListener. Rows are recycled through an AppPickViewHolder stored as the view's tag,
 * and AppPickClickListener later reads that tag to find the clicked item.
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
import java.util.HashMap;

import com.squareup.picasso.Picasso;
import com.charging.model.AdItem;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;

public final class AppPickAdapter extends BaseAdapter {
    /**
     * Scratch state set at the start of each getView call; it only describes the row being bound
     * during that call.
     */
    private AdItem currentItem;
    private HashMap cache = new HashMap();
    final AdPicksFragment fragment;

    public AppPickAdapter(AdPicksFragment adPicksFragment, Context context) {
        this.fragment = adPicksFragment;
        // The constructor installs the inflater on the fragment, so getView works only with an
        // adapter built for that same fragment.
        adPicksFragment.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final int getCount() {
        // The count comes straight from the fragment's items list, so that list must be non-null
        // before the adapter is attached.
        return this.fragment.items.size();
    }

    public final Object getItem(int position) {
        return this.fragment.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AppPickViewHolder holder;
        this.currentItem = (AdItem) this.fragment.items.get(position);
        // A new row inflates the layout once and caches its child views in the holder. A recycled
        // row reuses the holder found in its tag.
        if (convertView == null) {
            convertView = this.fragment.inflater.inflate(R.layout.pick_listview_row, parent, false);
            holder = new AppPickViewHolder(this);
            holder.fbRecommendView = (FacebookAdRecommendView) convertView.findViewById(R.id.fb_recommend_parent);
            holder.itemView = convertView.findViewById(R.id.pick_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconId);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleId);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summaryId);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (AppPickViewHolder) convertView.getTag();
        }
        // The holder's item is overwritten on every bind, so a recycled row always points at the
        // item it now shows.
        holder.item = this.currentItem;
        // adType 3 marks a Facebook native ad. The custom ad view is shown (0 is VISIBLE) and the
        // plain row is hidden (8 is GONE).
        if (holder.item.adType == 3) {
            holder.fbRecommendView.setVisibility(0);
            holder.itemView.setVisibility(8);
            com.facebook.ads.NativeAd nativeAdObject = this.currentItem.fbNativeAd;
            if (nativeAdObject != null) {
                // Unregistering first detaches this ad from any view it was bound to before,
                // because recycled rows move between items.
                nativeAdObject.unregisterView();
                ArrayList clickableViews = new ArrayList();
                clickableViews.add(convertView);
                // The whole row is the only view registered as clickable for the ad.
                nativeAdObject.registerViewForInteraction(convertView, clickableViews);
                // A new listener is set on each bind, so its onAdLoaded callback logs through this
                // adapter's fragment.
                nativeAdObject.setAdListener(new AdLoadedAdapter(new AppPickFbCallback(this)));
                holder.fbRecommendView.bindAd(nativeAdObject);
                holder.fbRecommendView.showSmallCallButton();
                holder.fbRecommendView.resetLayout();
                holder.lineView.setVisibility(8);
            }
        } else {
            // The icon load prefers a local file at iconPath and falls back to downloading
            // iconUrl. The launcher icon shows as a placeholder while either loads.
            if (holder.iconView != null) {
                if (FileUtils.fileExists(this.currentItem.iconPath)) {
                    Picasso.with(this.fragment.appContext).load(new File(this.currentItem.iconPath)).placeholder(R.mipmap.ic_launcher_application).into(holder.iconView);
                } else {
                    Picasso.with(this.fragment.appContext).load(this.currentItem.iconUrl).placeholder(R.mipmap.ic_launcher_application).into(holder.iconView);
                }
            }
            holder.titleView.setText(this.currentItem.title);
            holder.summaryView.setText(this.currentItem.summary);
            // Visibilities are reset explicitly because a recycled row may last have shown a
            // Facebook ad, which hid the plain row and divider.
            holder.fbRecommendView.setVisibility(8);
            holder.itemView.setVisibility(0);
            holder.lineView.setVisibility(0);
            // When both batAd and the item's ad object exist, the row is registered with batAd.
            // Otherwise AppPickClickListener handles the click.
            if (this.fragment.batAd == null || this.currentItem.ad == null) {
                convertView.setOnClickListener(new AppPickClickListener(this));
            } else {
                this.fragment.batAd.registerView(convertView, this.currentItem.ad);
            }
        }
        return convertView;
    }
}
