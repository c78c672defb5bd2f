/*
 * Keys that name the view properties and timing options an animation can set.
 */
package launcher.oolauncher.androidolauncher.launcher;

enum AnimatorProperty {
    TRANSLATION_X,
    TRANSLATION_Y,
    SCALE_X,
    SCALE_Y,
    ROTATION_Y,
    ALPHA,
    START_DELAY,
    DURATION,
    INTERPOLATOR,
    WITH_LAYER
}
