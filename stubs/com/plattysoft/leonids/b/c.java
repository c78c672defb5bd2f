/*
 * Small working replacement for the Leonids particle system (com.plattysoft.leonids), under the
 * names the shipped app's obfuscation gave it (b.c = a scale modifier). No registry serves it. Only the members the
 * launcher's shuffle screen calls; the argument-less setters carry no values in the calls, so the
 * values they set are chosen here.
 */
package com.plattysoft.leonids.b;

/**
 * Shrinks each particle from its size to nothing over its life.
 */
public class c {

    /** The particle's scale at lifeFraction (0 at birth, 1 at the end) of its life. */
    public float a(float scale, float lifeFraction) {
        return scale * (1f - lifeFraction);
    }
}
