package com.dralafen.clear.junk.booster.optimizer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: stands in for a device. It registers the media provider stand-in, puts a few image,
 * video and audio files on the external storage and one launcher app with a 5 MB cache folder on
 * the Robolectric device, launches HomeActivity and prints each cache row's texts.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws IOException {
        seed();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.rvCatchList);
        System.out.println("Cache rows: " + rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(((TextView) rows.getChildAt(i).findViewById(R.id.txtPakage)).getText()
                    + "  " + ((TextView) rows.getChildAt(i).findViewById(R.id.txtSize)).getText());
        }
    }

    /** Sets up the device: the media provider, the files and the launcher app; returns its cache folder. */
    public static File seed() throws IOException {
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        File storage = Environment.getExternalStorageDirectory();
        picture(new File(storage, "DCIM/beach.jpg"), Color.BLUE);
        picture(new File(storage, "DCIM/Party.jpg"), Color.RED);
        write(new File(storage, "Movies/trip.mp4"), 2048);
        write(new File(storage, "Music/song.mp3"), 2048);
        File cache = launcherApp("com.example.notes", "Notes");
        write(new File(cache, "notes.tmp"), 5 * 1024 * 1024);
        return cache;
    }

    /** Installs a launcher app and returns its cache folder, which it leaves for the caller to fill. */
    public static File launcherApp(String packageName, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.rgb(255, 193, 7)));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".LauncherActivity";
        launcher.activityInfo.applicationInfo = app;
        launcher.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        return new File(context.getExternalCacheDir().getParentFile().getParentFile(), packageName + "/cache");
    }

    public static void picture(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    public static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
