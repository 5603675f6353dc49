/*
 * Lets the user pick either one image or a folder of files, shows the chosen image's EXIF date,
 * camera maker, model, software and location in editable fields, and then hands off to
 * ExifProcessingActivity. A picker result or folder choice switches the screen from its pick panel
 * to its detail panel, and the choice is kept in public static fields (files, selectedExifPath,
 * exif, isImage, scanfolders and the edit fields) that outlive any one instance. A stored
 * preference decides whether a picked folder is listed recursively or only at its top level. Each
 * resume runs a chain of saved flags that either hides the ad container or loads a banner and an
 * interstitial, and the back button shows that interstitial, if loaded, before the screen closes.
 */
package com.garnoro.photorename.ks;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.photorename.ks.classes.StoredPreferencesValue;
import com.garnoro.photorename.ks.filelister.OnFileSelectedListener;

import imagepicker.model.Image;
import imagepicker.ui.imagepicker.ImagePicker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import yogesh.firzen.filelister.FileListerDialog;

/**
 * Listens to its own scan-folders switch through onCheckedChanged, so the switch needs no separate
 * listener object.
 */
public class PictureExifActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {



    ImageView img_back;
    /**
     * Set to this in onCreate and used as the Context inside anonymous listeners, where a bare
     * this would mean the listener.
     */
    PictureExifActivity pictureExifActivity;
    LinearLayout lnr_pick;
    LinearLayout lnr_exif_detail;
    LinearLayout lnr_pickimage;
    LinearLayout lnr_pickdirectory;
    LinearLayout lnr_pickeddirectory;
    ImageView img_pickedexif;
    ImageView img_pickdate;
    ImageView img_pickedlocation;
    /**
     * These static edit fields point at the views of the most recently created instance, because
     * findID reassigns them on each onCreate.
     */
    public static EditText edit_datetime;
    public static EditText edit_cameramaker;
    public static EditText edit_cameramodel;
    public static EditText edit_location;
    public static EditText edit_camerasoftware;
    Switch switch_exifscanfolders;

    ImageView img_close;
    TextView txt_filecount;
    /**
     * Replaced, never appended to, on each folder choice, so it holds only the files of the last
     * folder picked.
     */
    public static ArrayList<File> files = new ArrayList<>();
    /**
     * Set only by an image pick; a folder pick leaves it as it was.
     */
    public static String selectedExifPath = "";
    public static ExifInterface exif = null;

