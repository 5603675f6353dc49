/*
 * Robolectric tests of the EXIF screen: picking one image through the image picker or a whole
 * folder through the folder chooser, filling the tag fields from the file, and writing edited tags
 * through the processing screen that Done opens. Test images are small JPEGs with a known camera
 * maker and area text, some also registered in the media store so that the picker lists them. The
 * date and location helpers are covered too: the date then time dialogs, and the location screen
 * that hands its text back through AppHelper.Address.
 */
package com.garnoro.photorename.ks;

import static com.garnoro.photorename.ks.Screens.storage;
import static com.garnoro.photorename.ks.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import imagepicker.ui.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExifTest {

    /**
     * Writes an 8 by 8 JPEG, then stamps it with the given maker and the area text Porto, so tests
     * can tell tags read back from the file apart from typed ones.
     */
    private static File jpeg(File folder, String name, String make) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, make);
        exif.setAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION, "Porto");
        exif.saveAttributes();
        return file;
    }

    /** A photo taken by the camera app: in the media store, as the images a device shows. */
    private static File cameraJpeg(String name, String make) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Only files inserted into the media store like this are listed by the image picker; a
        // JPEG written straight to storage is not.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The DATA column gives the file path Robolectric assigned to the new row, and the JPEG is
        // written there so the row points at a real image.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            return jpeg(file.getParentFile(), file.getName(), make);
        }
    }

    private static String text(PictureExifActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(PictureExifActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the image picker from the screen, taps the given item and comes back with it. */
    private static ListView pick(ActivityController<PictureExifActivity> controller, int item) {
        PictureExifActivity screen = controller.get();
        // The picker is started for a result; the EXIF screen is paused and stopped as a real
        // switch of screens would do, and after the item click the picker's result code and intent
        // are delivered back before the screen restarts and resumes.
        screen.findViewById(R.id.lnr_pickimage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        controller.pause().stop();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        ListView list = Screens.find(picker.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, item, item);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.restart().resume();
        return list;
    }

    @Test
    public void picksAnImageEditsItsTagsAndWritesThem() throws Exception {
        File image = cameraJpeg("a.jpg", "OldMake");
        // This file is on storage but not in the media store, so the picker below lists only the
        // camera image.
        jpeg(storage("Pics"), "plain.jpg", "Olympus");
        ActivityController<PictureExifActivity> controller = Robolectric.buildActivity(PictureExifActivity.class).setup();
        PictureExifActivity screen = controller.get();

        ListView list = pick(controller, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(image.getAbsolutePath(), list.getAdapter().getItem(0));

        // The preview is decoded from the picked file, as its 8 pixel width shows, and the maker
        // and area fields come from its EXIF tags.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_pickedexif)).getDrawable();
        assertEquals(8, shown.getBitmap().getWidth());
        assertEquals("OldMake", text(screen, R.id.edit_cameramaker));
        assertEquals("Porto", text(screen, R.id.edit_location));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_done).getVisibility());
        // The hour is typed with one digit; the assertion below shows the text is written as
        // typed, not reformatted.
        type(screen, R.id.edit_datetime, "2024:01:05 9:30:00");
        type(screen, R.id.edit_cameramaker, "Maker");
        type(screen, R.id.edit_cameramodel, "Model");
        type(screen, R.id.edit_camerasoftware, "Software");
        type(screen, R.id.edit_location, "Lisbon");
        Screens.runProcessing(screen, R.id.img_done, ExifProcessingActivity.class);

        ExifInterface exif = new ExifInterface(image.getPath());
        assertEquals("2024:01:05 9:30:00", exif.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals("Maker", exif.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("Model", exif.getAttribute(ExifInterface.TAG_MODEL));
        assertEquals("Software", exif.getAttribute(ExifInterface.TAG_SOFTWARE));
        assertEquals("Lisbon", exif.getAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION));
    }

    @Test
    public void anImageThatCannotBeReadShowsNoTagsAndNothingIsWritten() throws Exception {
        File image = cameraJpeg("a.jpg", "OldMake");
        File gone = cameraJpeg("b.jpg", "GoneMake");
        // The media store row stays while its file is gone, so the picker still lists both images,
        // in an order the test does not fix.
        gone.delete();
        ActivityController<PictureExifActivity> controller = Robolectric.buildActivity(PictureExifActivity.class).setup();
        PictureExifActivity screen = controller.get();
        ListView list = pick(controller, 0);
        // Closing clears the first pick before the missing image is chosen; the index is found by
        // checking which list item is the surviving file.
        screen.findViewById(R.id.img_close).performClick();

        pick(controller, list.getAdapter().getItem(0).equals(image.getAbsolutePath()) ? 1 : 0);
        // An unreadable file leaves both tag fields empty, and the run writes nothing to the other
        // image, which keeps OldMake.
        assertEquals("", text(screen, R.id.edit_cameramaker));
        assertEquals("", text(screen, R.id.edit_location));
        type(screen, R.id.edit_cameramaker, "Maker");
        Screens.runProcessing(screen, R.id.img_done, ExifProcessingActivity.class);
        assertEquals("OldMake", new ExifInterface(image.getPath()).getAttribute(ExifInterface.TAG_MAKE));
    }

    @Test
    public void aFolderGoneBeforeItIsSelectedCountsNoFiles() throws Exception {
        File folder = storage("gone");
        PictureExifActivity screen = Robolectric.buildActivity(PictureExifActivity.class).setup().get();
        AlertDialog chooser = Screens.openChooser(screen.findViewById(R.id.lnr_pickdirectory), "gone");
        // The folder is removed after the chooser has opened on it but before OK, so the count is
        // taken on a missing folder and comes out as zero.
        folder.delete();
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File count : 0", text(screen, R.id.txt_filecount));
    }

    @Test
    public void aFolderCountsSubfoldersOnlyWithTheSwitchOnAndEachFileIsWritten() throws Exception {
        File folder = storage("album");
        File a = jpeg(folder, "a.jpg", "OldMake");
        File b = jpeg(folder, "b.jpg", "OldMake");
        File c = jpeg(new File(folder, "sub"), "c.jpg", "OldMake");
        ActivityController<PictureExifActivity> controller = Robolectric.buildActivity(PictureExifActivity.class).setup();
        PictureExifActivity screen = controller.get();

        Screens.chooseFolder(screen.findViewById(R.id.lnr_pickdirectory), "album");
        // Three includes the file in sub, so subfolder scanning is on by default; closing returns
        // to the pick view and hides Done.
        assertEquals("File count : 3", text(screen, R.id.txt_filecount));
        screen.findViewById(R.id.img_close).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnr_pick).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.img_done).getVisibility());

        // Tapping the switch turns subfolder scanning off, so only the two top-level files are
        // counted, the path field shows the folder, and c.jpg keeps OldMake after the run.
        tap(screen.findViewById(R.id.switch_exifscanfolders));
        Screens.chooseFolder(screen.findViewById(R.id.lnr_pickdirectory), "album");
        assertEquals("File count : 2", text(screen, R.id.txt_filecount));
        assertEquals(folder.getAbsolutePath(), text(screen, R.id.txt_path));
        type(screen, R.id.edit_cameramaker, "Maker");
        Screens.runProcessing(screen, R.id.img_done, ExifProcessingActivity.class);

        assertEquals("Maker", new ExifInterface(a.getPath()).getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("Maker", new ExifInterface(b.getPath()).getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("OldMake", new ExifInterface(c.getPath()).getAttribute(ExifInterface.TAG_MAKE));
    }

    @Test
    public void theDateAndThenTheTimePickerFillTheDateField() {
        PictureExifActivity screen = Robolectric.buildActivity(PictureExifActivity.class).setup().get();
        screen.findViewById(R.id.img_pickdate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 is January and is written as 01.
        date.updateDate(2024, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time dialog is opened by the date dialog's callback, so the looper is idled before
        // it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Hour and minute are zero-padded and the seconds come out as 00 in the filled text.
        assertEquals("2024:01:05 09:05:00", text(screen, R.id.edit_datetime));
    }

    @Test
    public void thePlaceGivenOnTheLocationScreenFillsTheLocationField() {
        // Cleared so the location screen starts with an empty field.
        AppHelper.Address = "";
        ActivityController<PictureExifActivity> controller = Robolectric.buildActivity(PictureExifActivity.class).setup();
        PictureExifActivity screen = controller.get();
        screen.findViewById(R.id.img_pickedlocation).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenLocationActivity.class.getName(), opened.getComponent().getClassName());
        // The EXIF screen is paused while the location screen runs and resumed after Done, and the
        // assertion shows the resumed screen fills its location field from AppHelper.Address.
        controller.pause();

        OpenLocationActivity location = Robolectric.buildActivity(OpenLocationActivity.class, opened).setup().get();
        ((EditText) location.findViewById(R.id.edit_address)).setText("Lisbon");
        location.findViewById(R.id.btn_done).performClick();
        controller.resume();

        assertEquals(true, location.isFinishing());
        assertEquals("Lisbon", text(screen, R.id.edit_location));
    }
}
