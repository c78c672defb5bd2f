/*
 * A launcher widget view that draws one widget's shape from its stored settings. bindWidget
 * inflates the layout and chooses the style from the stored widget type. refresh copies the stored
 * count, app list, name flag and scale into the style and the shape view, then redraws. While the
 * view is attached to a window it listens for change broadcasts, which WidgetChangeReceiver turns
 * into a refresh or a full re-bind.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.FreeStyleWidgetConstants;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.ShapeStyle;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.ShapeStyleFactory;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.ShapeView;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;

public final class FreeStyleWidgetView extends BaseWidget {

	ShapeStyle style;
	int widgetId;
	ShapeView shapeView;
	private List apps;
	private int appCount;
	private boolean showName;
	private int scale;

	public FreeStyleWidgetView(Context context, int widgetId) {
		super(context);
		// Registered on attach and removed on detach.
		bindWidget(widgetId);
	}

	final void bindWidget(int widgetId) {
		// A re-bind replaces the layout instead of stacking a second one.
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
		shapeView = (ShapeView) findViewById(R.id.shape);
		this.widgetId = widgetId;
		// widget type 101 uses the ring style (0), 102 the heart style (1)
		switch (FreeStyleWidgetConstants.getWidgetType(getContext(), widgetId)) {
		case 101:
			style = ShapeStyleFactory.create(getContext(), 0);
			break;
		case 102:
			style = ShapeStyleFactory.create(getContext(), 1);
			break;
		default:
			break;
		}
		// A stored type other than 101 or 102 creates no style here; in that case refresh is not
		// run.
		if (style != null) {
			style.setWidgetId(widgetId);
			style.init();
			shapeView.setStyle(style);
			refresh();
		}
	}

	public final void refresh() {
		// Unlike the settings screen, this check also rejects widget id 0.
		if (style == null || shapeView == null || widgetId <= 0) {
			return;
		}
		appCount = FreeStyleWidgetConstants.getAppCount(getContext(), widgetId);
		showName = FreeStyleWidgetConstants.isShowAppName(getContext(), widgetId);
		apps = FreeStyleWidgetConstants.getApplications(getContext(), widgetId, false);
		scale = FreeStyleWidgetConstants.getScale(getContext(), widgetId);
		style.setAppCount(appCount);
		style.setApplications(apps);
		style.setShowAppName(showName);
		// The stored scale is a percentage, so 80 becomes 0.8.
		shapeView.setScale(scale / 100f);
		shapeView.update();
		shapeView.invalidate();
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Any exception from registering is ignored, so attaching the view never fails because
			// of the receiver.
			getContext().registerReceiver(changeReceiver, new IntentFilter(
					"launcher.oolauncher.androidolauncher.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
		} catch (Exception e) {

		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; the
			// catch keeps detach from failing in that case.
			getContext().unregisterReceiver(changeReceiver);
		} catch (Exception e) {
			
		}
	}

	private BroadcastReceiver changeReceiver = new WidgetChangeReceiver(this);
}