    String exifDateTime;
    String exifMake;
    String exifModel;
    String exifSoftware;
    String exifLocation;
    /**
     * Loaded from the stored preference in findID and changed by the switch; true lists subfolders
     * recursively, false lists only the top level.
     */
    public static boolean scanfolders = false;
    String selectedPath;
    TextView txt_path;
    /**
     * True after an image pick and false after a folder pick, so it tells whether selectedExifPath
     * or files is the current choice.
     */
    public static boolean isImage = false;
    TimePickerDialog mTimePicker;
    RequestOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_exif);
        pictureExifActivity = this;
        // Must follow setContentView, since findID looks every view up in the inflated layout.
        findID();


    }

    private void findID() {

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Glide uses these options for the picked image's preview: center-cropped, with the loader
        // drawable both while loading and on error.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.loader)
                .error(R.drawable.loader);

        img_done = findViewById(R.id.img_done);
        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExifProcessingScreen();
            }
        });
        // Stays hidden until an image or a folder has been chosen, so processing can't start with
        // nothing picked.
        img_done.setVisibility(View.GONE);


        lnr_pick = findViewById(R.id.lnr_pick);
        lnr_exif_detail = findViewById(R.id.lnr_exif_detail);
        lnr_pickimage = findViewById(R.id.lnr_pickimage);
        lnr_pickdirectory = findViewById(R.id.lnr_pickdirectory);
        lnr_pickeddirectory = findViewById(R.id.lnr_pickeddirectory);
        img_pickedexif = findViewById(R.id.img_pickedexif);
        img_close = findViewById(R.id.img_close);
        img_pickdate = findViewById(R.id.img_pickdate);
        img_pickedlocation = findViewById(R.id.img_pickedlocation);
        switch_exifscanfolders = findViewById(R.id.switch_exifscanfolders);
        edit_datetime = findViewById(R.id.edit_datetime);
        edit_cameramaker = findViewById(R.id.edit_cameramaker);
        edit_cameramodel = findViewById(R.id.edit_cameramodel);
        edit_location = findViewById(R.id.edit_location);
        edit_camerasoftware = findViewById(R.id.edit_camerasoftware);
        txt_filecount = findViewById(R.id.txt_filecount);
        txt_path = findViewById(R.id.txt_path);


        // The screen opens in pick mode; only a pick result switches it to the detail panel.
        lnr_pick.setVisibility(View.VISIBLE);
        lnr_exif_detail.setVisibility(View.GONE);



        // The saved choice is applied before the listener is attached below, so restoring it
        // doesn't run onCheckedChanged.
        scanfolders = StoredPreferencesValue.getExifscanfolders(StoredPreferencesValue.EXIFSCANFOLDERS,pictureExifActivity);
        if(scanfolders){
            switch_exifscanfolders.setChecked(true);
        }else{
            switch_exifscanfolders.setChecked(false);
        }

        switch_exifscanfolders.setOnCheckedChangeListener(this);

        lnr_pickimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePicker();
            }
        });

        lnr_pickdirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogSelectPath();
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to pick mode leaves files, selectedExifPath and isImage as they were;
                // only the next pick replaces them.
                lnr_pick.setVisibility(View.VISIBLE);
                lnr_exif_detail.setVisibility(View.GONE);
                img_done.setVisibility(View.GONE);
            }
        });

        img_pickdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });


        img_pickedlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLocationscreen();
            }
        });

    }

    private void ExifProcessingScreen(){
        // The intent carries no extras, so the chosen image or files remain only in this class's
        // static fields.
        Intent intent = new Intent(pictureExifActivity, ExifProcessingActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // This screen is finished, so going back from the processing screen doesn't return here.
        finish();
    }

    private void openLocationscreen(){
        // This screen is not finished, so on return onResume copies AppHelper.Address into the
        // location field.
        Intent intent = new Intent(pictureExifActivity, OpenLocationActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Stores the picked day in myCalendar, keeps it as "yyyy:MM:dd" in date and then opens the
     * time picker, which adds the time; month is zero-based, as Calendar.MONTH expects, and month
     * 0 formats as "01".
     */
    final DatePickerDialog.OnDateSetListener date_picker =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month,
                                      int day) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, month);
                    myCalendar.set(Calendar.DAY_OF_MONTH, day);
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy:MM:dd", Locale.US);
                    date = format.format(myCalendar.getTime());

                    openTimePicker();


                }

            };


    /**
     * Keeps the last picked date, so the date picker reopens on it instead of today.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Holds the date half of the EXIF timestamp between the date and time dialogs.
     */
    String date = "";

    private void openDatePicker(){
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(pictureExifActivity, date_picker, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    private void openTimePicker(){

        // The time dialog opens on the current clock time, not on the time already in the field.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);


        // The final false gives a 12-hour display, but onTimeSet still receives a 24-hour
        // hourOfDay, so 3 PM is written as 15.
        mTimePicker = new TimePickerDialog(pictureExifActivity,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                // Hour and minute are zero-padded, as the EXIF layout asks: 9:05 gives
                // "yyyy:MM:dd 09:05:00".
                edit_datetime.setText(date + " " + String.format(Locale.US, "%02d:%02d", hourOfDay, minuteOfHour) + ":00" );
            }
        }, hour, minute, false);

        mTimePicker.show();

    }


    private void openDialogSelectPath(){

        FileListerDialog fileListerDialog = FileListerDialog.Companion.createFileListerDialog(pictureExifActivity);

        // A chosen folder switches to the detail panel showing the folder's path and file count
        // instead of an image preview.
        fileListerDialog.setOnFileSelectedListener(new OnFileSelectedListener() {
            @Override
            public void onFileSelected(File file, String path) {
                Log.e("path ",path);
                selectedPath = path;
                lnr_pickeddirectory.setVisibility(View.VISIBLE);
                img_pickedexif.setVisibility(View.GONE);
                lnr_pick.setVisibility(View.GONE);
                img_done.setVisibility(View.VISIBLE);
                lnr_exif_detail.setVisibility(View.VISIBLE);

                // The switch's current value picks recursive or top-level listing at the moment
                // the folder is chosen.
                if(scanfolders) {
                    files = CreateFileArray(new File(selectedPath));
                }else{
                    files = CreateFileArrayNotScanFolder(new File(selectedPath));
                }

                txt_filecount.setText("File count : " + files.size());
                txt_path.setText(selectedPath);
                // Marks the folder as the current choice, in place of any image picked earlier.
                isImage = false;
            }

        });

        fileListerDialog.show();
    }

    ArrayList<File> fileArrayList = new ArrayList<>();
    /**
     * Walks the folder depth-first and returns only non-directory entries, descending into each
     * subfolder; entries follow listFiles' order, which is unspecified.
     */
    private ArrayList<File> CreateFileArray(File file) {
        ArrayList<File> arrayList = new ArrayList<>();
        File[] children = file.listFiles();
        // a folder that can't be listed adds no files
        if (children == null) {
            return arrayList;
        }
        for (File child : children) {

            if (child.isDirectory())
                arrayList.addAll(CreateFileArray(child));
            else
                arrayList.add(child);

        }
        fileArrayList.addAll(arrayList);
        return arrayList;
    }

    String listedPath;

    /**
     * Returns only the regular files directly inside the folder; subfolders are skipped and their
     * contents never listed.
     */
    private ArrayList<File> CreateFileArrayNotScanFolder(File file) {

        listedPath = file.toString();

        ArrayList<File> arrayList = new ArrayList<>();
        File[] children = file.listFiles();
        // a folder that can't be listed adds no files
        if (children == null) {
            return arrayList;
        }
        for (File child : children) {

            if (child.isDirectory()) {

            } else {
                arrayList.add(child);
            }

        }

        return arrayList;
    }

    private void openImagePicker() {
        // A single-selection picker whose request code 100 is matched in onActivityResult; the
        // last pick in images is passed back in as the preselection.
        ImagePicker.with(pictureExifActivity)
                .setFolderMode(true)
                .setCameraOnly(false)
                .setFolderTitle("Album")
                .setMultipleMode(false)
                .setSelectedImages(images)
                .setMaxSize(10)
                .setBackgroundColor("#212121")
                .setAlwaysShowDoneButton(true)
                .setRequestCode(100)
                .setKeepScreenOn(true)
                .start();
    }

    private ArrayList<Image> images = new ArrayList<>();

    /**
     * Only request code 100 with non-null data is handled; any other request code sets a cancelled
     * result, and code 100 with null data does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                if (data != null) {
                    // In single mode the first entry is taken as the picked image.
                    images = data.getParcelableArrayListExtra("ImagePickerImages");
                    Image image = images.get(0);
                    if (resultCode == RESULT_OK) {
                        // Glide loads the image through its MediaStore content Uri rather than the
                        // raw path.
                        Uri uri = getImageContentUri(pictureExifActivity, new File(image.getPath()));
                        Glide.with(this)
                                .load(uri)
                                .apply(options)
                                .into(img_pickedexif);
                        selectedExifPath = image.getPath();

                        // Reads the tags after selectedExifPath is set, so the fields and the path
                        // refer to the same image.
                        setExifData(image.getPath());

                        lnr_pick.setVisibility(View.GONE);
                        lnr_exif_detail.setVisibility(View.VISIBLE);
                        lnr_pickeddirectory.setVisibility(View.GONE);
                        img_pickedexif.setVisibility(View.VISIBLE);
                        img_done.setVisibility(View.VISIBLE);
                        isImage = true;
                    } else {
                        setResultCancelled();
                    }
                }
                break;
            default:
                setResultCancelled();
                break;
        }
    }

    /**
     * Copies the current EXIF tags into the edit fields. A tag that is absent comes back as null
     * and leaves its field empty; so do all of them for an image that can't be read.
     */
    private void setExifData(String path){
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            // an image that can't be read shows no tags, nor those of the image read before it
            exif = null;
        }

        exifDateTime = exif == null ? null : exif.getAttribute(ExifInterface.TAG_DATETIME);

        exifMake = exif == null ? null : exif.getAttribute(ExifInterface.TAG_MAKE);
        exifModel = exif == null ? null : exif.getAttribute(ExifInterface.TAG_MODEL);

        exifSoftware = exif == null ? null : exif.getAttribute(ExifInterface.TAG_SOFTWARE);
        exifLocation = exif == null ? null : exif.getAttribute(ExifInterface.TAG_GPS_AREA_INFORMATION);
        // Kept as the current place, so onResume, which follows the picker's result, shows it.
        AppHelper.Address = exifLocation;

        edit_datetime.setText(exifDateTime);
        edit_cameramaker.setText(exifMake);
        edit_cameramodel.setText(exifModel);
        edit_camerasoftware.setText(exifSoftware);
        edit_location.setText(exifLocation);
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the absolute path; a hit with id 42
     * gives EXTERNAL_CONTENT_URI followed by "/42".
     */
    public static Uri getImageContentUri(Context context, File imageFile) {

        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

            // The cursor is closed on both branches before returning.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, an existing file gets a new MediaStore row and that row's Uri
            // is returned; a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Only sets RESULT_CANCELED for the caller; the activity keeps running.
     */
    private void setResultCancelled() {
        Intent cancelIntent = new Intent();
        setResult(RESULT_CANCELED, cancelIntent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The listener is taken off while the change is handled and put back at the end.
        switch_exifscanfolders.setOnCheckedChangeListener(null);

        // isPressed limits this to touches by the user, so programmatic setChecked calls never
        // overwrite the stored preference.
        if (compoundButton.isPressed()) {
            switch (compoundButton.getId()) {
                case R.id.switch_exifscanfolders:
                    // The static scanfolders follows at once, so the next folder picked uses it.
                    scanfolders = isChecked;
                    if (isChecked) {
                        StoredPreferencesValue.setExifscanfolders(StoredPreferencesValue.EXIFSCANFOLDERS,true,pictureExifActivity);
                    } else {
                        StoredPreferencesValue.setExifscanfolders(StoredPreferencesValue.EXIFSCANFOLDERS,false,pictureExifActivity);

                    }
                    break;
            }
        }
        switch_exifscanfolders.setOnCheckedChangeListener(this);

    }



    RelativeLayout rel_ad_layout;
    /**
     * Both requests are rebuilt on every LoadAd call, with or without the non-personalized extras.
     */
    AdRequest banner_adRequest,interstitial_adRequest;

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reloaded on every resume: the place from the location screen, or the one read from
            // EXIF. It overwrites a location typed by the user.
            edit_location.setText(AppHelper.Address);
            // The ad decision is posted to the UI thread; any exception from it or from the
            // location update is caught and dropped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobConsent();
                }
            });


        }catch (Exception e){
            e.toString();
        }

    }

    /**
     * Hides the ad container when ads are removed or the device is offline. A user flagged as EEA
     * whose consent is not yet set goes to NewsMarathonClass.DoConsentProcess. Otherwise ads load
     * only if GOOGLE_PLAY_STORE_USERS_ONLY is true. Every flag defaults to false, so with nothing
     * saved the path is online, non-EEA, flag false, and the container is hidden.
     */
    private void AdMobConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (NewsMarathonClass.isOnline(PictureExifActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) { //User is from European Economic Area (EEA)
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        NewsMarathonClass.DoConsentProcess(PictureExifActivity.this, pictureExifActivity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        }else {
            Hide_Ad_Layout();
        }
    }

    private void Hide_Ad_Layout() {
        // The container is looked up each time, since this can run before LoadAd ever sets
        // rel_ad_layout.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Assigned in findID; shown only once an image or folder has been chosen.
     */
    ImageView img_done;
    InterstitialAd admob_interstitial;
    /**
     * Builds the two requests, with the "npa" extra set to "1" only when SHOW_NON_PERSONALIZE_ADS
     * is true, puts a new adaptive banner in the ad container, and starts loading an interstitial
     * for the back button. Any exception is logged and the screen carries on without ads.
     */
    private void LoadAd(){
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            AdView ad_view = new AdView(pictureExifActivity);
            ad_view.setAdSize(getAdSize());
            ad_view.setAdUnitId(NewsMarathonHelper.admob_banner_ad_unit);
            ad_view.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout);
            // LoadAd runs on each qualifying resume: the banner of the last one gives way to the new.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(ad_view,adParams);

            // A fresh interstitial replaces the previous one on each call, so onBackPressed checks
            // the latest load.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(NewsMarathonHelper.admob_interstial_ad_id);

            admob_interstitial.loadAd(interstitial_adRequest);

            // Closing the interstitial ends the screen through BackScreen, so the back press that
            // showed the ad still leaves.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });



        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The banner width in dp is pixel width over density; a 1080-pixel screen at density 3.0 gives
     * 360, which sets the adaptive banner's size for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * super is never called, so every exit goes through BackScreen, with an interstitial first
     * unless REMOVE_ADS is set.
     */
    @Override
    public void onBackPressed() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * If no interstitial was ever created, because ads were hidden, or it hasn't loaded yet, the
     * screen closes at once instead of waiting.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }

    }

    /**
     * overridePendingTransition(0, 0) after finish suppresses the closing animation, matching how
     * this screen starts the others.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }
}
