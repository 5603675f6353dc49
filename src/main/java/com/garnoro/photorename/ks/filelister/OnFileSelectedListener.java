package com.garnoro.photorename.ks.filelister;

import java.io.File;

/**
 * Told which folder the user chose in the folder chooser.
 */
public interface OnFileSelectedListener {

    void onFileSelected(File file, String path);
}
