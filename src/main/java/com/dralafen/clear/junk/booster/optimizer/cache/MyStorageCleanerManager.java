/*
 * Measures and clears app cache folders on external storage, and deletes chosen kinds of files in
 * the public Downloads folder. computeAppsCacheSize goes two levels up from this app's external
 * cache folder to reach the folder that holds a directory per package. It then sums each installed
 * app's cache subfolder and keeps the apps above MIN_CACHE_SIZE. cleanStorage uses the same folder
 * to delete the cache of each given package. Then, for each Downloads preference set to true, it
 * collects matching files with the type or extension helpers and deletes them.
 */
package com.dralafen.clear.junk.booster.optimizer.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.dralafen.clear.junk.booster.optimizer.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MyStorageCleanerManager
{
    /**
     * The minimum cache size, 4096 bytes, for an app to be listed.
     */
    public static final long MIN_CACHE_SIZE = 0x00001000;
    public static final String EQUAL_TO_OPERATION = "=";
    /**
     * Matched with contains against guessed MIME types, so "audio/mpeg" counts as audio.
     */
    public static final String BASE_TYPE_AUDIO = "audio";

    /**
     * Packages that computeAppsCacheSize skips; isExcluded matches them by exact string equality.
     */
    public static final String[]  EXCLUDED_PACKAGE_NAMES={"com.virus.jums.hunter.virus.clinner",
            "com.com.virus.jums.hunter.virus.clinner.batterysaver","com.com.virus.jums.hunter.virus.clinner.rocketvpn",
            "com.com.virus.jums.hunter.virus.clinner.castbox","com.com.virus.jums.hunter.virus.clinner.hexlock"};

    /**
     * private constructor to prevent instantiating this class
     */
    private MyStorageCleanerManager()
    {

    }

    /**
     * Deletes children depth first so that a directory is empty before its own delete. The
     * children's results are ignored, only the top file's delete result is returned, and null
     * gives false.
     */
    public static boolean deleteRecursive(File file)
    {
        if(file != null)
        {
            if (file.isDirectory() && null != file.listFiles() && file.listFiles().length > 0)
            {
                for (File child : file.listFiles())
                {
                    deleteRecursive(child);
                }

            }
            return file.delete();
        }
        return false;
    }

    /**
     * Returns a raw List of MyMyAppCache. It is empty when there is no external cache folder, when
     * the installed-app list is null, or when the parent folder cannot be listed.
     */
    public static List computeAppsCacheSize(Context context )
    {
        List<ResolveInfo> allInstalledApps;
        List<MyMyAppCache> appCacheList=new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);



        allInstalledApps = MyCleanerUtil.getInstalledAppsResolveInfo(context);

        File dataDir = context.getExternalCacheDir();

        if(dataDir == null)
            return appCacheList;

        // The external cache folder has the form .../Android/data/<this package>/cache, so two
        // getParentFile calls reach .../Android/data, whose children are named after packages.
        dataDir = dataDir.getParentFile().getParentFile();

        File[] allPkgs = dataDir.listFiles();

        if(allInstalledApps == null || allPkgs == null)
            return appCacheList;
        for (ResolveInfo ri : allInstalledApps) {

            if(dataDir != null && ! isExcluded(ri.activityInfo.packageName))
            {
                MyMyAppCache appCacheEntry = new MyMyAppCache();
                appCacheEntry.setName(ri.loadLabel(pm).toString() + " " + context.getString(R.string.cache));
                appCacheEntry.setPkgName(ri.activityInfo.packageName);
                // The checked flag comes from a preference whose key is the class's simple name
                // followed by the package name; it is true when the key is unset.
                appCacheEntry.setChecked(prefs.getBoolean(appCacheEntry.getClass().getSimpleName() + appCacheEntry.getPackageName(), true));

                // A package with no matching folder keeps its cache size of -1, so the size check
                // below leaves it out.
                for(File p : allPkgs) {
                    if(p.getName().equals(ri.activityInfo.packageName)) {
                        appCacheEntry.setCacheSize(getFolderSize(new File(p.getAbsolutePath() + "/cache")));
                    }
                }
                // The test is strictly greater, so a cache of exactly 4096 bytes is not listed.
                if(appCacheEntry.getCacheSize() > MIN_CACHE_SIZE)
                    appCacheList.add(appCacheEntry);
            }
        }
        return appCacheList;
    }
    public static boolean isExcluded(String packageName)
    {
        boolean isExcluded = false;
        for(String pkg : EXCLUDED_PACKAGE_NAMES)
        {
            if(packageName.equals(pkg))
            {
                isExcluded = true;
                break;
            }
        }
        return isExcluded;
    }

    /**
     * from holds package names. The <dataDir>/<package>/cache folder of each one is removed with
     * its contents, and then each Downloads category runs only if its preference is true; all of
     * them default to false.
     */
    public static void cleanStorage(Context context, List from)
    {
        File file = context.getExternalCacheDir();
        if(context == null || from == null || file == null)
            return;

        File dataDir = file.getParentFile().getParentFile();

        if(dataDir == null)
            return;

        for(int i=0; i<from.size(); i++)
        {
            deleteRecursive(new File(dataDir.getAbsolutePath()+"/"+from.get(i)+"/cache"));
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if(prefs.getBoolean(MyPreferencesConstants.DOWNLOADS_PICTURES_CHECKED, false))
        {
            ArrayList<File> filesWithImageType = new ArrayList<File>();
            filesWithImageType.addAll(getFilesWithType(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "image"));

            for(File fileToDelete : filesWithImageType)
                fileToDelete.delete();
        }

        if(prefs.getBoolean(MyPreferencesConstants.DOWNLOADS_VIDEOS_CHECKED, false))
        {
            ArrayList<File> filesWithVideoType = new ArrayList<File>();
            filesWithVideoType.addAll(getFilesWithType(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "video"));

            for(File fileToDelete : filesWithVideoType)
                fileToDelete.delete();
        }

        if(prefs.getBoolean(MyPreferencesConstants.DOWNLOADS_MUSIC_CHECKED, false))
        {
            ArrayList<File> filesWithMusicType = new ArrayList<File>();

            filesWithMusicType.addAll(getFilesWithType(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), BASE_TYPE_AUDIO));

            for(File fileToDelete : filesWithMusicType)
                fileToDelete.delete();
        }

        if(prefs.getBoolean(MyPreferencesConstants.DOWNLOADS_APKS_CHECKED, false))
        {
            ArrayList<File> APKsIn = new ArrayList<File>();

            APKsIn.addAll(getAPKsIn(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));

            for(File fileToDelete : APKsIn)
                fileToDelete.delete();
        }

        if(prefs.getBoolean(MyPreferencesConstants.DOWNLOADS_OTHERS_CHECKED, false))
        {
            ArrayList<File> filesWithOtherTypes = new ArrayList<File>();

            filesWithOtherTypes.addAll(getOthersTypeFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)));

            for(File fileToDelete : filesWithOtherTypes)
                fileToDelete.delete();
        }
    }

    /**
     * Walks every subfolder and adds each file's length, plus each folder's own length(). A folder
     * that cannot be listed contributes 0.
     */
    private static long getFolderSize(File file)
    {
        long size = 0;
        if(file != null)
        {
            File[] allItems = file.listFiles();
            if(allItems != null)
            {
                for(File item : allItems)
                {
                    if(item.isDirectory())
                        size += (item.length()+getFolderSize(item));
                    else
                        size += item.length();
                }
            }
        }
        return size;
    }

    public static List getAPKsIn(File root)
    {
        return getFilesWithExtension(root, "apk");
    }

    /**
     * Recurses into subfolders and keeps files whose name ends with extension. This is a plain
     * suffix test, so "apk" also matches a name like "myapk", and a null extension keeps every
     * file.
     */
    public static List getFilesWithExtension(File rootDirectory, String extension)
    {
        List list = new ArrayList();
        if(rootDirectory != null)
        {
            File[] allFiles = rootDirectory.listFiles();
            if (allFiles != null) {
                for (File file : allFiles) {
                    if(file.isDirectory())
                    {
                        list.addAll(getFilesWithExtension(file, extension));
                    }
                    else if(extension == null || (file.getName().endsWith(extension)))
                    {
                        list.add(file);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Recurses into subfolders and keeps files whose MIME type, guessed from the file name by
     * URLConnection, contains type. Files whose type cannot be guessed are left out. rootDirectory
     * must not be null, since listFiles is called on it directly.
     */
    public static List getFilesWithType(File rootDirectory, String type)
    {
        List list = new ArrayList();

        File[] allFiles = rootDirectory.listFiles();
        if (allFiles != null) {
            for (File file : allFiles) {
                if(file.isDirectory())
                {
                    list.addAll(getFilesWithType(file, type));
                }
                else
                {
                    String filename = file.getAbsolutePath();

                    // In case this is null
                    if(filename != null && filename.length() > 0)
                    {
                        String mimeType = "";
                        try
                        {
                            mimeType = URLConnection.guessContentTypeFromName(filename);
                        }
                        catch(Exception e) {}

                        if(mimeType != null && mimeType.contains(type))
                            list.add(file);
                    }
                }
            }
        }
        return list;
    }

    public static List getOthersTypeFiles(File rootDirectory)
    {
        List list = new ArrayList();

        File[] allFiles = rootDirectory.listFiles();
        if (allFiles != null) {
            for (File file : allFiles) {
                if(file.isDirectory())
                {
                    list.addAll(getOthersTypeFiles(file));
                }
                else
                {
                    String filename = file.getAbsolutePath();

                    // In case this is null
                    if(filename != null && filename.length() > 0) {
                        String mimeType="";
                        try {
                            mimeType = URLConnection.guessContentTypeFromName(filename);
                        } catch (Exception e) {
                        }
                        // Keeps files with no guessed type, or with a type that contains none of
                        // image, video and audio. This covers what the three type categories leave
                        // out, such as text files or unknown extensions.
                        if(mimeType == null || (mimeType != null && (!mimeType.contains("image") && !mimeType.contains("video") && !mimeType.contains("audio"))))
                            list.add(file);
                    }

                }
            }
        }
        return list;
    }
}
