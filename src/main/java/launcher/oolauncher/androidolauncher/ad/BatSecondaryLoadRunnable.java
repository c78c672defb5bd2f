/*
 * ShuffleHandler posts this for message 104 after 2000 ms. Like BatPrimaryLoadRunnable, it reports
 * "BAT" to ShuffleActivity.
 */
package launcher.oolauncher.androidolauncher.ad;

final class BatSecondaryLoadRunnable implements Runnable {
    final ShuffleHandler handler;

    BatSecondaryLoadRunnable(ShuffleHandler shuffleHandler) {
        this.handler = shuffleHandler;
    }

    public final void run() {
        this.handler.activity.onAdTypeChosen("BAT");
    }
}
