package launcher.oolauncher.androidolauncher.launcher;

/**
 * Places preview items of a folder icon on a square grid of gridSize cells a side, for the
 * animation that moves an item from one preview slot to another.
 */
final class FolderRingHost {
    boolean animating;
    final CellPosition params = new CellPosition(0.0f, 0.0f, 1.0f, 255);
    private final int areaSize;
    private final int gridSize;

    FolderRingHost(int areaSize, int gridSize) {
        this.areaSize = areaSize;
        this.gridSize = gridSize;
    }

    /**
     * Returns the translation and scale of the slot at (cellX, cellY) for the drawable in params.
     */
    final CellPosition computeParams(int cellX, int cellY, CellPosition params) {
        int iconSize = params.drawable != null ? params.drawable.getIntrinsicWidth() : areaSize;
        float slot = areaSize / (float) gridSize;
        CellPosition result = new CellPosition(cellX * slot, cellY * slot, iconSize > 0 ? slot / iconSize : 1.0f, 255);
        result.translateX = result.x;
        result.translateY = result.y;
        result.drawable = params.drawable;
        return result;
    }
}
