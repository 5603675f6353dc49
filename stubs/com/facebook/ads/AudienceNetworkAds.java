package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK, an ad service: nothing to initialise here, and this is
 * never the ads process.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
