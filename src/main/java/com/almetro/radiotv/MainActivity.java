/*
 * Sets up the launcher screen. Each switch's state is written to the private "PREFS" preferences
 * under "switch1" or "switch2" whenever it changes. The privacy view opens Privacy_policy, and a
 * frag_fav is added to the container only when the activity is first created.
 */
package com.almetro.radiotv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. Its layout holds the spinners that frag_fav looks up, the Kids and News switches
 * that frag_fav reads from the "PREFS" preferences, and the container that hosts frag_fav.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        saveOnToggle(R.id.switch1, "switch1");
        saveOnToggle(R.id.switch2, "switch2");
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Privacy_policy.class));
            }
        });
        // Runs only on a fresh start: after a recreation the fragment manager restores the earlier
        // frag_fav into the container, so adding one here as well would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new frag_fav()).commit();
        }
    }

    private void saveOnToggle(int id, final String key) {
        ((Switch) findViewById(id)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes only when the switch changes, so a switch never toggled leaves its key
                // unset; apply() writes in the background.
                getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putBoolean(key, isChecked).apply();
            }
        });
    }
}
