/*
 * Turns seek bar progress into settings on the settings screen and updates the preview: app count,
 * scale, column count or row count.
 */
package launcher.oolauncher.androidolauncher.kkwidget.freestyle;

import android.widget.SeekBar;

import launcher.oolauncher.androidolauncher.R;

final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FreeStyleSettingActivity activity;
	SettingSeekBarListener(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.application_count:
			// The count is the step size times the progress, plus the minimum. Example: min 4, max
			// 12 and 4 steps give a step of 2, so progress 3 gives 10.
			activity.style.setAppCount(
					(activity.style.getMaxCount() - activity.style.getMinCount())
							/ activity.style.getCountSteps() * progress + activity.style.getMinCount());
			activity.shapeView.update();
			activity.shapeView.invalidate();
			break;
		case R.id.widget_size:
			// Progress 0..70 gives a scale of 0.3..1.0.
			activity.shapeScale = (progress + 30) / 100f;
			activity.updateShape();
			activity.shapeView.invalidate();
			break;
		case R.id.column_size:
			// Progress 0..2 gives 2..4 columns; rows below follow the same rule.
			activity.resizeWidth(progress + 2);
			break;
		case R.id.row_size:
			activity.resizeHeight(progress + 2);
			break;

		default:
			break;
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
