/*
 * Confirm handler for a dialog that starts the lock-pattern chooser and then dismisses the dialog.
 * The chooser starts before the dismiss, so the dialog stays open until the new screen has been
 * requested.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.locker.ChooseLockPattern;

public final class LockPatternClickListener implements OnClickListener {
    final DialogBuilder dialog;
    final Context context;
    final int requestCode = 101;

    public LockPatternClickListener(Context context, DialogBuilder dialogBuilder) {
        this.context = context;
        this.dialog = dialogBuilder;
    }

    public final void onClick(View view) {
        // requestCode is a final constant of 101, so this switch always takes the one case. Any
        // other value would start nothing and only dismiss the dialog.
        switch (this.requestCode) {
            case 101:
                ChooseLockPattern.start(this.context, 1102);
                break;
        }
        this.dialog.dismiss();
    }
}
