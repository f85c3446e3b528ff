/*
 * Robolectric tests of the rules themselves, without clicks. They check size formatting, which
 * caches are listed, which Downloads kinds cleanStorage deletes for each preference, the file
 * walks, recursive delete and the file sort. Each test creates its own files with Start.write and
 * Start.launcherApp rather than using the seeded device.
 */
package com.dralafen.clear.junk.booster.optimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.dralafen.clear.junk.booster.optimizer.cache.MyApp;
import com.dralafen.clear.junk.booster.optimizer.cache.MyCatchListAdapter;
import com.dralafen.clear.junk.booster.optimizer.cache.MyPreferencesConstants;
import com.dralafen.clear.junk.booster.optimizer.cache.MyStorageCleanerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules under the cache list, the Downloads clean and the file lists. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizesTakeTheLargestUnitWithOneDecimal() {
        // 1023 stays in bytes and gets a thousands separator.
        assertEquals("1,023 B", MyCatchListAdapter.convertToStringRepresentation(1023));
        assertEquals("1 KB", MyCatchListAdapter.convertToStringRepresentation(1024));
        // 1126 / 1024 = 1.0996, which rounds to one decimal as 1.1 KB.
        assertEquals("1.1 KB", MyCatchListAdapter.convertToStringRepresentation(1126));
        // 1,048,575 / 1024 = 1023.999, which is below 1 MB, so it stays in KB and rounds to 1,024.
        assertEquals("1,024 KB", MyCatchListAdapter.convertToStringRepresentation(1024 * 1024 - 1));
        assertEquals("1 MB", MyCatchListAdapter.convertToStringRepresentation(1024 * 1024));
        assertEquals("1 GB", MyCatchListAdapter.convertToStringRepresentation(1024L * 1024 * 1024));
        // 1536 GB / 1024 = 1.5 TB.
        assertEquals("1.5 TB", MyCatchListAdapter.convertToStringRepresentation(1536L * 1024 * 1024 * 1024));
        try {
            // Zero bytes is rejected with IllegalArgumentException rather than formatted.
            MyCatchListAdapter.convertToStringRepresentation(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void onlyCachesAboveFourKilobytesOfIncludedAppsAreListed() throws Exception {
        // Exactly 4096 bytes is not enough to be listed, while 4097 bytes is. The size counts
        // files in subfolders too.
        Start.write(new File(Start.launcherApp("org.example.four", "Four"), "a"), 4096);
        Start.write(new File(Start.launcherApp("org.example.more", "More"), "sub/a"), 4097);
        // The excluded package is left out even with 10000 bytes of cache.
        Start.write(new File(Start.launcherApp(MyStorageCleanerManager.EXCLUDED_PACKAGE_NAMES[0], "Excluded"), "a"), 10000);
        Start.launcherApp("org.example.none", "None");
        List<String> names = new ArrayList<>();
        for (Object app : MyStorageCleanerManager.computeAppsCacheSize(context)) {
            names.add(((MyApp) app).getName());
        }
        // Each row's name is the app's label followed by " Cache".
        assertEquals(Collections.singletonList("More Cache"), names);
    }

    @Test
    public void cleanStorageDeletesOnlyTheCheckedDownloadsKinds() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File picture = new File(downloads, "p.jpg"), video = new File(downloads, "v.mp4"), music = new File(downloads, "m.mp3");
        File apk = new File(downloads, "a.apk"), text = new File(downloads, "notes.txt");
        for (File file : Arrays.asList(picture, video, music, apk, text)) {
            Start.write(file, 10);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(MyPreferencesConstants.DOWNLOADS_VIDEOS_CHECKED, true)
                .putBoolean(MyPreferencesConstants.DOWNLOADS_MUSIC_CHECKED, true)
                .putBoolean(MyPreferencesConstants.DOWNLOADS_APKS_CHECKED, true).commit();
        // The path list is empty, so only the checked Downloads kinds are deleted here. Pictures
        // is unchecked and notes.txt is an "others" file, so both stay.
        MyStorageCleanerManager.cleanStorage(context, new ArrayList<String>());
        assertFalse(video.exists() || music.exists() || apk.exists());
        assertTrue(picture.exists() && text.exists());

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(MyPreferencesConstants.DOWNLOADS_OTHERS_CHECKED, true).commit();
        MyStorageCleanerManager.cleanStorage(context, new ArrayList<String>());
        assertFalse(text.exists());
        assertTrue(picture.exists());
    }

    @Test
    public void fileWalksMatchTheirRuleInEverySubfolder() throws Exception {
        File root = new File(context.getCacheDir(), "walk");
        for (String name : new String[] {"x.jpg", "notes.txt", "a.apk", "sub/y.png", "sub/old.image", "sub/b.apk", "sub/C.APK", "sub/deep/z.gif"}) {
            Start.write(new File(root, name), 1);
        }
        // The file extension's MIME type decides the kind, so ".image" is not counted as an image.
        // Matches are found at every depth.
        assertEquals(Arrays.asList("sub/deep/z.gif", "sub/y.png", "x.jpg"), names(root, MyStorageCleanerManager.getFilesWithType(root, "image")));
        // "Others" means any file that is not an image, video or audio, so APKs and unknown
        // extensions both count.
        assertEquals(Arrays.asList("a.apk", "notes.txt", "sub/C.APK", "sub/b.apk", "sub/old.image"), names(root, MyStorageCleanerManager.getOthersTypeFiles(root)));
        // APK matching is case-sensitive: "C.APK" is not matched.
        assertEquals(Arrays.asList("a.apk", "sub/b.apk"), names(root, MyStorageCleanerManager.getAPKsIn(root)));
    }

    List<String> names(File root, List files) {
        List<String> names = new ArrayList<>();
        for (Object file : files) {
            // Strips the root path and its separator, leaving a relative name such as "sub/b.apk".
            names.add(((File) file).getAbsolutePath().substring(root.getAbsolutePath().length() + 1));
        }
        // Sorted so the assertions do not depend on the walk order.
        Collections.sort(names);
        return names;
    }

    @Test
    public void deleteRecursiveRemovesANestedFolder() throws Exception {
        File folder = new File(context.getCacheDir(), "nested");
        Start.write(new File(folder, "a/b/c.txt"), 1);
        assertTrue(MyStorageCleanerManager.deleteRecursive(folder));
        assertFalse(folder.exists());
    }

    @Test
    public void filesSortByNameIgnoringCaseThenWithCase() {
        MainActivity.isFrom = "Audio";
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/m/b.mp3", "/zz/a.mp3", "/aa/B.mp3", "/C.mp3"));
        // HomeActivity only hosts the fragment. commitNow runs the fragment's setup at once,
        // before the assertion below.
        Robolectric.buildActivity(HomeActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TabFragment.getInstance(0, paths)).commitNow();
        // The passed list is sorted in place by file name. Ignoring case, the order is a, B or b,
        // then C. The B/b tie is then broken with case, and "B" comes first because uppercase
        // sorts before lowercase in String.compareTo.
        assertEquals(Arrays.asList("/zz/a.mp3", "/aa/B.mp3", "/m/b.mp3", "/C.mp3"), paths);
    }
}
