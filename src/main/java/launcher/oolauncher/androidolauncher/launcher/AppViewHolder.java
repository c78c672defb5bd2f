/*
 * Groups the icon and label views of a single app entry.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder
{
  ImageView icon;
  TextView label;
}
