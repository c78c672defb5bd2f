package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the items of a folder inside its FolderIcon; FolderPreview4, FolderPreview6 and
 * FolderPreview9 lay them out as 2x2, 2x3 and 3x3 grids.
 */
abstract class PreviewRenderer {
    final FolderIcon folderIcon;

    PreviewRenderer(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    /**
     * Sizes the preview for icons as large as the given drawable inside the folder icon's width.
     */
    final void computePreviewParams(Drawable drawable) {
        int iconSize = drawable != null ? drawable.getIntrinsicWidth() : 0;
        updateLayout(iconSize, folderIcon.getMeasuredWidth());
    }

    public abstract int getRingDrawableId();

    public abstract void updateLayout(int width, int height);

    public abstract void drawPreview(Canvas canvas);

    public abstract void animateDrawableIn(Drawable drawable, int duration, AnimatorListenerAdapter listener);

    public abstract void animateDragIntoPreview(DragLayer dragLayer, AnimatedIconView animView, Rect startRect, Rect deltaRect, float finalScale, int index, Runnable onComplete);

    public abstract int getGridSize();
}
