package androidx.multidex;

import android.app.Application;

/**
 * Stand-in for AndroidX MultiDex's MultiDexApplication (served only as an AAR): a plain
 * Application, since the JVM loads every class from one class path.
 */
public class MultiDexApplication extends Application {
}
