/*
 * Passes each change in the search view's text, trimmed, to the filter of its apps adapter, so the
 * list narrows as the user types. The before and after callbacks do nothing.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

final class DesktopSearchTextWatcher
        implements TextWatcher
{

    final AppsYaHooSearchView searchView;

    DesktopSearchTextWatcher(AppsYaHooSearchView appsyahoosearchview)
    {
        searchView = appsyahoosearchview;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * appsAdapter must implement Filterable, or the cast fails; the filter does its work off the
     * main thread.
     */
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Until appsAdapter is set, text changes are ignored.
        if (searchView.appsAdapter == null) {
            new RuntimeException("must be call method setApps(...)");
        } else {
            ((Filterable)searchView.appsAdapter).getFilter().filter(String.valueOf(charsequence).trim());
        }
    }
}
