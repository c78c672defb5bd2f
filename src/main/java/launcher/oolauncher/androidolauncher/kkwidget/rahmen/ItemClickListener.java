/*
 * Handles a tap on a frame type in SelectRahmenActivity's grid. It stores a new FrameRecord
 * holding the widget id and chosen type, broadcasts ACTION_SELECT with the id and drop flag, and
 * closes the picker.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.FrameRecord;
import launcher.oolauncher.androidolauncher.kkwidget.rahmen.util.FrameStore;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final SelectRahmenActivity activity;

    ItemClickListener( SelectRahmenActivity selectRahmenActivity ) {
        activity = selectRahmenActivity;
    }

    @Override
    public final void onItemClick( AdapterView parent, View view, int position, long id ) {
        // The item comes from the tag that RahmenAdapter.getView sets on each cell, not from the
        // position.
        RahmenItem ri = ((RahmenItem)view.getTag());
        String type  = ri.getType();
        // Extras are read back as SelectRahmenActivity.launch put them; a missing id gives 0 and a
        // missing flag gives false.
        int widgetId = activity.getIntent().getIntExtra( RahmenWidget.widgetIdExtra, 0 );
        boolean dropFlag = activity.getIntent().getBooleanExtra( RahmenWidget.dropExtra, false );

        // Store the record.
        FrameStore store = new FrameStore( activity );
        // The new record carries only id and type, with no file list set.
        FrameRecord rec = new FrameRecord();
        rec.setWidgetId( widgetId );
        rec.setType( type );
        store.save( rec );

        // Broadcast the selection.
        Intent intent = new Intent( RahmenWidget.ACTION_SELECT );
        intent.putExtra( RahmenWidget.widgetIdExtra, widgetId );
        intent.putExtra( RahmenWidget.dropExtra, dropFlag );
        activity.sendBroadcast( intent );

        activity.finish();
    }
}
