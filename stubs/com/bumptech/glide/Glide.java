package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

/**
 * Stand-in for Glide (served only as an AAR): decodes the Uri with BitmapFactory into the
 * ImageView, and shows the error drawable when it can't be read or decoded.
 */
public class Glide {

    private final Context context;
    private Uri uri;
    private RequestOptions options = new RequestOptions();

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(Uri uri) {
        this.uri = uri;
        return this;
    }

    public Glide apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView imageView) {
        if (options.centerCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (options.placeholderId != 0) {
            imageView.setImageResource(options.placeholderId);
        }
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // unreadable: the error drawable below
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (options.errorId != 0) {
            imageView.setImageResource(options.errorId);
        }
    }
}
