package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import launcher.oolauncher.androidolauncher.R;

/**
 * The apps of the hidden apps screen (hidden packages or the private folder) as a scrolled grid
 * of icons; tapping one launches it.
 */
public class SimpleHideAppsView extends ScrollView implements View.OnClickListener {
    /** The apps shown, in drawer name order. */
    ArrayList<AppInfo> appItems = new ArrayList<AppInfo>();
    final Activity context;
    /** Pages of the grid as the screen size gives them (set by HideAppsShowActivity). */
    int pageCount;
    private int itemPadding;

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (Activity) context;
    }

    /** Shows the apps of these packages. */
    public void setPackages(ArrayList<String> packages) {
        appItems.clear();
        for (AppInfo app : installedApps()) {
            if (app.componentName != null && packages.contains(app.componentName.getPackageName())) {
                appItems.add(app);
            }
        }
        layoutItems();
    }

    /** Shows the apps of these components. */
    public void setComponents(ArrayList<ComponentName> components) {
        appItems.clear();
        for (AppInfo app : installedApps()) {
            if (components.contains(app.componentName)) {
                appItems.add(app);
            }
        }
        layoutItems();
    }

    /** Space around each icon, in pixels. */
    public void setItemPadding(int padding) {
        itemPadding = padding;
    }

    private ArrayList<AppInfo> installedApps() {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        LauncherModel model = LauncherApp.getInstance().getModel();
        for (Object app : model.allAppsList.apps) {
            apps.add((AppInfo) app);
        }
        Collections.sort(apps, LauncherModel.getAppComparator());
        return apps;
    }

    /** Rebuilds the grid: rows of 4 icons (6 in landscape). */
    void layoutItems() {
        if (appItems == null) {
            return;
        }
        removeAllViews();
        int columns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 4;
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout row = null;
        for (int i = 0; i < appItems.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(context);
                grid.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            BubbleTextView icon = (BubbleTextView) inflater.inflate(R.layout.application, row, false);
            icon.applyFromAppInfo(appItems.get(i));
            icon.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            icon.setOnClickListener(this);
            row.addView(icon, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            for (int i = appItems.size() % columns; i > 0 && i < columns; i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
            }
        }
        addView(grid);
    }

    /** Launches the tapped app. */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo && ((AppInfo) tag).intent != null) {
            Intent intent = new Intent(((AppInfo) tag).intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
