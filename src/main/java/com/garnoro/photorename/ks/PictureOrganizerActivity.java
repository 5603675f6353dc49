/*
 * Settings screen for an organize run. It restores four on/off options and a format index (0 to 3)
 * from StoredPreferencesValue, shows them, and writes each user change back both to preferences
 * and to static fields. A folder dialog puts the chosen path in a static field, and the start
 * button opens OrganizeProcessingActivity and finishes this screen. On each resume, FastSave flags
 * and connectivity decide whether to load a banner and an interstitial or hide the ad area.
 * Listeners are detached while code sets check states, so those changes are not taken as user
 * input.
 */
package com.garnoro.photorename.ks;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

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

import yogesh.firzen.filelister.FileListerDialog;

/**
 * Implements both listener interfaces: the SmoothCheckBox one handles the four format boxes and
 * the CompoundButton one handles the four switches, told apart by parameter type.
 */
public class PictureOrganizerActivity extends AppCompatActivity implements SmoothCheckBox.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    ImageView img_back;
    /**
     * Holds this activity as the Context for preference, dialog and ad calls; it is set in
     * onCreate before findID runs, because findID already passes it to StoredPreferencesValue.
     */
    PictureOrganizerActivity pictureOrganizerActivity;

    Switch switch_imagetype,switch_vidtype,switch_scanfolders,switch_deleteempty;

    /**
     * Static, so these values outlive this activity instance and any class can read them; they
     * stay false until findID loads the saved values.
     */
    public static boolean imagetype=false,videotype=false,scanfolders=false,deleteempty=false;
    /**
     * Index of the chosen format: 0 to 3 selects chk_format1 to chk_format4 and the matching
     * lnr_format row. Any other value matches no case in setFormatCheck, so no box or row changes.
     */
    public static int organizedformat=0;
    /**
     * Stays null until a path is picked in the dialog; it is kept only in this static field and is
     * not written to preferences.
     */
    public static String OrganizeselectedPath;

    RelativeLayout rel_ad_layout,rltv_start;
    AdRequest banner_adRequest,interstitial_adRequest;
    /**
     * Null until LoadAd has run without throwing; ShowInterstitialAd checks for null before using
     * it.
     */
    InterstitialAd admob_interstitial;



    SmoothCheckBox chk_format1,chk_format2,chk_format3,chk_format4;
    LinearLayout lnr_format1,lnr_format2,lnr_format3,lnr_format4,lnr_selectpath;

    HorizontalScrollView hsv_path;
    TextView txt_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_organizer);
        pictureOrganizerActivity=this;
        // Must follow setContentView, since every lookup in findID searches that layout.
        findID();

    }

    private void findID() {
        img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        switch_imagetype=findViewById(R.id.switch_imagetype);
        switch_vidtype=findViewById(R.id.switch_vidtype);
        switch_scanfolders=findViewById(R.id.switch_scanfolders);
        switch_deleteempty=findViewById(R.id.switch_deleteempty);

        switch_imagetype.setOnCheckedChangeListener(this);
        switch_vidtype.setOnCheckedChangeListener(this);
        switch_scanfolders.setOnCheckedChangeListener(this);
        switch_deleteempty.setOnCheckedChangeListener(this);


        chk_format1=findViewById(R.id.chk_format1);
        chk_format2=findViewById(R.id.chk_format2);
        chk_format3=findViewById(R.id.chk_format3);
        chk_format4=findViewById(R.id.chk_format4);

        // Attaches the format listeners early; setFormatCheck below detaches and reattaches them
        // around its own setChecked calls.
        CheckedChangeThis();

        lnr_format1=findViewById(R.id.lnr_format1);
        lnr_format2=findViewById(R.id.lnr_format2);
        lnr_format3=findViewById(R.id.lnr_format3);
        lnr_format4=findViewById(R.id.lnr_format4);
        lnr_selectpath=findViewById(R.id.lnr_selectpath);

        hsv_path=findViewById(R.id.hsv_path);
        txt_path=findViewById(R.id.txt_path);


        rltv_start=findViewById(R.id.rltv_start);

        // The stored values are read before the switches are set, so the checks below show the
        // saved state.
        imagetype= StoredPreferencesValue.getOrganizedimagetype(StoredPreferencesValue.ORGANIZEDIMAGETYPE,pictureOrganizerActivity);
        videotype=StoredPreferencesValue.getOrganizedvideotype(StoredPreferencesValue.ORGANIZEDVIDEOTYPE,pictureOrganizerActivity);
        organizedformat=StoredPreferencesValue.getOrganizedformat(StoredPreferencesValue.ORGANIZEDFORMAT,pictureOrganizerActivity);
        // Must come after the lnr_format lookups above, because setFormatCheck changes their
        // visibility; it also reads the stored format again itself.
        setFormatCheck();
        scanfolders=StoredPreferencesValue.getOrganizedscanfolder(StoredPreferencesValue.ORGANIZEDSCANFOLDER,pictureOrganizerActivity);
        deleteempty=StoredPreferencesValue.getOrganizeddeleteempty(StoredPreferencesValue.ORGANIZEDDELETEEMPTY,pictureOrganizerActivity);

        // setChecked here calls onCheckedChanged, but isPressed is false for a change made in
        // code, so nothing is saved again.
        if(imagetype){
            switch_imagetype.setChecked(true);
        }else{
            switch_imagetype.setChecked(false);
        }
        if(videotype){
            switch_vidtype.setChecked(true);
        }else{
            switch_vidtype.setChecked(false);
        }
        if(scanfolders){
            switch_scanfolders.setChecked(true);
        }else{
            switch_scanfolders.setChecked(false);
        }
        if(deleteempty){
            switch_deleteempty.setChecked(true);
        }else{
            switch_deleteempty.setChecked(false);
        }




        lnr_selectpath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogSelectPath();
            }
        });

        rltv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrganizeProcessingScreen();
            }
        });

    }




    /**
     * finish() removes this screen, so leaving the processing screen does not come back here; the
     * 0,0 transition turns off the animation.
     */
    private void OrganizeProcessingScreen() {
        Intent intent=new Intent(pictureOrganizerActivity,OrganizeProcessingActivity.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
    }

    /**
     * Makes the four boxes act like radio buttons. Example: a stored value of 2 checks
     * chk_format3, shows lnr_format3, and unchecks and hides the other three.
     */
    public void setFormatCheck(){

        organizedformat=StoredPreferencesValue.getOrganizedformat(StoredPreferencesValue.ORGANIZEDFORMAT,pictureOrganizerActivity);

        // Without this, each setChecked below would call onCheckedChanged again for the box being
        // changed.
        CheckedChangeNull();

        switch (organizedformat){
            case 0:
                chk_format1.setChecked(true);
                chk_format2.setChecked(false);
                chk_format3.setChecked(false);
                chk_format4.setChecked(false);

                lnr_format1.setVisibility(View.VISIBLE);
                lnr_format2.setVisibility(View.GONE);
                lnr_format3.setVisibility(View.GONE);
                lnr_format4.setVisibility(View.GONE);
                break;
            case 1:
                chk_format1.setChecked(false);
                chk_format2.setChecked(true);
                chk_format3.setChecked(false);
                chk_format4.setChecked(false);

                lnr_format1.setVisibility(View.GONE);
                lnr_format2.setVisibility(View.VISIBLE);
                lnr_format3.setVisibility(View.GONE);
                lnr_format4.setVisibility(View.GONE);

                break;
            case 2:
                chk_format1.setChecked(false);
                chk_format2.setChecked(false);
                chk_format3.setChecked(true);
                chk_format4.setChecked(false);

                lnr_format1.setVisibility(View.GONE);
                lnr_format2.setVisibility(View.GONE);
                lnr_format3.setVisibility(View.VISIBLE);
                lnr_format4.setVisibility(View.GONE);
                break;
            case 3:
                chk_format1.setChecked(false);
                chk_format2.setChecked(false);
                chk_format3.setChecked(false);
                chk_format4.setChecked(true);

                lnr_format1.setVisibility(View.GONE);
                lnr_format2.setVisibility(View.GONE);
                lnr_format3.setVisibility(View.GONE);
                lnr_format4.setVisibility(View.VISIBLE);

                break;
        }

        CheckedChangeThis();
    }

    /**
     * Removes the SmoothCheckBox listener from all four format boxes; CheckedChangeThis puts it
     * back.
     */
    public void CheckedChangeNull(){
        chk_format1.setOnCheckedChangeListener(null);
        chk_format2.setOnCheckedChangeListener(null);
        chk_format3.setOnCheckedChangeListener(null);
        chk_format4.setOnCheckedChangeListener(null);
    }

    public void CheckedChangeThis(){
        chk_format1.setOnCheckedChangeListener(this);
        chk_format2.setOnCheckedChangeListener(this);
        chk_format3.setOnCheckedChangeListener(this);
        chk_format4.setOnCheckedChangeListener(this);
    }

    /**
     * Saves a new format only for a user tap that checks a box; a tap that unchecks a box saves
     * nothing. Listeners are off while this runs and are reattached at the end.
     */
    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        CheckedChangeNull();
        // isPressed tells a user tap apart from a setChecked call made in code, such as the calls
        // in setFormatCheck.
        if (checkBox.isPressed()) {
            switch (checkBox.getId()) {

                case R.id.chk_format1:

                    if (isChecked) {
                        // Example: checking chk_format2 stores 1, and setFormatCheck then reads 1
                        // back, unchecks boxes 1, 3 and 4, and shows only lnr_format2.
                        StoredPreferencesValue.setOrganizedformat(StoredPreferencesValue.ORGANIZEDFORMAT,0,pictureOrganizerActivity);
                        setFormatCheck();
                    }

                    break;
                case R.id.chk_format2:
                    if (isChecked) {
                        StoredPreferencesValue.setOrganizedformat(StoredPreferencesValue.ORGANIZEDFORMAT,1,pictureOrganizerActivity);
                        setFormatCheck();
                    }

                    break;
                case R.id.chk_format3:
                    if (isChecked) {
                        StoredPreferencesValue.setOrganizedformat(StoredPreferencesValue.ORGANIZEDFORMAT,2,pictureOrganizerActivity);
                        setFormatCheck();
                    }

                    break;
                case R.id.chk_format4:
                    if (isChecked) {
                        StoredPreferencesValue.setOrganizedformat(StoredPreferencesValue.ORGANIZEDFORMAT,3,pictureOrganizerActivity);
                        setFormatCheck();
                    }
                    break;
                default:
                    break;
            }
        }
        CheckedChangeThis();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch_imagetype.setOnCheckedChangeListener(null);
        switch_vidtype.setOnCheckedChangeListener(null);
        switch_scanfolders.setOnCheckedChangeListener(null);
        switch_deleteempty.setOnCheckedChangeListener(null);

        // Same guard as the format boxes: setChecked calls made in findID reach this method but
        // are not pressed, so they are skipped.
        if (compoundButton.isPressed()) {
            switch (compoundButton.getId()) {
                case R.id.switch_imagetype:
                    // The if/else below writes the same boolean that isChecked already holds, once
                    // as true and once as false.
                    imagetype=isChecked;
                    if(isChecked){
                        StoredPreferencesValue.setOrganizedimagetype(StoredPreferencesValue.ORGANIZEDIMAGETYPE,true,pictureOrganizerActivity);
                    }else{
                        StoredPreferencesValue.setOrganizedimagetype(StoredPreferencesValue.ORGANIZEDIMAGETYPE,false,pictureOrganizerActivity);
                    }
                    break;

                case R.id.switch_vidtype:
                    videotype=isChecked;
                    if(isChecked){
                        StoredPreferencesValue.setOrganizedvideotype(StoredPreferencesValue.ORGANIZEDVIDEOTYPE,true,pictureOrganizerActivity);
                    }else{
                        StoredPreferencesValue.setOrganizedvideotype(StoredPreferencesValue.ORGANIZEDVIDEOTYPE,false,pictureOrganizerActivity);
                    }
                    break;

                case R.id.switch_scanfolders:
                    scanfolders=isChecked;
                    if(isChecked){
                        StoredPreferencesValue.setOrganizedscanfolder(StoredPreferencesValue.ORGANIZEDSCANFOLDER,true,pictureOrganizerActivity);
                    }else{
                        StoredPreferencesValue.setOrganizedscanfolder(StoredPreferencesValue.ORGANIZEDSCANFOLDER,false,pictureOrganizerActivity);
                    }
                    break;


                case R.id.switch_deleteempty:
                    deleteempty=isChecked;
                    if(isChecked){
                        StoredPreferencesValue.setOrganizeddeleteempty(StoredPreferencesValue.ORGANIZEDDELETEEMPTY,true,pictureOrganizerActivity);
                    }else{
                        StoredPreferencesValue.setOrganizeddeleteempty(StoredPreferencesValue.ORGANIZEDDELETEEMPTY,false,pictureOrganizerActivity);
                    }
                    break;
                default:
                    break;
            }
        }
        switch_imagetype.setOnCheckedChangeListener(this);
        switch_vidtype.setOnCheckedChangeListener(this);
        switch_scanfolders.setOnCheckedChangeListener(this);
        switch_deleteempty.setOnCheckedChangeListener(this);
    }


    /**
     * Builds the file lister dialog with this activity as Context. A picked path is shown in
     * txt_path and kept in OrganizeselectedPath for later screens.
     */
    private void openDialogSelectPath() {
        FileListerDialog fileListerDialog = FileListerDialog.Companion.createFileListerDialog(pictureOrganizerActivity);
        fileListerDialog.setOnFileSelectedListener(new OnFileSelectedListener() {
            @Override
            public void onFileSelected(File file, String path) {
                Log.e("path ",path);
                // Replaces any earlier text, so only the most recent pick is shown.
                txt_path.setText(path);
                OrganizeselectedPath=path;
            }
        });
        fileListerDialog.show();
    }

    /**
     * Runs the ad decision on each resume, including after returning from the consent flow. Any
     * exception thrown here is caught and ignored.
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
     * Picks one of three outcomes. REMOVE_ADS set, or no connection, hides the ad area. An EEA
     * user without ADS_CONSENT_SET starts the consent process, and here ads are neither loaded nor
     * hidden. Otherwise GOOGLE_PLAY_STORE_USERS_ONLY decides between LoadAd and Hide_Ad_Layout.
     * Example: online, not EEA, flag true leads to LoadAd.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

            if (NewsMarathonClass.isOnline(PictureOrganizerActivity.this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {


                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

                            LoadAd();

                        } else {

                            Hide_Ad_Layout();

                        }

                    } else {

                        // Passes this activity both as the Activity and as the typed reference the
                        // consent process takes.
                        NewsMarathonClass.DoConsentProcess(PictureOrganizerActivity.this,pictureOrganizerActivity);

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

        } else {

            Hide_Ad_Layout();

        }
    }

    /**
     * Looks the view up each time because rel_ad_layout is assigned only here and in LoadAd, so it
     * may still be null.
     */
    private void Hide_Ad_Layout() {

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);

    }

    /**
     * Builds one request for the banner and one for the interstitial. When
     * SHOW_NON_PERSONALIZE_ADS is set, both carry an AdMobAdapter extras bundle with "npa" set to
     * "1", which asks AdMob for non-personalized ads.
     */
    private void LoadAd() {
        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");


            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {

                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();


            } else {

                banner_adRequest = new AdRequest.Builder().build();

                interstitial_adRequest = new AdRequest.Builder().build();


            }

            AdView adView = new AdView(pictureOrganizerActivity);
            // Sizes the banner from the current screen width before loadAd, since getAdSize turns
            // that width into an anchored adaptive size.
            adView.setAdSize(getAdSize());

            adView.setAdUnitId(NewsMarathonHelper.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout);
            // LoadAd runs on each qualifying resume: the banner of the last one gives way to the new.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(adView, params);

            // Each call makes a new interstitial and replaces the earlier reference, so
            // ShowInterstitialAd always uses the latest one.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(NewsMarathonHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLoaded() {

                }

                // Closing the interstitial finishes the screen, which ends the back press that
                // showed it.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Converts the screen width from pixels to density-independent units, since the adaptive
     * banner size takes a width in dp. Example: 1080 px at density 3.0 gives 360, and the fraction
     * is dropped by the int cast.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    @Override
    public void onBackPressed() {
        // The screen is finished by BackScreen, after the interstitial when one has loaded.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only if it exists and has loaded. Otherwise the screen finishes at
     * once, so back never waits on an ad that may not arrive.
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
     * Calls finish() and then sets the 0,0 transition so the screen closes without an animation.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }
}
