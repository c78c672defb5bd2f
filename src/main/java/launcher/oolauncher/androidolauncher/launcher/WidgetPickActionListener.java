/*
 * Button action of the widget notice dialog. It makes sure the settings activity has an
 * AppWidgetHost, allocates a new widget id, and starts the system widget picker for a result. It
 * then dismisses the dialog.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.content.Intent;
import android.view.View;

import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;

final class WidgetPickActionListener implements View.OnClickListener {
    final WidgetPickerClickListener widgetPicker;
    final DialogBuilder dialog;

    WidgetPickActionListener(final WidgetPickerClickListener widgetPicker, final DialogBuilder dialog) {
        this.widgetPicker = widgetPicker;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(final View view) {
        final Intent pickWidgetIntent = new Intent();
        pickWidgetIntent.setAction("android.appwidget.action.APPWIDGET_PICK");
        // widgetHost can still be null at this point, so it must be created before
        // allocateAppWidgetId is called on it.
        this.widgetPicker.initWidgetHost();
        pickWidgetIntent.putExtra("appWidgetId", this.widgetPicker.setting.widgetHost.allocateAppWidgetId());
        // The picker's answer comes back to the settings activity's onActivityResult under request
        // code 1110.
        this.widgetPicker.setting.startActivityForResult(pickWidgetIntent, 1110);
        // The dialog is dismissed only after the picker has been launched.
        this.dialog.dismiss();
    }
}
