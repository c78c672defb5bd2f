/*
 * ShuffleHandler posts this for message 102 after 1500 ms. It passes a null ad type to
 * ShuffleActivity.onAdTypeChosen.
 */
package launcher.oolauncher.androidolauncher.ad;

final class DefaultLoadRunnable implements Runnable {
    final ShuffleHandler handler;

    DefaultLoadRunnable(ShuffleHandler shuffleHandler) {
        this.handler = shuffleHandler;
    }

    public final void run() {
        this.handler.activity.onAdTypeChosen((String) null);
    }
}
