/*
 * Small working replacement for the Leonids particle system (com.plattysoft.leonids.ParticleSystem),
 * partly under the member names the shipped app's obfuscation gave it. No registry serves it. Only the members the
 * launcher's shuffle screen calls; the argument-less setters carry no values in the calls, so the
 * values they set are chosen here.
 */
package com.plattysoft.leonids;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Particle effect drawn over an activity: particles of one drawable are emitted from a view or a
 * point, move with their speed and acceleration, may spin, scale and fade, and vanish after their
 * time to live. Speeds are in dp per millisecond, accelerations in dp per millisecond squared.
 */
public class ParticleSystem implements TimeAnimator.TimeListener {
    private static final int DEFAULT_MAX_PARTICLES = 100;
    private static final long DEFAULT_TIME_TO_LIVE = 1500L;
    /** Emission rate of {@link #emit(int, int)}, per second. */
    private static final int POINT_RATE = 60;

    private final Random random = new Random();
    private final ViewGroup parent;
    private final ParticleField field;
    private final int maxParticles;
    private final long timeToLive;
    private final float dpToPx;
    private final ArrayList<com.plattysoft.leonids.b.c> modifiers =
            new ArrayList<com.plattysoft.leonids.b.c>();
    private TimeAnimator animator;

    private boolean byComponents;
    private float speedMin;
    private float speedMax;
    private float speedXMin;
    private float speedXMax;
    private float speedYMin;
    private float speedYMax;
    private float acceleration;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator;
    private boolean randomRotation;
    private float rotationSpeedMax;
    private boolean randomAlpha;
    private float scaleMin = 1f;
    private float scaleMax = 1f;

    private boolean emitting;
    private int emitGravity;
    private int emitLeft;
    private int emitTop;
    private int emitRight;
    private int emitBottom;
    private float emitRate;
    private float pending;

    /** Up to 100 particles of the drawable, each living 1.5 s. */
    public ParticleSystem(Activity activity, int drawableId) {
        this(activity, DEFAULT_MAX_PARTICLES, drawableId, DEFAULT_TIME_TO_LIVE);
    }

