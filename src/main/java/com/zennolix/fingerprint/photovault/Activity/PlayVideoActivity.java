/*
 * Plays one video full screen: the "Path" extra becomes a Uri for a VideoView, a MediaController
 * is attached for play and seek controls, and playback starts at once.
 */
package com.zennolix.fingerprint.photovault.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.fingerprint.R;

public class PlayVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = findViewById(R.id.videoView);
        String videoPath = getIntent().getStringExtra("Path");

        MediaController mediaController= new MediaController(this);
        // Anchoring places the controller's play and seek bar over the video view rather than
        // elsewhere in the window.
        mediaController.setAnchorView(videoView);
        Uri video = Uri.parse(videoPath);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(video);
        // Focus goes to the video view before start so the controller can respond to key events
        // straight away.
        videoView.requestFocus();
        videoView.start();

    }
}
