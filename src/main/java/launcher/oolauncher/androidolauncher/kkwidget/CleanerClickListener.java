/*
 * Starts a new CleanTask on each click unless the widget's cleaning flag shows one is running;
 * CleanTask sets that flag in onPreExecute and clears it in onPostExecute.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.view.View;

final class CleanerClickListener
  implements View.OnClickListener
{
  CleanerClickListener(CleanerWidget cleanerWidget)
  {
    this.widget = cleanerWidget;
  }

  final CleanerWidget widget;

  public final void onClick(View paramView)
  {
    if (!this.widget.cleaning)
    {
        new CleanTask(this.widget).execute(new Integer[0]);
    }
  }
}
