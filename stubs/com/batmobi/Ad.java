/*
 * Stand-in for the BatMobi ad SDK's single ad (com.batmobi.Ad). The SDK is an ad service and is not
 * rebuilt: this stand-in fills no ad, so no Ad is ever created.
 */
package com.batmobi;

/**
 * One native ad of a {@link BatNativeAd}. Only its type is used by the launcher.
 */
public class Ad {
}
