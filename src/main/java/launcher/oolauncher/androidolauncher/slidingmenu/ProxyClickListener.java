/*
 * Forwards a click to the target view with performClick, so the target's own listener runs. The
 * view that was clicked is ignored.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import android.view.View;

final class ProxyClickListener implements android.view.View.OnClickListener {

  final CleanupToolView toolView;
  final View target;

  ProxyClickListener(CleanupToolView toolView, View target){
    this.toolView = toolView;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {

    this.target.performClick();
  }
}
