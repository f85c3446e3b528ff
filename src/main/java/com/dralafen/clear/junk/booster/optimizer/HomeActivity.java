/*
 * Shows the start screen, which has a vertical list of app caches built once in onCreate from
 * MyStorageCleanerManager.computeAppsCacheSize. Its buttons open MainActivity for one media kind
 * or open SettingsActivity. The chosen kind travels through the static MainActivity.isFrom, not
 * the Intent, so MainActivity depends on openFiles running before it starts.
 */
package com.dralafen.clear.junk.booster.optimizer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralafen.clear.junk.booster.optimizer.cache.MyCatchListAdapter;
import com.dralafen.clear.junk.booster.optimizer.cache.MyMyAppCache;
import com.dralafen.clear.junk.booster.optimizer.cache.MyStorageCleanerManager;

import java.util.ArrayList;

/**
 * Start screen: the list of app caches, the buttons that browse images, videos and audio, and the
 * one that opens the Downloads settings.
 */
public class HomeActivity extends AppCompatActivity {
    RecyclerView rvCatchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rvCatchList = findViewById(R.id.rvCatchList);
        rvCatchList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnImages).setOnClickListener(v -> openFiles("Image"));
        findViewById(R.id.btnVideos).setOnClickListener(v -> openFiles("Video"));
        findViewById(R.id.btnAudio).setOnClickListener(v -> openFiles("Audio"));
        findViewById(R.id.btnSettings).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        // rvCatchList and its layout manager must be set before this call, because getCatchList
        // sets its adapter directly.
        getCatchList();
    }

    private void openFiles(String type) {
        // isFrom must be written before startActivity because MainActivity reads it in onCreate.
        // The strings must match the "Image" and "Video" checks in ImageGridAdapter.
        MainActivity.isFrom = type;
        startActivity(new Intent(this, MainActivity.class));
    }

    public void getCatchList() {
        // Each call rescans the caches and replaces the whole adapter rather than updating the old
        // one.
        ArrayList<MyMyAppCache> caches = new ArrayList<>(MyStorageCleanerManager.computeAppsCacheSize(this));
        rvCatchList.setAdapter(new MyCatchListAdapter(caches, this));
    }
}
