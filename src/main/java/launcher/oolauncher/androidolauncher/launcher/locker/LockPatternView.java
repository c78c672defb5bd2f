package launcher.oolauncher.androidolauncher.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 grid on which the user draws an unlock pattern by dragging over the cells. The drawn cells
 * go to the PatternListener as a list of PatternCells; setPattern shows a given pattern, played
 * cell by cell in the Animate mode.
 */
public class LockPatternView extends View {

    /** Time one cell takes in the Animate playback. */
    private static final int MILLIS_PER_CELL_ANIMATED = 700;

    private static final int COLOR_IDLE = Color.argb(0x80, 0xff, 0xff, 0xff);
    private static final int COLOR_CORRECT = Color.rgb(0x33, 0xb5, 0xe5);
    private static final int COLOR_WRONG = Color.rgb(0xe5, 0x39, 0x35);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private PatternListener listener;

    private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);

    /** drawn[row][column]: the cell is in the current pattern. */
    private final boolean[][] drawn = new boolean[3][3];

    private DisplayMode displayMode = DisplayMode.Correct;

    private boolean inputEnabled = true;

    private boolean inStealthMode;

    private boolean showErrorPath = true;

    private boolean patternInProgress;

    private float inProgressX = -1;

    private float inProgressY = -1;

    private long animatingPeriodStart;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Sets who hears about started, finished and cancelled drawings. */
    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    /** In stealth mode the path being drawn is not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
    }

    /** Whether a pattern in the Wrong mode still shows its path. */
    public void setShowErrorPath(boolean showErrorPath) {
        this.showErrorPath = showErrorPath;
    }

    /** Lets touches draw on the grid again. */
    public void enableInput() {
        inputEnabled = true;
    }

    /** Ignores touches until enableInput. */
    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Sets how the pattern is drawn; Animate restarts the cell-by-cell playback.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        if (displayMode == DisplayMode.Animate) {
            if (pattern.isEmpty()) {
                throw new IllegalStateException("you must have a pattern to animate");
            }
            animatingPeriodStart = SystemClock.elapsedRealtime();
        }
        invalidate();
    }

    /** Shows the given cells in the given mode. */
    public void setPattern(DisplayMode displayMode, List pattern) {
        clearCells();
        for (Object o : pattern) {
            addCell((PatternCell) o);
        }
        setDisplayMode(displayMode);
    }

    /** Removes the drawing and goes back to the Correct mode. */
    public void clearPattern() {
        clearCells();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private void clearCells() {
        pattern.clear();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                drawn[r][c] = false;
            }
        }
    }

    private void addCell(PatternCell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * The not yet drawn cell whose inner circle holds the point, or null.
     */
    private PatternCell cellAt(float x, float y) {
        float w = cellWidth();
        float h = cellHeight();
        float hit = Math.min(w, h) * 0.35f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (!drawn[r][c] && Math.abs(x - centerX(c)) < hit && Math.abs(y - centerY(r)) < hit) {
                    return PatternCell.of(r, c);
                }
            }
        }
        return null;
    }

    /**
     * Adds the cell under the point, first adding the cell halfway on a straight jump over it
     * (such as from a corner to the opposite corner of a side).
     */
    private PatternCell detectAndAddHit(float x, float y) {
        PatternCell cell = cellAt(x, y);
        if (cell == null) {
            return null;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int midRow = last.row + dRow / 2;
                int midColumn = last.column + dColumn / 2;
                if (!drawn[midRow][midColumn]) {
                    addCell(PatternCell.of(midRow, midColumn));
                }
            }
        }
        addCell(cell);
        return cell;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (detectAndAddHit(x, y) != null) {
                    patternInProgress = true;
                    if (listener != null) {
                        listener.onPatternStarted();
                    }
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean wasEmpty = pattern.isEmpty();
                if (detectAndAddHit(x, y) != null && wasEmpty) {
                    patternInProgress = true;
                    if (listener != null) {
                        listener.onPatternStarted();
                    }
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                patternInProgress = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (patternInProgress) {
                    patternInProgress = false;
                    clearPattern();
                    if (listener != null) {
                        listener.onPatternCancelled();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square grid: the smaller of the offered sizes on both sides.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pattern.size();
        if (displayMode == DisplayMode.Animate) {
            // Cells shown so far in the playback; one more cell every MILLIS_PER_CELL_ANIMATED,
            // then the whole pattern is held for one period and the playback starts over.
            long elapsed = SystemClock.elapsedRealtime() - animatingPeriodStart;
            int shown = (int) ((elapsed % ((count + 1) * MILLIS_PER_CELL_ANIMATED)) / MILLIS_PER_CELL_ANIMATED);
            count = Math.min(shown + 1, count);
            postInvalidateDelayed(MILLIS_PER_CELL_ANIMATED / 4);
        }
        boolean wrong = displayMode == DisplayMode.Wrong;
        boolean showPath = !inStealthMode && (!wrong || showErrorPath);
        int activeColor = wrong ? COLOR_WRONG : COLOR_CORRECT;
        float radius = Math.min(cellWidth(), cellHeight()) / 6f;

        if (showPath && count > 0) {
            path.rewind();
            for (int i = 0; i < count; i++) {
                PatternCell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (patternInProgress) {
                path.lineTo(inProgressX, inProgressY);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 2f);
            paint.setColor(activeColor);
            canvas.drawPath(path, paint);
        }

        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean on = showPath && drawn[r][c] && pattern.indexOf(PatternCell.of(r, c)) < count;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(radius / 4f);
                paint.setColor(on ? activeColor : COLOR_IDLE);
                canvas.drawCircle(centerX(c), centerY(r), radius, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(c), centerY(r), on ? radius / 2f : radius / 5f, paint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), PatternUtils.patternToBytes(pattern),
                displayMode.ordinal(), inputEnabled, inStealthMode);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setPattern(DisplayMode.Correct, PatternUtils.bytesToPattern(ss.serializedPattern));
        displayMode = DisplayMode.values()[ss.displayMode];
        inputEnabled = ss.inputEnabled;
        inStealthMode = ss.inStealthMode;
    }

    /**
     * The view's state across a restart: the pattern in PatternUtils' byte form, the display mode
     * and the input/stealth flags.
     */
    static class SavedState extends BaseSavedState {

        final String serializedPattern;

        final int displayMode;

        final boolean inputEnabled;

        final boolean inStealthMode;

        SavedState(Parcelable superState, String serializedPattern, int displayMode,
                boolean inputEnabled, boolean inStealthMode) {
            super(superState);
            this.serializedPattern = serializedPattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
            this.inStealthMode = inStealthMode;
        }

        /** Reads the state written by writeToParcel; the byte only selects this constructor. */
        SavedState(Parcel in, byte unused) {
            super(in);
            serializedPattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
            inStealthMode = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(serializedPattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
            dest.writeInt(inStealthMode ? 1 : 0);
        }

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    }
}
