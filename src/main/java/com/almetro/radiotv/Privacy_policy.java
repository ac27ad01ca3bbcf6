/*
 * Activity that only shows the privacy_policy layout when it is created.
 */
package com.almetro.radiotv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_policy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
    }
}
