/*
 * Closes the owning quick action popup's window when run, for delayed dismissal.
 */
package launcher.oolauncher.androidolauncher.launcher.widget;

final class DismissRunnable implements Runnable {
    final QuickActionPopup owner;

    DismissRunnable(QuickActionPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.popupWindow.dismiss();
    }
}
