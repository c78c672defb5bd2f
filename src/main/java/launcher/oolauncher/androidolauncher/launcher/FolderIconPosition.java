/*
 * Mutable record of a start point, alpha and index for a folder icon, all zero at construction.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class FolderIconPosition
{
    FolderIconPosition(final FolderIcon icon) {
        this.icon = icon;
        startX = 0.0f;
        startY = 0.0f;
        alpha = 0.0f;
        index = 0;
    }
    
    final FolderIcon icon;
    float startX;
    float startY;
    float alpha;
    int index;
}
