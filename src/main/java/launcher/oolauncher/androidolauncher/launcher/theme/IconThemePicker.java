/*
 * Builds and shows a dialog listing icon themes. Each call to show collects ThemeItem entries and
 * wraps them in a ThemeListAdapter, which inflates rows through this object's inflater field.
 * Clicks go to a ThemeItemClickListener, which passes the chosen item to the caller's
 * ThemeSelectListener. By default the list holds only a theme-store entry; calling
 * showInstalledThemes first makes show scan installed packages that answer several launcher theme
 * intents instead.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;

public final class IconThemePicker {
	public static int REQUEST_CODE = 0x30001;

	private final int limit = Integer.MAX_VALUE;

	/**
	 * Once showInstalledThemes sets this to 1, nothing here sets it back to 0.
	 */
	private int mode = 0; //0: theme store entry only, 1: installed icon packs

	private Context launcherContext;

	/**
	 * Set by show before the adapter is built; ThemeListAdapter reads it to inflate rows, so it is
	 * null until show runs.
	 */
	LayoutInflater inflater;

	/**
	 * Linear scan by package name, where TextUtils.equals counts two null names as equal; a pack
	 * matched by both the second and fourth queries is kept only from the second.
	 */
	private static boolean containsTheme(final ArrayList<ThemeItem> items, final ThemeItem item) {
		for (final ThemeItem item0 : items) {
			if (TextUtils.equals(item0.getPackageName(), item.getPackageName())) {
				return true;
			}
		}

		return false;
	}


	public IconThemePicker() {

	}

	/**
	 * Takes effect only if called before show, since mode is read only inside show.
	 */
	public final void showInstalledThemes() {
		mode = 1;
	}

	public final void show(final Context context, final launcher.oolauncher.androidolauncher.launcher.theme.ThemeSelectListener themeSelectListener) {

		// The application context serves package queries, resources and inflation, while the
		// dialog uses the caller's context, which must be able to host a window.
		launcherContext = LauncherApplication.getAppContext();

		inflater = (LayoutInflater) launcherContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final PackageManager packageManager = launcherContext.getPackageManager();
		final ArrayList<ThemeItem> items = new ArrayList<ThemeItem>(5);

		final Resources resources = launcherContext.getResources();

		if (mode == 0) {
			items.add(new ThemeItem(this, resources.getDrawable(R.drawable.ic_more_theme), launcherContext.getString(R.string.theme_store), "more"));
		} else if (mode == 1) {

			{
				// This first query adds every match without a duplicate check; only the later
				// queries skip packages already listed, so earlier sources decide the label and
				// icon.
				List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
				for (int i = 0, count = list.size(); i < count; i += 1) {
					ResolveInfo resolveInfo = list.get(i);
					items.add(new ThemeItem(this, resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName));
				}
			}

			{
				List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
				for (int i = 0; i < list.size(); i += 1) {
					ResolveInfo resolveInfo = list.get(i);
					ThemeItem theme = new ThemeItem(this, resolveInfo.loadIcon(packageManager),
							resolveInfo.loadLabel(packageManager).toString(),
							resolveInfo.activityInfo.packageName);
					if (!containsTheme(items, theme)) {
						items.add(theme);
					}
				}
			}
			{
				List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent("launcher.oolauncher.androidolauncher.launcher.themes"), 0);
				for (int i = 0; i < list.size(); i += 1) {
					ResolveInfo resolveInfo = list.get(i);
					ThemeItem theme = new ThemeItem(this, resolveInfo.loadIcon(packageManager),
							resolveInfo.loadLabel(packageManager).toString(),
							resolveInfo.activityInfo.packageName);
					if (!containsTheme(items, theme)) {
						items.add(theme);
					}
				}
			}

			{
				final Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory("com.fede.launcher.THEME_ICONPACK");
				final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

				for (int i = 0; i < list.size(); i += 1) {

					final ResolveInfo resolveInfo = list.get(i);
					ThemeItem theme = new ThemeItem(this, resolveInfo.loadIcon(packageManager),
							resolveInfo.loadLabel(packageManager).toString(),
							resolveInfo.activityInfo.packageName);
					if (!containsTheme(items, theme)) {
						items.add(theme);
					}
				}
			}


			{
				final Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory("com.anddoes.launcher.THEME");
				final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

				for (int i = 0; i < list.size(); i += 1) {

					final ResolveInfo resolveInfo = list.get(i);
					ThemeItem theme = new ThemeItem(this, resolveInfo.loadIcon(packageManager),
							resolveInfo.loadLabel(packageManager).toString(),
							resolveInfo.activityInfo.packageName);
					if (!containsTheme(items, theme)) {
						items.add(theme);
					}
				}
			}

		}

		// The adapter and the click listener share this one list, so a clicked position indexes
		// the item shown in that row.
		final ThemeListAdapter adapter = new ThemeListAdapter(this, launcherContext, items);

		final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
		builder.setTitle(R.string.pref_icon_theme_title);


		// Empty only in mode 1 when no query matches, because mode 0 always adds one entry.
		if (items.isEmpty()) {
			builder.setMessage(R.string.no_icon_pack_tip);

		} else {
			// No click listener is passed here; clicks go to the ThemeItemClickListener set on the
			// ListView below.
			builder.setAdapter(adapter, null);
		}

		final AlertDialog dialog = builder.create();
		final ListView listView = dialog.getListView();
		// getListView returns null when the dialog was built with a message rather than an
		// adapter, so no listener is attached then.
		if (listView != null) {
			listView.setOnItemClickListener(new ThemeItemClickListener(this, context, dialog, themeSelectListener, items));
		}
		dialog.show();

	}

}
