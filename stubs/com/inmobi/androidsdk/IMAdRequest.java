package com.inmobi.androidsdk;

/** Stand-in for the InMobi ad request. */
public class IMAdRequest {
}
