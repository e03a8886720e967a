package hot2017.fbfbfbfb.newest.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import hot2017.fbfbfbfb.newest.R;
import hot2017.fbfbfbfb.newest.adapters.FavouriteVideoAdapter;
import hot2017.fbfbfbfb.newest.adapters.MyVideoAdapter;
import hot2017.fbfbfbfb.newest.common.AdHelper;
import hot2017.fbfbfbfb.newest.common.DataBaseHelper;

/**
 * One list that shows either the saved videos of the FBVideo folder or the liked ones.
 */
public class MainActivity extends AppCompatActivity {
    private AdHelper adHelper;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.listView = findViewById(R.id.list_videos);
        // The interstitial loads here and is shown when favourites are opened, if it has loaded.
        if (SplashActivity.isIntersAd) {
            this.adHelper = new AdHelper();
            this.adHelper.initinters(this);
        }
        findViewById(R.id.btn_my_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showMyVideos();
            }
        });
        findViewById(R.id.btn_favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showFavourites();
            }
        });
        showMyVideos();
    }

    private void showMyVideos() {
        ArrayList<String> saveVideoList = new ArrayList<String>();
        ArrayList<String> saveVideoNameList = new ArrayList<String>();
        // listFiles gives null when the folder is missing, which leaves the list empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "FBVideo").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                saveVideoList.add(file.getPath());
                saveVideoNameList.add(file.getName());
            }
        }
        this.listView.setAdapter(new MyVideoAdapter(this, saveVideoList, saveVideoNameList));
    }

    private void showFavourites() {
        // Read anew each time, so likes made in my videos show here.
        this.listView.setAdapter(new FavouriteVideoAdapter(this, new DataBaseHelper(this).selectvideo()));
        if (this.adHelper != null && this.adHelper.getIntersFaceAd().isAdLoaded()) {
            this.adHelper.getIntersFaceAd().show();
        }
    }
}
