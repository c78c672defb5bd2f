/*
 * Runnable that passes a null ad type to ShuffleActivity.onAdTypeChosen, the same step
 * DefaultLoadRunnable performs but without going through a ShuffleHandler.
 */
package launcher.oolauncher.androidolauncher.ad;

final class ShuffleLoadRunnable implements Runnable {
    final ShuffleActivity activity;

    ShuffleLoadRunnable(ShuffleActivity shuffleActivity) {
        this.activity = shuffleActivity;
    }

    public final void run() {
        this.activity.onAdTypeChosen((String) null);
    }
}
