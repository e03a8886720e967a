/*
 * Plays one video. onCreate reads the "VIDEO_URL" extra, parses it into a URI, attaches a
 * MediaController for playback controls, and starts playing at once.
 */
package hot2017.fbfbfbfb.newest.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import hot2017.fbfbfbfb.newest.R;

/**
 * Plays the file path or URI string that the adapters pass in the extra "VIDEO_URL".
 */
public class VideoPlayerActivity extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        this.videoView = findViewById(R.id.video_view);
        this.videoView.setMediaController(new MediaController(this));
        // A bare path such as "/sdcard/FBVideo/first.mp4" parses to a URI whose string is that
        // same path.
        this.videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
        this.videoView.start();
    }
}
