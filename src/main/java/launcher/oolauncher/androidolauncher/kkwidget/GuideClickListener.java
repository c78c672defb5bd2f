/*
 * On each click, records a clickGuide setting event and broadcasts the action that asks for the
 * teaching view to be shown.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;

final class GuideClickListener
  implements View.OnClickListener
{
  GuideClickListener(GuideWidget guideWidget, Context paramContext)
  {
	this.guideWidget = guideWidget;
    context = paramContext;
  }

  final GuideWidget guideWidget;
final Context context;
  public final void onClick(View paramView)
  {
    LauncherSetting.recordEvent("clickGuide", this.context);
    Intent broad = new Intent("launcher.oolauncher.androidolauncher.launcher.ACTION_SHOW_TEACHING_VIEW");
    context.sendBroadcast(broad);
  }
}
