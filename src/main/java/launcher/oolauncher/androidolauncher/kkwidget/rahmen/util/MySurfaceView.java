/*
 * Holds one decoded bitmap and a single Matrix that maps it onto the view. setPhoto decodes the
 * photo and resets the matrix to a cover fit, and onSizeChanged refits it. One-finger drags add
 * translations, and PanelScaleListener adds scales through zoom. init must be called for pinching
 * to work; without it, drags still move the photo.
 */
package launcher.oolauncher.androidolauncher.kkwidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.InputStream;

/**
 * Photo panel of the crop screen: shows the picked photo, moved by dragging and zoomed by
 * pinching. It draws in onDraw, so panel.draw(canvas) captures what the user sees.
 */
public class MySurfaceView extends View {

    private Bitmap photo;
    /**
     * This is the only transform state: each gesture adds to it with post calls. fitPhoto is the
     * only place it is reset, so a refit or a new photo discards the user's moves.
     */
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Last pointer position, used to turn each move event into a delta. It is updated even when a
     * move is not applied, so the photo does not jump when a pinch ends.
     */
    private float lastX;
    private float lastY;

    public MySurfaceView(Context context) {
        super(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets up the pinch-zoom detector. */
    public void init() {
        scaleDetector = new ScaleGestureDetector(getContext(), new PanelScaleListener(this));
    }

    /** Loads the photo (scaled down to at most about 2048 px) and fits it into the panel. */
    public void setPhoto(Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the size into outWidth/outHeight and allocates no
            // pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits in 2048. For a 5000 px side:
            // 5000/1=5000 and 5000/2=2500 are too big, 5000/4=1250 fits, so inSampleSize becomes
            // 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            photo = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            // Any failure clears the photo, so the panel then draws nothing.
            photo = null;
        }
        // If the view has no size yet, fitPhoto returns early, and onSizeChanged does the fit once
        // the size is known.
        fitPhoto();
        invalidate();
    }

    /** Scales the photo to cover the panel, centred. */
    private void fitPhoto() {
        matrix.reset();
        if (photo == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The larger ratio makes the photo cover the whole panel, cropping one side. For example,
        // a 2000x1000 photo in a 500x500 panel gets max(0.25, 0.5)=0.5, giving 1000x500, and is
        // then shifted by (500-1000)/2=-250 in x and 0 in y.
        float scale = Math.max(getWidth() / (float) photo.getWidth(), getHeight() / (float) photo.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - photo.getWidth() * scale) / 2, (getHeight() - photo.getHeight() * scale) / 2);
    }

    /** Zooms by factor around the given point (from PanelScaleListener). */
    void zoom(float factor, float x, float y) {
        // Scaling around the focus keeps the point under the fingers fixed while zooming.
        matrix.postScale(factor, factor, x, y);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPhoto();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            // Every event goes to the detector first so it can track both fingers before the drag
            // handling below.
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move is applied only for one finger outside a pinch, so a pinch zooms without
                // also panning.
                if (event.getPointerCount() == 1 && (scaleDetector == null || !scaleDetector.isInProgress())) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so move events keep arriving after the down
        // event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo != null) {
            // The matrix carries both scale and offset, so no other positioning is needed.
            canvas.drawBitmap(photo, matrix, null);
        }
    }
}
