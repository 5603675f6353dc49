package com.garnoro.photorename.ks;

import android.app.Activity;
import android.widget.TextView;

/**
 * Process-wide static string that starts empty until something assigns it.
 */
public class AppHelper {

    public static String Address ="";

    /**
     * Sets a text from a background task. Views may be touched only on the UI thread, so the text
     * is handed over to it.
     */
    public static void setText(Activity activity, final TextView textView, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }

}
