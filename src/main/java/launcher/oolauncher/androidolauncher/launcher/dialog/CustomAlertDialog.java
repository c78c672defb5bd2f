/*
 * Center-positioned dialog built from a fixed layout whose optional parts (prompt, title, custom
 * area and two action buttons) are shown only when their setter is called. Most setters return the
 * dialog so calls can be chained, and the dialog dismisses itself whenever its window loses focus.
 */
package launcher.oolauncher.androidolauncher.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public final class CustomAlertDialog extends Dialog {

	private View customView;
	Context context;

	public CustomAlertDialog(Context context) {
		this(context, (byte)0);
	}

	private CustomAlertDialog(Context context, byte flag) {
		super(context, R.style.CustomAlertDialog);
		this.context = context;
		setContentView(R.layout.custom_alert_dialog);
		// The content view is set here, so every findViewById in the setters works right after
		// construction.
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	/**
	 * Shared by the button setters: a button id missing from the layout is skipped silently;
	 * otherwise the button is made visible, labelled from the string resource and given the
	 * listener.
	 */
	private CustomAlertDialog setActionButton(int buttonId, int resId, View.OnClickListener listener) {
		Button btn = (Button) findViewById(buttonId);
		if (btn != null) {
			btn.setVisibility(View.VISIBLE);
			btn.setText(context.getResources().getString(resId));
			btn.setOnClickListener(listener);
		}
		return this;
	}

	public final CustomAlertDialog setPromptText(int resId) {
		TextView prompt = (TextView) findViewById(R.id.prompt);
		if (prompt != null) {
			prompt.setText(context.getResources().getString(resId));
			prompt.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public final CustomAlertDialog setConfirmButton(View.OnClickListener listener) {
		return setActionButton(R.id.btn_cancel, R.string.confirm, listener);
	}

	public final void setCustomView(View view) {
		FrameLayout custom = (FrameLayout) findViewById(R.id.custom);
		custom.setVisibility(View.VISIBLE);
		custom.addView(view);
		this.customView = view;
	}

	public final CustomAlertDialog setTitleText(int resId) {
		// The whole title layout is made visible first, then the text is set on the title view
		// inside it.
		View custom = findViewById(R.id.title_layout);
		custom.setVisibility(View.VISIBLE);
		TextView title = (TextView) custom.findViewById(R.id.custom_title);
		if (title != null) {
			title.setText(context.getResources().getString(resId));
		}
		return this;
	}

	public final CustomAlertDialog setUnlockButton(View.OnClickListener listener) {
		return setActionButton(R.id.btn_ok, R.string.time_up_unlock, listener);
	}

	@Override
	public final void onWindowFocusChanged(boolean focus) {
		// Losing focus, for example to another window, closes the dialog.
		if (!focus) {
			dismiss();
		}
	}
}
