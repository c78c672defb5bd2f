package launcher.oolauncher.androidolauncher.launcher.desktop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The icons of an icon pack, four to a row (ChangeIconSelectActivity). Each row loads its icons
 * in an IconLoadTask, which waits while the list is flung (paused) and keeps decoded icons in
 * cache.
 */
public class IconSingleListItemView extends ListView implements AbsListView.OnScrollListener {
    static final int ICONS_PER_ROW = 4;

    final Context context;
    /** IconLoadTasks wait on it while the list is paused. */
    final Object lock = new Object();
    final HashMap<String, WeakReference<Bitmap>> cache = new HashMap<String, WeakReference<Bitmap>>();
    final int density;
    boolean paused;
    /** The icon pack's resources, looked up by the first IconLoadTask. */
    Resources resources;
    String packageName;
    /** Resource ids of the pack's icons, as strings. */
    final ArrayList<String> iconIds = new ArrayList<String>();
    View.OnClickListener iconClickListener;

    public IconSingleListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().densityDpi;
        setOnScrollListener(this);
    }

    /**
     * Lists the icons of packageName: every resource of the type its app icon has (drawable in
     * icon packs). A tap on an icon goes to listener; the icon's tag is its resource id.
     */
    public void setIconPack(String packageName, View.OnClickListener listener) {
        this.packageName = packageName;
        iconClickListener = listener;
        iconIds.clear();
        PackageManager pm = context.getPackageManager();
        try {
            Resources res = pm.getResourcesForApplication(packageName);
            int type = pm.getApplicationInfo(packageName, 0).icon & 0xFFFF0000;
            for (int entry = 0; entry <= 0xFFFF; entry++) {
                res.getResourceEntryName(type | entry);
                iconIds.add(String.valueOf(type | entry));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the pack is gone: no icons
        } catch (Resources.NotFoundException e) {
            // past the last resource of the type
        }
        setAdapter(new IconRowAdapter(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        paused = scrollState == SCROLL_STATE_FLING;
        if (!paused) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
