package launcher.oolauncher.androidolauncher.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.FreeStyleSettingActivity;

/**
 * Base of the free-style shapes: holds the apps, the slot count and the name toggle, and makes one
 * icon view per slot (app icon over its label; a tap opens the app). Subclasses give the slot
 * positions (getPoint) inside a getWidth() x getHeight() box and their count range.
 */
public abstract class ResizableShapeStyle implements ShapeStyle, View.OnClickListener {

    /** Size of the box getPoint works in. */
    static final int BOX = 1000;

    final Context context;
    int widgetId;
    int appCount;
    boolean showAppName = true;
    /** Only the desktop widget opens apps; the settings preview does not. */
    boolean enabled;
    int selected = -1;
    /** Index of the app shown in slot 0. */
    int offset;
    List applications = new ArrayList();
    private final List<View> views = new ArrayList<View>();

    ResizableShapeStyle(Context context) {
        this.context = context;
        this.enabled = !(context instanceof FreeStyleSettingActivity);
        this.appCount = getMaxCount();
    }

    @Override
    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public void init() {
        clear();
    }

    @Override
    public void setAppCount(int count) {
        this.appCount = Math.max(getMinCount(), Math.min(getMaxCount(), count));
        clear();
    }

    @Override
    public int getAppCount() {
        return appCount;
    }

    @Override
    public void setApplications(List applications) {
        this.applications = applications == null ? new ArrayList() : applications;
        clear();
    }

    @Override
    public void setItems(List items) {
        setApplications(items);
    }

    @Override
    public void setShowAppName(boolean show) {
        this.showAppName = show;
        clear();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        return appCount;
    }

    @Override
    public int getSelected() {
        return selected;
    }

    @Override
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
        clear();
    }

    @Override
    public int getWidth() {
        return BOX;
    }

    @Override
    public int getHeight() {
        return BOX;
    }

    @Override
    public void clear() {
        views.clear();
    }

    /** Flattened component of slot index, or null when there are fewer apps than slots. */
    String getApplication(int index) {
        int i = index + offset;
        return i < applications.size() ? (String) applications.get(i) : null;
    }

    /** The icon view of slot index (an empty slot shows a plain marker). */
    @Override
    public View getView(int index) {
        while (views.size() <= index) {
            views.add(createView(views.size()));
        }
        return views.get(index);
    }

    private View createView(int index) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextColor(0xFFFFFFFF);
        view.setShadowLayer(2f, 0f, 1f, 0xFF000000);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        view.setSingleLine(true);
        Drawable icon = context.getResources().getDrawable(R.drawable.freestyle_empty_slot);
        CharSequence label = "";
        String app = getApplication(index);
        ComponentName component = app == null ? null : ComponentName.unflattenFromString(app);
        if (component != null) {
            PackageManager pm = context.getPackageManager();
            try {
                ActivityInfo info = pm.getActivityInfo(component, 0);
                icon = info.loadIcon(pm);
                label = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                component = null;
            }
        }
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        view.setText(showAppName ? label : "");
        view.setTag(component);
        view.setOnClickListener(this);
        return view;
    }

    /** Opens the app of the tapped slot (desktop widget only). */
    @Override
    public void onClick(View v) {
        if (!enabled || !(v.getTag() instanceof ComponentName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent((ComponentName) v.getTag()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public int getCountSteps() {
        return 4;
    }
}
