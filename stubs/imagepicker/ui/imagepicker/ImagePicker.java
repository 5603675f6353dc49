package imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import imagepicker.model.Image;

import java.util.ArrayList;

/**
 * Stand-in for the image picker library's builder (not served). It opens ImagePickerActivity for
 * a result with the request code; the picker here picks one image from a plain list, so the
 * folder, camera, size and look options are taken and not used.
 */
public class ImagePicker {

    public static final String EXTRA_IMAGES = "ImagePickerImages";

    private final Activity activity;
    private int requestCode;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setFolderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker setCameraOnly(boolean cameraOnly) {
        return this;
    }

    public ImagePicker setFolderTitle(String title) {
        return this;
    }

    public ImagePicker setMultipleMode(boolean multipleMode) {
        return this;
    }

    public ImagePicker setSelectedImages(ArrayList<Image> images) {
        return this;
    }

    public ImagePicker setMaxSize(int maxSize) {
        return this;
    }

    public ImagePicker setBackgroundColor(String color) {
        return this;
    }

    public ImagePicker setAlwaysShowDoneButton(boolean show) {
        return this;
    }

    public ImagePicker setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePicker setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }
}
