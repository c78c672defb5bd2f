package launcher.oolauncher.androidolauncher.launcher.locker;

/**
 * One cell of the 3x3 pattern grid. The nine instances are shared, so two patterns holding the
 * same cells in the same order are equal lists.
 */
public final class PatternCell {

    private static final PatternCell[][] CELLS = new PatternCell[3][3];

    static {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                CELLS[r][c] = new PatternCell(r, c);
            }
        }
    }

    /** Row, 0 (top) to 2. */
    public final int row;

    /** Column, 0 (left) to 2. */
    public final int column;

    private PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * Returns the shared cell at row, column (both 0-2).
     */
    public static PatternCell of(int row, int column) {
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            throw new IllegalArgumentException("cell out of range: " + row + "," + column);
        }
        return CELLS[row][column];
    }

    @Override
    public String toString() {
        return "(row=" + row + ",clmn=" + column + ")";
    }
}
