package launcher.oolauncher.androidolauncher.kkscreenshot.view;

/**
 * Told by ColorPenLinearLayout which pen colour the user picked.
 */
public interface ColorPickListener {
    void onColorChanged(int color);
}
