/*
 * Stand-in for the app's native library "native-lib", built with gcc for the JVM.
 * The real library holds the ad and billing identifiers; this one gives only placeholder
 * names, never identifiers, in the "::"-separated order that FireBaseInitializeApp splits.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_garnoro_photorename_ks_FireBaseInitializeApp_StringAdmobCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "pub-id::app-id::banner-unit::interstitial-unit::native-unit::merchant-id::inapp-key::firebase-key");
}

JNIEXPORT jstring JNICALL
Java_com_garnoro_photorename_ks_FireBaseInitializeApp_StringFBCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "fb-native-banner::fb-native::fb-interstitial");
}
