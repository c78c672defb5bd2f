package launcher.oolauncher.androidolauncher.launcher;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;

/**
 * The desktop search (the search bar): a text box, a row that searches the web for the text, and
 * the matching apps in rows of four (AppRowsFilter: title, transliteration, initials, word
 * starts). A tap on an app starts it and closes the search.
 */
public class AppsYaHooSearchView extends LinearLayout implements View.OnTouchListener {
    /** Web search address; the typed text is appended. */
    static String webSearchUrl = "https://search.yahoo.com/search?p=";
    /** The apps searched. */
    static ArrayList allApps = new ArrayList();
    /** Set when a filtering gave no result list. */
    static boolean filterFailed;

    final Context context;
    final LayoutInflater inflater;
    final Object appsLock = new Object();
    /** Rows of up to four matching apps. */
    ArrayList appRows = new ArrayList();
    /** Fills the empty places of a last row. */
    final AppInfo emptyApp = new AppInfo();
    AppsAdapter appsAdapter;
    EditText searchInput;
    /** The window the search is shown in, closed after a launch. */
    Dialog dialog;

    public AppsYaHooSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        emptyApp.title = "";
    }

    /** Shows the desktop search over launcher with the given apps, the keyboard up. */
    static void show(Launcher launcher, ArrayList apps) {
        Dialog dialog = new Dialog(launcher, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        AppsYaHooSearchView view = (AppsYaHooSearchView) LayoutInflater.from(launcher)
                .inflate(R.layout.apps_yahoo_search_view, null);
        view.dialog = dialog;
        view.setApps(apps);
        dialog.setContentView(view);
        dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchInput = (EditText) findViewById(R.id.yahoo_search_input);
        searchInput.addTextChangedListener(new DesktopSearchTextWatcher(this));
        findViewById(R.id.yahoo_search_web).setOnClickListener(new WebSearchClickListener(this));
        ListView list = (ListView) findViewById(R.id.yahoo_search_results);
        appsAdapter = new AppsAdapter(this);
        list.setAdapter(appsAdapter);
        list.setOnScrollListener(new SearchScrollListener(this));
    }

    /** The apps searched; the rows shown are filtered again. */
    void setApps(ArrayList apps) {
        synchronized (appsLock) {
            allApps = new ArrayList(apps);
        }
        post(new RefreshRunnable(this));
    }

    /** Touches on the app icons go on to their click handling. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    /** An app was started from the search: the search closes. */
    static void closeSearch(AppsYaHooSearchView view) {
        if (view.dialog != null) {
            view.dialog.dismiss();
        }
    }

    /** Filters the apps again with the text in the box. */
    static void refilterApps(AppsYaHooSearchView view) {
        view.appsAdapter.getFilter().filter(view.searchInput.getText().toString().trim());
    }
}
