package launcher.oolauncher.androidolauncher.launcher;

import android.graphics.drawable.Drawable;

/**
 * Where one item of a folder preview is drawn: offset, scale and alpha inside the folder icon,
 * plus the translation used while it animates between two slots.
 */
final class CellPosition {
    float x;
    float y;
    float scale;
    int alpha;
    float translateX;
    float translateY;
    Drawable drawable;

    CellPosition(float x, float y, float scale, int alpha) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.alpha = alpha;
    }
}
