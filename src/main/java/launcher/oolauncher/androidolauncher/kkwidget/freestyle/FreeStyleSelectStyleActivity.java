/*
 * Lets the user pick a ring or heart style for one widget id. It then opens the settings screen
 * and, once that screen reports success, broadcasts a request to create the widget. start() puts
 * the widget id and a send-broadcast flag into the intent, and onCreate reads them back into
 * fields. Both style views share one click listener, which opens the settings screen for a result
 * with the widget id as the request code. onActivityResult checks for that code, sends the id and
 * flag in the create broadcast, and closes this screen.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.kkwidget.freestyle.util.FreeStyleWidgetConstants;

public class FreeStyleSelectStyleActivity extends Activity {
	/**
	 * -1 means no widget id, and it stays -1 when the launching intent has no id extra; the
	 * listener passes this field on to the settings screen.
	 */
	int appWidgetId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		// This flag has no effect on this screen; it is only copied into the create broadcast.
		sendFlag = getIntent().getBooleanExtra(FreeStyleWidgetConstants.SEND_BROADCAST_FLAG, false);
		setContentView(R.layout.freestyle_widget_select_style);

		View ring = findViewById(R.id.ring_style);
		View heart = findViewById(R.id.heart_style);

		ring.setOnClickListener(clickListener);
		heart.setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run before onCreate, so the listener already exists when onCreate
	 * attaches it to the views.
	 */
	private View.OnClickListener clickListener = new SelectStyleClickListener(this);

	private boolean sendFlag;

	public static void start(Context context, int widgetId, boolean sendBroadcast) {
		Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		intent.putExtra(FreeStyleWidgetConstants.SEND_BROADCAST_FLAG, sendBroadcast);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the setting screen was started with the widget id as request code
		if (requestCode == appWidgetId && resultCode == RESULT_OK) {
			final Intent intent = new Intent("launcher.oolauncher.androidolauncher.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			intent.putExtra(FreeStyleWidgetConstants.SEND_BROADCAST_FLAG, sendFlag);
			// Only an OK result gets here; a cancelled settings screen leaves this screen open so
			// another style can be picked.
			sendBroadcast(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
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
}
