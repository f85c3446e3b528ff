/*
 * Lists every file of one kind under the external storage root. It lowercases the static isFrom to
 * "image", "video" or "audio" and passes it to getFilesWithType. It turns the results into
 * absolute paths and gives them, with a single tab title, to ViewPagerAdapter. If isFrom is null,
 * toLowerCase throws, so HomeActivity.openFiles must run first.
 */
package com.dralafen.clear.junk.booster.optimizer;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dralafen.clear.junk.booster.optimizer.cache.MyStorageCleanerManager;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists every file on the external storage whose MIME type matches isFrom ("Image", "Video" or
 * "Audio"), in one TabFragment page.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Shared, static state. It is written by HomeActivity.openFiles and by the tests, and read
     * here and by ImageGridAdapter at bind time.
     */
    public static String isFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayList<String> list = new ArrayList<>();
        // Locale.ROOT keeps the lowercase type word the same on every device locale; under a
        // Turkish locale "Image" would otherwise get a dotless i.
        for (Object file : MyStorageCleanerManager.getFilesWithType(Environment.getExternalStorageDirectory(), isFrom.toLowerCase(Locale.ROOT))) {
            list.add(((File) file).getAbsolutePath());
        }
        ArrayList<String> tabs = new ArrayList<>();
        // There is only one tab, titled with isFrom itself, so the tab reads "Image", "Video" or
        // "Audio".
        tabs.add(isFrom);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), tabs, list));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
