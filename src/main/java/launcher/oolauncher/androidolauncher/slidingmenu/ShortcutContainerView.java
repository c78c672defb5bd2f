package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;

/**
 * First sidebar container: a two-page pager with the shortcut bar (page 0) and the KK tools grid
 * (page 1). The toggle under the pager switches pages and is selected while the tools show.
 */
public class ShortcutContainerView extends BaseContainer {

	ViewPager viewPager;
	private KKtoolsContainerView toolsView;

	public ShortcutContainerView(Context context, Handler handler) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sidebar_shortcut_container, this);
		viewPager = (ViewPager) findViewById(R.id.shortcut_viewpager);
		toolsView = new KKtoolsContainerView(context, null);
		// a tool that starts closes the panel through the list's handler, as the other containers do
		toolsView.handler = handler;
		ArrayList pages = new ArrayList();
		pages.add(new ShortcutBarView(context, handler));
		pages.add(toolsView);
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		View toggle = findViewById(R.id.shortcut_page_toggle);
		toggle.setOnClickListener(new PageToggleClickListener(this));
		viewPager.setOnPageChangeListener(new PageChangeListener(this, toggle));
	}

	@Override
	public void onPause() {
		toolsView.onPause();
	}

	@Override
	public void onResume() {
		toolsView.onResume();
	}

	@Override
	public void onStop() {
		toolsView.onStop();
	}
}
