package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AppInfo;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * The notification toolbar's "more" screen: the toolbar on/off switch, and one tab per toolbar slot
 * listing the built-in tools and the installed apps to put in that slot. Save stores the slots in
 * order (SaveToolbarClickListener), Cancel leaves.
 */
public class NotificationToolbarMoreActivity extends Activity {

    /** Broadcast when the on/off switch changes (the settings screen re-reads the box). */
    public static final String ACTION_TOOLBAR_CHANGED =
            "launcher.oolauncher.androidolauncher.notificationtoolbar.ACTION_TOOLBAR_CHANGED";

    /** Keys of the built-in tools; each is also the key of the slot that holds it by default. */
    public static final String TOOL_ALL_APPS = "ALL_APPS";
    public static final String TOOL_WIFI = "WIFI";
    public static final String TOOL_MOBILE_DATA = "MOBILE_DATA";
    public static final String TOOL_TORCH = "TORCH";
    public static final String TOOL_BOOST = "BOOST";

    /** The slots in toolbar order, the order SaveToolbarClickListener writes them in. */
    static final String[] SLOTS = {TOOL_ALL_APPS, TOOL_WIFI, TOOL_MOBILE_DATA, TOOL_TORCH, TOOL_BOOST};

    private static final int[] LIST_IDS = {R.id.toolbar_more_list1, R.id.toolbar_more_list2,
            R.id.toolbar_more_list3, R.id.toolbar_more_list4, R.id.toolbar_more_list5};

    Activity context;

    /** Slot key → chosen entry (a tool key or a flattened ComponentName). */
    Map selectedTools = new HashMap();

    /** The same map, read by NotificationAppAdapter with a list's tag (its slot key). */
    Map selectedApps = selectedTools;

    /** Rows every slot offers: the built-in tools first, then the installed apps. */
    ArrayList rows = new ArrayList();

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationToolbarMoreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.notification_toolbar_more);

        // The saved entries in slot order; a slot never saved keeps its own tool.
        String[] saved = SettingsHelper.getNotificationToolbarItems(this).split(";");
        for (int i = 0; i < SLOTS.length; i++) {
            String entry = i < saved.length && !TextUtils.isEmpty(saved[i]) && !"null".equals(saved[i])
                    ? saved[i] : SLOTS[i];
            selectedTools.put(SLOTS[i], entry);
        }
        loadRows();

        Switch toolbarSwitch = (Switch) findViewById(R.id.toolbar_more_switch);
        toolbarSwitch.setChecked(SettingsHelper.isNotificationToolbarEnabled(this));
        toolbarSwitch.setOnCheckedChangeListener(new ToolbarSwitchListener(this));
        findViewById(R.id.toolbar_more_save).setOnClickListener(new SaveToolbarClickListener(this));
        findViewById(R.id.toolbar_more_cancel).setOnClickListener(new CancelClickListener(this));

        NotificationToolbarTabs tabs = new NotificationToolbarTabs(this,
                (ViewGroup) findViewById(R.id.toolbar_more_tabs), (ViewPager) findViewById(R.id.toolbar_more_pager));
        for (int i = 0; i < SLOTS.length; i++) {
            ListView list = (ListView) findViewById(LIST_IDS[i]);
            list.setTag(SLOTS[i]);
            list.setAdapter(new NotificationAppAdapter(this, rows, (byte) 0));
            list.setOnItemClickListener(new SlotItemClickListener(this, tabs, i));
            int selected = indexOf((String) selectedTools.get(SLOTS[i]));
            tabs.addTab(selected >= 0 ? (AppInfo) rows.get(selected) : null, LIST_IDS[i], Math.max(selected, 0));
        }
        // The pages are the pager's own lists, which the adapter never adds (TabPagerAdapter): all are
        // kept as pages from the start, so that the first layout measures and lays out each one.
        ((ViewPager) findViewById(R.id.toolbar_more_pager)).setOffscreenPageLimit(SLOTS.length - 1);
        tabs.refreshSelection();
    }

    /** The entry a row stands for: its tool key, or its flattened component. */
    static String entryOf(AppInfo row) {
        return row.identifier != null ? row.identifier.toString() : row.componentName.flattenToShortString();
    }

    /** Index in rows of the row for entry, or -1. */
    int indexOf(String entry) {
        for (int i = 0; i < rows.size(); i++) {
            AppInfo row = (AppInfo) rows.get(i);
            if (TextUtils.equals(entry, row.identifier) || (row.componentName != null
                    && TextUtils.equals(entry, row.componentName.flattenToShortString()))) {
                return i;
            }
        }
        return -1;
    }

    private void loadRows() {
        // The switch-like tools come first (NotificationAppAdapter frames the first four icons).
        addTool(TOOL_WIFI, R.string.switcher_wifi, R.drawable.switch_wifi_off);
        addTool(TOOL_MOBILE_DATA, R.string.kk_switch_apnswitch, R.drawable.switch_network_off);
        addTool(TOOL_TORCH, R.string.kk_switch_torch, R.drawable.switch_flash_light_state_off);
        addTool(TOOL_BOOST, R.string.kk_switch_boost, R.drawable.notification_toolbar_clean_large_icon);
        addTool(TOOL_ALL_APPS, R.string.kk_switch_all_apps, R.drawable.tool_app);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = AppUtils.getAllApps(this);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo info : apps) {
            AppInfo app = new AppInfo();
            app.title = String.valueOf(info.loadLabel(pm));
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.iconBitmap = IconUtils.createIconBitmap(info.loadIcon(pm), this);
            rows.add(app);
        }
    }

    private void addTool(String key, int titleId, int iconId) {
        AppInfo tool = new AppInfo();
        tool.identifier = key;
        tool.title = getString(titleId);
        tool.iconBitmap = BitmapFactory.decodeResource(getResources(), iconId);
        rows.add(tool);
    }
}
