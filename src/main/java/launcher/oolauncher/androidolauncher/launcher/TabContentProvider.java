/*
 * Tab content factory that returns the same paged view for every tab tag, so all tabs share one
 * content view and the tag is ignored.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.widget.TabHost;

final class TabContentProvider implements TabHost.TabContentFactory {
	EditModeTabHost tabHost;
	EditModePagedView boxView;

	TabContentProvider(EditModeTabHost paramEditModeTabHost,
			EditModePagedView paramEditModePagedView) {
		this.tabHost = paramEditModeTabHost;
		this.boxView = paramEditModePagedView;
	}

	public final View createTabContent(String paramString) {
		return this.boxView;
	}
}
