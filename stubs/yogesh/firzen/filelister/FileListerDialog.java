package yogesh.firzen.filelister;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnoro.photorename.ks.filelister.OnFileSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the FileLister library's folder chooser (not served). It starts at external
 * storage and lists the current folder's subfolders under an up entry ".."; a tap on a subfolder
 * enters it, "Select" hands the current folder to the listener.
 */
public class FileListerDialog {

    public static final class Companion {
        public static FileListerDialog createFileListerDialog(Context context) {
            return new FileListerDialog(context);
        }
    }

    private final AlertDialog dialog;
    private final ArrayAdapter<String> adapter;
    private File current = Environment.getExternalStorageDirectory();
    private OnFileSelectedListener listener;

    private FileListerDialog(Context context) {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = adapter.getItem(position);
                File next = name.equals("..") ? current.getParentFile() : new File(current, name);
                if (next != null) {
                    current = next;
                    refresh();
                }
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setTitle(current.getAbsolutePath())
                .setView(listView)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onFileSelected(current, current.getAbsolutePath());
                        }
                    }
                })
                .create();
        refresh();
    }

    private void refresh() {
        List<String> names = new ArrayList<>();
        File[] children = current.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    names.add(child.getName());
                }
            }
        }
        names.sort(null);
        names.add(0, "..");
        adapter.clear();
        adapter.addAll(names);
        dialog.setTitle(current.getAbsolutePath());
    }

    public void setOnFileSelectedListener(OnFileSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
