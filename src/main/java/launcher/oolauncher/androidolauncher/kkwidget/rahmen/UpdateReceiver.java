/*
 * Reloads a RahmenWidget when its broadcast arrives. It checks that the intent is present and
 * carries ACTION_UPDATE. It then fetches the record for the widget's own id from the widget's
 * frameStore and passes it to updateFrame. When no record is stored, the widget is left unchanged.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.FrameRecord;

final class UpdateReceiver extends BroadcastReceiver {
    final RahmenWidget widget;

    UpdateReceiver( RahmenWidget rahmenWidget ) {
        widget = rahmenWidget;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    @Override
    public final void onReceive( Context context, Intent intent ) {

        if ( intent != null && TextUtils.equals( intent.getAction(), RahmenWidget.ACTION_UPDATE ) ) {
            FrameRecord newFr = widget.frameStore.get( widget.widgetId );
            if ( newFr != null ) {
                widget.updateFrame( newFr );
            }
        }
    }

}
