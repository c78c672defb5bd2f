/*
 * Runnable that starts a random burst and then a shuffle on ShuffleActivity. It makes the same two
 * calls as the shuffle control click but does not first stop running effects.
 */
package launcher.oolauncher.androidolauncher.ad;

final class ShuffleRefreshRunnable implements Runnable {
    final ShuffleActivity activity;

    ShuffleRefreshRunnable(ShuffleActivity shuffleActivity) {
        this.activity = shuffleActivity;
    }

    public final void run() {
        this.activity.showRandomBurst();
        this.activity.onShuffle();
    }
}
