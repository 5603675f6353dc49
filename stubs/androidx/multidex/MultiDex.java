package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for AndroidX MultiDex (served only as an AAR). There are no secondary dex files on
 * the JVM, so there is nothing to install.
 */
public final class MultiDex {

    public static void install(Context context) {
    }
}
