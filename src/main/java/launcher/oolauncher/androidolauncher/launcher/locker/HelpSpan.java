/*
 * Clickable span over the intro footer text; tapping it switches the setup screen to the
 * HelpScreen stage.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import android.text.style.ClickableSpan;
import android.view.View;

final class HelpSpan extends ClickableSpan {

    final ChooseLockPattern activity;

    HelpSpan(ChooseLockPattern choiceLockPattern) {
        this.activity = choiceLockPattern;
    }

    @Override
    public final void onClick(View view) {
        activity.updateStage(ChooseStage.HelpScreen);
    }
}
