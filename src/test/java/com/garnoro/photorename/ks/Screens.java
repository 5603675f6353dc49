package com.garnoro.photorename.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;

/** What a user does on the screens, for the tests. */
final class Screens {

    /** A tap by a finger: the view is pressed while it is clicked. */
    static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /** Opens the folder chooser with the given control, walks to the folder and selects it. */
    static void chooseFolder(View opener, String relativePath) {
        openChooser(opener, relativePath).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the folder chooser with the given control and walks from external storage to the folder. */
    static AlertDialog openChooser(View opener, String relativePath) {
        opener.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (String name : relativePath.split("/")) {
            int position = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    position = i;
                }
            }
            assertTrue("no folder " + name + " in the chooser", position >= 0);
            list.performItemClick(null, position, position);
        }
        return dialog;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static File storage(String relativePath) {
        File folder = new File(Environment.getExternalStorageDirectory(), relativePath);
        folder.mkdirs();
        return folder;
    }

    static long time(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute, 0).getTimeInMillis();
    }

    static File file(File folder, String name, long modified) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    /** An image, a video, a text file and an image in a subfolder, all modified at the given time. */
    static File mixedFolder(String relativePath, long modified) throws IOException {
        File folder = storage(relativePath);
        file(folder, "a.jpg", modified);
        file(folder, "b.mp4", modified);
        file(folder, "notes.txt", modified);
        file(new File(folder, "sub"), "c.jpg", modified);
        return folder;
    }

    /** Lets a processing screen's background task run until the screen closes itself. */
    static void runToEnd(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the run did not finish", activity.isFinishing());
    }

    /** Presses the control that opens the processing screen, runs that screen to its end and returns it. */
    static <T extends Activity> T runProcessing(Activity screen, int control, Class<T> processing) throws InterruptedException {
        screen.findViewById(control).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(processing.getName(), opened.getComponent().getClassName());
        T run = Robolectric.buildActivity(processing, opened).setup().get();
        runToEnd(run);
        assertEquals("Completed..", ShadowToast.getTextOfLatestToast());
        return run;
    }
}
