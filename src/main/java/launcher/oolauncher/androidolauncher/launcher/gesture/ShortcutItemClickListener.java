/*
 * Opens the tapped shortcut-creating activity for a result under requestCodeShortcut;
 * AppChooserActivity.onActivityResult then stores the shortcut it returns.
 */
package launcher.oolauncher.androidolauncher.launcher.gesture;

import android.view.View;
import android.widget.AdapterView;

final class ShortcutItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AppChooserActivity owner;

  ShortcutItemClickListener(AppChooserActivity paramAppChooserActivity)
  {
    owner = paramAppChooserActivity;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    owner.startActivityForResult(owner.shortcutAdapter.intentForPosition(paramInt), AppChooserActivity.requestCodeShortcut);
  }
}
