package launcher.oolauncher.androidolauncher.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

/**
 * Last sidebar container: the entry to the sidebar settings. A tap closes the sidebar (message
 * 4097 to the list's handler) and opens the "Sidebar" settings section.
 */
public class SidebarSettingsContainerView extends BaseContainer {

	Context context;
	private Handler handler;

	public SidebarSettingsContainerView(Context context, Handler handler, boolean fullScreen) {
		super(context);
		this.context = context;
		this.handler = handler;
		LayoutInflater.from(context).inflate(R.layout.sidebar_settings_container, this);
		TextView button = (TextView) findViewById(R.id.sidebar_settings_button);
		if (!fullScreen) {
			button.setPadding(getResources().getDimensionPixelSize(R.dimen.sidebar_menu_margin_not_full_screen),
					button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom());
		}
		button.setOnClickListener(new SettingsClickListener(this, context));
	}

	/** Asks the sidebar to close before the settings screen opens. */
	final void onSettingsClick() {
		if (handler != null) {
			handler.obtainMessage(4097).sendToTarget();
		}
	}
}
