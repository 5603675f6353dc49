/*
 * Static helpers for the screens' ad flow: a connectivity check, and a dialog that records in
 * FastSave whether ads may be personalised. The dialog cannot be dismissed without a choice, and
 * both buttons go through saveConsent, so ADS_CONSENT_SET is stored true together with the answer.
 */
package com.garnoro.photorename.ks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Network check and the ad consent question used by the screens' ad flow.
 */
public class NewsMarathonClass {

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null,
     * and otherwise whether that network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks whether ads may be personalised. Either answer sets ADS_CONSENT_SET; "No" also asks
     * for non-personalised ads from then on.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("May we show you ads personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(true);
                    }
                })
                .show();
    }

    /**
     * The flag stores the opposite of the answer: Yes saves false, so personalised ads are
     * allowed, and No saves true.
     */
    private static void saveConsent(boolean nonPersonalized) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }
}
