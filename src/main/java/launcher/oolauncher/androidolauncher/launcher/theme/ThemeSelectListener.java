/*
 * Callback that receives the theme item the user picked, typed as Object.
 */
package launcher.oolauncher.androidolauncher.launcher.theme;

public interface ThemeSelectListener {
	public void onThemeSelected(final Object item);
}
