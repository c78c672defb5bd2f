/*
 * Brightness tile that cycles through low, middle, high and automatic. getState sorts the system
 * brightness mode and level into one of these four steps. setState writes the mode and a fixed
 * level, notifies observers, and mirrors the level onto the activity window. A BrightnessObserver,
 * registered in bindView on both the level and mode settings, redraws the icon when either changes
 * elsewhere. toggle steps low, middle, high, auto, then back to low.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

public final class BrightnessSwitch extends SwitchBase {

	private final int levelLow = 0;

	private final int levelMiddle = 1;

	private final int levelHigh = 2;

	private final int levelAuto = 3;

	/**
	 * The order matches the level constants 0 to 3.
	 */
	private int[] iconIds = { R.drawable.switch_brightness_low,
			R.drawable.switch_brightness_middle,
			R.drawable.switch_brightness_high,
			R.drawable.switch_brightness_auto };

	/**
	 * new Handler() binds to the looper of the thread building this switch, so onChange runs on
	 * that thread.
	 */
	private ContentObserver observer = new BrightnessObserver(this, new Handler());

	private ImageView iconView;

	public BrightnessSwitch(Activity activity) {
		super(activity);
		label = activity.getResources().getString(R.string.kk_switch_brightnessswitch);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getState() {
		try {
			boolean isAuto = Settings.System.getInt(getActivity().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;

			// -1 marks automatic mode, so the first test below picks levelAuto.
			int brightness = -1;
			if (!isAuto) {
				brightness = Settings.System.getInt(getActivity()
						.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			}

			// A stored manual value of 0 also counts as auto. Examples: 64 gives low, 96 low, 97
			// middle, 128 middle, and 200 high.
			if (brightness <= 0) {
				return levelAuto;
			} else if (brightness <= 96) {
				return levelLow;
			} else if (brightness <= 160) {
				return levelMiddle;
			} else if (brightness > 160) {
				return levelHigh;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		return super.getState();
	}

	@Override
	public void setState(int state) {
		int brightness;
		switch (state) {
		// Only the low step switches the mode back to manual. Middle and high keep the current
		// mode, so under toggle, leaving auto always passes through low first.
		case levelLow:
			Settings.System.putInt(getActivity().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			brightness = 64;
			break;
		case levelMiddle:
			brightness = 128;
			break;
		case levelHigh:
			brightness = 192;
			break;
		case levelAuto:
			Settings.System.putInt(getActivity().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			// falls through to the minimum brightness value
		default:
			// Auto and any unknown state write 1, the smallest positive level.
			brightness = 1;
			break;
		}
		Settings.System.putInt(getActivity().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, brightness);

		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		// Notifies observers of the brightness URI; when the tile is bound, this makes its own
		// observer redraw the icon.
		getActivity().getContentResolver().notifyChange(uri, null);

		if (!AppUtils.skipWindowBrightness(getActivity())) {
			WindowManager.LayoutParams layoutParams = ((Activity) getActivity()).getWindow().getAttributes();
			// The window expects 0–1, so the 0–255 setting is scaled: 128 / 255 ≈ 0.50. This is
			// skipped when AppUtils.skipWindowBrightness(...) is true.
			// Automatic mode hands the window back to the system brightness (-1, override none).
			layoutParams.screenBrightness = state == levelAuto
					? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255.0f;
			((Activity)getActivity()).getWindow().setAttributes(layoutParams);
		}

		// Called last, after the setting and the window have been updated.
		super.setState(state);
	}

	@Override
	public void toggle() {
		// A value outside 0 to 3 matches no case, so nothing changes.
		switch (getState()) {
		case levelLow:
			setState(levelMiddle);
			break;
		case levelMiddle:
			setState(levelHigh);
			break;
		case levelHigh:
			setState(levelAuto);
			break;
		case levelAuto:
			setState(levelLow);
			break;
		}
	}

	@Override
	public void refreshIcon(int fromState, int toState) {
		iconView.setImageResource(iconIds[toState]);
		super.refreshIcon(fromState, toState);
	}

	@Override
	public void bindView(ImageView iconView) {
		this.iconView = iconView;
		iconView.setImageResource(iconIds[getState()]);

		// Both URIs share one observer, so the single unregister call in unbind removes both
		// registrations.
		getActivity().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
				true, observer);
		getActivity().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
				true, observer);
	}

	@Override
	public void unbind() {
		getActivity().getContentResolver().unregisterContentObserver(observer);
	}

}
