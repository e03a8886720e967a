/*
 * A SQLite helper for a single table of liked videos, in database version 1. onCreate builds the
 * table, and onUpgrade drops and rebuilds it, which loses every row. insertData adds a row with
 * status 1, and isLiked checks that status by VideoId. deleteImage removes every row with a given
 * VideoId, and selectvideo returns all rows as maps for FavouriteVideoAdapter. The write methods
 * close the database after each call, while the read methods leave it open.
 */
package hot2017.fbfbfbfb.newest.common;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "likedVideos";
    public static final String TABLE_NAME = "liked_table";
    public static final String COL_ID = "Id";
    public static final String COL_VideoId = "VideoId";
    public static final String COL_Video_Path = "VideoPath";
    public static final String COL_Video_Name = "VideoName";
    public static final String COL_Video_Duration = "Videoduration";
    public static final String COL_Status = "Status";

    String status;
    /**
     * Replaced with a fresh map for each row that selectvideo reads; after the call it refers to
     * the last row.
     */
    public HashMap<String, String> map;
    /**
     * selectvideo assigns a new list on each call, so a list it returned earlier is not changed by
     * later calls.
     */
    public ArrayList<HashMap<String, String>> likedImageList;

    /**
     * Column order is Id, VideoId, VideoName, VideoPath, Videoduration, Status. selectvideo and
     * isLiked read columns by index 0–5, so this order must not change.
     */
    private static final String CREATE_LIKED_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COL_ID + " INTEGER PRIMARY KEY," + COL_VideoId + " TEXT," +
            COL_Video_Name + " TEXT," + COL_Video_Path + " TEXT," +
            COL_Video_Duration + " TEXT," + COL_Status + " TEXT"  + ")";


    /**
     * Passing version 1 means a higher version number would run onUpgrade and wipe the table.
     */
    public DataBaseHelper(Activity context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_LIKED_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);

    }

    /**
     * There is no check for an existing row, so liking the same id twice stores two rows, and
     * deleteImage later removes both. Returns false only when insert reports -1, meaning the
     * insert failed.
     */
    public Boolean insertData(String id,String name, String path, String duration) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_VideoId, id);
        contentValues.put(COL_Video_Name, name);
        contentValues.put(COL_Video_Path, path);
        contentValues.put(COL_Video_Duration,duration);
        // Stored as the integer 1 in a TEXT column, which converts it to the text "1" that
        // isLiked compares against.
        contentValues.put(COL_Status, 1);

        long Result = db.insert(TABLE_NAME, null, contentValues);

        Log.e("Data:::", contentValues.toString());
        db.close();
        if (Result == -1) {
            return false;
        } else {
            return true;
        }
    }

    public ArrayList<HashMap<String, String>> selectvideo() {

        SQLiteDatabase db = this.getReadableDatabase();
        likedImageList = new ArrayList<HashMap<String, String>>();
        String selectSQLQuery = "select * from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectSQLQuery, null);

        int numRows = cursor.getCount();
        System.out.println("numRows" + numRows);

        // On an empty table, moveToFirst fails and the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                map = new HashMap<String, String>();
                // The integer Id is read back as text, for example "3".
                map.put("ID", cursor.getString(0));
                map.put("VIDEO_ID", cursor.getString(1));
                map.put("VIDEO_NAME", cursor.getString(2));
                map.put("VIDEO_PATH", cursor.getString(3));
                map.put("VIDEO_DURATION",cursor.getString(4));
                map.put("STATUS", cursor.getString(5));

                likedImageList.add(map);
            } while (cursor.moveToNext());
        }
        System.out.println("LikedList" + likedImageList);
        cursor.close();

        return likedImageList;
    }

    // True when a row with this video id has status "1"
    public Boolean isLiked(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TABLE_NAME + " WHERE " + COL_VideoId + "= ?";
        // The name is bound as a parameter, so dots or quotes in file names need no escaping.
        Cursor cursor = db.rawQuery(query, new String[] { name });

        if (cursor.moveToFirst()) {
            do {
                String status = cursor.getString(5);
                Log.e("STATUS:::::", status);
                // Only rows written by insertData carry "1". The method returns at the first
                // match, and no match or no row gives false.
                if (status.equalsIgnoreCase("1")) {
                    cursor.close();
                    return true;
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        return false;
    }

    public void deleteImage(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose VideoId equals name, whatever its status.
        db.delete(TABLE_NAME,
                COL_VideoId + " = ?",
                new String[] { String.valueOf(name) });

        db.close();
    }

}
