package launcher.oolauncher.androidolauncher.kkscreenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Screenshot editor canvas: shows the capture fitted into the view and lets the user draw pen
 * strokes over it. The strokes form a history: back() hides the last shown stroke, next() shows
 * it again, and a new stroke drops the hidden ones. getBitmap() gives the capture with the shown
 * strokes at the capture's own size.
 */
public class PaintSurfaceView extends View {

    /** One pen stroke, in capture coordinates. */
    private static final class Stroke {
        final Path path = new Path();
        final int color;
        final float width;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    private final List<Stroke> strokes = new ArrayList<Stroke>();

    /** Number of strokes shown (the rest are undone ones next() can bring back). */
    private int page;

    private Bitmap bitmap;

    private Stroke current;

    private int color = Color.RED;

    private float strokeWidth;

    /** Capture to view coordinates, and back. */
    private final Matrix matrix = new Matrix();

    private final Matrix inverse = new Matrix();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final float[] point = new float[2];

    private PageChangeListener pageChangeListener;

    public PaintSurfaceView(Context context) {
        this(context, null);
    }

    public PaintSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Sets the capture to draw on (null leaves a blank canvas of the view's size). The listener
     * is not told: the editor calls this before its toolbar views exist.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        strokes.clear();
        page = 0;
        updateMatrix();
        invalidate();
    }

    /** Pen colour of the next strokes. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Pen width of the next strokes, in view pixels. */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    /** Undoes the last shown stroke. */
    public void back() {
        if (page > 0) {
            page--;
            invalidate();
            notifyPageChanged();
        }
    }

    /** Redoes the next undone stroke. */
    public void next() {
        if (page < strokes.size()) {
            page++;
            invalidate();
            notifyPageChanged();
        }
    }

    /**
     * The capture with the shown strokes drawn in, at the capture's size (the view's size when
     * there is no capture).
     */
    public Bitmap getBitmap() {
        Bitmap out;
        if (bitmap != null) {
            out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            out = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                    Bitmap.Config.ARGB_8888);
            out.eraseColor(Color.WHITE);
        }
        drawStrokes(new Canvas(out));
        return out;
    }

    private void notifyPageChanged() {
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(page, strokes.size());
        }
    }

    /** Fits the capture into the view, centred, keeping its aspect ratio. */
    private void updateMatrix() {
        matrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.invert(inverse);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void drawStrokes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < page; i++) {
            Stroke stroke = strokes.get(i);
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        drawStrokes(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        point[0] = event.getX();
        point[1] = event.getY();
        inverse.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke drops the undone ones.
                while (strokes.size() > page) {
                    strokes.remove(strokes.size() - 1);
                }
                current = new Stroke(color, inverse.mapRadius(strokeWidth));
                current.path.moveTo(point[0], point[1]);
                // A tap alone leaves a dot.
                current.path.lineTo(point[0] + 0.1f, point[1]);
                strokes.add(current);
                page = strokes.size();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(point[0], point[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current = null;
                    notifyPageChanged();
                }
                return true;
            default:
                return false;
        }
    }
}
