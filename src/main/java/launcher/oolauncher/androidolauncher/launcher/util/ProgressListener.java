/*
 * Receives animation progress; FlipAnimation passes each reported frame's interpolated time.
 */
package launcher.oolauncher.androidolauncher.launcher.util;

public interface ProgressListener {
    void onProgress(float f);
}
