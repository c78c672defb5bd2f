package launcher.oolauncher.androidolauncher.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * Zooms and moves the picture of an ImageView: the picture is fitted to the view (base matrix),
 * and the user's zoom and drag are kept in scaleMatrix. Pinch zooms, a double tap steps through
 * the minimum, medium and maximum scales, a drag moves a zoomed picture within its edges.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /** Pace of the double-tap zoom animation. */
    static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /** Length of the double-tap zoom animation in milliseconds. */
    float zoomDuration = 200f;
    /** The user's zoom and drag on top of the fitted picture. */
    final Matrix scaleMatrix = new Matrix();
    /** Called on a long press, when set. */
    View.OnLongClickListener onLongClickListener;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private PhotoViewListener onPhotoTapListener;
    private PhotoViewListener onViewTapListener;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        this.gestureDetector = new GestureDetector(imageView.getContext(), new PhotoLongPressListener(this));
        this.gestureDetector.setOnDoubleTapListener(new PhotoDoubleTapListener(this));
        this.scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(getMinimumScale(), Math.min(getMaximumScale(), getScale() * factor));
                factor = target / getScale();
                scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    public float getMinimumScale() {
        return 1.0f;
    }

    public float getMediumScale() {
        return 1.75f;
    }

    public float getMaximumScale() {
        return 3.0f;
    }

    /** The user's zoom (1 = fitted), to a thousandth: a zoom animated to a level reads as that level. */
    public float getScale() {
        this.scaleMatrix.getValues(this.values);
        return Math.round(1000 * Math.sqrt(this.values[Matrix.MSCALE_X] * this.values[Matrix.MSCALE_X]
                + this.values[Matrix.MSKEW_Y] * this.values[Matrix.MSKEW_Y])) / 1000f;
    }

    public PhotoViewListener getOnPhotoTapListener() {
        return this.onPhotoTapListener;
    }

    public PhotoViewListener getOnViewTapListener() {
        return this.onViewTapListener;
    }

    /** Animates the zoom to the scale around the point. */
    public void setScale(float scale, float focalX, float focalY) {
        this.imageView.post(new ZoomAnimation(this, getScale(), scale, focalX, focalY));
    }

    /** Where the picture is shown in the view, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable drawable = this.imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.scaleMatrix);
        this.drawMatrix.mapRect(rect);
        return rect;
    }

    /** Fits a new picture or view size, dropping the user's zoom. */
    void update() {
        Drawable drawable = this.imageView.getDrawable();
        int width = this.imageView.getWidth();
        int height = this.imageView.getHeight();
        this.baseMatrix.reset();
        this.scaleMatrix.reset();
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            this.baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        updateMatrix();
    }

    /** Keeps the picture over the view (centred when smaller) and shows the current matrix. */
    public void updateMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int width = this.imageView.getWidth();
            int height = this.imageView.getHeight();
            float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                    : Math.min(0, -rect.left) + Math.max(0, width - rect.right);
            float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                    : Math.min(0, -rect.top) + Math.max(0, height - rect.bottom);
            this.scaleMatrix.postTranslate(dx, dy);
            getDisplayRect();
        }
        this.imageView.setImageMatrix(this.drawMatrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.imageView.getDrawable() == null) {
            return false;
        }
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        boolean zoomed = getScale() > getMinimumScale() + 0.01f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomed && !this.scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    this.scaleMatrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                    updateMatrix();
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            default:
                break;
        }
        // A zoomed picture keeps the touch from the pager so it can be moved.
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        return true;
    }
}
