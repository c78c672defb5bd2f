/*
 * Inflates the guide layout into itself and wires the user_guide view to a GuideClickListener,
 * which broadcasts the teaching-view action; the attach and detach overrides only call the
 * superclass.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.view.LayoutInflater;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

public final class GuideWidget extends BaseWidget {
	public GuideWidget(Context context) {
		super(context);
		((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.userguide_widget, this);
		findViewById(R.id.user_guide).setOnClickListener(new GuideClickListener(this, context));
	}

	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
