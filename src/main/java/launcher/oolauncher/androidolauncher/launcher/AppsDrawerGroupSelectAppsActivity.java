package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.GroupEntry;
import launcher.oolauncher.androidolauncher.launcher.db.GroupStore;

/**
 * Chooses the members of one drawer group (extra "extra_group_id", the group's tag; title in
 * "extra_group_title"): the drawer's apps with a check box each, members first (LoadAppsTask).
 * Done stores the checked apps in groups.db and tells the launcher (ACTION_GROUPS_CHANGE);
 * Cancel leaves the group as it was. The select-all box checks or clears every app.
 */
public class AppsDrawerGroupSelectAppsActivity extends Activity implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {
    static final String EXTRA_GROUP_ID = "extra_group_id";
    static final String EXTRA_GROUP_TITLE = "extra_group_title";

    String groupId;
    GroupStore groupStore;
    LauncherModel model;
    /** The apps listed, in list order. */
    ArrayList allApps;
    /** Components checked (the group's members once loaded). */
    ArrayList selectedComponents = new ArrayList();
    HiddenAppsAdapter adapter;
    ListView listView;
    CheckBox selectAllCheckBox;
    Drawable defaultIcon;

    /** Opens the member picker of the group with that tag and title. */
    public static void start(Context context, String groupId, CharSequence title) {
        Intent intent = new Intent(context, AppsDrawerGroupSelectAppsActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_group_select_apps);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        ((TextView) findViewById(R.id.group_select_title)).setText(getIntent().getCharSequenceExtra(EXTRA_GROUP_TITLE));
        model = LauncherApp.getInstance().getModel();
        defaultIcon = LauncherApp.getInstance().getIconCache().getDefaultIcon();
        adapter = new HiddenAppsAdapter(this);
        listView = (ListView) findViewById(R.id.group_select_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        selectAllCheckBox = (CheckBox) findViewById(R.id.group_select_all);
        selectAllCheckBox.setOnCheckedChangeListener(this);
        findViewById(R.id.group_select_all_row).setOnClickListener(new SelectAllClickListener(this));
        findViewById(R.id.group_select_done).setOnClickListener(new DoneClickListener(this));
        findViewById(R.id.group_select_cancel).setOnClickListener(new CancelClickListener(this));
        new LoadAppsTask(this).execute();
    }

    /** Leaves out the apps the drawer does not show (hidden apps) and duplicates. */
    void filterApps() {
        Launcher.filterAppList(this, allApps);
        Launcher.normalizeAppList(allApps);
    }

    /** Drops stored members that are no longer among the installed apps. */
    void collectApps(ArrayList installed) {
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (Object app : installed) {
            components.add(((AppInfo) app).componentName);
        }
        Iterator it = selectedComponents.iterator();
        while (it.hasNext()) {
            if (!components.contains(it.next())) {
                it.remove();
            }
        }
    }

    /** Replaces the group's stored members by the checked apps and tells the launcher. */
    void saveSelection() {
        if (groupStore == null) {
            groupStore = GroupStore.getInstance(this);
        }
        groupStore.removeGroup(groupId);
        for (Object component : selectedComponents) {
            groupStore.addGroup(new GroupEntry(groupId, ((ComponentName) component).flattenToString()));
        }
        sendBroadcast(new Intent(AppsDrawerGroupsActivity.ACTION_GROUPS_CHANGE));
    }

    /** A tap on an app row checks or unchecks it. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ComponentName component = ((AppInfo) adapter.getItem(position)).componentName;
        if (!selectedComponents.remove(component)) {
            selectedComponents.add(component);
        }
        adapter.notifyDataSetChanged();
    }

    /** The select-all box was turned on (every listed app checked) or off (none). */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        selectedComponents.clear();
        if (checked && allApps != null) {
            for (Object app : allApps) {
                selectedComponents.add(((AppInfo) app).componentName);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
