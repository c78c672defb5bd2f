/*
 * When the widget's frame view is clicked, opens photo selection for the widget's id through
 * RahmenWidget.startSelectPhoto. RahmenWidget registers this listener in its constructor.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.view.View;

final class WidgetClickListener implements View.OnClickListener {
    final RahmenWidget widget;

    WidgetClickListener( RahmenWidget rahmenWidget ) {
        widget = rahmenWidget;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick( View v ) {
        RahmenWidget.startSelectPhoto( widget.getContext(), widget.widgetId );
    }
}
