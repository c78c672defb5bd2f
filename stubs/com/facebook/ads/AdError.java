/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdError). An ad service is not rebuilt: this stand-in fills no ad.
 */
package com.facebook.ads;

/**
 * Why an ad request ended without an ad.
 */
public class AdError {
}
