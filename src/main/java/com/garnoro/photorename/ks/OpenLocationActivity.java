package com.garnoro.photorename.ks;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Takes the place to write as the EXIF location: it is put in AppHelper.Address, which the EXIF
 * screen shows when it comes back.
 */
public class OpenLocationActivity extends AppCompatActivity {

    EditText edit_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_location);

        edit_address = findViewById(R.id.edit_address);
        edit_address.setText(AppHelper.Address);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.Address = edit_address.getText().toString();
                finish();
            }
        });
    }
}
