package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;

/**
 * The tool box's T9 search: digits typed on the phone keypad (2 = abc ... 9 = wxyz) list the apps whose
 * labels they type, and a tap on one starts it. Each change of the digits reloads the list (loader 0).
 */
public class TNineAppSearch extends Activity implements LoaderManager.LoaderCallbacks {
    Context context;

    LoaderManager loaderManager;

    /** The digits typed so far. */
    String query;

    private SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tnine_app_search);
        context = this;
        loaderManager = getLoaderManager();
        adapter = new SearchResultAdapter(this, this);
        GridView results = (GridView) findViewById(R.id.tnine_results);
        results.setAdapter(adapter);
        results.setOnItemClickListener(new SearchItemClickListener(this));
        ((EditText) findViewById(R.id.tnine_digits)).addTextChangedListener(new TNineSearchTextWatcher(this));
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        AppSearchLoader loader = new AppSearchLoader(this);
        loader.query = query;
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object apps) {
        adapter.setItems((ArrayList) apps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.setItems(new ArrayList());
        adapter.notifyDataSetChanged();
    }
}
