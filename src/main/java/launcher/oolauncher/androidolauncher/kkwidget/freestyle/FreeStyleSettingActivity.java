/*
 * Edits one widget's stored settings while showing a live preview of the shape. onCreate picks the
 * style from the saved widget type, or from the style chosen on the select screen. It loads the
 * saved count, scale, columns, rows, name flag and app list into the seek bars and toggle, and
 * only after that attaches the listeners. Those listener classes write changes into the
 * package-visible fields and call resizeWidth, resizeHeight or updateShape. saveSettings stores
 * everything when OK is pressed. A receiver reloads the app list while the screen is open; it is
 * registered in onCreate and removed in onDestroy.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.FreeStyleWidgetConstants;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.ResizableShapeStyle;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.ShapeStyle;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.ShapeStyleFactory;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.ShapeView;

public class FreeStyleSettingActivity extends Activity {
	ShapeView shapeView;
	ShapeStyle style;
	private ToggleButton showNameToggle;
	private SeekBar appCountSeekBar;
	private SeekBar widgetSizeSeekBar;
	private SeekBar columnSeekBar;
	private SeekBar rowSeekBar;
	private View widgetView;
	/**
	 * Mirrors the toggle's state; saveSettings writes it out.
	 */
	boolean showAppName;
	/**
	 * The preview scale as a fraction from 0.3 to 1.0, derived from the widget size seek bar.
	 */
	float shapeScale;
	/**
	 * maxWidth and maxHeight are 65% of the screen size; resizeWidth and resizeHeight divide them
	 * into grid cells.
	 */
	private int maxWidth;
	private int maxHeight;
	/**
	 * -1 when the intent has no id; other classes compare against this value to filter broadcasts.
	 */
	int widgetId;
	boolean fromSelectStyle;
	
	private CompoundButton.OnCheckedChangeListener checkedListener = new SettingCheckedChangeListener(this);
	private SeekBar.OnSeekBarChangeListener seekListener = new SettingSeekBarListener(this);

	private View.OnClickListener clickListener = new SettingClickListener(this);

	private BroadcastReceiver settingReceiver = new SettingChangeReceiver(this);

	/**
	 * Not null once onCreate gets past the style check; the setting-change receiver replaces it.
	 */
	ArrayList applications;

	/**
	 * The app count comes from the style and not from the seek bar, so it matches what the preview
	 * shows. The scale is stored as progress + 30, so progress 0..70 maps to 30..100 percent.
	 */
	public final void saveSettings() {
		FreeStyleWidgetConstants.saveWidgetType(this, widgetId, style.getWidgetType());
		FreeStyleWidgetConstants.saveApplications(this, widgetId, applications, false);
		FreeStyleWidgetConstants.saveAppCount(this, widgetId, style.getAppCount());
		FreeStyleWidgetConstants.saveScale(this, widgetId, widgetSizeSeekBar.getProgress() + 30);
		FreeStyleWidgetConstants.saveShowAppName(this, widgetId, showAppName);
		// Progress 0..2 maps back to 2..4 columns and rows.
		FreeStyleWidgetConstants.saveColumnSize(this, widgetId, columnSeekBar.getProgress() + 2);
		FreeStyleWidgetConstants.saveRowSize(this, widgetId, rowSeekBar.getProgress() + 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freestyle_widget_setting);
		widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		// Without a widget id, onCreate returns before registering the receiver or wiring any
		// view, so onDestroy must not unregister.
		if (widgetId < 0) {
			return;
		}
		fromSelectStyle = getIntent().getBooleanExtra(FreeStyleWidgetConstants.FROM_SELECT_STYLE_FLAG, false);
		IntentFilter filter = new IntentFilter("launcher.oolauncher.androidolauncher.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
		registerReceiver(settingReceiver, filter);
		// widget type 101 uses the ring style (0), 102 the heart style (1)
		switch (FreeStyleWidgetConstants.getWidgetType(this, widgetId)) {
		case 101:
			style = ShapeStyleFactory.create(this, 0);
			break;
		case 102:
			style = ShapeStyleFactory.create(this, 1);
			break;
		default:
			break;
		}
		// A style just picked on the select screen wins over a type saved earlier.
		if (style == null || fromSelectStyle) {
			// The widget_style extra defaults to -1 when absent, and the factory result is checked
			// for null just below.
			style = ShapeStyleFactory.create(this, getIntent().getIntExtra("widget_style", -1));
		}
		if (style == null) {
			// Returning here leaves the layout shown with no listeners attached, but the receiver
			// is already registered.
			return;
		}
		style.setWidgetId(widgetId);
		applications = FreeStyleWidgetConstants.getApplications(this, widgetId, false);
		if (applications == null) {
			applications = new ArrayList();
		}
		((ImageView) findViewById(R.id.bg)).setImageDrawable(getWallpaper());
		shapeView = (ShapeView) findViewById(R.id.shape);
		showNameToggle = (ToggleButton) findViewById(R.id.show_applicationname);
		appCountSeekBar = (SeekBar) findViewById(R.id.application_count);
		widgetSizeSeekBar = (SeekBar) findViewById(R.id.widget_size);
		columnSeekBar = (SeekBar) findViewById(R.id.column_size);
		rowSeekBar = (SeekBar) findViewById(R.id.row_size);
		widgetView = findViewById(R.id.widget);
		Button okButton = (Button) findViewById(R.id.ok);
		Button cancelButton = (Button) findViewById(R.id.cancel);

		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

		// The seek bar has one position per count step; each step adds (max - min) / steps apps.
		appCountSeekBar.setMax(style.getCountSteps());
		// scale goes from 30 to 100 percent
		widgetSizeSeekBar.setMax(70);
		// column and row sizes go from 2 to 4
		columnSeekBar.setMax(2);
		rowSeekBar.setMax(2);
		((TextView) findViewById(R.id.count_min)).setText("" + style.getMinCount());
		((TextView) findViewById(R.id.count_max)).setText("" + style.getMaxCount());

		int count = FreeStyleWidgetConstants.getAppCount(this, widgetId);
		boolean needAdjustAppCount = style.getMinCount() > count || count > style.getMaxCount();
		if (needAdjustAppCount) {
			// When the saved count is outside the style's range, a resizable style freshly picked
			// on the select screen starts at its largest count; every other case starts at the
			// smallest.
			if (fromSelectStyle && style instanceof ResizableShapeStyle) {
				appCountSeekBar.setProgress(style.getCountSteps());
				style.setAppCount(style.getMaxCount());
			}
			else {
				appCountSeekBar.setProgress(0);
				style.setAppCount(style.getMinCount());
			}
		}
		else {
			// Turns the count into a step position. Example: min 4, max 12, 4 steps gives a step
			// of 2; a count of 8 gives (8 - 4) / 2 = 2.
			appCountSeekBar.setProgress((count - style.getMinCount()) / ((style.getMaxCount() - style.getMinCount()) / style.getCountSteps()));
			style.setAppCount(count);
		}

		int scale = FreeStyleWidgetConstants.getScale(this, widgetId);
		// A saved scale of 80 gives progress 50 and shapeScale 0.8.
		widgetSizeSeekBar.setProgress(scale - 30);
		shapeScale = scale / 100f;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// maxWidth and maxHeight must be set before resizeWidth and resizeHeight below, which
		// divide them.
		maxWidth = (int) (dm.widthPixels * 0.65);
		maxHeight = (int) (dm.heightPixels * 0.65);
		int columns = FreeStyleWidgetConstants.getColumnSize(this, widgetId);
		int rows = FreeStyleWidgetConstants.getRowSize(this, widgetId);
		columnSeekBar.setProgress(columns - 2);
		rowSeekBar.setProgress(rows - 2);
		resizeWidth(columns);
		resizeHeight(rows);
		
		showAppName = FreeStyleWidgetConstants.isShowAppName(this, widgetId);
		showNameToggle.setChecked(showAppName);
		style.setShowAppName(showAppName);
		style.setApplications(applications);
		
		// The listeners are attached only after the initial setProgress and setChecked calls, so
		// loading the saved values does not run the listener code.
		showNameToggle.setOnCheckedChangeListener(checkedListener);

		appCountSeekBar.setOnSeekBarChangeListener(seekListener);
		widgetSizeSeekBar.setOnSeekBarChangeListener(seekListener);
		columnSeekBar.setOnSeekBarChangeListener(seekListener);
		rowSeekBar.setOnSeekBarChangeListener(seekListener);

		shapeView.setStyle(style);

	}

	final void resizeHeight(int rowSize) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
		// Each row gets a fifth of maxHeight, and the division happens first. Example: maxHeight
		// 1248 gives 249 per row, so 3 rows give 747.
		lp.height = maxHeight / 5 * rowSize;
		widgetView.setLayoutParams(lp);
		updateShape();
		widgetView.invalidate();
	}

	final void resizeWidth(int columnSize) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) widgetView.getLayoutParams();
		// Each column gets a quarter of maxWidth. Example: maxWidth 702 gives 175 per column, so 4
		// columns give 700.
		lp.width = maxWidth / 4 * columnSize;
		widgetView.setLayoutParams(lp);
		updateShape();
		widgetView.invalidate();
	}

	final void updateShape() {
		// Applies the current shapeScale and sets the same layout params again, which asks the
		// shape view for a new layout pass.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shapeView.getLayoutParams();
		shapeView.setScale(shapeScale);
		shapeView.setLayoutParams(lp);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate, which runs only with a widget id.
		if (widgetId >= 0) {
			unregisterReceiver(settingReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

	/**
	 * The false flag makes onCreate keep the saved style type, and makes OK broadcast a change
	 * instead of setting a result.
	 */
	public static void start(Context context, int widgetId) {
		Intent intent = new Intent(context, FreeStyleSettingActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		intent.putExtra(FreeStyleWidgetConstants.FROM_SELECT_STYLE_FLAG, false);
		context.startActivity(intent);
	}

	/**
	 * The context must be an Activity. The request code is the widget id, which the select
	 * screen's onActivityResult compares against.
	 */
	public static void startForStyle(Context context, int widgetId, int resId) {
		Intent intent = new Intent(context, FreeStyleSettingActivity.class);
		switch (resId) {
		case R.id.ring_style:
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.putExtra("widget_style", 0);
			intent.putExtra(FreeStyleWidgetConstants.FROM_SELECT_STYLE_FLAG, true);
			break;
		case R.id.heart_style:
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.putExtra("widget_style", 1);
			intent.putExtra(FreeStyleWidgetConstants.FROM_SELECT_STYLE_FLAG, true);
			break;
		// An unknown view id gives an intent with no widget id, so the settings screen's onCreate
		// returns at once.
		default:
			break;
		}
		((Activity) context).startActivityForResult(intent, widgetId);
	}
}
