package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK, an ad service: there is no ad server here, so
 * initialising does nothing and no ad ever loads.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
