package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which is served only as an AAR: a plain
 * framework Activity. The screens draw their own header, so no action bar is needed.
 */
public class AppCompatActivity extends Activity {
}
