/*
 * ShuffleHandler posts this for message 100 after a 2000 ms delay. It tells ShuffleActivity that
 * the chosen ad type is "BAT".
 */
package launcher.oolauncher.androidolauncher.ad;

final class BatPrimaryLoadRunnable implements Runnable {
    final ShuffleHandler handler;

    BatPrimaryLoadRunnable(ShuffleHandler shuffleHandler) {
        this.handler = shuffleHandler;
    }

    public final void run() {
        this.handler.activity.onAdTypeChosen("BAT");
    }
}
