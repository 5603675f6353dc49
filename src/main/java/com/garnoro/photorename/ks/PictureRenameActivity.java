/*
 * Lets the user choose rename settings for photos and videos and shows a live preview of the
 * resulting names, then hands off to RenameProcessingActivity. Each option is written through
 * StoredPreferencesValue and also mirrored into public static fields. Every change funnels into
 * setImageVideoFormatName, which rebuilds both preview strings from the date format index, the
 * separator index, the prefix fields and the prepend/append mode. Checkbox and switch handlers
 * react only to presses and detach listeners while they set checks in code, so programmatic
 * updates never loop back. On resume, FastSave flags decide whether to show a banner and preload
 * an interstitial, and back navigation shows that interstitial before the screen finishes.
 */
package com.garnoro.photorename.ks;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.photorename.ks.classes.SmoothCheckBox;
import com.garnoro.photorename.ks.classes.StoredPreferencesValue;
import com.garnoro.photorename.ks.filelister.OnFileSelectedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yogesh.firzen.filelister.FileListerDialog;

/**
 * Acts as the listener for both the SmoothCheckBox format and separator boxes and the Switch
 * toggles. The two onCheckedChanged overloads are told apart by parameter type.
 */
public class PictureRenameActivity extends AppCompatActivity implements SmoothCheckBox.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    ImageView img_back;
    /**
     * Same object as this, used as the Context for preferences, toasts, the file dialog and ad
     * views.
     */
    PictureRenameActivity pictureRenameActivity;
    TextView txt_path;

    LinearLayout lnr_selectpath;

    /**
     * Folder picked in the file dialog. Being static, it keeps its value across instances of this
     * activity in the same process. The start button refuses to proceed while it is null or empty.
     */
    public static String RenameselectedPath;
    RelativeLayout rltv_start;

    HorizontalScrollView hsv_path;

    /**
     * Format boxes map in order to formatnumber 0 to 5, and separator boxes to seperator 0 to 3.
     * setFormatCheck and setSeperatorCheck keep the box matching the stored index checked and
     * clear the others in its group.
     */
    SmoothCheckBox chk_format1, chk_format2, chk_format3, chk_format4, chk_format5, chk_format6;
    SmoothCheckBox chk_seperate1, chk_seperate2, chk_seperate3, chk_seperate4;

    TextView txt_imgpreview, txt_vidpreview;
    Switch switch_imagetype, switch_vidtype, switch_scanfolders, switch_prepend, switch_append;
    LinearLayout lnr_vidtype, lnr_vidpreview, lnr_videoprefix;
    EditText edit_imgprefix, edit_vidprefix;

    /**
     * Public static copies of the stored switch states, refreshed in onCreate and on each user
     * toggle, so they match preferences as long as changes go through this screen.
     */
    public static boolean imgtype;
    public static boolean videotype;
    public static boolean scanfolder;
    public static boolean nameprepend;
    public static boolean nameappend;
    String oldfilename;

    /**
     * Set to the current time on every preview refresh, so the preview shows the chosen pattern
     * applied to now rather than to a file's date.
     */
    Date exifdateval;
    /**
     * Index of the date pattern. Values outside 0 to 5 match no case in getSelectedDateFormat,
     * which then returns the previous rnamename.
     */
    public static int formatnumber = 0;
    /**
     * Index of the separator: 0 is a space, 1 a hyphen, 2 an underscore and 3 nothing.
     */
    public static int seperator = 0;
    /**
     * Last date string built by getSelectedDateFormat; static, so it is kept between calls.
     */
    public static String rnamename = "";

    /**
     * seperatorval holds the separator for the current preview, while str_seperator is overwritten
     * by getStringSeperator and by every getDateTimeFormat method.
     */
    public static String seperatorval;
    public static String str_seperator;

    /**
     * Copied from the two prefix fields at each preview refresh. An empty prefix drops both the
     * prefix and its separator from the name.
     */
    public static String imageprefix = "";
    public static String videoprefix = "";
    String txt_imgformat, txt_videformat;

    RelativeLayout rel_ad_layout;
    AdRequest banner_adRequest, interstitial_adRequest;
    /**
     * Stays null until LoadAd runs, which is why ShowInterstitialAd checks it before use.
     */
    InterstitialAd admob_interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_rename);

        pictureRenameActivity = PictureRenameActivity.this;

        img_back=findViewById(R.id.img_back);

        // The toolbar back icon goes through onBackPressed, so it gets the same interstitial
        // handling as the system back button.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        switch_imagetype = findViewById(R.id.switch_imagetype);
        switch_vidtype = findViewById(R.id.switch_vidtype);
        switch_scanfolders = findViewById(R.id.switch_scanfolders);
        switch_prepend = findViewById(R.id.switch_prepend);
        switch_append = findViewById(R.id.switch_append);

        // Switch listeners are attached before the stored states are applied below.
        // onCheckedChanged ignores those setChecked calls because the switches are not pressed.
        switch_imagetype.setOnCheckedChangeListener(this);
        switch_vidtype.setOnCheckedChangeListener(this);
        switch_scanfolders.setOnCheckedChangeListener(this);
        switch_prepend.setOnCheckedChangeListener(this);
        switch_append.setOnCheckedChangeListener(this);

        lnr_vidtype = findViewById(R.id.lnr_vidtype);
        lnr_vidpreview = findViewById(R.id.lnr_vidpreview);
        lnr_selectpath = findViewById(R.id.lnr_selectpath);
        lnr_videoprefix = findViewById(R.id.lnr_videoprefix);

        txt_imgpreview = findViewById(R.id.txt_imgpreview);
        txt_vidpreview = findViewById(R.id.txt_vidpreview);
        txt_path = findViewById(R.id.txt_path);

        chk_format1 = findViewById(R.id.chk_format1);
        chk_format2 = findViewById(R.id.chk_format2);
        chk_format3 = findViewById(R.id.chk_format3);
        chk_format4 = findViewById(R.id.chk_format4);
        chk_format5 = findViewById(R.id.chk_format5);
        chk_format6 = findViewById(R.id.chk_format6);

        // These listeners are attached here and then detached and reattached by setFormatCheck and
        // setSeperatorCheck just below.
        chk_format1.setOnCheckedChangeListener(this);
        chk_format2.setOnCheckedChangeListener(this);
        chk_format3.setOnCheckedChangeListener(this);
        chk_format4.setOnCheckedChangeListener(this);
        chk_format5.setOnCheckedChangeListener(this);
        chk_format6.setOnCheckedChangeListener(this);

        chk_seperate1 = findViewById(R.id.chk_seperate1);
        chk_seperate2 = findViewById(R.id.chk_seperate2);
        chk_seperate3 = findViewById(R.id.chk_seperate3);
        chk_seperate4 = findViewById(R.id.chk_seperate4);

        chk_seperate1.setOnCheckedChangeListener(this);
        chk_seperate2.setOnCheckedChangeListener(this);
        chk_seperate3.setOnCheckedChangeListener(this);
        chk_seperate4.setOnCheckedChangeListener(this);

        edit_imgprefix = findViewById(R.id.edit_imgprefix);
        edit_vidprefix = findViewById(R.id.edit_vidprefix);
        hsv_path = findViewById(R.id.hsv_path);

        rltv_start = findViewById(R.id.rltv_start);

        // The preview built further down reads formatnumber, nameprepend and nameappend from the
        // static fields, so they have to be loaded before it runs.
        imgtype = StoredPreferencesValue.getImagetype(StoredPreferencesValue.IMAGETYPE, pictureRenameActivity);
        videotype = StoredPreferencesValue.getVideotype(StoredPreferencesValue.VIDEOTYPE, pictureRenameActivity);
        scanfolder = StoredPreferencesValue.getRenamescanffolder(StoredPreferencesValue.RENAMESCANFFOLDER, pictureRenameActivity);

        formatnumber = StoredPreferencesValue.getRenameformatnumber(StoredPreferencesValue.RENAMEFORMATNUMBER, pictureRenameActivity);
        seperator = StoredPreferencesValue.getRenameseperator(StoredPreferencesValue.RENAMESEPERATOR, pictureRenameActivity);

        // Both methods re-read their index from preferences themselves and tick the matching box
        // with listeners detached.
        setFormatCheck();
        setSeperatorCheck();

        nameprepend = StoredPreferencesValue.getRenameprepemnd(StoredPreferencesValue.RENAMEPREPEMND, pictureRenameActivity);
        nameappend = StoredPreferencesValue.getRenameappend(StoredPreferencesValue.RENAMEAPPEND, pictureRenameActivity);

        // Runs after prepend and append are loaded, so the first preview already follows the
        // stored mode. The prefix fields still hold their layout text at this point.
        setImageVideoFormatName();

        if (imgtype) {
            switch_imagetype.setChecked(true);
        } else {
            switch_imagetype.setChecked(false);
        }

        // The video preview row and the video prefix row are shown only while video renaming is
        // on. onCheckedChanged does the same when the switch is toggled.
        if (videotype) {
            switch_vidtype.setChecked(true);

            lnr_vidpreview.setVisibility(View.VISIBLE);
            lnr_videoprefix.setVisibility(View.VISIBLE);

        } else {
            switch_vidtype.setChecked(false);

            lnr_vidpreview.setVisibility(View.GONE);
            lnr_videoprefix.setVisibility(View.GONE);

        }

        if (scanfolder) {
            switch_scanfolders.setChecked(true);
        } else {
            switch_scanfolders.setChecked(false);
        }

        // Prepend and append are treated as exclusive. The append block runs second, so if both
        // flags were stored as true the switches end with append on and prepend off.
        if (nameprepend) {
            switch_prepend.setChecked(true);
            switch_append.setChecked(false);
        } else {
            switch_prepend.setChecked(false);
        }

        if (nameappend) {
            switch_append.setChecked(true);
            switch_prepend.setChecked(false);
        } else {
            switch_append.setChecked(false);
        }

        // Picking a folder only stores and shows the path; renaming starts from the separate start
        // button.
        lnr_selectpath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogSelectPath();
            }
        });

        rltv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the path is checked here. The other settings are already in preferences and
                // the static fields when the processing screen opens.
                if (RenameselectedPath != null && !RenameselectedPath.equalsIgnoreCase("")) {
                    RenameProcessingScreen();
                } else {
                    Toast.makeText(pictureRenameActivity, "Path is null", Toast.LENGTH_LONG).show();

                }
            }
        });

        // Every edit of either prefix rebuilds both previews. The text is read fresh from the
        // fields rather than from the Editable passed in.
        edit_imgprefix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setImageVideoFormatName();

            }
        });

        edit_vidprefix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setImageVideoFormatName();

            }
        });
    }

    /**
     * Starts the processing screen without a transition animation and finishes this one, so going
     * back from there does not return here. The Intent carries no extras; settings are left in
     * preferences and the static fields.
     */
    private void RenameProcessingScreen() {
        // Open rename processing screen
        Intent intent = new Intent(pictureRenameActivity, RenameProcessingActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Builds both preview names in one of three modes. Prepend puts the placeholder existing name
     * first, then the prefix and the date. Append puts the prefix and the date first and the
     * existing name last. With neither, the name is prefix and date only. For example, with
     * prepend on, prefix IMG, separator 1 and format 3, the image preview is
     * Existing_file_name-IMG- followed by the date in pattern yyyyMMdd-HHmmss and .jpg. The
     * prepend test comes first, so it wins if both flags are true.
     */
    private void setImageVideoFormatName() {
        exifdateval = new Date();
        // Looked up once per refresh and passed down, so the separator between name parts matches
        // the one inside the date. The getDateTimeFormat methods still look it up again
        // themselves.
        seperatorval = getStringSeperator();

        imageprefix = edit_imgprefix.getText().toString();
        videoprefix = edit_vidprefix.getText().toString();

        if (nameprepend) {

            // equalsIgnoreCase against an empty string is only an emptiness check, so a prefix
            // made of spaces still counts as present.
            if (imageprefix.equalsIgnoreCase("")) {
                txt_imgformat = "Existing_file_name" + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, 1) + ".jpg";
            } else {
                txt_imgformat = "Existing_file_name" + seperatorval + imageprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, 1) + ".jpg";
            }

            // The video name has the same shape as the image name; the extensions in the preview
            // are fixed as .jpg and .mp4.
            if (videoprefix.equalsIgnoreCase("")) {
                txt_videformat = "Existing_file_name" + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, 1) + ".mp4";
            } else {
                txt_videformat = "Existing_file_name" + seperatorval + videoprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, 1) + ".mp4";
            }

        } else if (nameappend) {

            if (imageprefix.equalsIgnoreCase("")) {
                txt_imgformat = getSelectedDateFormat(exifdateval, seperatorval, 1) + seperatorval + "Existing_file_name" + ".jpg";
            } else {
                txt_imgformat = imageprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, 1) + seperatorval + "Existing_file_name" + ".jpg";
            }

            if (videoprefix.equalsIgnoreCase("")) {
                txt_videformat = getSelectedDateFormat(exifdateval, seperatorval, 1) + seperatorval + "Existing_file_name" + ".mp4";
            } else {
                txt_videformat = videoprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, 1) + seperatorval + "Existing_file_name" + ".mp4";

            }

        } else {

            if (imageprefix.equalsIgnoreCase("")) {
                txt_imgformat = getSelectedDateFormat(exifdateval, seperatorval, 1) + ".jpg";
            } else {
                txt_imgformat = imageprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, 1) + ".jpg";
            }

            if (videoprefix.equalsIgnoreCase("")) {
                txt_videformat = getSelectedDateFormat(exifdateval, seperatorval, 1) + ".mp4";
            } else {
                txt_videformat = videoprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, 1) + ".mp4";
            }
        }
        // Both previews are set even when video renaming is off; only the row visibility hides the
        // video one.
        txt_imgpreview.setText(txt_imgformat);
        txt_vidpreview.setText(txt_videformat);

    }

    /**
     * Maps formatnumber to one of six pattern builders, reading the static field rather than a
     * parameter. Only format 5 uses seperatorval and extra: it appends the separator and the
     * counter. With separator 2 and extra 1, the value every caller here passes, the result is the
     * ddMMyyyy date followed by _1.
     */
    private String getSelectedDateFormat(Date exifdateval, String seperatorval, int extra) {


        switch (PictureRenameActivity.formatnumber) {
            case 0:
                rnamename = getDateTimeFormat1(exifdateval);
                break;

            case 1:
                rnamename = getDateTimeFormat2(exifdateval);
                break;

            case 2:
                rnamename = getDateTimeFormat3(exifdateval);
                break;

            case 3:
                rnamename = getDateTimeFormat4(exifdateval);
                break;

            case 4:
                rnamename = getDateTimeFormat5(exifdateval);
                break;

            case 5:
                rnamename = getDateTimeFormat6(exifdateval)+seperatorval+extra;
                break;
        }

        // For an index with no case, rnamename is left as set by the previous call, or is an empty
        // string if none has run.
        return rnamename;

    }

    /**
     * The separator is pasted into the pattern itself. Space, hyphen, underscore and the empty
     * string are not pattern letters, so SimpleDateFormat copies them literally; a letter used as
     * a separator would instead be read as a date field. With hh and a, the time uses the 12-hour
     * clock plus the AM/PM marker from the default locale.
     */
    private String getDateTimeFormat1(Date datetime) {
        str_seperator = getStringSeperator();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy" + str_seperator + "hhmmssa", Locale.getDefault());
        return simpleDateFormat.format(datetime);
    }

    /**
     * HH is the 24-hour clock, so no AM/PM marker is added.
     */
    private String getDateTimeFormat2(Date datetime) {
        str_seperator = getStringSeperator();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy" + str_seperator + "HHmmss", Locale.getDefault());
        return simpleDateFormat.format(datetime);
    }

    /**
     * Year-first variant of the 12-hour pattern, with the separator between date and time.
     */
    private String getDateTimeFormat3(Date datetime) {
        str_seperator = getStringSeperator();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd" + str_seperator + "hhmmssa", Locale.getDefault());
        return simpleDateFormat.format(datetime);
    }

    /**
     * Year-first variant of the 24-hour pattern.
     */
    private String getDateTimeFormat4(Date datetime) {
        str_seperator = getStringSeperator();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd" + str_seperator + "HHmmss", Locale.getDefault());
        return simpleDateFormat.format(datetime);
    }

    private String getDateTimeFormat5(Date datetime) {
        str_seperator = getStringSeperator();
        // Unlike the others, this pattern has fixed hyphens in the date, colons in the time and an
        // underscore before the AM/PM marker, on top of the chosen separator between date and
        // time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy" + str_seperator + "hh:mm:ss_a", Locale.getDefault());
        return simpleDateFormat.format(datetime);
    }

    /**
     * Date only; the separator and counter are added by case 5 of getSelectedDateFormat.
     */
    private String getDateTimeFormat6(Date datetime) {
        str_seperator = getStringSeperator();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        return simpleDateFormat.format(datetime);
    }

    /**
     * Reads the stored index, not the field, so it must run after any setRenameseperator call.
     * Listeners are detached so the setChecked calls below do not reach onCheckedChanged, then
     * reattached.
     */
    public void setSeperatorCheck() {

        seperator = StoredPreferencesValue.getRenameseperator(StoredPreferencesValue.RENAMESEPERATOR, pictureRenameActivity);

        CheckedChangeNull();

        // An index outside 0 to 3 changes no box and leaves the previous checks in place.
        switch (seperator) {
            case 0:
                chk_seperate1.setChecked(true);
                chk_seperate2.setChecked(false);
                chk_seperate3.setChecked(false);
                chk_seperate4.setChecked(false);
                break;

            case 1:
                chk_seperate1.setChecked(false);
                chk_seperate2.setChecked(true);
                chk_seperate3.setChecked(false);
                chk_seperate4.setChecked(false);
                break;

            case 2:
                chk_seperate1.setChecked(false);
                chk_seperate2.setChecked(false);
                chk_seperate3.setChecked(true);
                chk_seperate4.setChecked(false);
                break;

            case 3:
                chk_seperate1.setChecked(false);
                chk_seperate2.setChecked(false);
                chk_seperate3.setChecked(false);
                chk_seperate4.setChecked(true);
                break;
        }

        CheckedChangeThis();

    }

    /**
     * Reads the stored index on each call and updates the static seperator too. For an index
     * outside 0 to 3, str_seperator keeps whatever it last held, which is null before any valid
     * lookup.
     */
    public String getStringSeperator() {

        seperator = StoredPreferencesValue.getRenameseperator(StoredPreferencesValue.RENAMESEPERATOR, pictureRenameActivity);

        switch (seperator) {

            case 0:
                str_seperator = " ";
                break;

            case 1:
                str_seperator = "-";
                break;

            case 2:
                str_seperator = "_";
                break;

            case 3:
                str_seperator = "";
                break;
        }

        return str_seperator;

    }

    /**
     * Same pattern as setSeperatorCheck for the six format boxes. The stored index is read, not
     * the field, so callers must store first.
     */
    public void setFormatCheck() {
        formatnumber = StoredPreferencesValue.getRenameformatnumber(StoredPreferencesValue.RENAMEFORMATNUMBER, pictureRenameActivity);

        CheckedChangeNull();

        // An index outside 0 to 5 changes no box.
        switch (formatnumber) {
            case 0:
                chk_format1.setChecked(true);
                chk_format2.setChecked(false);
                chk_format3.setChecked(false);
                chk_format4.setChecked(false);
                chk_format5.setChecked(false);
                chk_format6.setChecked(false);
                break;

            case 1:
                chk_format1.setChecked(false);
                chk_format2.setChecked(true);
                chk_format3.setChecked(false);
                chk_format4.setChecked(false);
                chk_format5.setChecked(false);
                chk_format6.setChecked(false);
                break;

            case 2:
                chk_format1.setChecked(false);
                chk_format2.setChecked(false);
                chk_format3.setChecked(true);
                chk_format4.setChecked(false);
                chk_format5.setChecked(false);
                chk_format6.setChecked(false);
                break;

            case 3:
                chk_format1.setChecked(false);
                chk_format2.setChecked(false);
                chk_format3.setChecked(false);
                chk_format4.setChecked(true);
                chk_format5.setChecked(false);
                chk_format6.setChecked(false);
                break;

            case 4:
                chk_format1.setChecked(false);
                chk_format2.setChecked(false);
                chk_format3.setChecked(false);
                chk_format4.setChecked(false);
                chk_format5.setChecked(true);
                chk_format6.setChecked(false);
                break;

            case 5:
                chk_format1.setChecked(false);
                chk_format2.setChecked(false);
                chk_format3.setChecked(false);
                chk_format4.setChecked(false);
                chk_format5.setChecked(false);
                chk_format6.setChecked(true);
                break;
        }
        CheckedChangeThis();

    }

    /**
     * Detaches all ten SmoothCheckBox listeners, six format and four separator. It must be paired
     * with CheckedChangeThis, or the boxes stop reporting user taps.
     */
    public void CheckedChangeNull() {
        chk_format1.setOnCheckedChangeListener(null);
        chk_format2.setOnCheckedChangeListener(null);
        chk_format3.setOnCheckedChangeListener(null);
        chk_format4.setOnCheckedChangeListener(null);
        chk_format5.setOnCheckedChangeListener(null);
        chk_format6.setOnCheckedChangeListener(null);

        chk_seperate1.setOnCheckedChangeListener(null);
        chk_seperate2.setOnCheckedChangeListener(null);
        chk_seperate3.setOnCheckedChangeListener(null);
        chk_seperate4.setOnCheckedChangeListener(null);
    }

    /**
     * Reattaches this activity to the same ten boxes.
     */
    public void CheckedChangeThis() {
        chk_format1.setOnCheckedChangeListener(this);
        chk_format2.setOnCheckedChangeListener(this);
        chk_format3.setOnCheckedChangeListener(this);
        chk_format4.setOnCheckedChangeListener(this);
        chk_format5.setOnCheckedChangeListener(this);
        chk_format6.setOnCheckedChangeListener(this);

        chk_seperate1.setOnCheckedChangeListener(this);
        chk_seperate2.setOnCheckedChangeListener(this);
        chk_seperate3.setOnCheckedChangeListener(this);
        chk_seperate4.setOnCheckedChangeListener(this);
    }

    /**
     * Acts only on presses, so programmatic checks are ignored even while listeners are attached.
     * isChecked is ignored. A tap on the box already selected stores the same index, and
     * setFormatCheck or setSeperatorCheck ticks it again, so a pressed group never ends up empty.
     * Each case stores its index before the refresh because the refresh re-reads it from
     * preferences.
     */
    @Override
    public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
        if (smoothCheckBox.isPressed()) {
            switch (smoothCheckBox.getId()) {
                case R.id.chk_format1:
                    StoredPreferencesValue.setRenameformatnumber(StoredPreferencesValue.RENAMEFORMATNUMBER, 0, pictureRenameActivity);
                    setFormatCheck();
                    break;
                case R.id.chk_format2:
                    StoredPreferencesValue.setRenameformatnumber(StoredPreferencesValue.RENAMEFORMATNUMBER, 1, pictureRenameActivity);
                    setFormatCheck();
                    break;
                case R.id.chk_format3:
                    StoredPreferencesValue.setRenameformatnumber(StoredPreferencesValue.RENAMEFORMATNUMBER, 2, pictureRenameActivity);
                    setFormatCheck();
                    break;
                case R.id.chk_format4:
                    StoredPreferencesValue.setRenameformatnumber(StoredPreferencesValue.RENAMEFORMATNUMBER, 3, pictureRenameActivity);
                    setFormatCheck();
                    break;
                case R.id.chk_format5:
                    StoredPreferencesValue.setRenameformatnumber(StoredPreferencesValue.RENAMEFORMATNUMBER, 4, pictureRenameActivity);
                    setFormatCheck();
                    break;
                case R.id.chk_format6:
                    StoredPreferencesValue.setRenameformatnumber(StoredPreferencesValue.RENAMEFORMATNUMBER, 5, pictureRenameActivity);
                    setFormatCheck();
                    break;

                case R.id.chk_seperate1:
                    StoredPreferencesValue.setRenameseperator(StoredPreferencesValue.RENAMESEPERATOR, 0, pictureRenameActivity);
                    setSeperatorCheck();
                    break;

                case R.id.chk_seperate2:
                    StoredPreferencesValue.setRenameseperator(StoredPreferencesValue.RENAMESEPERATOR, 1, pictureRenameActivity);
                    setSeperatorCheck();
                    break;

                case R.id.chk_seperate3:
                    StoredPreferencesValue.setRenameseperator(StoredPreferencesValue.RENAMESEPERATOR, 2, pictureRenameActivity);
                    setSeperatorCheck();
                    break;

                case R.id.chk_seperate4:
                    StoredPreferencesValue.setRenameseperator(StoredPreferencesValue.RENAMESEPERATOR, 3, pictureRenameActivity);
                    setSeperatorCheck();
                    break;

            }

            // Runs after the stored index is updated, because the preview reads the format from
            // the static field and the separator from preferences.
            setImageVideoFormatName();
        }
    }

    /**
     * All five switch listeners are removed first and restored at the end, so the setChecked calls
     * inside the prepend and append cases do not re-enter this method.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch_imagetype.setOnCheckedChangeListener(null);
        switch_vidtype.setOnCheckedChangeListener(null);
        switch_scanfolders.setOnCheckedChangeListener(null);
        switch_prepend.setOnCheckedChangeListener(null);
        switch_append.setOnCheckedChangeListener(null);

        // Only user presses change state. Calls from setChecked in onCreate pass through with
        // listeners briefly swapped out and nothing else done.
        if (compoundButton.isPressed()) {

            switch (compoundButton.getId()) {

                // The static field follows isChecked directly, and the same value is stored.
                case R.id.switch_imagetype:

                    imgtype = isChecked;
                    if (isChecked) {
                        StoredPreferencesValue.setImagetype(StoredPreferencesValue.IMAGETYPE, true, pictureRenameActivity);
                    } else {
                        StoredPreferencesValue.setImagetype(StoredPreferencesValue.IMAGETYPE, false, pictureRenameActivity);
                    }
                    break;

                // Besides storing the flag, this keeps the video preview and prefix rows in step
                // with the switch.
                case R.id.switch_vidtype:

                    videotype = isChecked;
                    if (isChecked) {
                        lnr_vidpreview.setVisibility(View.VISIBLE);
                        lnr_videoprefix.setVisibility(View.VISIBLE);

                        StoredPreferencesValue.setVideotype(StoredPreferencesValue.VIDEOTYPE, true, pictureRenameActivity);
                    } else {
                        lnr_vidpreview.setVisibility(View.GONE);
                        lnr_videoprefix.setVisibility(View.GONE);
                        StoredPreferencesValue.setVideotype(StoredPreferencesValue.VIDEOTYPE, false, pictureRenameActivity);
                    }
                    break;
                case R.id.switch_scanfolders:

                    scanfolder = isChecked;
                    if (isChecked) {
                        StoredPreferencesValue.setRenamescanffolder(StoredPreferencesValue.RENAMESCANFFOLDER, true, pictureRenameActivity);
                    } else {
                        StoredPreferencesValue.setRenamescanffolder(StoredPreferencesValue.RENAMESCANFFOLDER, false, pictureRenameActivity);
                    }

                    break;

                // Turning prepend on forces append off in the field, the switch and preferences.
                // Turning it off leaves append as it was, so both may be off but never both on
                // through this handler.
                case R.id.switch_prepend:

                    nameprepend = isChecked;
                    if (isChecked) {
                        nameappend = false;
                        switch_prepend.setChecked(true);
                        switch_append.setChecked(false);
                        StoredPreferencesValue.setRenameprepemnd(StoredPreferencesValue.RENAMEPREPEMND, true, pictureRenameActivity);
                        StoredPreferencesValue.setRenameappend(StoredPreferencesValue.RENAMEAPPEND, false, pictureRenameActivity);

                    } else {
                        StoredPreferencesValue.setRenameprepemnd(StoredPreferencesValue.RENAMEPREPEMND, false, pictureRenameActivity);

                    }

                    break;

                // Mirror of the prepend case: turning append on forces prepend off everywhere.
                case R.id.switch_append:

                    nameappend = isChecked;
                    if (isChecked) {
                        nameprepend = false;
                        switch_append.setChecked(true);
                        switch_prepend.setChecked(false);
                        StoredPreferencesValue.setRenameappend(StoredPreferencesValue.RENAMEAPPEND, true, pictureRenameActivity);
                        StoredPreferencesValue.setRenameprepemnd(StoredPreferencesValue.RENAMEPREPEMND, false, pictureRenameActivity);
                    } else {
                        StoredPreferencesValue.setRenameappend(StoredPreferencesValue.RENAMEAPPEND, false, pictureRenameActivity);
                    }

                    break;
            }
            // Rebuilt after any switch press; only nameprepend and nameappend change the preview
            // text.
            setImageVideoFormatName();
        }

        switch_imagetype.setOnCheckedChangeListener(this);
        switch_vidtype.setOnCheckedChangeListener(this);
        switch_scanfolders.setOnCheckedChangeListener(this);
        switch_prepend.setOnCheckedChangeListener(this);
        switch_append.setOnCheckedChangeListener(this);
    }

    /**
     * Only the String handed to the callback is used as the path; the File argument is ignored.
     * The chosen path is shown in txt_path and written to the static field, which lets the start
     * button proceed.
     */
    private void openDialogSelectPath(){
        FileListerDialog fileListerDialog = FileListerDialog.Companion.createFileListerDialog(pictureRenameActivity);
        fileListerDialog.setOnFileSelectedListener(new OnFileSelectedListener() {
            @Override
            public void onFileSelected(File file, String s) {
                Log.e("path " , s);
                txt_path.setText(s);
                RenameselectedPath = s;

            }
        });

        fileListerDialog.show();

    }
    /**
     * Ad setup runs on every resume, not once, so returning to the screen builds a new banner and
     * interstitial. runOnUiThread runs the action at once when called from the UI thread, which
     * onResume is on.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AdMobConsent();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }
    /**
     * Chooses between loading ads, hiding the ad area and starting consent, based on FastSave
     * flags. With REMOVE_ADS set, or when NewsMarathonClass.isOnline returns false, the area is
     * hidden. Otherwise ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true; for EEA_USER this
     * also needs ADS_CONSENT_SET. Without consent, DoConsentProcess is called and the ad area is
     * neither loaded nor hidden here.
     */
    private void AdMobConsent() {

        // to check user remove Ads or not
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (NewsMarathonClass.isOnline(this)) {
                // check user is EU Consent user or not
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    // check user is already give consent
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        // check user is from playstore or not
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        NewsMarathonClass.DoConsentProcess(this, pictureRenameActivity);
                    }
                } else {
                    // check user is from playstore or not
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }
    /**
     * Looks the container up on each call, since rel_ad_layout is not set in onCreate.
     */
    private void Hide_Ad_Layout() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds both requests the same way, then a banner sized to the screen width and an
     * interstitial that is loaded now but shown only from onBackPressed.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The npa extra set to 1 asks AdMob for non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is true.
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

            AdView admob_adView = new AdView(pictureRenameActivity);
            admob_adView.setAdSize(getAdSize());
            admob_adView.setAdUnitId(NewsMarathonHelper.admob_banner_ad_unit);
            admob_adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            // LoadAd runs on each qualifying resume: the banner of the last one gives way to the new.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(admob_adView, params);

            // Each call replaces admob_interstitial with a new object, so only the latest one can
            // be shown.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(NewsMarathonHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    // Leave the screen once the interstitial ad is closed.
                    super.onAdClosed();
                    // finish is deferred to here because ShowInterstitialAd does not finish when
                    // it shows the ad.
                    BackScreen();

                }
            });
        } catch (Exception e) {
            // Any failure while building or loading ads is only printed, not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Converts the display width from pixels to density-independent units, which the adaptive
     * banner size takes. For example, 1080 pixels at density 2.625 gives 411.43, truncated by the
     * int cast to 411.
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
     * Unless ads are removed, the exit waits on the interstitial. If it shows, finish happens in
     * onAdClosed; if it is missing or not loaded yet, the screen finishes at once.
     */
    @Override
    public void onBackPressed() {
        // to check user remove Ads or not
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        // admob_interstitial is null when LoadAd never ran, as on the paths that hide the ad area
        // or start consent.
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
     * Finishes and then suppresses the exit animation; overridePendingTransition takes effect when
     * called right after finish.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }
}
