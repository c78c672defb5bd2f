/*
 * Callbacks that LockPatternView sends when a pattern is started, finished or abandoned.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import java.util.List;

public interface PatternListener {
    void onPatternStarted();

    void onPatternDetected(List pattern);

    void onPatternCancelled();
}
