/*
 * Shows recommended apps that are not installed yet, read from a cached JSON config or a bundled
 * raw resource, with the top-tagged picks cycled in a header view. onCreate registers one receiver
 * for two broadcasts, starts a config fetch, builds the lists with refreshPicks and attaches a
 * PicksAdapter. While the window has focus, a TopItemTicker thread broadcasts every three seconds,
 * and PicksUpdateReceiver answers by moving the header on. The config-update broadcast rebuilds
 * the lists instead. A tap opens the pick's market URL, preferring the Play Store app for
 * play.google.com links.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.theme.store.config.AppPicksConfigService;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicksShowAllActivity extends Activity {

	// Properties
	protected LayoutInflater inflater;
	BroadcastReceiver updateReceiver = new PicksUpdateReceiver(this);
	/**
	 * Picks in display order, top-tagged ones first. It keeps the first top pick as row 0, which
	 * the header covers.
	 */
	ArrayList items;
	PicksAdapter adapter;
	/**
	 * Every top-tagged pick, in the order loadPicks placed them.
	 */
	ArrayList topPicks;
	PicksFirstView firstView;

	/**
	 * Header start page before the modulo. onCreate reads it from preferences and saves it plus
	 * one, so each launch starts one page further. The receiver then advances it.
	 */
	int topIndex;
	int screenWidth;
	int screenHeight;

	// Thread
	Thread rotationThread;
	/**
	 * The ticker loops while this is true, so clearing it ends the thread.
	 */
	boolean rotating;
	/**
	 * Read from the extra_switch_create extra, defaulting to 100. The value 101 sends click
	 * logging to EventLogger.
	 */
	int switchType = 100;

	/**
	 * Reads the raw resource only when reading the cached config throws. A null cache without an
	 * exception yields an empty list. Installed packages are skipped. Top picks are inserted at a
	 * running index, which keeps them in file order ahead of the rest: A(top), B, C(top) gives A,
	 * C, B. A JSON error stops the parse but keeps the picks read so far. The result is never
	 * null.
	 */
	private static ArrayList loadPicks(Context context) {
		ArrayList hashList = new ArrayList();
		String jsonString = null;

		try {
			jsonString = AppPicksConfigService.readCachedConfig();
		} catch (Exception e) {
			jsonString = readRawConfig(context);
		}

		if (jsonString != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray array = jsonObject.getJSONArray("picks");
				// Local insertion index, separate from the topIndex field.
				int topIndex = 0;

				for (int i = 0; i < array.length(); i++) {
					JSONObject itemObject = array.getJSONObject(i);
					AppPick pick = new AppPick();
					pick.pkgName = itemObject.optString("pkg_name");

					if (AppUtils.isAppInstalled(context, pick.pkgName)) {
						continue;
					}

					pick.title = itemObject.optString("title");
					pick.summary = itemObject.optString("summary");
					pick.iconPath = AppPicksConfigService.iconPath(pick.pkgName);
					pick.iconUrl = itemObject.optString("icon");
					pick.iconDefault = itemObject.optString("icon_default");
					pick.marketUrl = itemObject.optString("market_url");
					pick.topTag = (itemObject.optInt("top_tag") == 1) ? true
							: false;
					pick.iconChanged = (itemObject.optInt("is_icon_changed") == 1) ? true
							: false;
					if (pick.topTag) {
						hashList.add(topIndex++, pick);
					} else {
						hashList.add(pick);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return hashList;
	}

	/**
	 * Works on a copy so that items can be changed while iterating. Every top pick goes into
	 * topPicks, but only the first one stays in items, as the header row. For example, [A(top),
	 * C(top), B] gives items [A, B] and topPicks [A, C].
	 */
	final void refreshPicks() {
		if (items != null) {
			items.clear();
			items = null;
		}

		items = loadPicks(this);
		if (items != null) {
			ArrayList tempArrayList = new ArrayList();
			tempArrayList.addAll(items);

			if (topPicks == null) {
				topPicks = new ArrayList();
			} else {
				topPicks.clear();
			}

			boolean first = true;

			// The first top pick stays in the list as the slot of the header view
			for (AppPick pick : (ArrayList<AppPick>) tempArrayList) {
				if (pick.topTag) {
					topPicks.add(pick);
					if (first) {
						first = false;
						continue;
					}
					items.remove(pick);
				}
			}
		}
	}

	/**
	 * play.google.com links go to the Play Store package when it has a launch intent, and to any
	 * handler otherwise. Other URLs are sent to the first activity that resolves the VIEW intent,
	 * or stay implicit if none does. marketUrl must not be null; optString yields "" for a missing
	 * key.
	 */
	static void openPick(Context context, AppPick pick) {
		if (pick.marketUrl.contains("play.google.com")) {
			final Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(pick.marketUrl));
			PackageManager packageManager = context.getPackageManager();
			Intent intentVending = packageManager
					.getLaunchIntentForPackage("com.android.vending");
			if (intentVending != null) {
				intent.setPackage("com.android.vending");
			} else {
				intent.setPackage(null);
			}
			startIntent(context, intent);
		} else {
			final Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(pick.marketUrl));
			List<ResolveInfo> list = context.getPackageManager()
					.queryIntentActivities(intent, 0);
			if (list.size() > 0) {
				ResolveInfo chooseResolver = list.get(0);
				intent.setClassName(chooseResolver.activityInfo.packageName,
						chooseResolver.activityInfo.name);
			}
			startIntent(context, intent);
		}
	}

	/**
	 * Tries a plain start first. On any exception it retries with FLAG_ACTIVITY_NEW_TASK, which a
	 * non-Activity context needs. Only ActivityNotFoundException from the retry turns into false;
	 * other exceptions from the retry propagate.
	 */
	private static boolean startIntent(Context context, final Intent intent) {
		try {
			try {
				context.startActivity(intent);
				Launcher.onActivityLaunched(context);
			} catch (Exception ex) {
				// Retry as a new task
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				Launcher.onActivityLaunched(context);
			}
		} catch (ActivityNotFoundException e) {
			return false;
		}

		return true;
	}

	/**
	 * Reads the resource in one read sized by available() and decodes it with the default charset.
	 * Returns the trimmed text, or null when nothing is read or an IOException occurs.
	 */
	private static String readRawConfig(Context context) {
		String result = null;
		InputStream inStream = context.getResources().openRawResource(
				R.raw.app_picks_config);
		try {
			byte[] buffer = new byte[inStream.available()];
			int len = inStream.read(buffer);
			if (len > 0) {
				result = new String(buffer, 0, len).trim();
			}
		} catch (IOException e) {
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * The rotating check keeps a second ticker from starting when both window attachment and focus
	 * gain call this.
	 */
	private void startRotation() {
		if (!rotating) {
			rotating = true;
			rotationThread = new TopItemTicker(this);
			rotationThread.start();
		}
	}

	/**
	 * The interrupt cuts the ticker's sleep short. The ticker may still send one broadcast before
	 * it sees rotating false.
	 */
	private void stopRotation() {
		if (rotating) {
			if (rotationThread != null && rotationThread.isAlive()) {
				rotationThread.interrupt();
			}
			rotating = false;
		}
	}

	@Override
	public void onAttachedToWindow() {
		startRotation();
		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = null;

		inflater = LayoutInflater.from(this);
		// Replaces the inflater set just above; the PicksAdapter constructor replaces it again.
		inflater = (LayoutInflater) PicksShowAllActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Intent startIntent = getIntent();
		switchType = startIntent.getIntExtra("extra_switch_create", 100);
		view = inflater.inflate(R.layout.activity_picks_showall, null);
		ListView picksListView = (ListView) view.findViewById(R.id.picks_list);
		// One receiver for both actions; the single unregister in onDestroy removes both filters.
		registerReceiver(
				updateReceiver,
				new IntentFilter(
						"launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_APP_PICKS"));
		registerReceiver(
				updateReceiver,
				new IntentFilter("launcher.oolauncher.androidolauncher.launcher.ACTION_UPDATE_PICKS_TOP_ITEM"));
		AppPicksConfigService.startConfigFetch(this);

		// Must come before the adapter is created, since the adapter reads items and topPicks.
		refreshPicks();

		topIndex = PreferenceManager.getDefaultSharedPreferences(
				PicksShowAllActivity.this).getInt("pref_picks_toptag_count", 0);
		PreferenceManager.getDefaultSharedPreferences(
				PicksShowAllActivity.this).edit()
				.putInt("pref_picks_toptag_count", topIndex + 1).commit();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		adapter = new PicksAdapter(this, this);
		picksListView.setAdapter(adapter);
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after unregistering so that a repeated call does not unregister twice.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}

		stopRotation();
	}

	@Override
	public void onDetachedFromWindow() {
		stopRotation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			startRotation();
		} else {
			stopRotation();
		}

		super.onWindowFocusChanged(hasWindowFocus);
	}

}
