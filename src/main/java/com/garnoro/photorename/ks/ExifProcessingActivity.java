/*
 * Writes the date/time, camera make, model, software and location typed into PictureExifActivity's
 * fields into the EXIF data of either one image or every file in its list, and shows progress
 * while it does so. onCreate binds the views and starts an ExifTask, which runs ChangeExifData in
 * the background, then shows a toast and closes the activity. All input comes from static members
 * of PictureExifActivity. isImage chooses between the single path selectedExifPath and the files
 * list, and the shared exif field is reassigned for each file that is opened. PictureExifActivity
 * must have filled these fields before this activity starts.
 */
package com.garnoro.photorename.ks;

import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

public class ExifProcessingActivity extends AppCompatActivity {

    /**
     * Holds this activity so the inner task and AppHelper.setText can use it as the Context and as
     * the Activity whose UI thread receives text updates.
     */
    ExifProcessingActivity exifProcessingActivity;
    TextView txt_img_name,txt_count;
    SeekBar seek_rename;
    /**
     * Number of files in the batch, used as the denominator of the "i/length" counter.
     */
    int length;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exif_processing);

        exifProcessingActivity = this;
        findID();
    }

    private void findID() {
        txt_img_name = findViewById(R.id.txt_img_name);
        txt_count = findViewById(R.id.txt_count);
        seek_rename = findViewById(R.id.seek_rename);

        // The task starts only after the three views are bound, because ChangeExifData writes to
        // them.
        new ExifTask().execute();
    }

    /**
     * Runs on the task's worker thread, so text updates go through AppHelper.setText. The five
     * fields are read once before any file is touched, so every file receives the same values.
     */
    public void ChangeExifData(){

        String dateTime = PictureExifActivity.edit_datetime.getText().toString();
        String make = PictureExifActivity.edit_cameramaker.getText().toString();
        String model = PictureExifActivity.edit_cameramodel.getText().toString();
        String software = PictureExifActivity.edit_camerasoftware.getText().toString();
        String location = PictureExifActivity.edit_location.getText().toString();

        try {
            // This open also runs in batch mode. There its result is replaced inside the loop, and
            // a failure falls through to the batch branch instead of returning.
            PictureExifActivity.exif = new ExifInterface(PictureExifActivity.selectedExifPath);
        } catch (IOException e) {
            e.printStackTrace();
            // an image that can't be opened is left as it is, and no other image is written instead
            if (PictureExifActivity.isImage) {
                return;
            }
        }

        if (PictureExifActivity.isImage){
            AppHelper.setText(exifProcessingActivity, txt_img_name, PictureExifActivity.selectedExifPath);
            AppHelper.setText(exifProcessingActivity, txt_count, "1/1");

            PictureExifActivity.exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            PictureExifActivity.exif.setAttribute(ExifInterface.TAG_MAKE, make);
            PictureExifActivity.exif.setAttribute(ExifInterface.TAG_MODEL, model);
            PictureExifActivity.exif.setAttribute(ExifInterface.TAG_SOFTWARE, software);
            PictureExifActivity.exif.setAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION, location);

            try {
                PictureExifActivity.exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // Example: with 3 files, the counter reads 1/3, 2/3, 3/3, and progress climbs from 1
            // to 3 against a max of 3.
            length = PictureExifActivity.files.size();
            seek_rename.setMax(PictureExifActivity.files.size());

            for (int i = 0; i < PictureExifActivity.files.size(); i++) {
                AppHelper.setText(exifProcessingActivity, txt_img_name, PictureExifActivity.files.get(i).toString());
                AppHelper.setText(exifProcessingActivity, txt_count, (i+1) + "/" + length);
                seek_rename.setProgress(i + 1);

                try {
                    PictureExifActivity.exif = new ExifInterface(PictureExifActivity.files.get(i).toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    // a file that can't be opened is skipped, so the one before it isn't saved again
                    continue;
                }

                PictureExifActivity.exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
                PictureExifActivity.exif.setAttribute(ExifInterface.TAG_MAKE, make);
                PictureExifActivity.exif.setAttribute(ExifInterface.TAG_MODEL, model);
                PictureExifActivity.exif.setAttribute(ExifInterface.TAG_SOFTWARE, software);
                PictureExifActivity.exif.setAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION, location);

                Log.e("position : ",""+i);

                try {
                    // A failed save is only logged, and the loop goes on to the next file.
                    PictureExifActivity.exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Background wrapper around ChangeExifData. Its parameters and result are unused, and
     * onPostExecute runs on the UI thread after doInBackground returns.
     */
    private class ExifTask extends AsyncTask< String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            ChangeExifData();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("completed ", "Completed..");
            Toast.makeText(exifProcessingActivity,"Completed..",Toast.LENGTH_LONG).show();
            // Closes the screen once every write has been attempted, whether or not any of them
            // failed.
            finish();
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(exifProcessingActivity,"started..",Toast.LENGTH_LONG).show();
        }

        @Override
        protected void onProgressUpdate(Void... args) {

        }
    }
}
