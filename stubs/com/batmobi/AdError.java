/*
 * Stand-in for the BatMobi ad SDK's load error (com.batmobi.AdError). Fills no ad: every request
 * ends in one of these.
 */
package com.batmobi;

/**
 * Why an ad request ended without an ad.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
