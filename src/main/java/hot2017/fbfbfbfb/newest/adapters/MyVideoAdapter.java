/*
 * Lists saved video files from two parallel lists that share an index: locations in one, file
 * names in the other. For each row, getView reads the duration with MediaMetadataRetriever and
 * formats it with getConvertedTime. It then draws a cropped thumbnail, shows the name up to its
 * first dot, and wires the play and like buttons. Like state lives in DataBaseHelper, keyed by
 * that shortened name. Tapping the heart either inserts a row holding the path and formatted
 * duration, which FavouriteVideoAdapter later shows, or deletes it.
 */
package hot2017.fbfbfbfb.newest.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hot2017.fbfbfbfb.newest.R;
import hot2017.fbfbfbfb.newest.activity.VideoPlayerActivity;
import hot2017.fbfbfbfb.newest.common.DataBaseHelper;
import hot2017.fbfbfbfb.newest.common.MyApplication;

import java.util.ArrayList;

public class MyVideoAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Each entry is parsed as a Uri for metadata, and the same string is handed as a path to
     * ThumbnailUtils and to the player.
     */
    private ArrayList<String> saveVideoList;
    /**
     * This list must have at least as many entries as saveVideoList, since getCount reads only
     * that list.
     */
    private ArrayList<String> saveVideoNameList;
    private DataBaseHelper dataBaseHelper;
    private LayoutInflater inflater;

    public MyVideoAdapter(Activity a, ArrayList<String> saveVideoList, ArrayList<String> saveVideoNameList) {
        this.activity = a;
        this.saveVideoList = saveVideoList;
        this.saveVideoNameList = saveVideoNameList;
    }

    public int getCount() {
        return saveVideoList.size();
    }

    /**
     * Returns the position, not the path; rows are reached through the two lists by index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.my_video_list, parent, false);
            // The helper is set on each inflation and shared by all rows afterwards. A recycled
            // view was inflated by an earlier call, so the field is already set when the like code
            // below runs.
            dataBaseHelper = new DataBaseHelper(activity);

            holder.ivlike = convertView.findViewById(R.id.iv_like);
            holder.videoDuration = convertView.findViewById(R.id.video_duration);
            holder.ivDownloadRowView = convertView.findViewById(R.id.video_image);
            holder.tvVideoName = convertView.findViewById(R.id.video_title);
            holder.ivPlay = convertView.findViewById(R.id.iv_video_play);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        if (saveVideoList.size() != 0) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            String durationStr = null;
            try {
                // If setDataSource or extraction throws, release is skipped and durationStr stays
                // null, which leaves the duration text empty.
                mmr.setDataSource(activity, Uri.parse(saveVideoList.get(position)));
                // The duration is in milliseconds.
                durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each row's like listener keeps this row's own duration, empty when it is unknown.
            final String duration = durationStr == null ? "" : getConvertedTime(Long.parseLong(durationStr));

            holder.videoDuration.setText(duration);
            try {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(saveVideoList.get(position),
                        MediaStore.Images.Thumbnails.MINI_KIND);
                Matrix matrix = new Matrix();
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, 170, 120, matrix, true);
                holder.ivDownloadRowView.setImageBitmap(resizedBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The name is cut at its first dot: "clip.part.mp4" gives "clip", and a name with no
            // dot stays whole. The same key is used for the like lookup and the stored VideoId.
            holder.tvVideoName.setText(saveVideoNameList.get(position).split("\\.")[0]);

            holder.tvVideoName.setTypeface(MyApplication.face);

            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(activity, VideoPlayerActivity.class);
                    i.putExtra("VIDEO_URL", saveVideoList.get(position));
                    activity.startActivity(i);

                }
            });

            // The heart is looked up on every bind, so a recycled row shows this row's like state
            // and not the state of the row it last held.
            Boolean isLike = dataBaseHelper.isLiked(saveVideoNameList.get(position).split("\\.")[0]);
            if (isLike) {
                holder.ivlike.setImageResource(R.drawable.heart_fill);
            } else {
                holder.ivlike.setImageResource(R.drawable.heart);
            }
            holder.ivlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The table is queried again at tap time instead of trusting the icon, so the
                    // toggle follows the stored state even if another row with the same shortened
                    // name changed it.
                    String name = saveVideoNameList.get(position).split("\\.")[0];
                    Boolean isLike = dataBaseHelper.isLiked(name);
                    Log.e("ISLIKES::::", isLike.toString());
                    if (isLike) {
                        ((ImageView) v).setImageResource(R.drawable.heart);
                        v.invalidate();
                        dataBaseHelper.deleteImage(name);

                    } else {
                        ((ImageView) v).setImageResource(R.drawable.heart_fill);
                        v.invalidate();
                        // The arguments map to insertData(id, name, path, duration): the shortened
                        // name becomes VideoId and "FBVIDEO" goes into VideoName.
                        dataBaseHelper.insertData(name, "FBVIDEO", saveVideoList.get(position), duration);

                    }
                }
            });
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tvVideoName;
        ImageView ivlike;
        TextView videoDuration;
        ImageView ivDownloadRowView;
        ImageView ivPlay;
    }


    /**
     * Pads minutes and seconds under 10: 125000 ms gives "02:05" and 754000 ms gives "12:34".
     * Hours count as minutes: 3725000 ms gives "62:05".
     * This string is stored and shown unchanged by FavouriteVideoAdapter.
     */
    public String getConvertedTime(long milisecond) {
        String convertedtime;
        long seconds = milisecond / 1000;
        long minuteCount = (seconds / 60);
        String secondCount = (seconds % 60) < 10 ? "0" + (seconds % 60) : String.valueOf(seconds % 60);
        if (minuteCount < 10) {
            convertedtime = "0" + minuteCount + ":" + secondCount;
        } else {
            convertedtime = minuteCount + ":" + secondCount;
        }
        return convertedtime;
    }
}
