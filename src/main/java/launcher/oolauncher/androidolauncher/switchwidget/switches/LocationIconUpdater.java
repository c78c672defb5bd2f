/*
 * Runnable posted to the main thread that sets the owner's icon view to the image for the given
 * state, 0 for off and 1 for on.
 */
package launcher.oolauncher.androidolauncher.switchwidget.switches;

final class LocationIconUpdater implements Runnable {

	final LocationSwitch owner;

	final int state;

	LocationIconUpdater(LocationSwitch owner, int state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public void run() {
		owner.iconView.setImageResource(owner.iconIds[state]);
	}

}
