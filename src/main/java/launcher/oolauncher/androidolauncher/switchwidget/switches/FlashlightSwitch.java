/*
 * Flashlight tile that drives the camera torch directly. To turn it on, toggle opens the camera,
 * sets torch mode and starts a preview on an unused texture. To turn it off, it stops and releases
 * the camera. The on/off state is not read from hardware; it comes from the inherited getState,
 * and setState only redraws the icon and passes the state up. The camera handle is kept between
 * toggles and released in unbind.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.slidingmenu.PopularAppsContainerView;
import launcher.oolauncher.androidolauncher.switchwidget.SwitchBase;

public final class FlashlightSwitch extends SwitchBase {

	private final int stateOn = 1;

	private final int stateOff = 0;

	private int[] iconIds = { R.drawable.switch_flash_light_state_off,
			R.drawable.switch_flash_light_state_on };

	private ImageView iconView;

	/**
	 * Held open while the torch is lit; released and set to null when it goes off, when a step
	 * fails, or when the tile unbinds.
	 */
	private Camera camera;

	private Activity activity;

	public FlashlightSwitch(Activity activity) {
		super(activity);
		this.activity = activity;
		label = activity.getResources().getString(R.string.kk_switch_flashlightswitch);
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void setState(int state) {
		// The opposite of the new state is taken as the old one.
		int fromState = (state == stateOn) ? stateOff : stateOn;
		refreshIcon(fromState, state);
		super.setState(state);
	}

	@Override
	public void toggle() {
		boolean isFlashOn = (getState() == stateOn);
		// Without a flash feature, isFlashOn keeps the value read above, so the setState call
		// below just repeats the current state.
		if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				if (isFlashOn) {
					if (camera != null) {
						camera.stopPreview();
						camera.release();
					}
					camera = null;
					isFlashOn = false;
				} else {
					if (camera == null) {
						camera = Camera.open();
					}
					Camera.Parameters parms = camera.getParameters();
					parms.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parms);
					// A preview needs an output target; this texture is never drawn.
					camera.setPreviewTexture(new SurfaceTexture(0));
					camera.startPreview();
					isFlashOn = true;
				}
			} catch (Exception e) {
				// Any failure while opening, configuring or previewing releases the camera and
				// leaves the tile off.
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
					isFlashOn = false;
				}
				// activity is declared as Activity, so this test fails only for null; a non-null
				// activity leads to the permission request, and null leads to the toast.
				if (activity instanceof Activity) {
					PopularAppsContainerView.requestCameraPermission(activity);
				} else {
					Toast.makeText(activity, R.string.unsupport, Toast.LENGTH_SHORT).show();
				}
			}
		}

		if (isFlashOn) {
			setState(stateOn);
		} else {
			setState(stateOff);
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
	}

	@Override
	public void unbind() {
		// Turns the torch off when the tile unbinds, so the camera is not kept open.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

}
