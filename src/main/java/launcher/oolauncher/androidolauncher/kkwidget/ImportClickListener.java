/*
 * Handles a tap on the import button by recording the "clickImport" event and then opening the
 * import-launcher dialog. Both calls use the context passed in when the listener was built, not
 * the view that was tapped.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.setting.fragment.MorePreFragment;

final class ImportClickListener implements View.OnClickListener {

	final ImportDesktopWidget widget;
    final Context context;

	ImportClickListener(ImportDesktopWidget importDesktopWidget , Context context2) {
		widget = importDesktopWidget;
        context = context2;
	}

    @Override
    public final void onClick(View arg0) {
        LauncherSetting.recordClick("clickImport",context);
        MorePreFragment.showImportLauncherDialog(context);
    }
}
