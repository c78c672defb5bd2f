/*
 * Builds and applies the list of launcher themes the user already has. loadThemes refills one
 * shared list in a fixed order: the color-theme entry at index 0, built-in entries chosen by the
 * theme tab style, theme packages found through five intent queries, and config themes whose
 * folder exists on disk. The positions map records each package's index so that applyTheme can
 * clear the old selection flag. restoreState must run before prepare, because it looks up gridView
 * and creates positions and the handler. prepare then builds the adapter from the local config,
 * and setActive reloads from the online or local config.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.ad.AdUtils;
import launcher.oolauncher.androidolauncher.launcher.LauncherApplication;
import launcher.oolauncher.androidolauncher.launcher.db.FavoriteStore;
import launcher.oolauncher.androidolauncher.launcher.dialog.CustomAlertDialog;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.ColorThemeConfigActivity;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.ThemeItem;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.ThemeConfigService;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {
	public static String installedThemeAction = "oplus_launcheraction_installed_theme";
	private ProgressDialog progressDialog;
	private GridView gridView;
	private ThemeAdapter adapter;
	/**
	 * prepare builds the adapter and loads themes only while this is true, then clears it.
	 */
	private boolean firstLoad = true;
	/**
	 * prepare hands this list to the adapter, and later loads clear and refill the same object
	 * instead of replacing it, so notifyDataSetChanged is enough to show the new contents.
	 */
	List<ThemeItem> themes;
	/**
	 * The package currently applied; isSelected compares every loaded item against it, so it
	 * should be set through setHeading before loading.
	 */
	String selectedPackage;
	/**
	 * Maps a package name to its index in themes; it is rebuilt on every load so the indexes match
	 * the current list.
	 */
	HashMap<String, Integer> positions;
	/**
	 * Created in restoreState; applyTheme posts ApplyThemeTask on it for non-config themes.
	 */
	Handler handler;
	Context context;
	/**
	 * When true, loadWallpaper finds the drawable but neither applies it nor reports success.
	 */
	boolean wallpaperDisabled = false;

	/**
	 * Each constructor inflates theme_list_view into this view; the grid itself is looked up
	 * later, in restoreState.
	 */
	public ThemeInstalledView(Context context) {
		super(context);
		this.context = context;
		this.inflateView();
	}

	public ThemeInstalledView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflateView();
	}

	public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.inflateView();
	}

	/**
	 * Appends the themes from one intent query. A package already in the list, whether from an
	 * earlier query or a built-in entry, is skipped, so the first source to report a package wins.
	 * Position is the index the item takes in themes, so skipped entries do not count.
	 */
	private void addResolvedThemes(PackageManager packageManager, List resolveList) {
		for (int i = 0; i < resolveList.size(); ++i) {
			ResolveInfo resolveInfo = (ResolveInfo) resolveList.get(i);
			ThemeItem item = new ThemeItem();
			item.packageName = resolveInfo.activityInfo.packageName;
			item.name = resolveInfo.activityInfo.loadLabel(packageManager).toString();
			item.selected = this.isSelected(item.packageName);
			// The next free index is taken before the duplicate check; with tab style 0 the list
			// already holds four entries (0 to 3), so the first resolved package gets position 4.
			item.position = themes.size();
			boolean contains = false;
			// Linear scan of every entry added so far, built-ins included.
			Iterator iterator = themes.iterator();

			while (iterator.hasNext()) {
				ThemeItem theme = (ThemeItem) iterator.next();
				if (TextUtils.equals(theme.packageName, item.packageName)) {
					contains = true;
					break;
				}
			}

			if (!contains) {
				themes.add(item);
				positions.put(item.packageName, item.position);
			}
		}
	}

	/**
	 * Rebuilds themes and positions from scratch; server picks the online config over the local
	 * one for the config-theme part. Failures are contained per stage: an exception in the intent
	 * queries keeps the packages already added, and a config that cannot be read adds no config
	 * themes.
	 */
	private void loadThemes(boolean server) {
		if (themes != null) {
			themes.clear();
		} else {
			themes = new ArrayList<>();
		}

		if (positions == null) {
			positions = new HashMap<>();
		} else {
			positions.clear();
		}

		ThemeItem item = new ThemeItem();
		item.name = context.getString(R.string.android_color_theme);
		item.packageName = "launcher.oolauncher.androidolauncher.launcher.colortheme";
		item.selected = this.isSelected(item.packageName);
		item.position = 0;
		themes.add(item);
		positions.put(item.packageName, 0);

		// the built-in themes offered depend on the theme tab style
		int mExtensionType = SettingsHelper.getThemeTabStyle(context);
		Log.e("kk_ThemeInstalledView", "themeTabStyle = " + mExtensionType);
		ThemeItem extraItem;
		// Styles 0, 1 and 3 use fixed indexes 1 to 3, and style 2 uses themes.size(), which gives
		// 1 to 4 after the color entry. Any other style leaves only the color entry.
		switch (mExtensionType) {
			case 0:
			case 1:
			case 3:
				extraItem = new ThemeItem();
				extraItem.name = String.format(context.getString(R.string.android_l_theme), "O");
				extraItem.packageName = "launcher.oolauncher.androidolauncher.launcher.androidL";
				extraItem.selected = this.isSelected(extraItem.packageName);
				extraItem.position = 1;
				themes.add(extraItem);
				positions.put(extraItem.packageName, 1);

				extraItem = new ThemeItem();
				extraItem.name = context.getString(R.string.android_n_theme);
				extraItem.packageName = "launcher.oolauncher.androidolauncher.launcher.androidN_1";
				extraItem.selected = this.isSelected(extraItem.packageName);
				extraItem.position = 2;
				themes.add(extraItem);
				positions.put(extraItem.packageName, 2);

				extraItem = new ThemeItem();
				extraItem.name = context.getString(R.string.native_theme);
				extraItem.packageName = "native";
				extraItem.selected = this.isSelected(extraItem.packageName);
				extraItem.position = 3;
				themes.add(extraItem);
				positions.put(extraItem.packageName, 3);
				break;
			case 2:
				extraItem = new ThemeItem();
				extraItem.name = String.format(context.getString(R.string.android_S8_theme), "O");
				extraItem.packageName = "launcher.oolauncher.androidolauncher.launcher.androidS8";
				extraItem.selected = this.isSelected(extraItem.packageName);
				extraItem.position = themes.size();
				themes.add(extraItem);
				positions.put(extraItem.packageName, extraItem.position);

				extraItem = new ThemeItem();
				extraItem.name = String.format(context.getString(R.string.android_S8_theme_unity), "O");
				extraItem.packageName = "launcher.oolauncher.androidolauncher.launcher.androidS8.unity";
				extraItem.selected = this.isSelected(extraItem.packageName);
				extraItem.position = themes.size();
				themes.add(extraItem);
				positions.put(extraItem.packageName, extraItem.position);

				extraItem = new ThemeItem();
				extraItem.name = context.getString(R.string.android_n_theme);
				extraItem.packageName = "launcher.oolauncher.androidolauncher.launcher.androidN_1";
				extraItem.selected = this.isSelected(extraItem.packageName);
				extraItem.position = themes.size();
				themes.add(extraItem);
				positions.put(extraItem.packageName, extraItem.position);

				extraItem = new ThemeItem();
				extraItem.name = context.getString(R.string.native_theme);
				extraItem.packageName = "native";
				extraItem.selected = this.isSelected(extraItem.packageName);
				extraItem.position = themes.size();
				themes.add(extraItem);
				positions.put(extraItem.packageName, extraItem.position);
				break;
			default:
				break;
		}

		try {
			// The queries run in this order, and since addResolvedThemes skips packages already
			// present, a package that answers several intents appears once, with the label from
			// the first query that reports it.
			PackageManager packageManager = context.getPackageManager();
			List resolveList = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
			this.addResolvedThemes(packageManager, resolveList);
			resolveList = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
			this.addResolvedThemes(packageManager, resolveList);
			resolveList = packageManager.queryIntentActivities(new Intent("launcher.oolauncher.androidolauncher.launcher.themes"), 0);
			this.addResolvedThemes(packageManager, resolveList);

			Intent iconIntent = new Intent("android.intent.action.MAIN");
			iconIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
			resolveList = packageManager.queryIntentActivities(iconIntent, 0);
			this.addResolvedThemes(packageManager, resolveList);

			Intent adwIntent = new Intent("android.intent.action.MAIN");
			adwIntent.addCategory("com.anddoes.launcher.THEME");
			resolveList = packageManager.queryIntentActivities(adwIntent, 0);
			this.addResolvedThemes(packageManager, resolveList);
		} catch (Exception e) {
			EventLogger.logEvent(context, "ThemeStore", "ex_initThemeData");
		} catch (OutOfMemoryError e) {
			EventLogger.logEvent(context, "ThemeStore", "oom_initThemeData");
		}

		String configContent = null;

		try {
			if (server) {
				configContent = ThemeConfigService.getOnlineConfig();
			} else {
				configContent = ThemeConfigService.getLocalConfig();
			}
		} catch (Exception ignored) {
		}

		// A null config means no config themes are listed, and the list ends after the built-in
		// and installed entries.
		if (configContent != null) {
			List themeItems = new ArrayList();

			try {
				JSONObject jsonData = new JSONObject(configContent);
				JSONArray jsonArray = jsonData.getJSONArray("themes");

				int i;
				JSONObject themeJson;
				for (i = 0; i < jsonArray.length(); ++i) {
					themeJson = jsonArray.getJSONObject(i);
					ThemeItem theme = new ThemeItem();
					theme.packageName = themeJson.optString("package_name");
					// The display name depends on the locale, and the folder checked below is
					// derived from that name.
					theme.name = AppUtils.isChineseLocale() ? themeJson.optString("theme_name_cn") : themeJson.optString("theme_name_en");
					theme.dirPath = SettingsHelper.themeDir;
					theme.previewUrl = themeJson.optString("theme_preview");
					theme.hotTag = themeJson.optInt("new_hot_tag");
					theme.apkUrl = themeJson.optString("apk_url");
					theme.fromConfig = true;
					theme.fromServer = server;
					theme.selected = this.isSelected(theme.packageName);
					String themeName = theme.name;
					// A config theme is listed only when its folder (the name without spaces)
					// already exists under the theme directory.
					File localfile = new File(theme.dirPath + themeName.replace(" ", "").trim());
					if (localfile.exists()) {
						// The folder's modification time is stored on the item before it is
						// sorted.
						theme.lastModified = localfile.lastModified();
						themeItems.add(theme);
					}
				}

				// Config themes are sorted among themselves and then appended after every
				// installed-package entry.
				Collections.sort(themeItems, new ThemeItemComparator(this));

				for (i = 0; i < themeItems.size(); ++i) {
					// Indexes are assigned after sorting so they match the final place in themes;
					// with nine entries already present, the first sorted config theme maps to 9.
					positions.put(((ThemeItem) themeItems.get(i)).packageName, themes.size());
					ThemeItem theme = (ThemeItem) themeItems.get(i);
					themes.add(theme);
				}

				themeItems.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void inflateView() {
		LayoutInflater.from(this.context).inflate(R.layout.theme_list_view, this, true);
	}

	/**
	 * TextUtils.equals is null-safe and returns true when both values are null.
	 */
	private boolean isSelected(String pkg) {
		return TextUtils.equals(pkg, this.selectedPackage);
	}

	/**
	 * Does nothing until prepare has created the adapter.
	 */
	private void notifyAdapter() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Closes the progress dialog that applyTheme opened and refreshes the grid so the changed
	 * selected flags are drawn.
	 */
	final void onApplyFinished() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}

		this.notifyAdapter();
	}

	@Override
	protected final void prepare() {
		super.prepare();
		if (this.firstLoad) {
			this.loadThemes(false);
			if (this.adapter != null) {
				this.adapter.release();
			}

			this.adapter = new ThemeAdapter(this.context, this.themes);
			this.gridView.setAdapter(this.adapter);
			this.firstLoad = false;
		}

	}

	/**
	 * Positions past the end of themes are ignored. A package ending in ".premium" is applied only
	 * when ThemeAdPrefs already lists it, or when one of the recorded ad packages is found among
	 * FavoriteStore's packages; otherwise a dialog is shown and nothing is applied.
	 */
	public final void applyTheme(int position) {
		if (this.themes.size() - 1 >= position) {
			ThemeItem item = (ThemeItem) this.themes.get(position);
			String pkg = item.packageName;

			// premium themes stay locked until one of the advertised apps is installed
			boolean needReturnNoRefresh = false; // do not apply
			if (pkg.endsWith(".premium")) {
				Map<String, String> adinfos = ThemeAdPrefs.loadAdPackages(context);
				if (adinfos.containsKey(pkg)) {
					//do nothing, is unlocked
				} else {
					SharedPreferences mainPrefs = PreferenceManager.getDefaultSharedPreferences(context);
					String adPkgs = mainPrefs.getString("pref_installed_ads_pkg", "");
					// The preference is a semicolon-separated list: "a;b" splits to ["a","b"],
					// while an empty string splits to [""], so the check below treats a single
					// empty element as no recorded ad packages.
					String[] adPkgArrays = adPkgs.split(";");
					if (adPkgArrays.length > 1 || !"".equals(adPkgArrays[0])) {
						List<String> favoritePackages = FavoriteStore.getInstance(context).getAllPackages();
						// Breaking out of this labeled block on the first match skips the
						// locked-theme dialog, so the apply goes ahead.
						overastment:
						{
							for (String adpkg : adPkgArrays) {
								for (String pkg2 : favoritePackages) {
									if (pkg2.equals(adpkg)) {
										AdUtils.removeInstalledPkg(context, adpkg);

										SharedPreferences prefs = context.getSharedPreferences("theme_ad_pref", Context.MODE_PRIVATE);
										Set<String> alreadyActiviedThemesAndAppsNames =
												prefs.getStringSet("pref_theme_ad_packagename", null);
										Set<String> newActived = null;
										// Unlock records are stored as "themePackage;;adPackage",
										// for example "x.premium;;com.y".
										String packageName = pkg + ";;" + adpkg;
										if (alreadyActiviedThemesAndAppsNames == null) {
											// A fresh set is written, because the set returned by
											// getStringSet should not be modified in place.
											newActived = new HashSet<String>(0);
										} else {
											newActived = new HashSet<String>(alreadyActiviedThemesAndAppsNames);
										}
										newActived.add(packageName);
										// commit writes synchronously, so the unlock is stored
										// before the theme is applied below.
										prefs.edit().putStringSet("pref_theme_ad_packagename", newActived).commit();
										EventLogger.logEvent(context, "click_apply_has_one_ad_app_actived");
										Toast.makeText(context, "You had unlock this theme", Toast.LENGTH_LONG).show();
										needReturnNoRefresh = false;
										break overastment;
									}
								}
							}
							AlertDialog.Builder biggerAlert = new AlertDialog.Builder(context);
							biggerAlert.setTitle(getResources().getString(R.string.premium_theme_title));
							biggerAlert.setMessage(getResources().getString(R.string.theme_need_click_app_message));
							biggerAlert.setPositiveButton(getResources().getString(R.string.got_it), new DialogDismissListener(this));
							biggerAlert.create().show();
							needReturnNoRefresh = true; //do not apply
						}
					} else {
						AlertDialog.Builder biggerAlert = new AlertDialog.Builder(context);
						biggerAlert.setTitle(getResources().getString(R.string.premium_theme_title));
						biggerAlert.setPositiveButton(getResources().getString(R.string.goto_ad_list), new AdRecommendClickListener(this));
						biggerAlert.setMessage(getResources().getString(R.string.theme_open_adlist_message));
						biggerAlert.create().show();
						needReturnNoRefresh = true; //do not apply
					}
				}
			}
			if (!needReturnNoRefresh) {
				// Tapping the theme that is already selected does nothing: no dialog and no apply.
				if (!item.selected) {
					this.progressDialog = new ProgressDialog(this.context);
					this.progressDialog.setMessage(context.getString(R.string.applying_theme));
					this.progressDialog.show();
					int idx;
					// Config themes are applied here with a broadcast. Other entries are applied
					// by ApplyThemeTask after a 100 ms delay on the handler.
					if (item.fromConfig) {
						// Unselects the entry at the current package's index, when it is known.
						if (this.positions.get(this.selectedPackage) != null) {
							idx = ((Integer) this.positions.get(this.selectedPackage)).intValue();
							((ThemeItem) this.themes.get(idx)).selected = false;
						}
						this.selectedPackage = item.packageName;
						item.selected = true;
						String themeName = item.name;
						// The broadcast carries the folder name (the display name without spaces),
						// the package and the display name.
						Intent intent = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_APPLY_THEME");
						intent.putExtra("EXTRA_THEME_FILE_NAME", themeName.replace(" ", "").trim());
						intent.putExtra("EXTRA_THEME_PKG", item.packageName);
						intent.putExtra("EXTRA_THEME_NAME", item.name);
						this.context.sendBroadcast(intent);
						// The folder name has its spaces removed, so "Blue Sky" becomes "BlueSky",
						// as in the broadcast above.
						themeName = item.name.replace(" ", "").trim();
						String wallpaperPath = SettingsHelper.themeDir + themeName + "/wallpaper.jpg";
						// The wallpaper is set on the thread pool only when the theme folder has
						// wallpaper.jpg; without it the apply finishes at once.
						if (FileUtils.fileExists(wallpaperPath)) {
							(new WallpaperApplyTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperPath);
						} else {
							this.onApplyFinished();
						}

						// Applying androidN_1 switches the layout style to "clip". Leaving
						// androidN_1 while the layout is "clip" sets it back to "line".
						if (TextUtils.equals("launcher.oolauncher.androidolauncher.launcher.androidN_1", item.packageName)) {
							SettingsHelper.setLayoutStyle(this.context, "clip");
						} else if (TextUtils.equals(SettingsHelper.getApplyThemePkg(this.context),
								"launcher.oolauncher.androidolauncher.launcher.androidN_1") && TextUtils.equals(SettingsHelper.getLayoutStyle(this.context), "clip")) {
							SettingsHelper.setLayoutStyle(this.context, "line");
						}
						// The folder, name and package are persisted after the broadcast has been
						// sent.
						SettingsHelper.setThemeFolder(this.context, themeName);
						SettingsHelper.setThemeName(this.context, item.name);
						SettingsHelper.setThemePackage(this.context, item.packageName);
					} else {
						idx = position;
						this.handler.postDelayed(new ApplyThemeTask(this, idx), 100);
					}
				}
			}
		}

	}

	@Override
	protected final void restoreState(Bundle state) {
		super.restoreState(state);
		this.gridView = (GridView) this.findViewById(R.id.grid_view);
		this.gridView.setOnItemClickListener(this);
		this.positions = new HashMap();
		this.handler = new ThemeInstalledHandler(this);
	}

	@Override
	public final void setHeading(String heading) {
		this.selectedPackage = heading;
		if (this.selectedPackage == null) {
			this.selectedPackage = this.context.getPackageName();
		}

		super.setHeading(heading);
	}

	@Override
	public final void setActive(boolean active) {
		// Reloads into the same list: true reads the online config, false the local one. Before
		// prepare the adapter is missing and only the data changes.
		this.loadThemes(active);
		this.notifyAdapter();
	}

	@Override
	protected final void reset() {
		super.reset();
		this.firstLoad = false;
		this.adapter.release();
		this.themes.clear();
		this.positions.clear();
	}

	/**
	 * Reads the theme package's "theme_wallpaper" string, which names one of its drawables, and
	 * applies that drawable. getIdentifier returns 0 for a missing resource, hence the checks for
	 * a value above zero. Any exception makes it return false.
	 */
	protected final boolean loadWallpaper(String packageName) {
		boolean result = false;

		try {
			Context context = this.context.createPackageContext(packageName, 2);
			Resources resources = context.getResources();
			int strId = resources.getIdentifier("theme_wallpaper", "string", packageName);
			if (strId > 0) {
				int drawableId = resources.getIdentifier(resources.getString(strId), "drawable", packageName);
				if (drawableId > 0 && !this.wallpaperDisabled) {
					AppUtils.applyWallpaperResource(LauncherApplication.getAppContext(), resources, drawableId);
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Index 0 is always the color-theme entry, which opens its own settings screen instead of
		// the menu.
		if (position == 0) {
			ColorThemeConfigActivity.start(this.context);
		} else if (this.themes.size() - 1 >= position) {
			CustomAlertDialog dialog = new CustomAlertDialog(this.context);
			String packageName = ((ThemeItem) this.themes.get(position)).packageName;
			String name = ((ThemeItem) this.themes.get(position)).name;
			ListView menuList = new ListView(this.context);
			List<String> stringList = new ArrayList<>();
			stringList.add(this.context.getString(R.string.theme_apply));
			stringList.add(this.context.getString(R.string.theme_share));
			stringList.add(this.context.getString(R.string.theme_rate));
			// Uninstall is offered for every theme except one whose package is the launcher
			// itself.
			if (!TextUtils.equals(this.context.getPackageName(), packageName)) {
				stringList.add(this.context.getString(R.string.theme_uninstall));
			}
			StringListAdapter stringAdapter = new StringListAdapter(this.context, stringList);
			menuList.setAdapter(stringAdapter);
			dialog.setCustomView(menuList);
			// The width is set after setCustomView, because a view returns null from
			// getLayoutParams until it has a parent.
			menuList.getLayoutParams().width = (int) this.getResources().getDimension(R.dimen.theme_install_choose_list_wigth);
			menuList.setOnItemClickListener(new ThemeMenuItemListener(this, position, name, packageName, dialog));
			dialog.show();
		}

		// Logged for every tap, including indexes past the end of the list.
		EventLogger.logEvent(this.context, "ThemeStore", "installedTab_clickPosition: " + position);

	}
}
