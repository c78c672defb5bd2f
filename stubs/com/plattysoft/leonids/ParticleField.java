/*
 * Small working replacement for the Leonids particle system (com.plattysoft.leonids): the view
 * that draws the particles of ParticleSystem. No registry serves it. Only the members the
 * launcher's shuffle screen calls; the argument-less setters carry no values in the calls, so the
 * values they set are chosen here.
 */
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

/**
 * Transparent view over the activity that draws the live particles of one effect.
 */
final class ParticleField extends View {
    final ArrayList<Particle> particles = new ArrayList<Particle>();
    private final Drawable drawable;
    private final int halfWidth;
    private final int halfHeight;

    /** fallbackSize is used when the drawable has no size of its own. */
    ParticleField(Context context, Drawable drawable, int fallbackSize) {
        super(context);
        this.drawable = drawable;
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackSize;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackSize;
        halfWidth = width / 2;
        halfHeight = height / 2;
        drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Particle p : particles) {
            int save = canvas.save();
            canvas.translate(p.x, p.y);
            canvas.rotate(p.rotation);
            canvas.scale(p.scale, p.scale);
            drawable.setAlpha((int) (p.alpha * 255));
            drawable.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * One particle: position in px, speed in px per ms, rotation in degrees and degrees per ms,
     * age in ms.
     */
    static final class Particle {
        float x;
        float y;
        float speedX;
        float speedY;
        float rotation;
        float rotationSpeed;
        float baseScale;
        float scale;
        float baseAlpha;
        float alpha;
        long age;
    }
}
