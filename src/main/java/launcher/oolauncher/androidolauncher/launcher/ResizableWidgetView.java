package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The host view of a system app widget on the desktop. The launcher's widget host creates every
 * widget view as one of these, so that the item menu's resize entry (104) can hand it to the
 * {@link WidgetResizeFrame}.
 */
public class ResizableWidgetView extends AppWidgetHostView {

    public ResizableWidgetView(Context context) {
        super(context);
    }
}
