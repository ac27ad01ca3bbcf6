/*
 * Plays one channel: a VideoView built in code is the whole content view, pointed at the URI
 * parsed from the "link" extra, and started at once with no controller attached.
 */
package com.almetro.radiotv;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the channel link given in the extra "link".
 */
public class VedioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
        videoView.start();
    }
}
