/*
 * Moves image and video files from a chosen folder into subfolders named after each file's
 * last-modified date, and shows progress on screen while it runs. On create the activity binds its
 * views and starts a background task. The task collects files from the folder, either recursively
 * or top level only depending on the shared scanfolders flag, and passes them to
 * OrganizedFolderData. That method reads the stored layout choice and hands the list to one of
 * four OrganizedProcess methods; the task then optionally removes empty folders. Each process
 * method filters by a MIME type guessed from the file name and by the shared imagetype and
 * videotype flags, builds a target folder under the selected root and calls moveFile. All settings
 * come from static fields of PictureOrganizerActivity, and the activity closes itself when the
 * task ends.
 */
package com.garnoro.photorename.ks;

import static com.garnoro.photorename.ks.PictureOrganizerActivity.OrganizeselectedPath;
import static com.garnoro.photorename.ks.PictureOrganizerActivity.deleteempty;
import static com.garnoro.photorename.ks.PictureOrganizerActivity.imagetype;
import static com.garnoro.photorename.ks.PictureOrganizerActivity.organizedformat;
import static com.garnoro.photorename.ks.PictureOrganizerActivity.scanfolders;
import static com.garnoro.photorename.ks.PictureOrganizerActivity.videotype;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnoro.photorename.ks.classes.StoredPreferencesValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrganizeProcessingActivity extends AppCompatActivity {

    /**
     * Points at this activity so the inner task, the UI helper calls and the Toasts can use it as
     * their Context.
     */
    OrganizeProcessingActivity organizeProcessingActivity;

    TextView txt_img_name,txt_count;
    SeekBar seek_organize;
    /**
     * Set to each folder as it is listed, so after a recursive scan it holds the last folder whose
     * listing began, not the root.
     */
    String listedPath;
    /**
     * Size of the whole list being processed, including files that are neither images nor videos;
     * it is the total in the "n/total" counter.
     */
    int length;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_processing);

        organizeProcessingActivity = this;

        // findID also starts the background task, so processing begins as soon as the layout is
        // bound.
        findID();

    }

    private void findID() {
        txt_img_name = findViewById(R.id.txt_img_name);
        txt_count = findViewById(R.id.txt_count);
        seek_organize = findViewById(R.id.seek_organize);

        // Started only after the three views are assigned, because the processing methods write to
        // them.
        new OrganizedTask().execute();
    }

    /**
     * Takes no real input and always returns null; all results are side effects on the file system
     * and the views.
     */
    private class OrganizedTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the Toast can be shown directly.
            Toast.makeText(organizeProcessingActivity,"started..",Toast.LENGTH_LONG).show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // With no path chosen nothing is moved, but onPostExecute still runs afterwards, shows
            // "Completed.." and closes the activity.
            if(OrganizeselectedPath != null)
            {
                if(scanfolders)
                {
                    ArrayList<File> files = CreateFileArray(new File(OrganizeselectedPath));
                    OrganizedFolderData(files);
                }
                else
                {
                    ArrayList<File> files = CreateFileArrayNotScanFolder(new File(OrganizeselectedPath));
                    OrganizedFolderData(files);
                }
                // Pruning runs only after every move, so folders emptied by the moves are also
                // candidates for removal.
                if(deleteempty == true)
                {
                    DeleteEmpty(OrganizeselectedPath);
                }

            }
            else
            {
                // doInBackground is off the UI thread, so the Toast is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(organizeProcessingActivity,"Please select path first..",Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String s1) {
            Log.e("completed ","Completed..");
            Toast.makeText(organizeProcessingActivity,"Completed..",Toast.LENGTH_LONG).show();
            // Closes the activity once the task has returned, whatever happened during the run.
            finish();
        }
    }

    /**
     * Deletes empty folders starting at path. A folder with no entries is deleted; otherwise each
     * subfolder is visited and plain files are ignored. Emptiness is checked before recursing, so
     * a folder that holds only empty subfolders is kept in the same call. For example, with
     * root/a/b where b is empty, b is deleted and a stays. If path itself lists as empty, the
     * selected root folder is deleted too.
     */
    private static void DeleteEmpty(String path) {
        File directoryToBeDeleted = new File(path);
        File[] allContents = directoryToBeDeleted.listFiles();
        // a folder that can't be listed is left as it is
        if (allContents == null)
        {
            return;
        }
        if (allContents.length==0)
        {
            directoryToBeDeleted.delete();
        }
        else
        {
            for (int i=0;i<allContents.length;i++)
            {
                if(allContents[i].isDirectory())
                {
                    DeleteEmpty(allContents[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * Walks the tree depth-first and returns only plain files; folders themselves never enter the
     * list. The order follows listFiles, which guarantees none.
     */
    private ArrayList<File>  CreateFileArray(File folder) {
        listedPath = folder.toString();

        ArrayList<File> files = new ArrayList<File>();

        File[] folder_list = folder.listFiles();
        // a folder that can't be listed adds no files
        if (folder_list == null)
        {
            return files;
        }

        for(File f : folder_list) {
            if(f.isDirectory())
                files.addAll(CreateFileArray(f)); // recursive call for subfolder.
            else
                files.add(f);
        }
        return files;

    }

    /**
     * Lists only the top level of folder; subfolders and everything inside them are left out of
     * the result.
     */
    private ArrayList<File>  CreateFileArrayNotScanFolder(File folder) {
        listedPath = folder.toString();

        ArrayList<File> files = new ArrayList<File>();

        File[] folder_list = folder.listFiles();
        // a folder that can't be listed adds no files
        if (folder_list == null)
        {
            return files;
        }

        for(File f : folder_list) {
            if(f.isDirectory())
            {

            }
            else
                files.add(f);
        }
        return files;
    }

    private void OrganizedFolderData(ArrayList<File> list) {

        // The bar's maximum is the full file count, matching length in the process methods.
        seek_organize.setMax(list.size());

        // Reads the stored layout choice and overwrites the shared static organizedformat with it.
        organizedformat = StoredPreferencesValue.getOrganizedformat(StoredPreferencesValue.ORGANIZEDFORMAT,organizeProcessingActivity);

        // Layouts by value: 0 gives "year-month", 1 gives "year/month", 2 gives "year" and 3 gives
        // "year-month-day". Any other value moves nothing.
        switch (organizedformat)
        {
            case 0:
                OrganizedProcess1(list);
                break;

            case 1:
                OrganizedProcess2(list);
                break;

            case 2:
                OrganizedProcess3(list);
                break;

            case 3:
                OrganizedProcess4(list);
                break;

        }
    }

    /**
     * Moves each enabled image or video into a folder named "year-month" directly under the
     * selected root.
     */
    private void OrganizedProcess1(ArrayList<File> list) {

        length = list.size();
        for (int i = 0; i < list.size(); i++)
        {
            // The image test comes first, so a name guessed as an image never reaches the video
            // branch. Files matching neither are skipped without any progress update.
            if(isImageFile(list.get(i).toString()))
            {
                if(imagetype)
                {
                    AppHelper.setText(organizeProcessingActivity, txt_img_name, list.get(i).toString());
                    // i+1 makes the counter start at 1. Because it counts over the whole list,
                    // skipped files leave gaps, e.g. "1/10" followed by "3/10".
                    AppHelper.setText(organizeProcessingActivity, txt_count, (i+1)+"/"+length);
                    seek_organize.setProgress(i);
                    // File.lastModified returns 0 when the time can't be read, which gives the
                    // 1970 epoch date.
                    Date lastModDate = new Date(list.get(i).lastModified());

                    // Calendar.getInstance uses the device's default time zone, so a file modified
                    // near midnight may land on the neighbouring day.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    // Calendar.MONTH is zero-based, hence the +1. Numbers are not zero-padded, so
                    // March stays "3".
                    String month = String.valueOf(cal.get(Calendar.MONTH)+1);
                    // The day is only used in a folder name by OrganizedProcess4; here it is just
                    // logged.
                    String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    Log.e("year ",year);
                    Log.e("month ",month);
                    Log.e("date ",date);
                    // For a file last modified on 5 March 2021 the target is "<root>/2021-3".
                    File file_year = new File(OrganizeselectedPath+"/"+year+"-"+month);
                    if(file_year.exists())
                    {
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                    else
                    {
                        // The folder is created here before the move; moveFile would also create
                        // it if missing.
                        file_year.mkdirs();
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                }
            }
            else if(isVideoFile(list.get(i).toString()))
            {
                // The video branch mirrors the image branch, gated by videotype instead of
                // imagetype.
                if(videotype)
                {
                    AppHelper.setText(organizeProcessingActivity, txt_img_name, list.get(i).toString());
                    AppHelper.setText(organizeProcessingActivity, txt_count, (i+1)+"/"+length);
                    seek_organize.setProgress(i);
                    Date lastModDate = new Date(list.get(i).lastModified());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    String month = String.valueOf(cal.get(Calendar.MONTH)+1);
                    String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    Log.e("year ",year);
                    Log.e("month ",month);
                    Log.e("date ",date);
                    File file_year = new File(OrganizeselectedPath+"/"+year+"-"+month);
                    if(file_year.exists())
                    {
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                    else
                    {
                        file_year.mkdirs();
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                }
            }
        }
    }


    /**
     * Moves each enabled image or video into a nested "year/month" folder under the selected root.
     */
    private void OrganizedProcess2(ArrayList<File> list) {

        length = list.size();
        for (int i = 0; i < list.size(); i++)
        {
            if(isImageFile(list.get(i).toString()))
            {
                if(imagetype)
                {
                    AppHelper.setText(organizeProcessingActivity, txt_img_name, list.get(i).toString());
                    AppHelper.setText(organizeProcessingActivity, txt_count, (i+1)+"/"+length);
                    seek_organize.setProgress(i);
                    Date lastModDate = new Date(list.get(i).lastModified());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    String month = String.valueOf(cal.get(Calendar.MONTH)+1);
                    String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    Log.e("year ",year);
                    Log.e("month ",month);
                    Log.e("date ",date);
                    // For 5 March 2021 the year folder is "<root>/2021" and the month folder is
                    // "<root>/2021/3".
                    File file_year = new File(OrganizeselectedPath+"/"+year);
                    if(file_year.exists())
                    {
                        File file_month = new File(OrganizeselectedPath+"/"+year+"/"+month);
                        if(file_month.exists())
                        {
                            moveFile(list.get(i).getParent(),list.get(i).getName(),file_month.getPath(),lastModDate);
                        }
                        else
                        {
                            file_month.mkdirs();
                            moveFile(list.get(i).getParent(),list.get(i).getName(),file_month.getPath(),lastModDate);
                        }
                    }
                    else
                    {
                        // The year folder is made first, then the month folder inside it, before
                        // the move.
                        file_year.mkdirs();
                        File file_month = new File(OrganizeselectedPath+"/"+year+"/"+month);
                        if(file_month.exists())
                        {
                            moveFile(list.get(i).getParent(),list.get(i).getName(),file_month.getPath(),lastModDate);
                        }
                        else
                        {
                            file_month.mkdirs();
                            moveFile(list.get(i).getParent(),list.get(i).getName(),file_month.getPath(),lastModDate);
                        }
                    }
                }
            }
            // Same nesting as the image branch, gated by videotype.
            if(isVideoFile(list.get(i).toString()))
            {
                if(videotype)
                {
                    AppHelper.setText(organizeProcessingActivity, txt_img_name, list.get(i).toString());
                    AppHelper.setText(organizeProcessingActivity, txt_count, (i+1)+"/"+length);
                    seek_organize.setProgress(i);
                    Date lastModDate = new Date(list.get(i).lastModified());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    String month = String.valueOf(cal.get(Calendar.MONTH)+1);
                    String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    Log.e("year ",year);
                    Log.e("month ",month);
                    Log.e("date ",date);
                    File file_year = new File(OrganizeselectedPath+"/"+year);
                    if(file_year.exists())
                    {
                        File file_month = new File(OrganizeselectedPath+"/"+year+"/"+month);
                        if(file_month.exists())
                        {
                            moveFile(list.get(i).getParent(),list.get(i).getName(),file_month.getPath(),lastModDate);
                        }
                        else
                        {
                            file_month.mkdirs();
                            moveFile(list.get(i).getParent(),list.get(i).getName(),file_month.getPath(),lastModDate);
                        }
                    }
                    else
                    {
                        file_year.mkdirs();
                        File file_month = new File(OrganizeselectedPath+"/"+year+"/"+month);
                        if(file_month.exists())
                        {
                            moveFile(list.get(i).getParent(),list.get(i).getName(),file_month.getPath(),lastModDate);
                        }
                        else
                        {
                            file_month.mkdirs();
                            moveFile(list.get(i).getParent(),list.get(i).getName(),file_month.getPath(),lastModDate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves each enabled image or video into a folder named after the year alone, e.g.
     * "<root>/2021".
     */
    private void OrganizedProcess3(ArrayList<File> list) {

        length = list.size();
        for (int i = 0; i < list.size(); i++)
        {
            if(isImageFile(list.get(i).toString()))
            {
                if(imagetype)
                {
                    AppHelper.setText(organizeProcessingActivity, txt_img_name, list.get(i).toString());
                    AppHelper.setText(organizeProcessingActivity, txt_count, (i+1)+"/"+length);
                    seek_organize.setProgress(i);
                    Date lastModDate = new Date(list.get(i).lastModified());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    String month = String.valueOf(cal.get(Calendar.MONTH)+1);
                    String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    Log.e("year ",year);
                    Log.e("month ",month);
                    Log.e("date ",date);
                    File file_year = new File(OrganizeselectedPath+"/"+year);
                    if(file_year.exists())
                    {
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                    else
                    {
                        file_year.mkdirs();
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                }
            }
            else if(isVideoFile(list.get(i).toString()))
            {
                // Same year-only folder as for images, gated by videotype.
                if(videotype)
                {
                    AppHelper.setText(organizeProcessingActivity, txt_img_name, list.get(i).toString());
                    AppHelper.setText(organizeProcessingActivity, txt_count, (i+1)+"/"+length);
                    seek_organize.setProgress(i);
                    Date lastModDate = new Date(list.get(i).lastModified());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    String month = String.valueOf(cal.get(Calendar.MONTH)+1);
                    String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    Log.e("year ",year);
                    Log.e("month ",month);
                    Log.e("date ",date);
                    File file_year = new File(OrganizeselectedPath+"/"+year);
                    if(file_year.exists())
                    {
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                    else
                    {
                        file_year.mkdirs();
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                }
            }
        }
    }

    /**
     * Moves each enabled image or video into a folder named "year-month-day", e.g.
     * "<root>/2021-3-5" for 5 March 2021.
     */
    private void OrganizedProcess4(ArrayList<File> list) {
        length = list.size();
        for (int i = 0; i < list.size(); i++)
        {
            if(isImageFile(list.get(i).toString()))
            {
                if(imagetype)
                {
                    AppHelper.setText(organizeProcessingActivity, txt_img_name, list.get(i).toString());
                    AppHelper.setText(organizeProcessingActivity, txt_count, (i+1)+"/"+length);
                    seek_organize.setProgress(i);
                    Date lastModDate = new Date(list.get(i).lastModified());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    String month = String.valueOf(cal.get(Calendar.MONTH)+1);
                    String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    Log.e("year ",year);
                    Log.e("month ",month);
                    Log.e("date ",date);
                    // Unpadded parts mean 5 March and 15 March give "2021-3-5" and "2021-3-15".
                    File file_year = new File(OrganizeselectedPath+"/"+year+"-"+month+"-"+date);
                    if(file_year.exists())
                    {
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                    else
                    {
                        file_year.mkdirs();
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                }
            }
            else if(isVideoFile(list.get(i).toString()))
            {
                // Same daily folder as for images, gated by videotype.
                if(videotype)
                {
                    AppHelper.setText(organizeProcessingActivity, txt_img_name, list.get(i).toString());
                    AppHelper.setText(organizeProcessingActivity, txt_count, (i+1)+"/"+length);
                    seek_organize.setProgress(i);
                    Date lastModDate = new Date(list.get(i).lastModified());

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(lastModDate);
                    String year = String.valueOf(cal.get(Calendar.YEAR));
                    String month = String.valueOf(cal.get(Calendar.MONTH)+1);
                    String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                    Log.e("year ",year);
                    Log.e("month ",month);
                    Log.e("date ",date);
                    File file_year = new File(OrganizeselectedPath+"/"+year+"-"+month+"-"+date);
                    if(file_year.exists())
                    {
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                    else
                    {
                        file_year.mkdirs();
                        moveFile(list.get(i).getParent(),list.get(i).getName(),file_year.getPath(),lastModDate);
                    }
                }
            }
        }
    }

    /**
     * Moves by copy-then-delete rather than rename. The steps must stay in this order: the copy is
     * fully written and closed, the original timestamp is put back on the copy, and only then is
     * the source deleted. If any step throws, the error is only logged, the streams are closed and
     * the source file is not deleted.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath,Date d) {

        // a file already in its target folder must not be truncated and deleted
        if (new File(inputPath).getAbsolutePath().equals(new File(outputPath).getAbsolutePath())) {
            return;
        }

        // a file of the same name already in the target folder is kept, and this one stays where it is
        if (new File(outputPath, inputFile).exists()) {
            return;
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File (outputPath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }

            in = new FileInputStream(inputPath + "/" + inputFile);
            // The target keeps the source's file name.
            out = new FileOutputStream(outputPath + "/" + inputFile);

            // Copies in 1024-byte chunks. read returns -1 at end of stream, and only the bytes
            // actually read are written, since the last chunk is usually partial.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Setting the stream to null after closing keeps the finally block from closing it a
            // second time.
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // The timestamp is set only after the output is closed, because writing gives the copy
            // the current time. Restoring it keeps the file in the same dated folder on a later
            // run.
            File f1 = new File(outputPath+"/"+inputFile);
            f1.setLastModified(d.getTime());

            // delete the original file
            new File(inputPath + "/" + inputFile).delete();
        }  catch (FileNotFoundException fnfe1) {
            // Errors are only logged; the caller carries on with the next file.
            Log.e("tag", fnfe1.getMessage());
        }  catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // Only streams still open after an exception are non-null here, so only those get
            // closed.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
            }
        }
    }

    // this function use for the check image file ...


    public boolean isImageFile(String path) {

        // The guess looks only at the name's extension, e.g. "IMG_1.jpg" gives "image/jpeg". An
        // unknown or missing extension returns null, which counts as not an image.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    // this function use for the check video file ......

    public boolean isVideoFile(String path) {
        // Uses the same name-based guess as isImageFile. A null result or any type outside "video"
        // returns false.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");

    }


}
