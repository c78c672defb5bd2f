/*
 * Wakes every thread waiting on this task's monitor, then calls onLoaderNotified, both while
 * holding that monitor.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class NotifyAllTask
		implements Runnable {
	
	NotifyAllTask(LauncherModel model) {
		this.model = model;
	}
	
	@Override
	public final void run() {
		synchronized (this) {
			this.notifyAll();
			this.model.onLoaderNotified();
		}
	}
	
	private final LauncherModel model;
}
