/*
 * Reruns the search on each text change by passing the trimmed text to the search adapter's
 * filter, which Android's Filter runs asynchronously before publishing results. Nothing happens
 * while searchAdapter is null.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher
{
    final AppsSearchView view;
    
    SearchTextWatcher(final AppsSearchView view) {
        this.view = view;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        if (this.view.searchAdapter != null) {
            // Trimming makes "mail " and "mail" run the same query.
            this.view.searchAdapter.getFilter().filter((CharSequence)String.valueOf(charSequence).trim());
            final StringBuilder append = new StringBuilder("keyword\uff1a ");
            append.append((Object)charSequence);
        }
        else {
            new RuntimeException("must be call method setApps(...)");
        }
    }
}
