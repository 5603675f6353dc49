package com.garnoro.photorename.ks;

/**
 * Ad and billing ids, filled by FireBaseInitializeApp from the native library and read by the
 * screens.
 */
public class NewsMarathonHelper {

    public static String admob_pub_id;
    public static String admob_app_id;
    public static String admob_banner_ad_unit;
    public static String admob_interstial_ad_id;
    public static String ad_mob_native_ad_id;
    public static String MERCHANT_ID;
    public static String Inapp_PublicKey;
    public static String firebase_key;

    public static String fb_native_banner_id;
    public static String fb_native_id;
    public static String fb_interstitial_id;

}
