/*
 * Launcher screen: on creation it asks for external storage read and write access when write
 * access is not yet granted, then wires three buttons that each start one of the rename, organize
 * and EXIF settings screens. The permission request does not block, so the buttons are wired
 * whether or not access has been given.
 */
package com.garnoro.photorename.ks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the Rename, Organize and EXIF screens, and asks for storage access first.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds the activity itself so the anonymous click listeners below can pass it as the Intent's
     * context, since inside them this would mean the listener.
     */
    MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        findViewById(R.id.btn_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mainActivity, PictureRenameActivity.class));
            }
        });
        findViewById(R.id.btn_organize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mainActivity, PictureOrganizerActivity.class));
            }
        });
        findViewById(R.id.btn_exif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mainActivity, PictureExifActivity.class));
            }
        });
    }
}
