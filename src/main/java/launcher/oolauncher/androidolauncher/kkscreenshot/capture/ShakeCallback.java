/*
 * Single-method callback that ShakeListener invokes when it detects a shake.
 */
package launcher.oolauncher.androidolauncher.kkscreenshot.capture;

public interface ShakeCallback {
    void onShake();
}
