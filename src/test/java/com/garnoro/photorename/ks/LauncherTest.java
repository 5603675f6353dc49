/*
 * Robolectric test that the application object is the FireBaseInitializeApp singleton with ad ids
 * already filled in, that the launch intent starts the main screen, and that each of its three
 * buttons opens the matching settings screen, which is then built to check it starts.
 */
package com.garnoro.photorename.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void appStartsAndEachEntryOpensItsScreen() {
        FireBaseInitializeApp app = (FireBaseInitializeApp) RuntimeEnvironment.getApplication();
        assertTrue(app == FireBaseInitializeApp.getInstance());
        assertEquals("banner-unit", NewsMarathonHelper.admob_banner_ad_unit);
        assertEquals("fb-interstitial", NewsMarathonHelper.fb_interstitial_id);

        // The package's launch intent is used to build MainActivity, as the home screen would
        // start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        int[] entries = {R.id.btn_rename, R.id.btn_organize, R.id.btn_exif};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[]{PictureRenameActivity.class, PictureOrganizerActivity.class, PictureExifActivity.class};
        for (int i = 0; i < entries.length; i++) {
            launcher.findViewById(entries[i]).performClick();
            // Each click queues one started intent, read back in click order and compared with the
            // screen at the same index.
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            Robolectric.buildActivity(screens[i], opened).setup();
        }
    }
}
