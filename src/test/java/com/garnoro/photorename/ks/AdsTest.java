/*
 * Robolectric tests of the banner area on the settings screens, driven by FastSave flags and by
 * connectivity. They cover a screen with no Play Store install, the consent dialog that holds the
 * banner back until answered, the banner added on resume, the count of banners after a second
 * resume on each of the three screens, and the hidden area when offline.
 */
package com.garnoro.photorename.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static RelativeLayout adLayout(PictureRenameActivity screen) {
        return screen.findViewById(R.id.ad_layout);
    }

    @Test
    public void adsFollowInstallerAndConsentAndBackClosesTheScreen() {
        // not installed from the Play Store, as here: no ads
        PictureRenameActivity plain = Robolectric.buildActivity(PictureRenameActivity.class).setup().get();
        assertEquals(View.GONE, adLayout(plain).getVisibility());
        // The screen has stored false for the Play Store flag: with the default true passed in,
        // only a saved false can come back.
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true));

        // Setting the flags by hand sends the next screen down the Play Store path with an EEA
        // user, which must ask for consent before any banner is added.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        ActivityController<PictureRenameActivity> controller = Robolectric.buildActivity(PictureRenameActivity.class).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(0, adLayout(controller.get()).getChildCount());
        // Tapping No records consent with non-personalised ads; idling the main looper lets the
        // dialog's click run before the flags are read.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        // The banner is added on resume, so a pause and resume after consent is what makes the
        // area visible with an AdView as its first child.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, adLayout(controller.get()).getVisibility());
        assertTrue(adLayout(controller.get()).getChildAt(0) instanceof AdView);
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));

        // no interstitial has loaded: back closes the screen directly
        controller.get().findViewById(R.id.img_back).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aScreenResumedAgainShowsOneBanner() {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        for (Class<? extends Activity> screen : Arrays.asList(PictureRenameActivity.class, PictureOrganizerActivity.class, PictureExifActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // A second resume must not add another banner next to the one from the first.
            controller.pause().resume();
            assertEquals(screen.getName(), 1, ((RelativeLayout) controller.get().findViewById(R.id.ad_layout)).getChildCount());
        }
    }

    @Test
    public void offlineTheAdAreaIsHidden() {
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes isOnline false, so the area is hidden and gets no child.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PictureRenameActivity screen = Robolectric.buildActivity(PictureRenameActivity.class).setup().get();
        assertEquals(View.GONE, adLayout(screen).getVisibility());
        assertEquals(0, adLayout(screen).getChildCount());
    }
}
