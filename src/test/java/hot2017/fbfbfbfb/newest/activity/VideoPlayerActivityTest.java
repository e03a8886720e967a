/*
 * Starts VideoPlayerActivity with a "VIDEO_URL" extra that holds a plain file path. Through the
 * VideoView's shadow it checks that the path became the video URI unchanged and that playback
 * began in onCreate.
 */
package hot2017.fbfbfbfb.newest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hot2017.fbfbfbfb.newest.R;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Test
    public void playsTheGivenVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("VIDEO_URL", "/sdcard/FBVideo/first.mp4");
        // setup runs create, start and resume, so the start call in onCreate has run before the
        // check.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        VideoView video = player.findViewById(R.id.video_view);
        assertEquals("/sdcard/FBVideo/first.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
