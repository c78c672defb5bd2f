/*
 * A desktop widget that inflates the import layout into itself and routes taps on its import
 * button to ImportClickListener. Its attach and detach overrides only call the parent, so the
 * widget holds no state of its own across window changes.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.view.LayoutInflater;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

public final class ImportDesktopWidget extends BaseWidget{


	public ImportDesktopWidget(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.importdesktop_widget,this);
		findViewById(R.id.import_desktop).setOnClickListener(new ImportClickListener(this, context));
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	} 
	
	
}
