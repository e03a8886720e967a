/*
 * Robolectric tests of MainActivity's two lists. Each test puts empty files in the FBVideo folder
 * of the emulated external storage. It registers with ShadowMediaMetadataRetriever the duration,
 * size and frame a device would decode from them. It then builds the activity, renders rows
 * through the list's current adapter, and taps their play and heart views. Started activities are
 * read back from the activity's shadow, and likes from DataBaseHelper.selectvideo.
 */
package hot2017.fbfbfbfb.newest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import hot2017.fbfbfbfb.newest.R;
import hot2017.fbfbfbfb.newest.common.DataBaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The ad fill, the last shown ad and SplashActivity.isIntersAd are static. They outlive a test
     * in the same process, so each is set back here, with isIntersAd returning to true.
     */
    @After
    public void resetProcessState() {
        InterstitialAd.setFill(false);
        InterstitialAd.lastShown = null;
        SplashActivity.isIntersAd = true;
    }

    /** Places a file in the app's folder. */
    private static File placeFile(String name) throws Exception {
        // The folder is made first because createNewFile throws IOException when the parent folder
        // does not exist.
        File folder = new File(Environment.getExternalStorageDirectory(), "FBVideo");
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        return file;
    }

    /** Places a video file in the app's folder, and gives the host what a device would decode from it. */
    private static String saveVideo(String name, long durationMillis) throws Exception {
        File file = placeFile(name);
        // The metadata is keyed by the same path the activity lists. The frame's time is in
        // microseconds at half the duration: for 125000 ms that is 125000 / 2 * 1000 = 62500000.
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMillis));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addFrame(source, durationMillis / 2 * 1000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        return file.getPath();
    }

    /**
     * A null convertView makes the adapter build a new row on each call, so two calls for one
     * position give two views. Taps must go to the view that was kept.
     */
    private static View row(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.list_videos);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myVideosListsTheSavedFilesAndPlaysThem() throws Exception {
        // "second" is saved before "first", yet "first" is at position 0, because showMyVideos
        // sorts the files by path. The title of "second.part.mp4" is "second", so the title ends
        // at the first dot.
        String second = saveVideo("second.part.mp4", 754000);
        String first = saveVideo("first.mp4", 125000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View row = row(main, 0);
        assertEquals("first", text(row, R.id.video_title));
        // 125000 ms is 125 s, or 2 min 5 s, shown as "02:05". 754000 ms is 754 s, or 12 min 34 s,
        // shown as "12:34".
        assertEquals("02:05", text(row, R.id.video_duration));
        assertNotNull(((ImageView) row.findViewById(R.id.video_image)).getDrawable());
        assertEquals("second", text(row(main, 1), R.id.video_title));
        assertEquals("12:34", text(row(main, 1), R.id.video_duration));

        // The play view starts VideoPlayerActivity with the file's full path, not its name.
        row.findViewById(R.id.iv_video_play).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(first, play.getStringExtra("VIDEO_URL"));
    }

    @Test
    public void theHeartLikesAndUnlikesAndFavouritesListTheLiked() throws Exception {
        String first = saveVideo("first.mp4", 125000);
        saveVideo("second.mp4", 754000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View firstRow = row(main, 0);
        row(main, 1);

        ImageView heart = firstRow.findViewById(R.id.iv_like);
        heart.performClick();
        // A like swaps the heart's drawable to heart_fill at once, without the list being rebuilt.
        assertEquals(R.drawable.heart_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
        List<HashMap<String, String>> liked = new DataBaseHelper(main).selectvideo();
        assertEquals(1, liked.size());
        // The liked entry keeps the title under "VIDEO_ID" and the formatted duration, not the raw
        // milliseconds.
        assertEquals("first", liked.get(0).get("VIDEO_ID"));
        assertEquals("02:05", liked.get(0).get("VIDEO_DURATION"));

        // This tap replaces the list's adapter with one built from the database. From here,
        // row(main, 0) renders a favourite row with its own view ids.
        main.findViewById(R.id.btn_favourites).performClick();
        ListAdapter favourites = ((ListView) main.findViewById(R.id.list_videos)).getAdapter();
        assertEquals(1, favourites.getCount());
        View favourite = row(main, 0);
        assertEquals("first", text(favourite, R.id.favourite_title));
        assertEquals("02:05", text(favourite, R.id.favourite_video_duration));
        favourite.findViewById(R.id.iv_favourite_play).performClick();
        assertEquals(first, shadowOf(main).getNextStartedActivity().getStringExtra("VIDEO_URL"));

        // A second tap on the same heart unlikes. The drawable goes back to heart and the entry
        // leaves the database.
        heart.performClick();
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(new DataBaseHelper(main).selectvideo().isEmpty());
    }

    @Test
    public void aFileTheHostCannotReadIsStillListedLikedAndPlayed() throws Exception {
        // No metadata is registered for this file, so the retriever has nothing to give. The row
        // shows an empty duration, and the file can still be played and liked.
        File unread = placeFile("unread.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View row = row(main, 0);
        assertEquals("unread", text(row, R.id.video_title));
        assertEquals("", text(row, R.id.video_duration));
        row.findViewById(R.id.iv_video_play).performClick();
        assertEquals(unread.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("VIDEO_URL"));

        row.findViewById(R.id.iv_like).performClick();
        main.findViewById(R.id.btn_favourites).performClick();
        View favourite = row(main, 0);
        assertEquals("unread", text(favourite, R.id.favourite_title));
        favourite.findViewById(R.id.iv_favourite_play).performClick();
        assertEquals(unread.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("VIDEO_URL"));
    }

    @Test
    public void aMissingFolderGivesAnEmptyList() {
        // No file is placed, so the FBVideo folder is missing. listFiles gives null and the
        // adapter has 0 rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(0, ((ListView) main.findViewById(R.id.list_videos)).getAdapter().getCount());
    }

    @Test
    public void theInterstitialShowsOnFavouritesOnlyWhenIntersAdsIsOn() {
        // With fill on but isIntersAd false, onCreate makes no AdHelper, so the favourites tap
        // shows no ad.
        InterstitialAd.setFill(true);
        SplashActivity.isIntersAd = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_favourites).performClick();
        assertNull(InterstitialAd.lastShown);

        SplashActivity.isIntersAd = true;
        // With isIntersAd true, creating the activity only loads the ad. It shows on the
        // favourites tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(InterstitialAd.lastShown);
        main.findViewById(R.id.btn_favourites).performClick();
        assertNotNull(InterstitialAd.lastShown);
    }
}
