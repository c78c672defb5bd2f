package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;

/**
 * The drawer's app search: a text box and, while it holds text, the apps whose title,
 * transliterated title, word starts or initials match (SearchFilter). A result's icon shows the
 * app in the drawer, its label opens the app's details.
 */
public class AppsSearchView extends LinearLayout implements TextWatcher {
    final Context context;
    final LayoutInflater inflater;
    /** Guards allApps, which the filter copies on its worker thread. */
    final Object appsLock = new Object();
    final ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    /** The apps the last filtering matched, in drawer order. */
    ArrayList<AppInfo> filteredApps = new ArrayList<AppInfo>();
    SearchResultsAdapter searchAdapter;
    private EditText searchInput;
    private ListView resultList;

    public AppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchInput = (EditText) findViewById(R.id.apps_search_input);
        resultList = (ListView) findViewById(R.id.apps_search_results);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.addTextChangedListener(this);
    }

    /** The apps searched (the drawer's, in its order); the shown results are filtered again. */
    public void setApps(ArrayList apps) {
        synchronized (appsLock) {
            allApps.clear();
            allApps.addAll(apps);
        }
        if (searchAdapter == null) {
            searchAdapter = new SearchResultsAdapter(this);
            resultList.setAdapter(searchAdapter);
        }
        searchAdapter.getFilter().filter(searchInput.getText().toString().trim());
    }

    /** Puts the cursor in the search box with the keyboard up. */
    public void startSearch() {
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, 0);
    }

    /** Empties the search box, which hides the results. */
    public void clearSearchText() {
        searchInput.setText("");
    }

    /** Results show only while the box holds text. */
    @Override
    public void afterTextChanged(Editable text) {
        resultList.setVisibility(text.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /** A result was used: the keyboard goes down. */
    static void hideKeyboard(AppsSearchView view) {
        InputMethodManager imm = (InputMethodManager) view.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.searchInput.getWindowToken(), 0);
    }
}
