/*
 * Robolectric tests of the organize flow: a folder is chosen, Start opens the processing screen,
 * and files are moved into date folders named by the chosen format. A file dated 5 January 2024
 * lands in 2024-1 with the default format and keeps its time and content, while switches for
 * videos, subfolders and removing emptied folders change what is touched; choices are remembered
 * on the next visit.
 */
package com.garnoro.photorename.ks;

import static com.garnoro.photorename.ks.Screens.file;
import static com.garnoro.photorename.ks.Screens.storage;
import static com.garnoro.photorename.ks.Screens.tap;
import static com.garnoro.photorename.ks.Screens.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.garnoro.photorename.ks.classes.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OrganizeTest {

    /**
     * With the default format this date gives the folder 2024-1, the month not zero-padded.
     */
    static final long JAN_5 = time(2024, 1, 5, 9, 30);

    private PictureOrganizerActivity openScreen() {
        return Robolectric.buildActivity(PictureOrganizerActivity.class).setup().get();
    }

    /** Presses Start and runs the screen that Start opened. */
    private OrganizeProcessingActivity start(PictureOrganizerActivity screen) throws InterruptedException {
        return Screens.runProcessing(screen, R.id.rltv_start, OrganizeProcessingActivity.class);
    }

    private OrganizeProcessingActivity start(PictureOrganizerActivity screen, String folder) throws InterruptedException {
        Screens.chooseFolder(screen.findViewById(R.id.lnr_selectpath), folder);
        return start(screen);
    }

    @Test
    public void movesTheChosenFolderIntoYearMonthFoldersAndKeepsTheTimes() throws Exception {
        File folder = storage("photos");
        file(folder, "a.jpg", JAN_5);
        PictureOrganizerActivity screen = openScreen();

        OrganizeProcessingActivity run = start(screen, "photos");

        // 1/1 shows one of one file handled; the moved file still holds a.jpg, as Screens.file
        // wrote it, so its bytes were moved unchanged.
        assertEquals("1/1", ((TextView) run.findViewById(R.id.txt_count)).getText().toString());
        File moved = new File(folder, "2024-1/a.jpg");
        assertTrue(moved.exists());
        assertFalse(new File(folder, "a.jpg").exists());
        assertEquals(JAN_5, moved.lastModified());
        assertEquals("a.jpg", new String(Files.readAllBytes(moved.toPath())));
    }

    @Test
    public void eachFolderFormatShowsItsSampleAndIsKept() throws Exception {
        String[] folders = {"2024/1/a.jpg", "2024/a.jpg", "2024-1-5/a.jpg"};
        int[] checks = {R.id.chk_format1, R.id.chk_format2, R.id.chk_format3, R.id.chk_format4};
        int[] samples = {R.id.lnr_format1, R.id.lnr_format2, R.id.lnr_format3, R.id.lnr_format4};
        // Formats 2, 3 and 4 give 2024/1, 2024 and 2024-1-5 for the same date; tapping a format
        // shows only its own sample row.
        for (int format = 2; format <= 4; format++) {
            File folder = storage("format" + format);
            file(folder, "a.jpg", JAN_5);
            PictureOrganizerActivity screen = openScreen();
            tap(screen.findViewById(checks[format - 1]));
            for (int sample = 1; sample <= 4; sample++) {
                int visibility = screen.findViewById(samples[sample - 1]).getVisibility();
                assertEquals(sample == format ? View.VISIBLE : View.GONE, visibility);
            }
            start(screen, "format" + format);
            assertTrue(folders[format - 2], new File(folder, folders[format - 2]).exists());
        }
        // A fresh screen has format 4 checked, the last one tapped in the loop.
        assertTrue(((SmoothCheckBox) openScreen().findViewById(R.id.chk_format4)).isChecked());
    }

    @Test
    public void leavesSwitchedOffTypesOtherFilesAndSubfoldersWhenAsked() throws Exception {
        // The mixed folder holds a.jpg, b.mp4, notes.txt and sub/c.jpg, as the assertions below
        // read.
        File folder = Screens.mixedFolder("mixed", JAN_5);
        PictureOrganizerActivity screen = openScreen();
        // Both switches start on and are turned off here, so only a.jpg moves; notes.txt stays
        // too.
        tap(screen.findViewById(R.id.switch_vidtype));
        tap(screen.findViewById(R.id.switch_scanfolders));

        start(screen, "mixed");

        assertTrue(new File(folder, "2024-1/a.jpg").exists());
        assertTrue(new File(folder, "b.mp4").exists());
        assertTrue(new File(folder, "notes.txt").exists());
        assertTrue(new File(folder, "sub/c.jpg").exists());
        PictureOrganizerActivity again = openScreen();
        assertFalse(((Switch) again.findViewById(R.id.switch_vidtype)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switch_scanfolders)).isChecked());
    }

    @Test
    public void removesFoldersLeftEmptyOnlyWhenDeleteEmptyIsOn() throws Exception {
        File folder = storage("nested");
        file(new File(folder, "sub"), "c.jpg", JAN_5);
        PictureOrganizerActivity screen = openScreen();
        // Delete-empty starts on; tapped off here, c.jpg is still taken out of sub, since
        // subfolders are scanned, but sub is left empty.
        tap(screen.findViewById(R.id.switch_deleteempty));
        start(screen, "nested");
        assertTrue(new File(folder, "2024-1/c.jpg").exists());
        assertTrue(new File(folder, "sub").isDirectory());

        screen = openScreen();
        // The next screen recalls the switch off, so this tap turns it back on and the emptied sub
        // is removed while 2024-1 stays with c.jpg.
        tap(screen.findViewById(R.id.switch_deleteempty));
        start(screen, "nested");
        assertFalse(new File(folder, "sub").exists());
        assertTrue(new File(folder, "2024-1/c.jpg").exists());
    }

    @Test
    public void aFileAlreadyInItsDateFolderIsLeftWholeAndNotOverwritten() throws Exception {
        File folder = storage("sorted");
        File sorted = file(new File(folder, "2024-1"), "a.jpg", JAN_5);
        // The twin also maps to 2024-1/a.jpg; the sorted file keeps its content and time, and the
        // twin keeps its own time, so neither overwrites the other.
        File twin = file(folder, "a.jpg", JAN_5 + 60000);
        start(openScreen(), "sorted");
        assertEquals("a.jpg", new String(Files.readAllBytes(sorted.toPath())));
        assertEquals(JAN_5, sorted.lastModified());
        assertEquals(JAN_5 + 60000, twin.lastModified());
    }

    @Test
    public void aChosenFolderThatIsGoneEndsTheRun() throws Exception {
        File folder = storage("gone");
        PictureOrganizerActivity screen = openScreen();
        assertTrue(((Switch) screen.findViewById(R.id.switch_deleteempty)).isChecked());
        Screens.chooseFolder(screen.findViewById(R.id.lnr_selectpath), "gone");
        // The folder vanishes between choosing and Start; the test passes if the processing screen
        // runs to its end without an exception.
        folder.delete();
        start(screen);
    }

    @Test
    public void withoutAFolderTheRunSaysSoAndCloses() throws Exception {
        // Unlike renaming, Start still opens the processing screen here, which shows this toast
        // when no path is set.
        PictureOrganizerActivity.OrganizeselectedPath = null;
        start(openScreen());
        assertTrue(ShadowToast.showedToast("Please select path first.."));
    }
}
