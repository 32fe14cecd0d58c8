package com.google.ads;

/** Stand-in for the AdMob ad request. */
public class AdRequest {
}
