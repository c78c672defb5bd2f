/*
 * Builds the user-guide view: it inflates its layout into itself, creates four guide pages
 * numbered 0 to 3, adds one indicator dot per page and hands the pages to a ViewPager. It then
 * jumps to the start page and registers a PageChangeListener, which reads the package-visible
 * indicatorPanel to swap dot images as pages change.
 */
package launcher.oolauncher.androidolauncher.launcher.config;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;

/**
 * 用户引导显示引导页
 */
public class PremiumPreview extends LinearLayout {

	private Context context;
	private ViewPager viewPager;
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Package-visible so PageChangeListener can reach the dots; after init it holds one ImageView
	 * per page.
	 */
	LinearLayout indicatorPanel;
	private TextView featureText;
	/**
	 * Page shown first; stays 0 when built through the XML constructor.
	 */
	private int startIndex = 0;
	
	public PremiumPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public PremiumPreview(Context context, int index) {
		super(context);
		this.context = context;
		this.startIndex = index;
		init();
	}
	
	private void init(){
		if(inflater == null){
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View v = inflater.inflate(R.layout.premium_preview, this, true);
		viewPager = (ViewPager) v.findViewById(R.id.viewpage);
		indicatorPanel = (LinearLayout) v.findViewById(R.id.indicator_panel);
		featureText = (TextView) v.findViewById(R.id.feature_introduce);
		if(items == null){
			items = new ArrayList();
		} else {
			items.clear();
		}
		PremiumPreviewItem item1 = new PremiumPreviewItem(context, 0);
		items.add(item1);
		PremiumPreviewItem item2 = new PremiumPreviewItem(context, 1);
		items.add(item2);
		PremiumPreviewItem item3 = new PremiumPreviewItem(context, 2);
		items.add(item3);
		PremiumPreviewItem item4 = new PremiumPreviewItem(context, 3);
		items.add(item4);
		addIndicators();
		viewPager.setAdapter(new PreviewPagerAdapter(items));
		viewPager.setCurrentItem(startIndex);
		PageChangeListener pageChangeListener = new PageChangeListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// The listener is registered after setCurrentItem, so it never hears about the start page,
		// and addIndicators leaves the dots without images; this direct call gives them their
		// first images. A start index outside 0 to 3 matches no dot, so every dot gets the default
		// image.
		pageChangeListener.onPageSelected(startIndex);
	}
	
	private void addIndicators(){
		for(int i =0;i < items.size();i ++){
			ImageView view = new ImageView(context);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The same dimension on both sides keeps the dots evenly spaced.
			params.rightMargin = getResources().getDimensionPixelSize(R.dimen.apps_customize_page_indicator_margin);
			params.leftMargin = getResources().getDimensionPixelSize(R.dimen.apps_customize_page_indicator_margin);
			indicatorPanel.addView(view, params);
		}	
	}
}
