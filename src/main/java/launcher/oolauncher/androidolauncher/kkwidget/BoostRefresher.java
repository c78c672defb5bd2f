/*
 * Posted with a delay by KkBoostWidget when its window becomes visible, so usage is re-read after
 * showing.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

final class BoostRefresher implements Runnable {

	
    final KkBoostWidget widget;
    
    BoostRefresher(KkBoostWidget self) {
		widget = self;
	}
	
	@Override
	public final void run() {
		widget.refreshProgress();
	}

}
