package launcher.oolauncher.androidolauncher.launcher;

import android.text.Editable;
import android.text.TextWatcher;

final class TNineSearchTextWatcher implements TextWatcher {
	final TNineAppSearch search;

	TNineSearchTextWatcher(TNineAppSearch search) {
		this.search = search;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Every text change stores the full text and restarts loader 0, replacing any load still
		// running for older text.
		search.query = s.toString();
		search.loaderManager.restartLoader(0, null, search);
	}
}
