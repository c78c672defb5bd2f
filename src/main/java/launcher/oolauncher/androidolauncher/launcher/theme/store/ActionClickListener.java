/*
 * Click listener that only dismisses the DialogBuilder it was built with. The store activity
 * passed to it is stored alongside but never read in onClick.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class ActionClickListener implements View.OnClickListener {
    final KKStoreTabHostActivity activity;
    final DialogBuilder actionHandler;

    ActionClickListener(KKStoreTabHostActivity activity, DialogBuilder paramResourceActionHandler) {
        this.activity = activity;
        actionHandler = paramResourceActionHandler;
    }

    @Override
    public final void onClick(View paramView) {
        actionHandler.dismiss();
    }
}
