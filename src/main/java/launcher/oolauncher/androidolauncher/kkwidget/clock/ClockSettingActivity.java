/*
 * Lets the user pick a clock widget theme from a grid drawn over the wallpaper. onCreate reads the
 * launch extras, captures the starting theme key and tries to open the companion theme package's
 * context. The first window focus change starts LoadThemeTask, which fills items through addItem
 * and installs the ThemeAdapter. Clicks reach ItemClickTask through the handler, and that task
 * stores the new key. Losing focus sends a clock update broadcast when the stored key differs from
 * the starting one.
 */
package launcher.oolauncher.androidolauncher.kkwidget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.analytics.agent.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.BaseCompatActivity;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public class ClockSettingActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {

    private Handler handler;
    /**
     * Shared ClockItem list. addItem fills it from LoadThemeTask's background thread, and
     * ThemeAdapter then wraps it, so the adapter's release clears this same list.
     */
    List items;
    ThemeAdapter adapter;
    LayoutInflater inflater;
    LayoutInflater themeInflater;
    Context themeContext;
    /**
     * Theme key captured in onCreate. It marks the applied entry while loading and is compared
     * with the stored key when focus is lost.
     */
    String themeKey;
    /**
     * Index in items of the applied entry, or -1 when there is none. addItem and ItemClickTask
     * keep it in step with ClockItem.selected.
     */
    int selectedIndex = -1;
    GridView gridView;
    ProgressBar progressBar;
    private boolean firstLoad = true;

    private int startType;
    private boolean isDropWidget;

    /**
     * Both extras are read back in onCreate, which falls back to start type 102 and false when
     * they are absent.
     */
    public static void start(Context context, int startType, boolean isDropWidget) {
        Intent intent = new Intent(context, ClockSettingActivity.class);
        intent.putExtra("extra_start_type", startType);
        intent.putExtra("extra_is_drop_widget", isDropWidget);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_theme_list_view);
        startType = getIntent().getIntExtra("extra_start_type", 102);
        isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);
        progressBar = (ProgressBar) findViewById(R.id.kk_clock_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.kk_clock_grid_view);
        // setBackground needs API 16, so older releases set the same wallpaper drawable through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            gridView.setBackground(getWallpaper());
        else
            gridView.setBackgroundDrawable(getWallpaper());
        gridView.setOnItemClickListener(this);
        handler = new ActivityHandler(this);
        items = new ArrayList();
        // Type 101 starts with an empty key, so no loaded entry is preselected. Type 102 starts
        // from the stored key. Any other value leaves themeKey null.
        switch(startType) {
            case 101:
                themeKey = "";
                break;
            case 102:
                themeKey = SettingsHelper.getClockThemeKey(this);
                break;
        }
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        try {
            // If the package is missing, the exception is only logged and themeContext stays null.
            // No themeInflater is created in that case, and LoadThemeTask adds no package entries.
            themeContext = createPackageContext("launcher.oolauncher.androidolauncher.kkwidget.kkclockwidgettheme", CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        if (themeContext != null) themeInflater = (LayoutInflater) themeContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        firstLoad = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inflater = null;
        themeInflater = null;
        themeContext = null;
        progressBar = null;
        // release also empties items, because the adapter wraps that same list.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // ItemClickTask handles the click 50 ms later on the handler's thread and reads items at
        // this position.
        handler.postDelayed(new ItemClickTask(this, position), 50L);
    }

    final void addItem(int layoutRes, String key, boolean selected, boolean fromThemeContext) {
        // items.size() is read before the add, so it is the new entry's index. If several entries
        // arrive selected, the last one wins.
        if (selected) selectedIndex = items.size();
        items.add(new ClockItem(layoutRes, key, selected, fromThemeContext));
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loading waits for the first focus change after onCreate. The task runs on the shared
        // thread pool and ignores its single null parameter.
        if (firstLoad) {
            new LoadThemeTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
            firstLoad = false;
        }
        // When focus is lost and the stored key has changed, an update is broadcast. From type 101
        // it is sent only while some entry is selected, and it carries the drop-widget flag.
        if (!hasFocus && !TextUtils.equals(themeKey, SettingsHelper.getClockThemeKey(this))) {
            if (startType == 101) {
                if (selectedIndex != -1) {
                    Intent intent = new Intent("action_clock_view_update");
                    intent.putExtra("extra_is_drop_widget", isDropWidget);
                    sendBroadcast(intent);
                }
            } else {
                sendBroadcast(new Intent("action_clock_view_update"));
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
