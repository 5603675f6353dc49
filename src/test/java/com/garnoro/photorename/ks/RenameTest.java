/*
 * Robolectric tests of the rename flow: each visit taps format 4 and separator _, a folder is
 * chosen, and Start opens the processing screen that renames files by their last-modified time. A
 * 5 January 2024 09:30 file becomes 20240105_093000 with its extension, led by the typed prefix
 * and the separator when a prefix is given, with the old name added before or after when asked.
 * Further tests cover the day-counting format, clashing names, names without an extension,
 * file-type and subfolder switches, the live sample names and a missing folder.
 */
package com.garnoro.photorename.ks;

import static com.garnoro.photorename.ks.Screens.file;
import static com.garnoro.photorename.ks.Screens.storage;
import static com.garnoro.photorename.ks.Screens.tap;
import static com.garnoro.photorename.ks.Screens.time;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.garnoro.photorename.ks.classes.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RenameTest {

    static final long JAN_5 = time(2024, 1, 5, 9, 30);

    /** Opens the settings screen with format 4 (yyyyMMdd HHmmss) and separator "_" tapped. */
    private PictureRenameActivity openScreen() {
        PictureRenameActivity screen = Robolectric.buildActivity(PictureRenameActivity.class).setup().get();
        tap(screen.findViewById(R.id.chk_format4));
        tap(screen.findViewById(R.id.chk_seperate3));
        return screen;
    }

    private void prefix(PictureRenameActivity screen, String prefix) {
        ((EditText) screen.findViewById(R.id.edit_imgprefix)).setText(prefix);
    }

    /** Chooses the folder, presses Start and runs the screen that Start opened. */
    private RenameProcessingActivity start(PictureRenameActivity screen, String folder) throws InterruptedException {
        Screens.chooseFolder(screen.findViewById(R.id.lnr_selectpath), folder);
        return Screens.runProcessing(screen, R.id.rltv_start, RenameProcessingActivity.class);
    }

    private static String[] names(File folder) {
        String[] names = folder.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void renamesTheChosenFolderByDateAndKeepsTheTimes() throws Exception {
        File folder = storage("photos");
        file(folder, "a.jpg", JAN_5);
        PictureRenameActivity screen = openScreen();
        prefix(screen, "IMG");

        RenameProcessingActivity run = start(screen, "photos");

        // Choosing the folder stores its absolute path in the settings screen's static field.
        assertEquals(folder.getAbsolutePath(), PictureRenameActivity.RenameselectedPath);
        assertEquals("1/1", ((TextView) run.findViewById(R.id.txt_count)).getText().toString());
        // Prefix IMG, separator _, then yyyyMMdd and HHmmss of 09:30 give IMG_20240105_093000.jpg,
        // and the renamed file keeps its time.
        File renamed = new File(folder, "IMG_20240105_093000.jpg");
        assertArrayEquals(new String[]{renamed.getName()}, names(folder));
        assertEquals(JAN_5, renamed.lastModified());
    }

    @Test
    public void oldNameGoesLastWithAppendFirstWithPrependAndNowhereOtherwise() throws Exception {
        file(storage("append"), "a.jpg", JAN_5);
        PictureRenameActivity screen = openScreen();
        prefix(screen, "IMG");
        tap(screen.findViewById(R.id.switch_append));
        start(screen, "append");
        assertArrayEquals(new String[]{"IMG_20240105_093000_a.jpg"}, names(storage("append")));

        file(storage("prepend"), "a.jpg", JAN_5);
        screen = openScreen();
        prefix(screen, "IMG");
        tap(screen.findViewById(R.id.switch_prepend));
        start(screen, "prepend");
        // Prepend puts the old base name and a separator before the prefix, while append put it
        // after the time, before the extension.
        assertArrayEquals(new String[]{"a_IMG_20240105_093000.jpg"}, names(storage("prepend")));

        // prepend, still on from the last visit, is tapped off: neither; an empty prefix leaves
        // out the prefix and its separator
        file(storage("plain"), "a.jpg", JAN_5);
        screen = openScreen();
        // Prepend is remembered from the last visit, so this tap turns it off; with no prefix
        // typed the name starts straight at the date.
        tap(screen.findViewById(R.id.switch_prepend));
        start(screen, "plain");
        assertArrayEquals(new String[]{"20240105_093000.jpg"}, names(storage("plain")));
    }

    @Test
    public void sixthFormatCountsFilesOfTheSameDay() throws Exception {
        File folder = storage("day");
        file(folder, "a.jpg", JAN_5);
        file(folder, "b.jpg", JAN_5 + 60000);
        PictureRenameActivity screen = openScreen();
        tap(screen.findViewById(R.id.chk_format6));
        start(screen, "day");
        // Format 6 writes ddMMyyyy and a count of files on that day starting at 0, so two files of
        // 5 January become _0 and _1.
        assertArrayEquals(new String[]{"05012024_0.jpg", "05012024_1.jpg"}, names(folder));
    }

    @Test
    public void aPhotoOfTheSameSecondKeepsItsNameAndIsNotOverwritten() throws Exception {
        File folder = storage("twins");
        file(folder, "a.jpg", JAN_5);
        file(folder, "b.jpg", JAN_5);
        // Both files map to the same name; one is renamed and the other keeps its old name, which
        // one depending on listing order, so neither is overwritten.
        start(openScreen(), "twins");
        String[] names = names(folder);
        assertEquals(2, names.length);
        assertEquals("20240105_093000.jpg", names[0]);
        assertTrue(names[1].equals("a.jpg") || names[1].equals("b.jpg"));
    }

    @Test
    public void namesWithoutADotAreLeftAndTheRestIsStillRenamed() throws Exception {
        File folder = storage("nodot");
        // Files without an extension are interleaved with photos a minute apart to show that a
        // skipped name does not stop the rest being renamed.
        for (int i = 0; i < 4; i++) {
            file(folder, "notes" + i, JAN_5);
            file(folder, "img" + i + ".jpg", JAN_5 + i * 60000);
        }
        start(openScreen(), "nodot");
        assertArrayEquals(new String[]{"20240105_093000.jpg", "20240105_093100.jpg", "20240105_093200.jpg",
                "20240105_093300.jpg", "notes0", "notes1", "notes2", "notes3"}, names(folder));
    }

    @Test
    public void aChosenFolderThatIsGoneEndsTheRun() throws Exception {
        File folder = storage("gone");
        PictureRenameActivity screen = openScreen();
        Screens.chooseFolder(screen.findViewById(R.id.lnr_selectpath), "gone");
        // The folder is gone before Start; the test passes if the run ends without an exception.
        folder.delete();
        Screens.runProcessing(screen, R.id.rltv_start, RenameProcessingActivity.class);
    }

    @Test
    public void renamesOnlySwitchedOnTypesAndSubfoldersOnlyWhenAsked() throws Exception {
        File folder = Screens.mixedFolder("mixed", JAN_5);
        PictureRenameActivity screen = openScreen();
        // Image renaming is on by default and tapped off here, so only the video is renamed and
        // sub/c.jpg is untouched.
        tap(screen.findViewById(R.id.switch_imagetype));
        start(screen, "mixed");
        assertArrayEquals(new String[]{"20240105_093000.mp4", "a.jpg", "notes.txt", "sub"}, names(folder));
        assertArrayEquals(new String[]{"c.jpg"}, names(new File(folder, "sub")));

        screen = openScreen();
        assertTrue(!((Switch) screen.findViewById(R.id.switch_imagetype)).isChecked());
        // The next visit recalls images off: images are tapped on, videos off and subfolders on,
        // so a.jpg and sub/c.jpg get the date name while the already renamed video stays.
        tap(screen.findViewById(R.id.switch_imagetype));
        tap(screen.findViewById(R.id.switch_vidtype));
        tap(screen.findViewById(R.id.switch_scanfolders));
        start(screen, "mixed");
        assertArrayEquals(new String[]{"20240105_093000.jpg", "20240105_093000.mp4", "notes.txt", "sub"}, names(folder));
        assertArrayEquals(new String[]{"20240105_093000.jpg"}, names(new File(folder, "sub")));
    }

    @Test
    public void sampleNamesFollowTheChoicesWhichComeBackOnTheNextVisit() {
        PictureRenameActivity screen = openScreen();
        TextView image = screen.findViewById(R.id.txt_imgpreview);
        prefix(screen, "IMG");
        // Samples use the current time, so only their shape is checked.
        assertTrue(image.getText().toString().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        tap(screen.findViewById(R.id.switch_append));
        assertTrue(image.getText().toString().matches("IMG_\\d{8}_\\d{6}_Existing_file_name\\.jpg"));
        // Turning prepend on moves the old name to the front, and the next visit shows append off,
        // so turning prepend on turned append off.
        tap(screen.findViewById(R.id.switch_prepend));
        assertTrue(image.getText().toString().matches("Existing_file_name_IMG_\\d{8}_\\d{6}\\.jpg"));
        ((EditText) screen.findViewById(R.id.edit_vidprefix)).setText("VID");
        // The video sample uses its own prefix and the .mp4 extension but the same prepend choice.
        assertTrue(((TextView) screen.findViewById(R.id.txt_vidpreview)).getText().toString().matches("Existing_file_name_VID_\\d{8}_\\d{6}\\.mp4"));
        tap(screen.findViewById(R.id.switch_vidtype));

        PictureRenameActivity again = Robolectric.buildActivity(PictureRenameActivity.class).setup().get();
        assertTrue(((SmoothCheckBox) again.findViewById(R.id.chk_format4)).isChecked());
        assertTrue(!((SmoothCheckBox) again.findViewById(R.id.chk_format1)).isChecked());
        assertTrue(((SmoothCheckBox) again.findViewById(R.id.chk_seperate3)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_prepend)).isChecked());
        assertTrue(!((Switch) again.findViewById(R.id.switch_append)).isChecked());
        assertTrue(!((Switch) again.findViewById(R.id.switch_vidtype)).isChecked());
    }

    @Test
    public void startWithoutAFolderOpensNothing() {
        PictureRenameActivity.RenameselectedPath = null;
        PictureRenameActivity screen = openScreen();
        screen.findViewById(R.id.rltv_start).performClick();
        // With no path, Start only shows this toast and starts no screen.
        assertEquals("Path is null", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
