/*
 * Renames the image and video files in a chosen folder, and optionally its subfolders, to names
 * built from each file's last-modified time, a prefix and separators. The flow is onCreate, then
 * findID, then RenameTask: its onPreExecute shows a toast, doInBackground lists the files with
 * CreateFileArray and renames them in RenameData, and onPostExecute shows a toast and closes the
 * screen. All settings are read from static fields of PictureRenameActivity. The date helpers also
 * write results back into its rnamename, str_seperator and seperator fields, so those fields hold
 * the values from the last file processed.
 */
package com.garnoro.photorename.ks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnoro.photorename.ks.classes.StoredPreferencesValue;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RenameProcessingActivity extends AppCompatActivity {
    /**
     * Holds this activity so the inner task and the helpers can pass it as the Context for toasts
     * and preference reads.
     */
    RenameProcessingActivity renameProcessingActivity;
    TextView txt_img_name, txt_count;
    /**
     * Reused on every loop pass in RenameData and overwritten for each file.
     */
    String oldfilename, newfilename;
    SeekBar seek_rename;
    /**
     * Holds the file's last-modified time; the code reads nothing from inside the file.
     */
    Date exifdateval;
    /**
     * Number of files in the current run; it sets the seek bar maximum and the denominator of the
     * count text.
     */
    int length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_processing);
        renameProcessingActivity = this;
        findID();
    }

    private void findID() {
        txt_img_name = findViewById(R.id.txt_img_name);
        txt_count = findViewById(R.id.txt_count);
        seek_rename = findViewById(R.id.seek_rename);

        // Started only after the three views are bound, because RenameData writes to them.
        new RenameTask().execute();

    }

    /**
     * Depth first: with the subfolder switch on, every file below sourcepath ends up in one flat
     * list; with it off, only the files directly in sourcepath. Directories themselves are never
     * added, so only files get renamed.
     */
    private ArrayList<File> CreateFileArray(File sourcepath) {

        ArrayList<File> Result = new ArrayList<>();
        File[] files = sourcepath.listFiles();
        // a folder that can't be listed adds no files
        if (files == null) {
            return Result;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (PictureRenameActivity.scanfolder) {
                    Result.addAll(CreateFileArray(file));
                }
            } else {
                Result.add(file);
            }

        }

        return Result;
    }

    /**
     * With prefix "P", separator "_", neither prepend nor append set, and a date text D, the file
     * "IMG_1.jpg" becomes "P_D.jpg". With prepend set it becomes "IMG_1_P_D.jpg", and with append
     * set it becomes "P_D_IMG_1.jpg". An empty prefix drops the prefix and its separator.
     */
    private void RenameData(ArrayList<File> files, String imageprefix, String videoprefix, String seperatorval) {

        try {
            length = files.size();

            seek_rename.setMax(length);


            for (int i = 0; i < files.size(); i++) {
                AppHelper.setText(renameProcessingActivity, txt_img_name, files.get(i).toString());
                // The count text is 1-based, so the third of ten files shows "3/10", while the
                // progress below stays 0-based.
                AppHelper.setText(renameProcessingActivity, txt_count, i + 1 + "/" + length);
                seek_rename.setProgress(i);
                File file = files.get(i);
                // The extension keeps its dot and comes from the last "." in the file name, e.g.
                // "/x/IMG_1.jpg" gives ".jpg"; a name without a dot has none.
                String extension = file.getName().contains(".") ? file.getName().substring(file.getName().lastIndexOf(".")) : "";
                // replace removes every occurrence of the extension text in the name, not only the
                // last one; "IMG_1.jpg" gives "IMG_1".
                oldfilename = files.get(i).getName().replace(extension, "");
                try {
                    // File.lastModified returns 0 for a missing file or an I/O error, which gives
                    // the epoch time rather than reaching the catch.
                    exifdateval = new Date((files.get(i).lastModified()));

                } catch (Exception e) {
                    exifdateval = new Date();
                }

                // files that are neither images nor videos, or whose type is switched off, get no new
                // name
                newfilename = null;
                // The image check comes first, and the type is guessed from the file name alone.
                if (isImageFile(file.getPath()) && PictureRenameActivity.imgtype) {
                    // nameprepend is tested before nameappend, so when both are true the prepend
                    // layout is used.
                    if (PictureRenameActivity.nameprepend) {
                        if (imageprefix.equalsIgnoreCase("")) {
                            newfilename = oldfilename + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, i) + extension;
                        } else {
                            newfilename = oldfilename + seperatorval + imageprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, i) + extension;
                        }
                    } else if (PictureRenameActivity.nameappend) {
                        if (imageprefix.equalsIgnoreCase("")) {
                            newfilename = getSelectedDateFormat(exifdateval, seperatorval, i) + seperatorval + oldfilename + extension;

                        } else {
                            newfilename = imageprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, i) + seperatorval + oldfilename + extension;
                        }
                    } else {
                        if (imageprefix.equalsIgnoreCase("")) {
                            newfilename = getSelectedDateFormat(exifdateval, seperatorval, i) + extension;
                        } else {
                            newfilename = imageprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, i) + extension;
                        }

                    }
                } else if (isVideoFile(file.getPath()) && PictureRenameActivity.videotype) {
                    if (PictureRenameActivity.nameprepend) {
                        if (videoprefix.equalsIgnoreCase("")) {
                            newfilename = oldfilename + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, i) + extension;
                        } else {
                            newfilename = oldfilename + seperatorval + videoprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, i) + extension;
                        }
                    } else if (PictureRenameActivity.nameappend) {
                        if (videoprefix.equalsIgnoreCase("")) {
                            newfilename = getSelectedDateFormat(exifdateval, seperatorval, i) + seperatorval + oldfilename + extension;
                        } else {
                            newfilename = videoprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, i) + seperatorval + oldfilename + extension;
                        }
                    } else {
                        if (videoprefix.equalsIgnoreCase("")) {
                            newfilename = getSelectedDateFormat(exifdateval, seperatorval, i) + extension;
                        } else {
                            newfilename = videoprefix + seperatorval + getSelectedDateFormat(exifdateval, seperatorval, i) + extension;
                        }
                    }
                }
                // newfilename stays null for files that are neither image nor video.
                // equalsIgnoreCase(null) returns false, so this order of checks does not throw. A
                // name that a file of the folder already has is not taken, so none is overwritten.
                if (!oldfilename.equalsIgnoreCase(newfilename) && newfilename != null && !new File(file.getParent(), newfilename).exists()) {
                    // The new name stays in the same parent folder as the old one.
                    String path = files.get(i).getParent() + "/" + newfilename;
                    // The time is read before the rename and then set on the new path, so the
                    // renamed file keeps its original modified time.
                    Date lastModDate = new Date(file.lastModified());
                    file.renameTo(new File(path));
                    new File(path).setLastModified(lastModDate.getTime());
                    Log.e("i value ", "" + i);
                    Log.e("newfilename ", newfilename);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * guessContentTypeFromName maps only the file name's extension to a MIME type; an unknown
     * extension gives null and so false.
     */
    public boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    public boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Maps formatnumber 0 to 5 onto the six pattern helpers and stores the text in the static
     * rnamename before returning it. Any other number returns whatever rnamename already held.
     * Format 5 with separator "_" and index 7 gives the ddMMyyyy date followed by "_7".
     */
    private String getSelectedDateFormat(Date date, String seperatorval, int i) {
        if (PictureRenameActivity.formatnumber == 0) {
            PictureRenameActivity.rnamename = getDateTimeFormat1(date);
        } else if (PictureRenameActivity.formatnumber == 1) {
            PictureRenameActivity.rnamename = getDateTimeFormat2(date);
        } else if (PictureRenameActivity.formatnumber == 2) {
            PictureRenameActivity.rnamename = getDateTimeFormat3(date);
        } else if (PictureRenameActivity.formatnumber == 3) {
            PictureRenameActivity.rnamename = getDateTimeFormat4(date);
        } else if (PictureRenameActivity.formatnumber == 4) {
            PictureRenameActivity.rnamename = getDateTimeFormat5(date);

        } else if (PictureRenameActivity.formatnumber == 5) {
            // The index i comes from the file list and starts at 0, so files with the same day
            // still get different names within one run.
            PictureRenameActivity.rnamename = getDateTimeFormat6(date) + seperatorval + i;

        }
        return PictureRenameActivity.rnamename;
    }

    private String getDateTimeFormat1(Date date) {
        // The stored separator goes between the date and the time. " ", "-" and "_" are not
        // pattern letters, so SimpleDateFormat keeps them as literal text, and "" joins the two
        // parts directly.
        PictureRenameActivity.str_seperator = getStringSeperator();
        // hh is the 12-hour clock and a adds the locale's AM/PM marker.
        return new SimpleDateFormat("ddMMyyyy" + PictureRenameActivity.str_seperator + "hhmmssa", Locale.getDefault()).format(date);
    }

    private String getDateTimeFormat2(Date date) {
        PictureRenameActivity.str_seperator = getStringSeperator();
        // HH is the 24-hour clock, so no AM/PM marker is added.
        return new SimpleDateFormat("ddMMyyyy" + PictureRenameActivity.str_seperator + "HHmmss", Locale.getDefault()).format(date);
    }

    private String getDateTimeFormat3(Date date) {
        PictureRenameActivity.str_seperator = getStringSeperator();
        return new SimpleDateFormat("yyyyMMdd" + PictureRenameActivity.str_seperator + "hhmmssa", Locale.getDefault()).format(date);
    }

    private String getDateTimeFormat4(Date date) {
        PictureRenameActivity.str_seperator = getStringSeperator();
        return new SimpleDateFormat("yyyyMMdd" + PictureRenameActivity.str_seperator + "HHmmss", Locale.getDefault()).format(date);
    }

    private String getDateTimeFormat5(Date date) {
        PictureRenameActivity.str_seperator = getStringSeperator();
        // Dashes go between the day, month and year, colons between the time parts, and the AM/PM
        // marker comes after an underscore.
        return new SimpleDateFormat("dd-MM-yyyy" + PictureRenameActivity.str_seperator + "hh:mm:ss_a", Locale.getDefault()).format(date);
    }

    private String getDateTimeFormat6(Date date) {
        PictureRenameActivity.str_seperator = getStringSeperator();
        // Date only; for this format getSelectedDateFormat adds the file index in place of a time.
        return new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(date);
    }

    /**
     * Reads the stored separator index on every call and maps 0 to a space, 1 to "-", 2 to "_" and
     * 3 to "". Any other value leaves str_seperator as it was. The stored default of 0 gives a
     * space.
     */
    public String getStringSeperator() {
        PictureRenameActivity.seperator = StoredPreferencesValue.getRenameseperator(StoredPreferencesValue.RENAMESEPERATOR, renameProcessingActivity);
        if (PictureRenameActivity.seperator == 0) {
            PictureRenameActivity.str_seperator = " ";
        } else if (PictureRenameActivity.seperator == 1) {
            PictureRenameActivity.str_seperator = "-";
        } else if (PictureRenameActivity.seperator == 2) {
            PictureRenameActivity.str_seperator = "_";
        } else if (PictureRenameActivity.seperator == 3) {
            PictureRenameActivity.str_seperator = "";
        }
        return PictureRenameActivity.str_seperator;
    }

    /**
     * Runs the listing and renaming off the main thread; the String parameters are unused and the
     * result is always null.
     */
    private class RenameTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            Toast.makeText(renameProcessingActivity, "started..", Toast.LENGTH_LONG).show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The folder path comes from the static field of PictureRenameActivity.
            File sourcefile = new File(PictureRenameActivity.RenameselectedPath);
            ArrayList<File> files = CreateFileArray(sourcefile);
            // seperatorval joins the parts of the name, while getStringSeperator supplies the
            // separator used inside the date text.
            RenameData(files, PictureRenameActivity.imageprefix, PictureRenameActivity.videoprefix, PictureRenameActivity.seperatorval);

            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            Toast.makeText(renameProcessingActivity, "Completed..", Toast.LENGTH_LONG).show();
            // Closes the screen once the run ends, including when RenameData stopped early on an
            // exception.
            finish();
            super.onPostExecute(s);
        }
    }
}
