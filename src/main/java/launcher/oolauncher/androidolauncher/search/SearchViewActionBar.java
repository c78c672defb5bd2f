/*
 * Runs a search screen whose only content is an action-bar SearchView. onCreate builds the window
 * and registers a screen-off receiver. onCreateOptionsMenu then wires the SearchView to a
 * searchable source, focuses it and forces the soft keyboard up. Both pausing and losing window
 * focus lead to hideKeyboardAndFinish, which drops the keyboard and closes the screen, so the
 * screen never outlives either event.
 */
package launcher.oolauncher.androidolauncher.search;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.analytics.agent.ActivityTracker;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.ScreenOffReceiver;

public class SearchViewActionBar extends Activity implements SearchView.OnQueryTextListener {

	/**
	 * Created with this activity passed in; it is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	private SearchView searchView;

	/**
	 * Any exception is swallowed. Because finish comes after the keyboard call, an exception there
	 * also skips finish, for example when searchView has not yet been set by onCreateOptionsMenu.
	 */
	protected final void hideKeyboardAndFinish() {
		try {
			InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
			imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
			finish();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(null);
		// requestFeature must come before setContentView, so the action-bar feature is requested
		// first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.searchview_actionbar);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(this.screenOffReceiver, filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.searchview_in_menu, menu);

		// searchView is first assigned here, so it stays null until the options menu has been
		// built.
		searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setIconifiedByDefault(false);

		// prefer the global "applications" search provider, else this activity's own searchable
		SearchManager searchManager = (SearchManager) SearchViewActionBar.this.getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null) {
			List<SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();

			// Starts from this activity's own searchable. The loop then replaces it with each
			// global searchable whose suggest authority starts with "applications", so when
			// several match, the last one in the list wins.
			SearchableInfo info = searchManager.getSearchableInfo(SearchViewActionBar.this.getComponentName());
			for (SearchableInfo inf : searchables) {
				if (inf.getSuggestAuthority() != null && inf.getSuggestAuthority().startsWith("applications")) {
					info = inf;
				}
			}
			searchView.setSearchableInfo(info);
		}
		searchView.setFocusable(true);
		searchView.setFocusableInTouchMode(true);
		searchView.requestFocus();

		InputMethodManager inputMgr = (InputMethodManager) SearchViewActionBar.this.getSystemService("input_method");
		inputMgr.showSoftInput(searchView, InputMethodManager.SHOW_FORCED);
		inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		searchView.setQueryRefinementEnabled(true);
		searchView.setOnQueryTextListener(this);

		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// unregister the screen-off receiver
		if (this.screenOffReceiver != null) {
			try {
				unregisterReceiver(screenOffReceiver);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
		// hide the keyboard and finish
		hideKeyboardAndFinish();
	}

	/**
	 * Returning false lets the SearchView do its default work of showing suggestions from the
	 * searchable info.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	/**
	 * Returning false leaves submission to the SearchView, which launches the search through the
	 * SearchableInfo set above.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Any loss of window focus closes the screen, not only onPause.
		if (!hasFocus) {
			hideKeyboardAndFinish();
		}
	}
}
