/*
 * Routes a click to the activity by its current selectMode: 201 applies the selection, 202 returns
 * it, and any other mode ignores the click.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class AppsSelectClickListener
  implements View.OnClickListener
{

  final AppsSelectActivity activity;

AppsSelectClickListener(AppsSelectActivity appsselectactivity)
  {
      activity = appsselectactivity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (activity.selectMode)
    {
    case 201: 
      activity.applySelection();
      break;

    case 202: 
      activity.returnSelection();
      break;

    default:
      break;
    }
  }
}
