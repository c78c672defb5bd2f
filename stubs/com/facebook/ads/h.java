/*
 * Stand-in for the Facebook Audience Network SDK as the shipped app's obfuscation named it
 * (com.facebook.ads.h = AdError). An ad service is not rebuilt: this stand-in fills no ad.
 */
package com.facebook.ads;

/**
 * Why an ad request ended without an ad.
 */
public class h {
}
