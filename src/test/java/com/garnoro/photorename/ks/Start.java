/*
 * Smoke test that starts the app's launcher screen under Robolectric with the package's launch
 * intent, prints each visible text on it, depth first, and then draws the laid-out window into a
 * PNG file.
 */
package com.garnoro.photorename.ks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the manifest's launch intent, through FireBaseInitializeApp.
 * Prints the texts of the launcher screen and writes target/launcher.png.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The cast throws ClassCastException unless the manifest names FireBaseInitializeApp as
        // the application.
        FireBaseInitializeApp app = (FireBaseInitializeApp) RuntimeEnvironment.getApplication();
        // This is null when no activity in the manifest has the launcher category, and reading its
        // component below then throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, resume and visible, so the window is attached and laid out
        // before its texts and size are read.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Started " + app.getClass().getSimpleName() + ", launcher " + launch.getComponent().getClassName());
        printTexts(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/launcher.png");
    }

    private static void printTexts(View view) {
        // isShown() also needs every ancestor to be visible, so texts inside hidden containers are
        // left out even though the walk still enters them.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
