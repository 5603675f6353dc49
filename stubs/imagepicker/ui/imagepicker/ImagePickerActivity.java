package imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import imagepicker.model.Image;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker library's screen (not served): lists the image files under
 * external storage; a tap returns that one in the extra "ImagePickerImages" with RESULT_OK.
 */
public class ImagePickerActivity extends Activity {

    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectImages(Environment.getExternalStorageDirectory());
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Image> images = new ArrayList<>();
                images.add(new Image(paths.get(position)));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, images));
                finish();
            }
        });
        setContentView(listView);
    }

    private void collectImages(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectImages(child);
            } else {
                String type = URLConnection.guessContentTypeFromName(child.getName());
                if (type != null && type.startsWith("image")) {
                    paths.add(child.getAbsolutePath());
                }
            }
        }
    }
}
