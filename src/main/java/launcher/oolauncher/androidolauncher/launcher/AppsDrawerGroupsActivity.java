package launcher.oolauncher.androidolauncher.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

/**
 * The drawer groups screen (drawer menu "Add group", drawer settings): lists the drawer groups,
 * lets the user show or hide each and add a named one. The groups are kept as the drawer tab
 * configuration (four ';'-separated fields each: tag, title, shown flag, extra), which
 * AppsCustomizeTabHost reads; every change tells the launcher (ACTION_GROUPS_CHANGE).
 */
public class AppsDrawerGroupsActivity extends Activity implements View.OnClickListener,
        DialogInterface.OnClickListener, AdapterView.OnItemClickListener {
    static final String ACTION_GROUPS_CHANGE = "launcher.oolauncher.androidolauncher.launcher.ACTION_GROUPS_CHANGE";

    final ArrayList<DrawerGroup> groups = new ArrayList<DrawerGroup>();
    LayoutInflater inflater;
    private DrawerGroupsAdapter adapter;
    private EditText nameInput;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppsDrawerGroupsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the screen from the drawer settings. */
    public static void launch(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_groups_activity);
        inflater = getLayoutInflater();
        String[] fields = SettingsHelper.getTabConfig(this).split(";");
        if (fields.length % 4 == 0) {
            for (int i = 0; i + 3 < fields.length; i += 4) {
                groups.add(new DrawerGroup(fields[i], fields[i + 1], "0".equals(fields[i + 2]) ? 0 : 1, fields[i + 3]));
            }
        }
        adapter = new DrawerGroupsAdapter(this, this);
        ((ListView) findViewById(R.id.group_list)).setAdapter(adapter);
        ((ListView) findViewById(R.id.group_list)).setOnItemClickListener(this);
        findViewById(R.id.add_group_button).setOnClickListener(this);
    }

    /** Stores the groups as the drawer tab configuration and tells the launcher. */
    void saveGroups(Context context) {
        StringBuilder config = new StringBuilder();
        for (DrawerGroup group : groups) {
            if (config.length() > 0) {
                config.append(';');
            }
            config.append(group.tag).append(';').append(group.title).append(';')
                    .append(group.state == 1 ? "1" : "0").append(';')
                    .append(TextUtils.isEmpty(group.extra) ? "0" : group.extra);
        }
        SettingsHelper.putString(context, "pref_drawer_tabs", config.toString());
        context.sendBroadcast(new Intent(ACTION_GROUPS_CHANGE));
    }

    /** The add button: asks for the new group's name. */
    @Override
    public void onClick(View v) {
        nameInput = new EditText(this);
        nameInput.setSingleLine(true);
        nameInput.setHint(R.string.drawer_group_name_hint);
        new AlertDialog.Builder(this).setTitle(R.string.add_group).setView(nameInput)
                .setPositiveButton(R.string.confirm, this).setNegativeButton(R.string.cancel, null).show();
    }

    /** A tap on a group opens the choice of its members. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrawerGroup group = groups.get(position);
        AppsDrawerGroupSelectAppsActivity.start(this, group.tag, group.title);
    }

    /** The name dialog was confirmed: a shown group with that name is added (';' is dropped). */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().replace(";", "").trim();
        if (name.isEmpty()) {
            return;
        }
        groups.add(new DrawerGroup("GROUP_" + System.currentTimeMillis(), name, 1, "0"));
        adapter.notifyDataSetChanged();
        saveGroups(this);
    }
}
