/**
 * Every test runs with real graphics, in one sandbox: the native library of FireBaseInitializeApp
 * loads once per JVM, into one class loader.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.garnoro.photorename.ks;

import org.robolectric.annotation.GraphicsMode;
