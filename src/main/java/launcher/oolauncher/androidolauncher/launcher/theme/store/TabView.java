/*
 * A FrameLayout with the three standard view constructors and a set of hooks whose bodies are all
 * empty. Calling any hook on a plain TabView has no effect, and subclasses may override whichever
 * they need.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TabView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    protected void prepare() {
    }

    protected void reset() {
    }

    public void setHeading(String str) {
    }

    protected void handleResult(int i, int i2, Intent intent) {
    }

    protected void restoreState(Bundle bundle) {
    }

    public void setActive(boolean z) {
    }
}
