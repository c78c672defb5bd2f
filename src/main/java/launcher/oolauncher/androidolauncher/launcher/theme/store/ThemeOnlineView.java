/*
 * Shows config themes whose folder is not yet in the theme directory, so the user can download
 * them. prepare loads the local config once and builds an adapter in online mode. setActive
 * reloads with either the online config (true) or the local one (false). A tap on a config theme
 * offers a download through ThemeDownloadTask; any other entry opens its market page.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.ThemeDownloadTask;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.ThemeConfigService;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {
	public static String uninstalledThemeAction = "oplus_launcheraction_uninstalled_theme";
	public static String testModeAction = "action_test_mode";
	private GridView gridView;
	private ThemeAdapter adapter;
	private boolean firstLoad = true;
	/**
	 * Holds ThemeItem objects; the adapter receives this same list, and reloads clear and refill
	 * it.
	 */
	private List themes;
	/**
	 * Never reset, so positions keep rising across reloads: three themes get 0 to 2 on the first
	 * load and 3 to 5 on the next.
	 */
	private int nextPosition = 0;
	private Context context;

	public ThemeOnlineView(Context context) {
		super(context);
		this.context = context;
		this.inflateView();
	}

	public ThemeOnlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflateView();
	}

	public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.inflateView();
	}

	private void loadThemes(boolean server) {
		if (this.themes != null) {
			this.themes.clear();
		} else {
			this.themes = new ArrayList<>();
		}

		if (server) {
			this.loadOnlineThemes();
		} else {
			this.loadUninstalledThemes();
		}

	}

	private void inflateView() {
		LayoutInflater.from(this.context).inflate(R.layout.theme_list_view, this, true);
	}

	/**
	 * Uses the local config. A theme counts as uninstalled when no file exists at the theme
	 * directory plus the theme's name without spaces (the folder its archive unpacks to).
	 */
	private void loadUninstalledThemes() {
		String configContent = null;

		try {
			configContent = ThemeConfigService.getLocalConfig();
		} catch (Exception ignored) {
		}

		if (configContent != null) {
			ArrayList thellist = new ArrayList();

			try {
				JSONObject json = new JSONObject(configContent);
				// This local JSONArray hides the themes field, which is reached through
				// this.themes below.
				JSONArray themes = json.getJSONArray("themes");

				int i;
				JSONObject theme;
				for (i = 0; i < themes.length(); ++i) {
					theme = themes.getJSONObject(i);
					ThemeItem bean = new ThemeItem();
					bean.packageName = theme.optString("package_name");
					bean.name = AppUtils.isChineseLocale() ? theme.optString("theme_name_cn") : theme.optString("theme_name_en");
					bean.dirPath = SettingsHelper.themeDir;
					bean.previewUrl = theme.optString("theme_preview");
					bean.hotTag = theme.optInt("new_hot_tag");
					bean.apkUrl = theme.optString("apk_url");
					bean.fromConfig = true;
					bean.fromServer = false;
					// A downloaded theme is in the folder named after it without spaces.
					String e = bean.name.replace(" ", "").trim();
					File file = new File(bean.dirPath + e);
					if (!file.exists()) {
						bean.position = this.nextPosition++;
						thellist.add(bean);
					}
				}

				Iterator iterator = thellist.iterator();

				while (iterator.hasNext()) {
					ThemeItem item = (ThemeItem) iterator.next();
					this.themes.add(item);
				}

				// The order is random on every local load, so an item's position does not match
				// its index in the list.
				Collections.shuffle(this.themes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Reads the online config the same way as the local one, marks items as fromServer, and keeps
	 * the config's order.
	 */
	private void loadOnlineThemes() {
		String configContent = null;

		try {
			configContent = ThemeConfigService.getOnlineConfig();
		} catch (Exception ignored) {
		}

		if (configContent != null) {
			ArrayList thellist = new ArrayList();

			try {
				JSONObject json = new JSONObject(configContent);
				JSONArray themes = json.getJSONArray("themes");

				int i;
				JSONObject theme;
				for (i = 0; i < themes.length(); ++i) {
					theme = themes.getJSONObject(i);
					ThemeItem bean = new ThemeItem();
					bean.packageName = theme.optString("package_name");
					bean.name = AppUtils.isChineseLocale() ? theme.optString("theme_name_cn") : theme.optString("theme_name_en");
					bean.dirPath = SettingsHelper.themeDir;
					bean.previewUrl = theme.optString("theme_preview");
					bean.hotTag = theme.optInt("new_hot_tag");
					bean.apkUrl = theme.optString("apk_url");
					bean.fromConfig = true;
					bean.fromServer = true;
					// A downloaded theme is in the folder named after it without spaces.
					String e = bean.name.replace(" ", "").trim();
					File file = new File(bean.dirPath + e);
					if (!file.exists()) {
						bean.position = this.nextPosition++;
						thellist.add(bean);
					}
				}

				Iterator iterator = thellist.iterator();

				while (iterator.hasNext()) {
					ThemeItem item = (ThemeItem) iterator.next();
					this.themes.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected final void prepare() {
		// Builds the adapter only on the first call after construction or reset, with the column
		// count taken from a resource.
		super.prepare();
		if (this.firstLoad) {
			this.loadThemes(false);
			if (this.adapter != null) {
				this.adapter.release();
			}

			this.adapter = new ThemeAdapter(this.context, this.themes);
			this.adapter.enableOnlineMode();
			this.gridView.setNumColumns(this.context.getResources().getInteger(R.integer.theme_grid_columns_online));
			this.gridView.setAdapter(this.adapter);
			this.firstLoad = false;
		}

	}

	@Override
	protected final void restoreState(Bundle state) {
		super.restoreState(state);
		this.gridView = (GridView) this.findViewById(R.id.grid_view);
		this.gridView.setOnItemClickListener(this);
	}

	/**
	 * Downloads on the thread pool so the UI thread is not blocked.
	 */
	protected final void downloadTheme(String url, String destPath) {
		(new ThemeDownloadTask(url, destPath, this.context)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	@Override
	public final void setActive(boolean active) {
		this.loadThemes(active);
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected final void reset() {
		super.reset();
		// Setting this back to true makes the next prepare reload and rebuild the adapter.
		this.firstLoad = true;
		if (this.themes != null) {
			this.themes.clear();
		}

		if (this.adapter != null) {
			this.adapter.release();
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Config entries ask for confirmation before downloading the apk URL into the theme
		// directory; "goToPlayStore" is logged on both paths.
		ThemeItem item = (ThemeItem) this.themes.get(position);
		if (item.fromConfig) {
			String themeUrl = item.apkUrl;
			String destDir = item.dirPath;
			DialogBuilder builder = new DialogBuilder(this.context);
			builder.setMessageColor(R.string.download_theme_dialog_message).addButton(R.string.download, new ThemeOnlineClickListener(this, themeUrl, destDir, builder)).addNegativeButton(R.string.cancel, null).show();
		} else {
			AppUtils.openMarket(context, item.packageName);
		}

		EventLogger.logEvent(this.context, "ThemeStore", "goToPlayStore");
		EventLogger.logEvent(this.context, "ThemeStore", "onLineTab_position: " + position);
	}
}
