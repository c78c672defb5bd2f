/*
 * TextView used as a tab that first offers each key press and key release to
 * TabKeyHelper.handleKey. A true result consumes the event; otherwise normal TextView key handling
 * runs. The three constructors only pass through to TextView.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class AccessibleTabView extends TextView {
    
    public AccessibleTabView(Context context) {
        super(context);
    }

    public AccessibleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibleTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (TabKeyHelper.handleKey(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (TabKeyHelper.handleKey(this, keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
