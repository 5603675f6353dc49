package com.garnoro.photorename.ks;

/**
 * Process-wide static string that starts empty until something assigns it.
 */
public class AppHelper {

    public static String Address ="";

}
