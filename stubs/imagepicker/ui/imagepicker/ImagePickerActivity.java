package imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker library's screen (not served): lists the images that the media
 * store holds, by their file paths; a tap returns that one in the extra "ImagePickerImages" with RESULT_OK.
 */
public class ImagePickerActivity extends Activity {

    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectImages();
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result always holds exactly one image, even when the builder asked for
                // multiple mode, in which the library's picker lets the user pick several.
                ArrayList<Image> images = new ArrayList<>();
                images.add(new Image(paths.get(position)));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, images));
                finish();
            }
        });
        setContentView(listView);
    }

    private void collectImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
    }
}
