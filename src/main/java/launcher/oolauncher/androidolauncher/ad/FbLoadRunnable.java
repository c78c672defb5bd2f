/*
 * ShuffleHandler posts this for message 1003 after 1500 ms. It reports "FB" as the chosen ad type
 * to ShuffleActivity.
 */
package launcher.oolauncher.androidolauncher.ad;

final class FbLoadRunnable implements Runnable {
    final ShuffleHandler handler;

    FbLoadRunnable(ShuffleHandler shuffleHandler) {
        this.handler = shuffleHandler;
    }

    public final void run() {
        this.handler.activity.onAdTypeChosen("FB");
    }
}
