/*
 * Application subclass that initializes the ad SDKs and FastSave when the process starts. It also
 * fills NewsMarathonHelper's static ad and billing identifiers from strings returned by the native
 * library. onCreate stores the instance for getInstance, starts the SDKs, and records whether the
 * installer is accepted. It then splits two native strings on "::" and assigns the parts to fields
 * by position.
 */
package com.garnoro.photorename.ks;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FireBaseInitializeApp extends MultiDexApplication {

    private static FireBaseInitializeApp fire_base_app;

    static {
        // Loads native-lib when the class loads, before either native method can be called.
        System.loadLibrary("native-lib");
    }

    public native String StringAdmobCode();
    public native String StringFBCode();

    @Override
    public void onCreate() {
        super.onCreate();
        fire_base_app = this;

        AudienceNetworkAds.initialize(getApplicationContext());
        AudienceNetworkAds.isInAdsProcess(getApplicationContext());
        MobileAds.initialize(getApplicationContext(), getApplicationContext().getString(R.string.admob_app_id));

        // FastSave must be initialized before getInstance is used to save the installer flag
        // below.
        FastSave.init(getApplicationContext());

        boolean isInstalledFromPlayStore = verifyInstallerId(getApplicationContext());
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", isInstalledFromPlayStore);

        String admob_code            = StringAdmobCode();
        // Parts 0 to 7 map to the eight fields in order. A string with fewer than eight parts
        // throws ArrayIndexOutOfBoundsException and aborts onCreate. The Facebook string needs
        // three parts in the same way.
        String[] tokens = admob_code.split("::");
        NewsMarathonHelper.admob_pub_id = tokens[0];
        NewsMarathonHelper.admob_app_id = tokens[1];
        NewsMarathonHelper.admob_banner_ad_unit = tokens[2];
        NewsMarathonHelper.admob_interstial_ad_id = tokens[3];
        NewsMarathonHelper.ad_mob_native_ad_id = tokens[4];
        NewsMarathonHelper.MERCHANT_ID = tokens[5];
        NewsMarathonHelper.Inapp_PublicKey = tokens[6];
        NewsMarathonHelper.firebase_key    = tokens[7];

        String Facebook_code         = StringFBCode();
        String[] facebook_ads = Facebook_code.split("::");
        NewsMarathonHelper.fb_native_banner_id = facebook_ads[0];
        NewsMarathonHelper.fb_native_id        = facebook_ads[1];
        NewsMarathonHelper.fb_interstitial_id = facebook_ads[2];

    }

    /**
     * Returns false when the installer is null or is not one of the two listed package names.
     */
    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }
    /**
     * Returns null until onCreate has run.
     */
    public static synchronized FireBaseInitializeApp getInstance() {
        return fire_base_app;
    }

}