    /** Up to maxParticles particles of the drawable, each living timeToLive ms. */
    public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        this.parent = (ViewGroup) activity.getWindow().getDecorView();
        Drawable drawable = activity.getResources().getDrawable(drawableId, activity.getTheme());
        this.dpToPx = activity.getResources().getDisplayMetrics().density;
        this.field = new ParticleField(activity, drawable, (int) (8 * dpToPx));
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
    }

    /** Speed between min and max, in any direction. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        byComponents = false;
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    /** Speed by components: horizontal between minX and maxX, vertical between minY and maxY. */
    public ParticleSystem setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) {
        byComponents = true;
        speedXMin = minX;
        speedXMax = maxX;
        speedYMin = minY;
        speedYMax = maxY;
        return this;
    }

    /** Downward acceleration. */
    public ParticleSystem setAcceleration(float acceleration) {
        this.acceleration = acceleration;
        return this;
    }

    /** Particles fade out over the last duration ms of their life, along the interpolator. */
    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        fadeOutDuration = duration;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /** Adds a change applied to every particle over its life. */
    public ParticleSystem addModifier(com.plattysoft.leonids.b.c modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Particles start at a random angle. */
    public ParticleSystem a() {
        randomRotation = true;
        return this;
    }

    /** Particles spin, up to half a turn a second either way. */
    public ParticleSystem b() {
        rotationSpeedMax = 0.18f;
        return this;
    }

    /** Particles start at a random opacity, from half to full. */
    public ParticleSystem c() {
        randomAlpha = true;
        return this;
    }

    /** Particles are one to two times the drawable's size. */
    public ParticleSystem d() {
        scaleMin = 1f;
        scaleMax = 2f;
        return this;
    }

    /** Particles are half to one and a half times the drawable's size. */
    public ParticleSystem e() {
        scaleMin = 0.5f;
        scaleMax = 1.5f;
        return this;
    }

    /** Emits count particles at once from the emitter view's centre. */
    public void oneShot(View emitter, int count) {
        setEmitter(emitter, Gravity.CENTER);
        for (int i = 0; i < count; i++) {
            emitOne();
        }
        emitting = false;
        start();
    }

    /**
     * Emits particlesPerSecond particles a second from the emitter view's edge given by gravity
     * (its centre for other values), until {@link #stopEmitting()} or {@link #cancel()}.
     */
    public void a(View emitter, int gravity, int particlesPerSecond) {
        setEmitter(emitter, gravity);
        startEmitting(particlesPerSecond);
    }

    /**
     * Emits from the point (x, y) of the window until {@link #stopEmitting()} or {@link #cancel()}.
     */
    public void emit(int x, int y) {
        emitGravity = Gravity.CENTER;
        updateEmitPoint(x, y);
        startEmitting(POINT_RATE);
    }

    /** Moves the emission point to (x, y) of the window. */
    public void updateEmitPoint(int x, int y) {
        emitLeft = x;
        emitRight = x;
        emitTop = y;
        emitBottom = y;
    }

    /** Stops emitting; the particles in flight live out their time. */
    public void stopEmitting() {
        emitting = false;
    }

    /** Stops at once and removes every particle. */
    public void cancel() {
        emitting = false;
        field.particles.clear();
        finish();
    }

    /** Same as {@link #cancel()}. */
    public void stop() {
        cancel();
    }

    private void setEmitter(View emitter, int gravity) {
        int[] location = new int[2];
        int[] parentLocation = new int[2];
        emitter.getLocationInWindow(location);
        parent.getLocationInWindow(parentLocation);
        emitLeft = location[0] - parentLocation[0];
        emitTop = location[1] - parentLocation[1];
        emitRight = emitLeft + emitter.getWidth();
        emitBottom = emitTop + emitter.getHeight();
        emitGravity = gravity;
    }

    private void startEmitting(int particlesPerSecond) {
        emitRate = particlesPerSecond / 1000f;
        pending = 0;
        emitting = true;
        start();
    }

    private void start() {
        if (field.getParent() == null) {
            parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (animator == null) {
            animator = new TimeAnimator();
            animator.setTimeListener(this);
            animator.start();
        }
        field.invalidate();
    }

    private void finish() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (field.getParent() != null) {
            parent.removeView(field);
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private void emitOne() {
        if (field.particles.size() >= maxParticles) {
            return;
        }
        ParticleField.Particle p = new ParticleField.Particle();
        int horizontal = emitGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = emitGravity & Gravity.VERTICAL_GRAVITY_MASK;
        p.x = horizontal == Gravity.LEFT ? emitLeft : horizontal == Gravity.RIGHT ? emitRight
                : vertical == Gravity.TOP || vertical == Gravity.BOTTOM ? between(emitLeft, emitRight)
                : (emitLeft + emitRight) / 2f;
        p.y = vertical == Gravity.TOP ? emitTop : vertical == Gravity.BOTTOM ? emitBottom
                : horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT ? between(emitTop, emitBottom)
                : (emitTop + emitBottom) / 2f;
        if (byComponents) {
            p.speedX = between(speedXMin, speedXMax) * dpToPx;
            p.speedY = between(speedYMin, speedYMax) * dpToPx;
        } else {
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = between(speedMin, speedMax) * dpToPx;
            p.speedX = (float) (speed * Math.cos(angle));
            p.speedY = (float) (speed * Math.sin(angle));
        }
        p.rotation = randomRotation ? random.nextFloat() * 360f : 0f;
        p.rotationSpeed = between(-rotationSpeedMax, rotationSpeedMax);
        p.baseScale = between(scaleMin, scaleMax);
        p.scale = p.baseScale;
        p.baseAlpha = randomAlpha ? between(0.5f, 1f) : 1f;
        p.alpha = p.baseAlpha;
        field.particles.add(p);
    }

    /** Moves every particle by one frame, emits the frame's share, and ends when nothing is left. */
    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        if (emitting) {
            pending += emitRate * deltaTime;
            while (pending >= 1f) {
                emitOne();
                pending -= 1f;
            }
        }
        float accel = acceleration * dpToPx;
        for (int i = field.particles.size() - 1; i >= 0; i--) {
            ParticleField.Particle p = field.particles.get(i);
            p.age += deltaTime;
            if (p.age >= timeToLive) {
                field.particles.remove(i);
                continue;
            }
            p.speedY += accel * deltaTime;
            p.x += p.speedX * deltaTime;
            p.y += p.speedY * deltaTime;
            p.rotation += p.rotationSpeed * deltaTime;
            float life = p.age / (float) timeToLive;
            p.scale = p.baseScale;
            for (com.plattysoft.leonids.b.c modifier : modifiers) {
                p.scale = modifier.a(p.scale, life);
            }
            p.alpha = p.baseAlpha;
            long fadeStart = timeToLive - fadeOutDuration;
            if (fadeOutDuration > 0 && p.age > fadeStart) {
                float t = (p.age - fadeStart) / (float) fadeOutDuration;
                p.alpha = p.baseAlpha * (1f - fadeOutInterpolator.getInterpolation(t));
            }
        }
        if (!emitting && field.particles.isEmpty()) {
            finish();
        } else {
            field.invalidate();
        }
    }
}
