/*
 * Lists liked videos, each row being one map as built by DataBaseHelper.selectvideo. getView
 * inflates a row or reuses a recycled one through its ViewHolder tag. It then fills the duration
 * text, a cropped thumbnail made from the file path, the stored VideoId as the title, and a play
 * button that opens VideoPlayerActivity with the path under "VIDEO_URL". When a row's VIDEO_PATH
 * is empty, nothing is set, so a recycled view keeps whatever it last showed.
 */
package hot2017.fbfbfbfb.newest.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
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
import java.util.HashMap;

public class FavouriteVideoAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Each map must carry the keys VIDEO_PATH, VIDEO_DURATION and VIDEO_ID. Only the reference is
     * stored, so getCount follows later changes made to the caller's list.
     */
    private ArrayList<HashMap<String, String>> selectVideo;
    private DataBaseHelper dataBaseHelper;

    private LayoutInflater inflater;

    public FavouriteVideoAdapter(Activity a, ArrayList<HashMap<String, String>> selectVideo) {
        this.activity = a;
        this.selectVideo = selectVideo;
    }

    public int getCount() {
        return selectVideo.size();
    }

    /**
     * Returns the position itself, not the map, so callers index selectVideo to reach a row's
     * data.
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
        // A row is inflated only when the list offers no recycled view; storing the holder as the
        // tag spares later findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.favourite_list, parent, false);
            dataBaseHelper = new DataBaseHelper(activity);

            holder.ivDownloadRowView = convertView.findViewById(R.id.favourite_image);
            holder.tvVideoName = convertView.findViewById(R.id.favourite_title);
            holder.ivPlay = convertView.findViewById(R.id.iv_favourite_play);
            holder.videoDuration = convertView.findViewById(R.id.favourite_video_duration);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // VIDEO_PATH must never be null here, or isEmpty throws; selectvideo copies it straight
        // from the VideoPath column.
        if (!selectVideo.get(position).get("VIDEO_PATH").isEmpty()) {
            // The duration is shown exactly as stored, in the form MyVideoAdapter.getConvertedTime
            // produced when the video was liked.
            holder.videoDuration.setText(selectVideo.get(position).get("VIDEO_DURATION"));

            try {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(selectVideo.get(position).get("VIDEO_PATH"),
                        MediaStore.Images.Thumbnails.MINI_KIND);
                Matrix matrix = new Matrix();
                // Crops the top-left 170x120 pixels with an identity matrix. If the thumbnail is
                // null or smaller than that, this throws and the row keeps no new image.
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, 170, 120, matrix, true);
                holder.ivDownloadRowView.setImageBitmap(resizedBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // VideoId holds the file name without its extension, which MyVideoAdapter writes when
            // a video is liked.
            holder.tvVideoName.setText(selectVideo.get(position).get("VIDEO_ID"));

            holder.tvVideoName.setTypeface(MyApplication.face);

            // The listener is set again on every bind, so a recycled row plays its current
            // position's path and not the path of the row it was first inflated for.
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i = new Intent(activity, VideoPlayerActivity.class);
                    i.putExtra("VIDEO_URL", selectVideo.get(position).get("VIDEO_PATH"));
                    activity.startActivity(i);

                }
            });

        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tvVideoName;
        ImageView ivlike;
        ImageView ivDownloadRowView;
        ImageView ivPlay;
         TextView videoDuration;
    }


    /**
     * Both parts are zero-padded, and minutes wrap modulo 60. 125000 ms gives 125 s and 2 min, so
     * "02:05". 3725000 ms gives 62 min, wrapped to 2, so also "02:05": hours are dropped.
     */
    public String getConvertedTime(long milisecond) {
        String convertedtime;
        long seconds = milisecond / 1000;
        long minuteCount = (seconds / 60);
        if ((seconds % 60) < 10) {
            convertedtime = "0" + (minuteCount % 60) + ":" + "0" + (seconds % 60);
        } else {
            convertedtime = "0" + (minuteCount % 60) + ":" + (seconds % 60);
        }
        return convertedtime;
    }
}
