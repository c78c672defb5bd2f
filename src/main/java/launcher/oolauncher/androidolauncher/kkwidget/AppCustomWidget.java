/*
 * Builds a launcher widget view: it inflates a single-image layout, picks the preview image and
 * the target component from the widget id, and attaches an ItemClickListener to the image
 * container. Only id 8086 sets a preview image and component. Every other id leaves component null
 * and the image as the layout defines it.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

public final class AppCustomWidget extends BaseWidget {

	/**
	 * Set once in the constructor. It is null for every widget id except 8086.
	 */
	ComponentName component = null;

	public AppCustomWidget(Context context, int appWidgetId) {
		super(context);
		View view = null;
		LayoutInflater inflater;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.appcustom_widget, this);
		view = findViewById(R.id.app_custom);
		ImageView app_custom_img = (ImageView) view
				.findViewById(R.id.app_custom_img);

		switch (appWidgetId) {
		case 8086:
			app_custom_img
					.setImageResource(R.drawable.widget_preview_super_widget);
			component = new ComponentName(
					"launcher.oolauncher.androidolauncher.superwidget",
					"launcher.oolauncher.androidolauncher.superwidget.receiver.AppWidget_4X1");
			break;
		default:
			component = null;
			break;
		}

		// The listener is built after the switch and given this widget, so component already holds
		// its final value when the listener gets it.
		view.setOnClickListener(new ItemClickListener(this, context));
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
