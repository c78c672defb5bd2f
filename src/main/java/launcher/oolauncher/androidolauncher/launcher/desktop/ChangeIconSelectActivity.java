package launcher.oolauncher.androidolauncher.launcher.desktop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Lets the user pick one icon of an icon pack for the icon editor (request 16): extras
 * "package_name" (the pack) and "app_name" (its label, the title). The result carries the pack
 * and the picked icon's resource id ("icon_resource").
 */
public class ChangeIconSelectActivity extends Activity implements View.OnClickListener {
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getIntent().getStringExtra("package_name");
        setTitle(getIntent().getStringExtra("app_name"));
        IconSingleListItemView list = new IconSingleListItemView(this, null);
        setContentView(list);
        list.setIconPack(packageName, this);
    }

    /** A tapped icon (tag: its resource id) goes back to the editor. */
    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("package_name", packageName);
        data.putExtra("icon_resource", Integer.parseInt((String) v.getTag()));
        setResult(RESULT_OK, data);
        finish();
    }
}
