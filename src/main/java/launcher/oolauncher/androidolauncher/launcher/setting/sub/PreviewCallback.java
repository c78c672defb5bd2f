/*
 * A hook that CustomPreference calls each time it builds its row view.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

public interface PreviewCallback {

    boolean shouldUpdatePreview();
}
