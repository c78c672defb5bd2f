package launcher.oolauncher.androidolauncher.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop window over it. The window keeps the aspect
 * ratio set (when fixed); dragging inside it moves it, dragging near a corner resizes it. The
 * picture part under the window is returned by getCroppedBitmap, scaled to the output size when
 * one is set.
 */
public class CropImageView extends View {
    private static final float MIN_SIZE = 48f;

    private Bitmap bitmap;
    /** Where the picture is drawn in the view. */
    private final RectF imageRect = new RectF();
    /** The crop window, in view coordinates. */
    private final RectF cropRect = new RectF();
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private int outputWidth;
    private int outputHeight;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** What the finger drags: -1 nothing, 0 the window, 1..4 the corners (LT, RT, LB, RB). */
    private int dragging = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.shadePaint.setColor(0x99000000);
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the picture (null shows nothing) with a new crop window. */
    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        resetCropWindow();
    }

    /** Keeps the crop window at the aspect ratio (or lets it take any shape). */
    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        resetCropWindow();
    }

    /** The width : height ratio the crop window keeps. */
    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            this.aspectX = x;
            this.aspectY = y;
            resetCropWindow();
        }
    }

    /** The size of the cropped picture; the crop window takes its aspect ratio. */
    public void setOutputSize(int width, int height) {
        this.outputWidth = width;
        this.outputHeight = height;
        setAspectRatio(width, height);
    }

    /** Sets the largest crop window of the ratio, centred on the picture. */
    public void resetCropWindow() {
        if (this.imageRect.isEmpty()) {
            this.cropRect.setEmpty();
            invalidate();
            return;
        }
        float width = this.imageRect.width();
        float height = this.imageRect.height();
        if (this.fixedAspectRatio) {
            float ratio = (float) this.aspectX / this.aspectY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = this.imageRect.centerX() - width / 2;
        float top = this.imageRect.centerY() - height / 2;
        this.cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    /** The part of the picture under the crop window (at the output size when set), or null. */
    public Bitmap getCroppedBitmap() {
        if (this.bitmap == null || this.cropRect.isEmpty()) {
            return null;
        }
        float scale = this.bitmap.getWidth() / this.imageRect.width();
        Rect source = new Rect(Math.round((this.cropRect.left - this.imageRect.left) * scale),
                Math.round((this.cropRect.top - this.imageRect.top) * scale),
                Math.round((this.cropRect.right - this.imageRect.left) * scale),
                Math.round((this.cropRect.bottom - this.imageRect.top) * scale));
        if (!source.intersect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight())) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(this.bitmap, source.left, source.top, source.width(), source.height());
        if (this.outputWidth > 0 && this.outputHeight > 0) {
            return Bitmap.createScaledBitmap(cropped, this.outputWidth, this.outputHeight, true);
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetCropWindow();
    }

    /** Fits the picture into the view's padded area, centred. */
    private void layoutImage() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (this.bitmap == null || width <= 0 || height <= 0) {
            this.imageRect.setEmpty();
            return;
        }
        float scale = Math.min((float) width / this.bitmap.getWidth(), (float) height / this.bitmap.getHeight());
        float w = this.bitmap.getWidth() * scale;
        float h = this.bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (width - w) / 2;
        float top = getPaddingTop() + (height - h) / 2;
        this.imageRect.set(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap == null || this.imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(this.bitmap, null, this.imageRect, this.imagePaint);
        RectF r = this.cropRect;
        RectF i = this.imageRect;
        canvas.drawRect(i.left, i.top, i.right, r.top, this.shadePaint);
        canvas.drawRect(i.left, r.bottom, i.right, i.bottom, this.shadePaint);
        canvas.drawRect(i.left, r.top, r.left, r.bottom, this.shadePaint);
        canvas.drawRect(r.right, r.top, i.right, r.bottom, this.shadePaint);
        canvas.drawRect(r, this.borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = hitTest(x, y);
                this.lastX = x;
                this.lastY = y;
                return this.dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging == 0) {
                    moveWindow(x - this.lastX, y - this.lastY);
                } else if (this.dragging > 0) {
                    resizeWindow(x, y);
                }
                this.lastX = x;
                this.lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.dragging = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int hitTest(float x, float y) {
        float slop = 24f * getResources().getDisplayMetrics().density;
        RectF r = this.cropRect;
        boolean left = Math.abs(x - r.left) < slop;
        boolean right = Math.abs(x - r.right) < slop;
        boolean top = Math.abs(y - r.top) < slop;
        boolean bottom = Math.abs(y - r.bottom) < slop;
        if (top && left) {
            return 1;
        } else if (top && right) {
            return 2;
        } else if (bottom && left) {
            return 3;
        } else if (bottom && right) {
            return 4;
        }
        return r.contains(x, y) ? 0 : -1;
    }

    /** Moves the window, keeping it on the picture. */
    private void moveWindow(float dx, float dy) {
        dx = Math.max(this.imageRect.left - this.cropRect.left, Math.min(dx, this.imageRect.right - this.cropRect.right));
        dy = Math.max(this.imageRect.top - this.cropRect.top, Math.min(dy, this.imageRect.bottom - this.cropRect.bottom));
        this.cropRect.offset(dx, dy);
    }

    /** Moves the dragged corner to the finger; the opposite corner stays, the ratio is kept. */
    private void resizeWindow(float x, float y) {
        boolean leftSide = this.dragging == 1 || this.dragging == 3;
        boolean topSide = this.dragging == 1 || this.dragging == 2;
        float anchorX = leftSide ? this.cropRect.right : this.cropRect.left;
        float anchorY = topSide ? this.cropRect.bottom : this.cropRect.top;
        float maxWidth = leftSide ? anchorX - this.imageRect.left : this.imageRect.right - anchorX;
        float maxHeight = topSide ? anchorY - this.imageRect.top : this.imageRect.bottom - anchorY;
        float width = Math.max(MIN_SIZE, Math.min(Math.abs(x - anchorX), maxWidth));
        float height = Math.max(MIN_SIZE, Math.min(Math.abs(y - anchorY), maxHeight));
        if (this.fixedAspectRatio) {
            float ratio = (float) this.aspectX / this.aspectY;
            height = width / ratio;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        float left = leftSide ? anchorX - width : anchorX;
        float top = topSide ? anchorY - height : anchorY;
        this.cropRect.set(left, top, left + width, top + height);
    }
}
