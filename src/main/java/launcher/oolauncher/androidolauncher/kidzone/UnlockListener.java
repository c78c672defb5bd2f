/*
 * Callbacks for a pattern unlock attempt: one for a correct pattern, one for a wrong pattern.
 */
package launcher.oolauncher.androidolauncher.kidzone;

public interface UnlockListener {
    void onUnlocked();

    void onWrongPassword();
}
