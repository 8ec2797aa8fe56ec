/*
 * Plays the address held in the extra that urlExtra names, in a VideoView with a MediaController.
 * ViewChannel overrides urlExtra alone to read a different extra.
 */
package com.sy.isp.runnet.runnetv2;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the movie given in the "video_url" extra, with pause and seek controls.
 */
public class Video extends AppCompatActivity {
    VideoView video;

    /** The extra that names the address to play. */
    String urlExtra() {
        return "video_url";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_video);

        video = (VideoView) findViewById(R.id.movieVideo);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);

        String url = getIntent().getStringExtra(urlExtra());
        // Without the extra, the player stays empty and nothing starts.
        if (url != null) {
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released when the activity ends.
        video.stopPlayback();
        super.onDestroy();
    }
}
